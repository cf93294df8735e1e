/*
 * Builds the web-service requests for visitor registration records: submitting a registration,
 * reporting a visit outcome, listing, paging, fetching details, editing a visitor and deleting.
 * Each request class wraps an argument object and picks one of two Gson serializers depending on
 * whether the module runs on the owner side. It turns the argument into one JSON object and sends
 * it as a single "JsonData" request argument. Every body starts with Version and the shared fields
 * from setBaseArguments, which reads the RegisterRecordModule singleton when serialization runs,
 * so the module and the argument setters must be ready before getHttpRequestArgs is called.
 */
package com.welbelia.fun.visitorregister.registerrecord.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean.VisitorItem;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Holds static nested request and argument types plus private static helpers that every serializer
 * shares through the module singleton.
 */
public class RegisterRecordServerInterface {
    /**
     * One request type serves two remote methods over the same argument type: the owner side
     * submits a new registration, and the staff side reports the outcome for a single visitor
     * item. Each side reads a different set of argument fields.
     */
    public static class UploadRegisterRecord implements HttpRequestableV2 {
        private final UploadRegisterRecordArg mArg;

        public UploadRegisterRecord(UploadRegisterRecordArg arg) {
            mArg = arg;
        }

        /**
         * The language sent in the body comes from the module's language mode in setBaseArguments,
         * not from the locale passed here.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadRegisterRecordArg arg) {
            UploadRegisterRecord uploadRegisterRecord = new UploadRegisterRecord(arg);
            return uploadRegisterRecord;
        }

        /**
         * isOwnerSide is queried on every call, so the method name and the body built in
         * getHttpRequestArgs match only while the module's side stays the same between the two
         * calls.
         */
        @Override
        public String getMethodName() {
            if (isOwnerSide()) {
                return "VisitorRegisterSubmit";
            } else {
                return "VisitOperation";
            }

        }

        /**
         * Returns text that describes the remote contract; the staff branch includes the response
         * format, while the owner-side response format is returned by getTypeTag.
         */
        @Override
        public String getMethodDescription() {
            if (isOwnerSide()) {
                return "一.string VisitorRegisterSubmit(string JsonData)\n" +
                        "作用：提交访客登记[业主端、职员端]\n" +
                        "2、参数：\n" +
                        "JsonData{\n" +
                        "MasterSecret：\n" +
                        "AppEstateId：\n" +
                        "Version：\n" +
                        "DeviceInfo：\n" +
                        "ClientType：\n" +
                        "Language：\n" +
                        "UserToken：\n" +
                        "UserId： \n" +
                        "\n" +
                        "Building：string 当无时，传入\"N/A\"\n" +
                        "FLOOR：string 当无时，传入\"N/A\"\n" +
                        "Unit：string 当无时，传入\"N/A\"\n" +
                        "\n" +
                        "StartTime：datetime  预约到访时间区间（起始时间）\n" +
                        "EndTime：datetime  预约到访时间区间（结束时间）\n" +
                        "VisitorItemStr：string 访客信息，\n" +
                        "  格式：访客姓名,证件类型,证明号码,联络电话|访客姓名,证件类型,证件号码,联络电话\n" +
                        "(其中证件类型传递：1.身份证，2.港澳通行证或其他) [限定一次性选择最大用户数为50]\n" +
                        "\n" +
                        "}";
            } else {
                return "六.string VisitOperation (string JsonData)\n" +
                        "作用：到访操作【职员】\n" +
                        "2、参数：\n" +
                        "JsonData{\n" +
                        "MasterSecret：\n" +
                        "AppEstateId：\n" +
                        "Version：\n" +
                        "DeviceInfo：\n" +
                        "ClientType：\n" +
                        "Language：\n" +
                        "UserToken：\n" +
                        "UserId：\n" +
                        "\n" +
                        "KeyId：string  访客记录标识符【对整个访客记录放行操作时必填，否则默认传递\"N/A\"】\n" +
                        "VisitorItemKeyId：string  访客信息标识符【对单个访客放行操作时必填，否则默认传递\"N/A\"】\n" +
                        "DataStatus:int \n" +
                        "2.已到訪（已放行）,\n" +
                        "3.拒绝放行\n" +
                        "4.信息有误，纸质登记【仅对单个用户放行操作时存在】\n" +
                        "\n" +
                        "ErrorFlag:int 0.无标记，1.错误标记，并线下处理(信息有误，纸质登记)【默认传递0】\n" +
                        "Remark:string 备注\n" +
                        "}\n" +
                        "\n" +
                        "3、返回值：\n" +
                        "{\n" +
                        "    \"StateList\": [\n" +
                        "        {\n" +
                        "            \"StateCode\": 1001, \n" +
                        "            \"StateMsg\": \"成功\"\n" +
                        "        }\n" +
                        "    ], \n" +
                        "    \"ResultData\": { \n" +
                        "        \"ResultType\": 1, int 0. 失敗，1.成功\n" +
                        "        \"ResultMessage\": \"Success\" \n" +
                        "    }\n" +
                        "}";
            }
        }

        /**
         * Chooses the side-specific serializer first, then runs Gson once with it; the serializers
         * are anonymous classes so they can call the private static setBaseArguments.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadRegisterRecordArg> adapter;
            if (isOwnerSide()) {
                adapter = new JsonSerializer<UploadRegisterRecordArg>() {
                    @Override
                    public JsonElement serialize(UploadRegisterRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        // JsonObject keeps insertion order, so every body begins with Version
                        // followed by the five shared fields and then the request-specific ones.
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // mUser must have been set through setUser; a null user fails here when
                        // Gson invokes the serializer.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        // Building, floor and unit are passed through exactly as the bean returns
                        // them; because the Gson instance uses serializeNulls, a null getter
                        // result is written as JSON null.
                        jsonObject.addProperty("Building", src.mRegisterRecordArg.getBuilding());
                        jsonObject.addProperty("FLOOR", src.mRegisterRecordArg.getFloor());
                        jsonObject.addProperty("Unit", src.mRegisterRecordArg.getUnit());

                        //转换时间格式
                        DateTime visitorDate = src.mRegisterRecordArg.getVisitorDate();
                        // Combines the calendar day of getVisitorDate with the time of day of the
                        // start or end time; withTime keeps visitorDate's zone. For example, a
                        // start time of 09:30 on the chosen day gives that day at 09:30:00.000.
                        // The date and both times must be non-null.
                        DateTime startDateTime = visitorDate.withTime(src.mRegisterRecordArg.getVisitorStartTime().toLocalTime());
                        DateTime endDateTime = visitorDate.withTime(src.mRegisterRecordArg.getVisitorEndTime().toLocalTime());
                        // Joda's DateTime.toString writes ISO-8601 with milliseconds and the zone
                        // offset, in the form yyyy-MM-ddTHH:mm:ss.SSS followed by the offset.
                        jsonObject.addProperty("StartTime", startDateTime.toString());
                        jsonObject.addProperty("EndTime", endDateTime.toString());

                        // The bean produces the visitor string; the description gives its format
                        // as comma-separated fields per visitor, with visitors separated by a
                        // pipe.
                        jsonObject.addProperty("VisitorItemStr", src.mRegisterRecordArg.getVisitorItemStr());
                        jsonObject.addProperty("Purpose", src.mRegisterRecordArg.getPurpose());
                        return jsonObject;
                    }
                };
            } else {
                // The staff body acts on one visitor item and does not read mRegisterRecordArg.
                adapter = new JsonSerializer<UploadRegisterRecordArg>() {
                    @Override
                    public JsonElement serialize(UploadRegisterRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        // KeyId is always "N/A" here, so the operation addresses only the visitor
                        // named by VisitorItemKeyId; the description requires a real KeyId only
                        // for whole-record operations.
                        jsonObject.addProperty("KeyId", "N/A");
                        jsonObject.addProperty("DataStatus", src.mDataStatus);
                        // ErrorFlag is derived from the status: status 4 gives 1, and any other
                        // value, such as 2 or 3, gives 0. An unset status is 0, so it also gives
                        // 0.
                        jsonObject.addProperty("ErrorFlag",src.mDataStatus == 4?1:0);
                        // setVisitorItem must have been called before serialization on this side,
                        // because the serializer reads the item's key id and remark directly.
                        jsonObject.addProperty("VisitorItemKeyId", src.visitorItem.getVisitorItemKeyId());
                        jsonObject.addProperty("Remark", src.visitorItem.getRemark());
                        return jsonObject;
                    }
                };
            }
            String json = new GsonBuilder()
                    .registerTypeAdapter(UploadRegisterRecordArg.class, adapter)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            // The server receives the entire body as one form argument named JsonData.
            return new RequestArg[]{
                    new RequestArg("JsonData", json)
            };
        }

        /**
         * Returns the response-format text; the owner-side result also carries QRCodeStr and KeyId
         * for the new registration.
         */
        @Override
        public String getTypeTag() {
            if (isOwnerSide()) {
                return "3、返回值：\n" +
                        "{\n" +
                        "    \"StateList\": [\n" +
                        "        {\n" +
                        "            \"StateCode\": 1001, \n" +
                        "            \"StateMsg\": \"成功\"\n" +
                        "        }\n" +
                        "    ], \n" +
                        "    \"ResultData\": { \n" +
                        "        \"ResultType\": 1, int 0. 失敗，1.成功\n" +
                        "        \"ResultMessage\": \"Success\" \n" +
                        "\t\"QRCodeStr\": \"\" string 二维码信息\n" +
                        "\t\"KeyId\": \" \" string  申请记录标识符\n" +
                        "    }\n" +
                        "}";
            } else {
                return "{\n" +
                        "    \"StateList\": [\n" +
                        "        {\n" +
                        "            \"StateCode\": 1001, \n" +
                        "            \"StateMsg\": \"成功\"\n" +
                        "        }\n" +
                        "    ], \n" +
                        "    \"ResultData\": { \n" +
                        "        \"ResultType\": 1, int 0. 失敗，1.成功\n" +
                        "        \"ResultMessage\": \"Success\" \n" +
                        "    }\n" +
                        "}";
            }

        }
    }

    /**
     * Carries the data for both upload variants: the owner side needs the user and the
     * registration bean, and the staff side needs the user, the status and the visitor item. All
     * are set through setters after construction, and mDataStatus stays 0 until setDataStatus is
     * called.
     */
    public static class UploadRegisterRecordArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private String mRegisterRecordId;
        private RegisterRecordBean mRegisterRecordArg;
        private int mDataStatus;
        private VisitorItem visitorItem;

        public void setDataStatus(int dataStatus) {
            mDataStatus = dataStatus;
        }

        public void setVisitorItem(VisitorItem visitorItem) {
            this.visitorItem = visitorItem;
        }

        public RegisterRecordBean getmRegisterRecordArg() {
            return mRegisterRecordArg;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setRegisterRecordArg(RegisterRecordBean registerRecordArg) {
            mRegisterRecordArg = registerRecordArg;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * The record id is fixed at construction; mUser must be set with setUser before the request is
     * serialized, because both serializers dereference it.
     */
    public static class GetRegisterRecordMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mRegisterRecordId;
        private UserInterface mUser;

        public GetRegisterRecordMultiListArg(String registerRecordId) {
            mRegisterRecordId = registerRecordId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public String getRegisterRecordId() {
            return mRegisterRecordId;
        }
    }

    /**
     * Paged list request; the page number and start tag live in MultiPageRequesterV2 and are read
     * back through getPage and getStartTag while the body is built.
     */
    public static class GetMultiRegisterRecordList extends MultiPageRequesterV2 {

        private GetRegisterRecordMultiListArg mArg;

        /**
         * The superclass takes the page first and the tag second, the reverse of this
         * constructor's parameter order.
         */
        public GetMultiRegisterRecordList(String startTag, int startPage, GetRegisterRecordMultiListArg arg) {
            super(startPage, startTag);
            mArg = arg;
        }

        /**
         * Always starts at page 1 with a fixed timestamp as the start tag; the locale is not read,
         * and the language comes from the module.
         */
        public static MutiPageRequester getInstance(GetRegisterRecordMultiListArg arg, Locale locale) {
            GetMultiRegisterRecordList getMultiRegisterRecordList = new GetMultiRegisterRecordList("2015-08-01T00:00:00", 1, arg);
            return getMultiRegisterRecordList;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetRegisterRecordMultiListArg> adapter;
            // Both branches build identical bodies, so the owner and staff sides send the same
            // fields to the same remote method.
            if (isOwnerSide()) {
                adapter = new JsonSerializer<GetRegisterRecordMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetRegisterRecordMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // CurrentServerTime and page reflect whatever paging state the superclass
                        // holds at the moment getHttpRequestArgs runs, so each call serializes the
                        // current page.
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        return jsonObject;
                    }
                };
            } else {
                adapter = new JsonSerializer<GetRegisterRecordMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetRegisterRecordMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        return jsonObject;
                    }
                };
            }
            String json = new GsonBuilder()
                    .registerTypeAdapter(GetRegisterRecordMultiListArg.class, adapter)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", json)
            };
        }

        /**
         * Both sides use one remote method; the description marks it as shared by owners and
         * staff.
         */
        @Override
        public String getMethodName() {
            return "GetRegisterRecord";
        }

        @Override
        public String getMethodDescription() {
            return "三.string GetRegisterRecord(string JsonData)\n" +
                    "作用：获取访客申请信息列表【业主、职员通用接口】\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "\n" +
                    "CurrentServerTime\n" +
                    "page\n" +
                    "\n" +
                    "}";
        }

        /**
         * Describes the fields of each record in the returned list, including the status codes and
         * the QR code string.
         */
        @Override
        public String getTypeTag() {
            return "VisitorRegisterId:long 申请记录ID\n" +
                    "KeyId：GUID 申请记录标识符\n" +
                    "AddTime：datetime 申请时间\n" +
                    "VisitorStartTime：datetime 预计到访时间\n" +
                    "VisitorEndTime：datetime 预计到访时间\n" +
                    "DataStatus：int 当前状态 1.未到访，2.已到访,3.已取消，4.部分到访\n" +
                    "Building：string 栋\n" +
                    "Floor：string 楼\n" +
                    "Unit：string 座\n" +
                    "QRCodeStr:string  二维码信息[以此作为访客二维码]";
        }

    }

    /**
     * Has no fields, so the list request body holds only Version and the shared base fields.
     */
    public static class GetRegisterRecordListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }

    /**
     * Single-page list request; unlike the paged variant, its body carries no user token, user id
     * or paging fields.
     */
    public static class GetRegisterRecordList implements HttpRequestableV2 {

        private GetRegisterRecordListArg mArg;

        public GetRegisterRecordList(GetRegisterRecordListArg arg) {
            mArg = arg;
        }

        /**
         * The locale is not read; the language in the body comes from setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale locale, GetRegisterRecordListArg arg) {
            GetRegisterRecordList getRegisterRecordInfoList = new GetRegisterRecordList(arg);
            return getRegisterRecordInfoList;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetRegisterRecordListArg> adapter;
            if (isOwnerSide()) {
                adapter = new JsonSerializer<GetRegisterRecordListArg>() {
                    @Override
                    public JsonElement serialize(GetRegisterRecordListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                adapter = new JsonSerializer<GetRegisterRecordListArg>() {
                    @Override
                    public JsonElement serialize(GetRegisterRecordListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }
            String json = new GsonBuilder()
                    .registerTypeAdapter(GetRegisterRecordListArg.class, adapter)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", json)
            };
        }

        @Override
        public String getMethodName() {
            return "GetRegisterRecordList";
        }

        @Override
        public String getMethodDescription() {
            return "RegisterRecord单页加载";
        }

        /**
         * Returns null, while the other requests here return response-format text.
         */
        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * The key id is fixed at construction and returned both by getIdStr, which the data manager
     * interface defines, and by getRegisterRecordId.
     */
    public static class GetRegisterRecordDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        @Override
        public String getIdStr() {
            return mKeyId;
        }


        /**
         * Must be set through setUser before the detail request is serialized, because both
         * serializers read its token and id.
         */
        private UserInterface mUser;
        private final String mKeyId;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public GetRegisterRecordDetailArg(String keyId) {
            mKeyId = keyId;
        }

        public String getRegisterRecordId() {
            return mKeyId;
        }

    }

    /**
     * Fetches one record and its visitor items by KeyId; both sides send the same body.
     */
    public static class GetRegisterRecordDetail implements HttpRequestableV2 {
        private GetRegisterRecordDetailArg mArg;

        public GetRegisterRecordDetail(GetRegisterRecordDetailArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(java.util.Locale locale, GetRegisterRecordDetailArg arg) {
            GetRegisterRecordDetail getRegisterRecordInfoList = new GetRegisterRecordDetail(arg);
            return getRegisterRecordInfoList;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetRegisterRecordDetailArg> adapter;
            if (isOwnerSide()) {
                adapter = new JsonSerializer<GetRegisterRecordDetailArg>() {
                    @Override
                    public JsonElement serialize(GetRegisterRecordDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        // CurrentServerTime and page are constants here because the record is
                        // selected by KeyId, not by paging.
                        jsonObject.addProperty("CurrentServerTime", "2015-08-01T00:00:00");
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("page", 1);
                        jsonObject.addProperty("KeyId", src.mKeyId);
                        return jsonObject;
                    }
                };
            } else {
                adapter = new JsonSerializer<GetRegisterRecordDetailArg>() {
                    @Override
                    public JsonElement serialize(GetRegisterRecordDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("CurrentServerTime", "2015-08-01T00:00:00");
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("page", 1);
                        jsonObject.addProperty("KeyId", src.mKeyId);
                        return jsonObject;
                    }
                };
            }
            String json = new GsonBuilder()
                    .registerTypeAdapter(GetRegisterRecordDetailArg.class, adapter)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", json)
            };
        }

        @Override
        public String getMethodName() {
            return "GetRegisterRecordDetails";
        }

        @Override
        public String getMethodDescription() {
            return "四.string GetRegisterRecordDetails(string JsonData)\n" +
                    "作用：获取访客申请信息详情【【业主、职员通用接口】\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "\n" +
                    "CurrentServerTime\n" +
                    "page\n" +
                    "KeyId：GUID 标识符\n" +
                    "\n" +
                    "}";
        }

        /**
         * Describes the record fields followed by the fields of each nested visitor item.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "\n" +
                    "\"StateCode\": 1001, \n" +
                    "\"StateMsg\": \"成功\"\n" +
                    "--------------------------------------\n" +
                    "KeyId：GUID 申请记录标识符\n" +
                    "AddTime：datetime 申请时间\n" +
                    "VisitorStartTime：datetime 预计到访时间\n" +
                    "VisitorEndTime：datetime 预计到访时间\n" +
                    "DataStatus：int 当前状态 1.未到访，2.已到访,3.已取消，4.部分到访\n" +
                    "Building：string 栋\n" +
                    "Floor：string 楼\n" +
                    "Unit：string 座\n" +
                    "QRCodeStr:string  二维码信息[以此作为访客二维码]\n" +
                    "\n" +
                    "\n" +
                    "VisitorItem:\n" +
                    "-------------------------\n" +
                    "VisitorItemId: long  用户记录信息ID\n" +
                    "VisitorItemKeyId：GUID 用户信息标识符\n" +
                    "KeyId：GUID 申请记录标识符\n" +
                    "UserName：string 访客姓名\n" +
                    "IDType： int 证件类型\n" +
                    "IDNumber： string 证件号码\n" +
                    "TelPhone：string 联络电话\n" +
                    "DataStatus：int 当前状态 1.未到访，2.已到访";
        }

    }

    /**
     * Updates a single visitor item within a record identified by KeyId; it has no static factory
     * and is constructed directly with its argument.
     */
    public static class EditRegisterRecord implements HttpRequestableV2 {
        private EditRegisterRecordArg mArg;

        public EditRegisterRecord(EditRegisterRecordArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditRegisterRecordArg> adapter;
            if (isOwnerSide()) {
                adapter = new JsonSerializer<EditRegisterRecordArg>() {
                    @Override
                    public JsonElement serialize(EditRegisterRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        // KeyId comes from setKeyId; if it was never set, serializeNulls writes it
                        // as JSON null.
                        jsonObject.addProperty("KeyId", src.KeyId);
                        jsonObject.addProperty("VisitorItemStr", src.getVisitorItemStr());
                        return jsonObject;
                    }
                };
            } else {
                adapter = new JsonSerializer<EditRegisterRecordArg>() {
                    @Override
                    public JsonElement serialize(EditRegisterRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        // KeyId and VisitorItemStr are sent on both the owner and staff sides.
                        jsonObject.addProperty("KeyId", src.KeyId);
                        jsonObject.addProperty("VisitorItemStr", src.getVisitorItemStr());
                        return jsonObject;
                    }
                };
            }
            String json = new GsonBuilder()
                    .registerTypeAdapter(EditRegisterRecordArg.class, adapter)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", json)
            };
        }

        @Override
        public String getMethodName() {
            return "Update_VisitorItem";
        }

        @Override
        public String getMethodDescription() {
            return "二.string Update_VisitorItem(string JsonData)\n" +
                    "作用：更新访客信息 [业主端、职员端]\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId： \n" +
                    "\n" +
                    "KeyId:string 访客登记申请记录标识符\n" +
                    "VisitorItemStr：string 访客信息标识符，\n" +
                    "  格式：访客姓名@@证件类型@@证明号码@@联络电话@@VisitorItemKeyId@@Operation@@ErrorFlag@@Remark |访客姓名@@证件类型@@证明号码@@联络电话@@VisitorItemKeyId@@Operation@@ErrorFlag@@Remark\n" +
                    "\n" +
                    "其中\n" +
                    "证件类型传递：1.身份证，2.港澳通行证或其他，\n" +
                    "VisitorItemKeyId为当前用户信息标识符【若为新增，此默认传递\"N/A\"，其他必须传递真实信息】\n" +
                    "Operation 传递：\"ADD\"，\"EDIT\"，\"DEL\"，【必填】\n" +
                    "ErrorFlag  int  0.无标记，1.表示信息有误，线下处理【默认传递0】\n" +
                    " [限定一次性选择最大用户数为20] \n" +
                    "}";
        }

        @Override
        public String getTypeTag() {
            return "{\n" +
                    "    \"StateList\": [\n" +
                    "        {\n" +
                    "            \"StateCode\": 1001, \n" +
                    "            \"StateMsg\": \"成功\"\n" +
                    "        }\n" +
                    "    ], \n" +
                    "    \"ResultData\": { \n" +
                    "        \"ResultType\": 1, int 0. 失敗，1.成功\n" +
                    "        \"ResultMessage\": \"Success\" \n" +
                    "    }\n" +
                    "}";
        }

    }

    /**
     * Setters for the user, the visitor item and the record key must all be called before
     * serialization; the serializers read mUser and KeyId, and getVisitorItemStr reads
     * mVisitorItem.
     */
    public static class EditRegisterRecordArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;
        private VisitorItem mVisitorItem;
        private String KeyId;

        public String getVisitorItemStr() {
            String userName = mVisitorItem.getUserName();
            int IDType = mVisitorItem.getIDType();
            String IDNumber = mVisitorItem.getIDNumber();
            String telPhone = mVisitorItem.getTelPhone();
            String visitorItemKeyId = mVisitorItem.getVisitorItemKeyId();

            StringBuilder s = new StringBuilder();
            // StringBuilder appends a null String as the text "null", so a missing field appears
            // as that literal word in the entry.
            s.append(userName).append("@@");
            s.append(IDType).append("@@");
            s.append(IDNumber).append("@@");
            s.append(telPhone).append("@@");
            s.append(visitorItemKeyId).append("@@");
            s.append("EDIT").append("@@");
            s.append(0).append("@@");
            // Appends the empty remark as the eighth field; the preceding "@@" already separates
            // it from ErrorFlag.
            s.append("");
            // The license plate becomes a ninth field only when the module is configured to show
            // plates, so the entry's field count depends on that setting.
            if(RegisterRecordModule.getInstance().isShowLicensePlate()){
                s.append("@@").append(mVisitorItem.getLicensePlate());
            }
            return s.toString();
        }

        public void setVisitorItem(VisitorItem visitorItem) {
            mVisitorItem = visitorItem;
        }

        public void setKeyId(String keyId) {
            KeyId = keyId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * The constructor receives a record id; the delete request body built below holds only Version
     * and the shared base fields.
     */
    public static class DeleteRegisterRecordArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteRegisterRecordArg(String recordId) {
        }
    }

    public static class DeleteRegisterRecord implements HttpRequestableV2 {
        private DeleteRegisterRecordArg mArg;
        private int Language;
        private String userId;
        private String UserToken;

        /**
         * Stores the language code computed from the caller's locale; the body's Language field is
         * filled separately by setBaseArguments from the module's language mode.
         */
        public DeleteRegisterRecord(int language, DeleteRegisterRecordArg arg) {
            mArg = arg;
            Language = language;
        }

        public static HttpRequestable newInstance(Locale locale, DeleteRegisterRecordArg arg) {
            // Maps the locale to one of three integers through
            // SysRes.chooseContentAccordingToLanguageMode.
            int Language = getLanguageId(locale);
            DeleteRegisterRecord saveSocialRequirement = new DeleteRegisterRecord(Language, arg);
            return saveSocialRequirement;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteRegisterRecordArg> adapter;
            if (isOwnerSide()) {
                adapter = new JsonSerializer<DeleteRegisterRecordArg>() {
                    @Override
                    public JsonElement serialize(DeleteRegisterRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                adapter = new JsonSerializer<DeleteRegisterRecordArg>() {
                    @Override
                    public JsonElement serialize(DeleteRegisterRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }
            String json = new GsonBuilder()
                    .registerTypeAdapter(DeleteRegisterRecordArg.class, adapter)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", json)
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteRegisterRecord";
        }

        @Override
        public String getMethodDescription() {
            return "RegisterRecord删除";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Tells the data manager whether the object being edited was added locally; the flag is fixed
     * at construction.
     */
    public static class GetRegisterRecordDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetRegisterRecordDetail4EditingArg(boolean localAdditionBuzObj) {
            mIsLocalAdditionBuzObj = localAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Resets the field to false on every call before returning it, so the result is false no
         * matter what the field held before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Passes 3, 2 and 1 as candidate values and lets SysRes choose one according to the locale's
     * language mode; the result is then boxed to Integer.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(
                locale, 3, 2, 1);
    }

    /**
     * Reads the module's side flag on every call, so each request's method name, description and
     * serializer follow the module's setting at that moment.
     */
    private static boolean isOwnerSide() {
        return RegisterRecordModule.getInstance().isOwnerSide();
    }

    /**
     * Reads the secret from the module's server options on each call; the module must already hold
     * server options, or this throws.
     */
    private static String getMasterSecret() {
        return RegisterRecordModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's language mode rather than a caller locale, so every request body here
     * carries the same Language value for a given module setting.
     */
    private static Integer getLanguageId() {
        return getLanguageId(
                RegisterRecordModule.getInstance().getLanguageMode());
    }

    /**
     * Device info is derived from the module's context, which must be set before any request is
     * serialized.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(RegisterRecordModule.getInstance().getContext());
    }

    /**
     * The app estate id comes from the estate currently held by the module, which must be non-null
     * when a request is serialized.
     */
    private static String getAppEstateId() {
        return RegisterRecordModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Every serializer calls this right after adding Version, so each body begins with the same
     * six keys in the same order; ClientType is always the constant 2, and all other values are
     * read from the module each time.
     */
    private static void setBaseArguments(JsonObject jsonObj) {
        jsonObj.addProperty("MasterSecret", getMasterSecret());
        jsonObj.addProperty("AppEstateId", getAppEstateId());
        jsonObj.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObj.addProperty("ClientType", 2);
        jsonObj.addProperty("Language", getLanguageId());
    }
}
