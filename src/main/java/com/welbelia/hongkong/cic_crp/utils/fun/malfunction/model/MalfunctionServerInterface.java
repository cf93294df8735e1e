/*
 * Builds the request objects for a malfunction-report web service. Each Arg class holds the inputs
 * for one operation, and a paired requestable class turns them into RequestArg name/value pairs
 * plus a server method name. Most requestables pack their arg into one JsonData string through a
 * Gson serializer registered for that arg class; a few send plain form fields. Shared values such
 * as the master secret, estate id, device info and language are read from the MalfunctionModule
 * singleton when the JSON is built. Args whose user comes only from setUser need that call before
 * their request arguments are produced, because the serializers dereference the user with no null
 * check.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultTypeBean;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Container for static nested types only, with no instance state. Its private static helpers read
 * the MalfunctionModule singleton on every call, so they return the module's settings at the time
 * the request is built, not when a requestable is created.
 */
public class MalfunctionServerInterface {
    private static Integer getLanguageId(Locale languageMode) {
        // LanguageHelper picks one of the four fixed constants according to the locale's language
        // mode. Two of the four slots hold the same value, so two different modes produce the same
        // id.
        return LanguageHelper.chooseContentAccordingToLanguageMode(languageMode,
                3, 2, 1, 2);
    }

    private static boolean isOwnerSide(){
        return MalfunctionModule.getInstance().isOwnerSide();
    }
    private static String getMasterSecret(){
        return MalfunctionModule.getInstance().getBgServerOption().getMasterSecret();
    }
    /**
     * Uses the module's current language mode, so a change in the module changes the Language
     * field of every JSON built after it.
     */
    private static Integer getLanguageId(){
        return getLanguageId(MalfunctionModule.getInstance().getLanguageMode());
    }
    private static String getDeviceInfoStr(){
        // The device description is recomputed from the module's context each time it is needed
        // and is not cached.
        return SysRes.getDeviceInfo(MalfunctionModule.getInstance().getContext());
    }
    private static String getAppEstateId(){
        return MalfunctionModule.getInstance().getEstate().getAppEstateId();
    }
    /**
     * Adds five fields to the given object: secret, estate id, device info, the client type and
     * the language id. Callers add Version first and their own fields after this call, which sets
     * the key order of the JSON object. If a caller added one of these keys again later,
     * addProperty would replace the earlier value.
     */
    private static void setBaseArguments(JsonObject arg){
        arg.addProperty("MasterSecret", getMasterSecret());
        arg.addProperty("AppEstateId", getAppEstateId());
        arg.addProperty("DeviceInfo", getDeviceInfoStr());
        arg.addProperty("ClientType", 2);
        arg.addProperty("Language", getLanguageId());
    }
    /**
     * Carries one id string for GetMalfunctionList in a public field that the requestable reads
     * directly.
     */
    public static class GetMalfunctionListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public String MalfunctionId;
        public GetMalfunctionListArg(String MalfunctionId) {
            this.MalfunctionId = MalfunctionId;
        }
    }
    public static class GetMalfunctionList implements HttpRequestable {
        private GetMalfunctionListArg mArg;
        /**
         * The locale is not used. The request depends only on the arg.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionListArg arg) {
            return new GetMalfunctionList(arg);
        }
        public GetMalfunctionList(GetMalfunctionListArg arg) {
            this.mArg = arg;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends one plain form argument named userId whose value is the arg's MalfunctionId.
            // There is no JsonData wrapper and none of the base fields.
            return new RequestArg[]{
                    new RequestArg("userId", mArg.MalfunctionId),
            };
        }

        @Override
        public String getMethodName() {
            return "GetNaHistoryList";
        }
        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Paged list request. MutiPageRequester keeps the page number and start tag passed to super,
     * and the serializer reads them back through getPage and getStartTag, so each page's JSON
     * reflects the requester's current paging state.
     */
    public static class GetMultiMalfunctionList extends MutiPageRequester {
        private GetMalfunctionMultiListArg mArg;
        public static MutiPageRequester getInstance(GetMalfunctionMultiListArg arg, Locale languageMode) {
            // Always starts at page 1 with a fixed start timestamp. The locale argument is
            // ignored, and the language comes from the module when the JSON is built.
            return new GetMultiMalfunctionList("2015-08-01T00:00:00", 1, arg);
        }
        public GetMultiMalfunctionList(String currentServerTime, int page, GetMalfunctionMultiListArg arg) {
            // Passes page first and the start tag second, the reverse of this constructor's own
            // parameter order.
            super(page,currentServerTime);
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Writes the base fields inline rather than through setBaseArguments, with Version
            // 1.0.2, then the paging fields and the user's token and id. Then come fixed filters:
            // the number 2 for type, processingStatus and positionType; the string N/A for the
            // number, room and date filters; and the string 0 for mType, mCategory and OrderType.
            // Only UserToken, UserId and PatrolPointId vary with the arg.
            JsonSerializer serializer = new JsonSerializer<GetMalfunctionMultiListArg>() {
                @Override
                public JsonElement serialize(GetMalfunctionMultiListArg arg, Type type, JsonSerializationContext context) {
                    JsonObject arguments = new JsonObject();
                    arguments.addProperty("MasterSecret", getMasterSecret());
                    arguments.addProperty("AppEstateId", getAppEstateId());
                    arguments.addProperty("Version", "1.0.2");
                    arguments.addProperty("DeviceInfo", getDeviceInfoStr());
                    arguments.addProperty("ClientType", 2);
                    arguments.addProperty("Language", getLanguageId());
                    arguments.addProperty("CurrentServerTime", getStartTag());
                    arguments.addProperty("page", getPage());
                    // mUser comes from the arg constructor. A null user throws a
                    // NullPointerException here, inside serialization.
                    arguments.addProperty("UserToken", arg.mUser.getUserToken());
                    arguments.addProperty("UserId", arg.mUser.getUserId());
                    arguments.addProperty("type", 2);
                    arguments.addProperty("processingStatus", 2);
                    arguments.addProperty("positionType", 2);
                    arguments.addProperty("MalfunctionNo", "N/A");
                    arguments.addProperty("RoomNo", "N/A");
                    arguments.addProperty("SearchDate", "N/A");
                    arguments.addProperty("SearchBeforeDate", "N/A");
                    arguments.addProperty("SearchStartDate", "N/A");
                    arguments.addProperty("SearchEndDate", "N/A");
                    arguments.addProperty("mType", "0");
                    arguments.addProperty("mCategory", "0");
                    arguments.addProperty("OrderType", "0");
                    // PatrolPointId is a string, so a null value becomes JsonNull, and
                    // serializeNulls on the builder below keeps it in the output as null.
                    arguments.addProperty("PatrolPointId", arg.PatrolPointId);
                    return arguments;
                }
            };
            // Registering the serializer for the arg class makes toJson(mArg) use it instead of
            // reflecting over the arg's private fields. disableHtmlEscaping leaves characters such
            // as <, >, & and = as they are instead of writing them as unicode escapes.
            String JsonData = new GsonBuilder().registerTypeAdapter(GetMalfunctionMultiListArg.class, serializer).
                    serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData)
            };
        }
        @Override
        public String getMethodName() {
            return "GetMalfunctionListVJ";
        }
        @Override
        public String getTypeTag() {
            return null;
        }
    }
    /**
     * Only GetMultiMalfunctionList's serializer reads these private fields. It can do so because
     * both types are nested in the same outer class.
     */
    public static class GetMalfunctionMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private UserInterface mUser;
        private String PatrolPointId;

        public GetMalfunctionMultiListArg(UserInterface mUser, String patrolPointId) {
            this.mUser = mUser;
            PatrolPointId = patrolPointId;
        }
    }
    /**
     * Flags handed to BaseBuzObjDataManager when a detail is opened for editing. Only the
     * local-addition flag comes from the caller.
     */
    public static class GetMalfunctionDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;
        public GetMalfunctionDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }
        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }
        @Override
        public boolean isSaveLocalInDisk() {
            // Resets the field on every call before returning it, so this method returns false
            // whatever state the object is in.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }
    /**
     * The malfunction id is final and doubles as the generic id returned by getIdStr. The staff
     * role and the language id are filled in after construction, by setAppStaffRole and
     * GetMalfunctionDetail.newInstance.
     */
    public static class GetMalfunctionDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private UserInterface mUser;
        private final String mMalfunctionId;
        private String mAppStaffRole;
        private Integer mLanguageId;
        public GetMalfunctionDetailArg(UserInterface user, String malfunctionId) {

            this.mUser = user;
            this.mMalfunctionId = malfunctionId;
        }
        @Override
        public String getIdStr() {
            return mMalfunctionId;
        }
        public String getMalfunctionId() {
            return mMalfunctionId;
        }
        public void setAppStaffRole(String staffRole) {
            this.mAppStaffRole = staffRole;
        }

    }
    public static class GetMalfunctionDetail implements HttpRequestableV2 {
        private GetMalfunctionDetailArg mArg;
        public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionDetailArg arg) {
            // Writes the language id onto the caller's arg before wrapping it, so the same arg
            // object is changed as a side effect of this factory.
            arg.mLanguageId = getLanguageId(languageMode);
            return new GetMalfunctionDetail(arg);
        }
        public GetMalfunctionDetail(GetMalfunctionDetailArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Adds Version first, then the base fields, then the malfunction id and the user's id
            // and token. The arg's user must be non-null or serialization throws.
            JsonSerializer serializer = new JsonSerializer<GetMalfunctionDetailArg>() {
                @Override
                public JsonElement serialize(GetMalfunctionDetailArg arg, Type type, JsonSerializationContext context) {
                    JsonObject arguments = new JsonObject();
                    arguments.addProperty("Version","1.0.0");
                    setBaseArguments(arguments);
                    arguments.addProperty("MalfunctionId",arg.mMalfunctionId);
                    arguments.addProperty("UserId",arg.mUser.getUserId());
                    arguments.addProperty("UserToken",arg.mUser.getUserToken());
                    return arguments;
                }
            };
            // This builder does not call disableHtmlEscaping, so characters such as < > & in the
            // id or token appear as unicode escapes in JsonData. The builders that do call it
            // write those characters unchanged.
            String JsonData = new GsonBuilder().registerTypeAdapter(GetMalfunctionDetailArg.class, serializer).
                    serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            // Fixed multi-line text describing the JSON parameters. It is not included in the
            // arguments returned by getHttpRequestArgs.
            return "\n" +
                    "     1、作用：详情\n\n\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     Version：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     MalfunctionId：long 優惠券ID\n" +
                    "     }";
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionDetailVJ";
        }

        @Override
        public String getTypeTag() {
            // Fixed text listing the fields of a detail response item, with a WorkingList section.
            // The same method in other classes here returns null, an empty string or a class name,
            // so callers cannot rely on the tag having one form.
            return " item\n" +
                    "     MalfunctionId：bigint 报事ID\n" +
                    "     UserId：报事人ID\n" +
                    "     IsManager：bool 是否职员报事\n" +
                    "     PositionType：long 职位（0,非关键职员|1,客服|2,主管|3,施工人員|4,无职称）\n" +
                    "     UserChiName：string 繁体中文名字\n" +
                    "     UserSimChiName：string 简体中文名字\n" +
                    "     UserEngName：string 英文名字\n" +
                    "\n" +
                    "     Type：bigint 0.住户提交 1.客服签收 2.客服分发 3.主管签收 4.主管分发 5.施工员签收 6.施工员开工 7.施工需增加工作日 8.施工完成 9.回访完成\n" +
                    "     MalfunctionNo：报事编号\n" +
                    "     BuildingName：string 大厦名称\n" +
                    "     RoomNo：string 房号\n" +
                    "     ContactName：string 联系人\n" +
                    "     Contact：string 联系方式\n" +
                    "     MType：bigint 报事类型ID\n" +
                    "     MTypeChiName：string 繁体中文\n" +
                    "     MTypeSimChiName：string 简体中文\n" +
                    "     MTypeEngName：string 英文\n" +
                    "\n" +
                    "     MCategory：bigint 报事类别ID\n" +
                    "     MCategoryChiName：string 繁体中文\n" +
                    "     MCategorySimChiName：string 简体中文\n" +
                    "     MCategoryEngName：string 英文\n" +
                    "\n" +
                    "     ShowBookTime：bool 是否显示预约时间\n" +
                    "     BookTime：datetime 预约时间\n" +
                    "     URemark：string 备注\n" +
                    "     SpecialNeeds：string 特殊需求\n" +
                    "     MClassify：biging 报事分类ID\n" +
                    "     MClassifyChiName：string 繁体中文\n" +
                    "     MClassifySimChiName：string 简体中文\n" +
                    "     MClassifyEngName：string 英文\n" +
                    "     Price：decimal 价格\n" +
                    "     LaborCost：decimal 人工费\n" +
                    "     MaterialCost：decimal 材料费\n" +
                    "\n" +
                    "     SRemark：string 客服备注\n" +
                    "     DRemark：string 主管备注\n" +
                    "     ServiceUserId：bigint 客服ID\n" +
                    "     ServiceUserChiName：string 客服繁体中文\n" +
                    "     ServiceUserSimChiName：string 客服简体中文\n" +
                    "     ServiceUserEngName：string 客服英文\n" +
                    "\n" +
                    "     ServiceToTime：datetime 客服派单时间\n" +
                    "     DirectorUserId：bigint 主管ID\n" +
                    "     DirectorUserChiName：string 主管繁体中文\n" +
                    "     DirectorUserSimChiName：string 主管简体中文\n" +
                    "     DirectorUserEngName：string 主管英文\n" +
                    "\n" +
                    "     DirectorToTime：datetime 主管派单时间\n" +
                    "     ClerkUserId：bigint 施工人员ID\n" +
                    "     ClerkUserChiName：string 施工人繁体中文\n" +
                    "     ClerkUserSimChiName：string 施工人简体中文\n" +
                    "     ClerkUserEngName：string 施工人英文\n" +
                    "     ClerkDoneTime：datetime 施工完畢時間\n" +
                    "     TotalMins：long 施工总分钟数\n" +
                    "\n" +
                    "     AddTime：datetime 报事住户提交时间\n" +
                    "     ImageList：string 图片数组每组以“,“隔开---报事人\n" +
                    "     AudioList：string 音频数组每组以“,“隔开---报事人\n" +
                    "     ClerkImageList：string 图片数组每组以“,“隔开---施工人员\n" +
                    "     IsSystemScore：bool 是否系统默认评分\n" +
                    "     ExpectedWorking：long 评分结果1-5分\n" +
                    "     CurrentServerTime：datetime 服务器当前时间\n" +
                    "     ---------------------------------------------------------------------------------------------------------------------------------\n" +
                    "     WorkingList\n" +
                    "     WorkingNo：string 工单编号\n" +
                    "     WorkStartTime：datetime 工作开始时间\n" +
                    "     WorkEndTime：datetime 工作结束时间\n" +
                    "     WorkRemark：string 备注\n" +
                    "     IsOver：bool 当前工单是否结束\n" +
                    "\n";
        }
    }

    /**
     * Both factories build the JsonData string once, when the requestable is created. Changes made
     * to the arg afterwards do not reach the request, because getHttpRequestArgs only returns the
     * stored string.
     */
    public static class UploadMalfunction implements HttpRequestableV2 {
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadMalfunctionArg arg) {
            getLanguageId(languageMode).intValue();
            // Builds the new-report JSON from MalfunctionModule's static MasterSecret, Version and
            // ClientType and its server language id, not from setBaseArguments, so no AppEstateId
            // or DeviceInfo field is added. The user id and token come from the arg's fields,
            // filled by the full constructor or by setUser.
            JsonSerializer serializer = new JsonSerializer<UploadMalfunctionArg>() {
                @Override
                public JsonElement serialize(UploadMalfunctionArg arg, Type type, JsonSerializationContext context) {
                    JsonObject arguments = new JsonObject();
                    arguments.addProperty("MasterSecret", MalfunctionModule.MasterSecret);
                    arguments.addProperty("Version", MalfunctionModule.Version);
                    arguments.addProperty("ClientType", MalfunctionModule.ClientType);
                    arguments.addProperty("Language", MalfunctionModule.getLanguageId4server());
                    arguments.addProperty("UserId", arg.mUserId);
                    arguments.addProperty("UserToken", arg.mUserToken);
                    arguments.addProperty("BuildingName", arg.BuildingName);
                    arguments.addProperty("roomNo", arg.roomNo);
                    arguments.addProperty("ContactName", arg.ContactName);
                    arguments.addProperty("contact", arg.contact);
                    // mType, mCategory and mClassify are longs and go out as JSON numbers.
                    // HouseId, BookTime, PatrolTaskId and PatrolPointId are strings and go out
                    // quoted, or as null when unset.
                    arguments.addProperty("mType", arg.mType);
                    arguments.addProperty("mCategory", arg.mCategory);
                    arguments.addProperty("mClassify", arg.mClassify);
                    arguments.addProperty("URemark", arg.URemark);
                    arguments.addProperty("SpecialNeeds", arg.SpecialNeeds);
                    arguments.addProperty("HouseId", arg.HouseId);
                    arguments.addProperty("BookTime", arg.BookTime);
                    arguments.addProperty("PatrolTaskId", arg.PatrolTaskId);
                    arguments.addProperty("PatrolPointId", arg.PatrolPointId);
                    return arguments;
                }
            };
            // serializeNulls keeps each unset string field in the JSON as an explicit null. Every
            // key added by the serializer therefore appears in the output.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(UploadMalfunctionArg.class, serializer)
                    .disableHtmlEscaping().serializeNulls().create().toJson(arg);
            return new UploadMalfunction(jsonData);
        }
        public static HttpRequestable newModificationInstance(UserInterface user,Locale languageMode, ModifyMalfunctionArg arg) {
            getLanguageId(languageMode).intValue();
            JsonSerializer serializer = new JsonSerializer<ModifyMalfunctionArg>() {
                @Override
                public JsonElement serialize(ModifyMalfunctionArg t, Type type, JsonSerializationContext context) {
                    JsonObject result = new JsonObject();
                    return result;
                }
            };
            new GsonBuilder().registerTypeAdapter(ModifyMalfunctionArg.class, serializer)
                    .serializeNulls().create().toJson(arg);
            // The returned requestable's JsonData argument is the given user's id string. The user
            // must be non-null or this line throws.
            return new UploadMalfunction(user.getUserId());
        }
        private String JsonData, UserToken, userId;
        private int Language;

        /**
         * Stores the given text as is, without parsing or checking it.
         */
        public UploadMalfunction(String jsonData) {
            this.JsonData = jsonData;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }

        @Override
        public String getMethodName() {
            return "SendMalfunctionVJ";
        }

        @Override
        public String getMethodDescription() {
            return "1、作用：报事\n" +
                    "     * BuildingName：string大厦名称\n" +
                    "     * roomNo：string 房号\n" +
                    "     * ContactName：string联系人\n" +
                    "     * contact：string联系信息\n" +
                    "     * mType：long报事类型ID\n" +
                    "     * mCategory：long报事类别ID\n" +
                    "     * mClassify：long报事分类 非职员时为0\n" +
                    "     * URemark：string备注\n" +
                    "     * SpecialNeeds：string特殊需求\n" +
                    "     * HouseId：string房产ID\n" +
                    "     * BookTime：datetime预约时间 （注意：当为客服报事时需要，非请传当前时间）\n" +
                    "     * UserToken：\n" +
                    "     * PatrolPointId：long 巡邏點 默認為0";
        }

        @Override
        public String getTypeTag() {
            return "";
        }

    }
    /**
     * The constructor keeps only the user, so getMalfunctionBean always returns 0.
     */
    public static class ModifyMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Both fields are set only through the constructor, and no setter exists to change them
         * afterwards.
         */
        private UserInterface mUser;
        private long mMalfunctionBean;
        public ModifyMalfunctionArg(UserInterface user,long malfunctionBean) {
            mUser = user;
        }
        public UserInterface getUser() { return mUser;}
        public long getMalfunctionBean() { return mMalfunctionBean;}
    }
    /**
     * Holds a new report's form fields, its local media paths and server paths that are set
     * through setters. Because it implements Serializable, Java serialization of an instance
     * succeeds only if every non-transient field, ResultTypeBean included, is itself serializable.
     */
    public static class UploadMalfunctionArg implements BaseBuzObjDataManager.UploadBuzObjArg,Serializable {
        /**
         * Identifies the report locally. The no-argument constructor uses the current time in
         * milliseconds, so two args created in the same millisecond get the same id.
         */
        private long mUniqueId;
        private String URemark;
        private long mType;
        private long mCategory;
        private  ResultTypeBean mResultType;
        private int mAudioTimeLength;
        public UploadMalfunctionArg(){
            mUniqueId= DateTime.now().getMillis();
        }

        public UploadMalfunctionArg(String buildingName, String roomNO, String contactName, String contact,
                                    long type, long category, long classify, String URemark, String specialNeeds,
                                    String houseId, String bookTime, String patrolTaskId, String patrolPointId,
                                    ArrayList<String> localBitmapPathList, String localVoicePath, String userId, String userToken,
                                    long uniqueId) {
            // Copies each value as given, including the list reference, so the caller and this arg
            // share one ArrayList of local image paths. The caller supplies the unique id here
            // instead of getting the timestamp.
            this.mUniqueId=uniqueId;
            BuildingName = buildingName;
            roomNo = roomNO;
            ContactName = contactName;
            this.contact = contact;
            mType = type;
            mCategory = category;
            mClassify = classify;
            this.URemark = URemark;
            SpecialNeeds = specialNeeds;
            HouseId = houseId;
            BookTime = bookTime;
            PatrolTaskId = patrolTaskId;
            PatrolPointId = patrolPointId;
            this.mLocalBitmapPathList = localBitmapPathList;
            this.mLocalVoicePath = localVoicePath;
            this.mUserId = userId;
            this.mUserToken = userToken;
        }
        public long getUniqueId() {
            return mUniqueId;
        }
        public String getURemark() {
            return URemark;
        }

        public long getType() {
            return mType;
        }

        public long getCategory() {
            return mCategory;
        }

        public String getLocalVoicePath() {
            return mLocalVoicePath;
        }

        public ArrayList<String> getLocalBitmapPathList() {
            return mLocalBitmapPathList;
        }

        private String BuildingName, roomNo, ContactName;
        public String contact;
        private long mClassify;
        private String SpecialNeeds, HouseId, BookTime, PatrolTaskId, PatrolPointId;
        private ArrayList<String> mLocalBitmapPathList;
        private String mLocalVoicePath;
        private String mUserId;
        private String mUserToken;
        /**
         * Both server paths start as the string N/A until a setter replaces them, so they are null
         * only if a caller passes null.
         */
        private String mServerImagePathStr = "N/A", mServerVoicePath = "N/A";
        private  String mCompanyName;
        private  String mFirstName;
        private String mLastName;
        private  String mContactNumber;
        private   String mLocation;

        public void setUser(UserInterface user) {
            // Copies the id and token at call time, so later changes to the user object are not
            // seen here. A null user throws.
            this.mUserId = user.getUserId();
            this.mUserToken = user.getUserToken();
        }
        public void setServerImagePathStr(String serverImagePathStr) {
            this.mServerImagePathStr = serverImagePathStr;
        }
        public void setServerVoicePath(String serverVoicePath) {
            this.mServerVoicePath = serverVoicePath;
        }

        public void setURemark(String URemark) {
            this.URemark = URemark;
        }

        public void setType(long type) {
            this.mType = type;
        }

        public void setCategory(long category) { this.mCategory = category; }

        public int getAudioTimeLength() {
            return mAudioTimeLength;
        }

        public void setResultType(ResultTypeBean resultType) {
            // Stores the result bean by reference, and getResultType hands back that same object.
            this.mResultType = resultType;
        }
        public ResultTypeBean getResultType() {
            return mResultType;
        }
        public String getUserToken() {
            return mUserToken;
        }
        public String getUserId() {
            return mUserId;
        }
    }

    /**
     * Form-field request that serializes the whole arg with plain Gson reflection instead of a
     * custom serializer. It sends the JSON next to separate user, client type and language fields.
     */
    public static class DeleteMalfunction implements HttpRequestable {
        private int Language;
        private String UserToken, userId;
        private DeleteMalfunctionArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, DeleteMalfunctionArg arg) {
            // Resolves the language id when the requestable is created, so the locale passed at
            // creation is used, not the one in effect when the request is sent. Unboxing the
            // Integer into an int throws if the lookup yields null.
            int languageId = getLanguageId(languageMode);
            return new DeleteMalfunction(languageId, arg);
        }

        public DeleteMalfunction(int language, DeleteMalfunctionArg malfunctionBean) {
            this.mArg = malfunctionBean;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // With no adapter registered, Gson writes the arg's non-static, non-transient fields
            // by reflection. serializeNulls keeps null fields as explicit nulls.
            String jsonDataStr = new GsonBuilder().serializeNulls().create().toJson(mArg);
            // The JSON goes under the lowercase name jsonData, while the other JSON requests here
            // use JsonData. The language id travels as its own form field.
            return new RequestArg[]{
                    new RequestArg("jsonData", jsonDataStr),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language),
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteNaHistory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    public static class DeleteMalfunctionArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteMalfunctionArg(String DelIDs) {
        }
    }
    /**
     * The id and remark are fixed at construction. The user stays null until setUser, which must
     * run before ClerkUserDoMoreTime builds its arguments.
     */
    public static class ClerkUserDoMoreTimeArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private final String mMalfuntionId;
        private final String mRemark;
        public ClerkUserDoMoreTimeArg(String malfuntionId, String remark) {
            this.mMalfuntionId = malfuntionId;
            this.mRemark = remark;
        }
        public void setUser(UserInterface mUser) { this.mUser = mUser;}
    }
    public static class ClerkUserDoMoreTime implements HttpRequestableV2 {
        private ClerkUserDoMoreTimeArg mArg;

        public ClerkUserDoMoreTime(ClerkUserDoMoreTimeArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends four plain form fields instead of JsonData, so none of the module's base
            // fields such as master secret or language are included.
            return new RequestArg[]{
                    new RequestArg("userId", mArg.mUser.getUserId()),
                    new RequestArg("malfunctionId", mArg.mMalfuntionId),
                    new RequestArg("remark", mArg.mRemark),
                    new RequestArg("UserToken", mArg.mUser.getUserToken()),
            };
        }

        @Override
        public String getMethodName() {
            return "ClerkUserDoMoreTime";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "1、作用：施工增加工作日\n" +
                    "     * 2、参数：\n" +
                    "     * userId：当前用户ID\n" +
                    "     * malfunctionId：报事ID\n" +
                    "     * remark：备注\n" +
                    "     * UserToken：交互密匙\n" +
                    "     * 3、返回值：\n" +
                    "     * 0:成功1:失败2:异常3:验证失败";
        }
    }
    /**
     * The constructor sets every field except the user and ShowTimeToTenant, and setters can
     * overwrite them. StaffUpdateMalfunction reads the fields when it builds its arguments, so
     * setters called before that point change what is sent.
     */
    public static class StaffUpdateMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Stays false until setShowTimeToTenant is called, and is sent as a JSON boolean.
         */
        private boolean ShowTimeToTenant;
        private UserInterface mUser;
        private int DoType;
        private String MalfunctionId;
        private String clerkUserId;
        private String mClassify;
        private int ExpectedWorking;
        private String Remark;
        /**
         * Joda DateTime values, turned into ISO text by getStartTimeStr and getEndTimeStr when
         * serialized.
         */
        private DateTime StartTime;
        private DateTime EndTime;

        public StaffUpdateMalfunctionArg(int doType, String malfunctionId, String clerkUserId, String classify,
                                         DateTime startTime, DateTime endTime, int expectedWorking, String remark) {
            this.DoType = doType;
            this.MalfunctionId = malfunctionId;
            this.clerkUserId = clerkUserId;
            this.mClassify = classify;
            this.ExpectedWorking = expectedWorking;
            this.Remark = remark;
            this.StartTime = startTime;
            this.EndTime = endTime;
        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }

        public void setDoType(int doType) {
            this.DoType = doType;
        }

        public void setMalfunctionId(String malfunctionId) {
            this.MalfunctionId = malfunctionId;
        }

        public void setClerkUserId(String clerkUserId) {
            this.clerkUserId = clerkUserId;
        }

        public void setClassify(String classify) {
            this.mClassify = classify;
        }

        public void setStartTime(DateTime startTime) {
            this.StartTime = startTime;
        }

        public void setEndTime(DateTime endTime) {
            this.EndTime = endTime;
        }

        public void setExpectedWorking(int expectedWorking) {
            this.ExpectedWorking = expectedWorking;
        }

        public void setRemark(String remark) {
            this.Remark = remark;
        }

        public String getMalfunctionId() {
            return MalfunctionId;
        }

        public String getClerkUserId() {
            return clerkUserId;
        }

        public String getClassify() {
            return mClassify;
        }

        public DateTime getStartTime() {
            return StartTime;
        }

        public int getDoType() {
            return DoType;
        }

        // the end time sent to the server is the start time plus the expected working minutes
        public String getEndTimeStr() {
            // For example, a start of 10:00 with ExpectedWorking 90 gives 11:30 in the DateTime's
            // ISO text. A null StartTime throws inside the try, and the method returns an empty
            // string instead.
            try {
                return StartTime.plusMinutes(ExpectedWorking).toString();
            } catch (Exception e) {
                return "";
            }
        }

        public int getExpectedWorking() {
            return ExpectedWorking;
        }

        public void setShowTimeToTenant(boolean showTimeToTenant) {
            this.ShowTimeToTenant = showTimeToTenant;
        }

        public String getStartTimeStr() {
            // Returns the ISO text from DateTime.toString, or an empty string when StartTime is
            // null. A missing time therefore reaches the JSON as an empty string, not as null.
            try {
                return StartTime.toString();
            } catch (Exception e) {
                return "";
            }
        }
    }
    public static class StaffUpdateMalfunction implements HttpRequestableV2 {
        private StaffUpdateMalfunctionArg mArg;

        public StaffUpdateMalfunction(StaffUpdateMalfunctionArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Adds Version, the base fields and the user's token and id before the operation
            // fields. StartTime and EndTime go out as strings from the two helper methods; DoType
            // and ExpectedWorking go out as numbers.
            JsonSerializer serializer = new JsonSerializer<StaffUpdateMalfunctionArg>() {
                @Override
                public JsonElement serialize(StaffUpdateMalfunctionArg arg, Type type, JsonSerializationContext context) {
                    JsonObject arguments = new JsonObject();
                    arguments.addProperty("Version","1.0.0");
                    setBaseArguments(arguments);
                    // There is no constructor parameter for the user, so setUser must have been
                    // called first or this line throws a NullPointerException.
                    arguments.addProperty("UserToken", arg.mUser.getUserToken());
                    arguments.addProperty("UserId", arg.mUser.getUserId());
                    arguments.addProperty("DoType", arg.DoType);
                    arguments.addProperty("MalfunctionId", arg.MalfunctionId);
                    arguments.addProperty("clerkUserId", arg.clerkUserId);
                    arguments.addProperty("mClassify", arg.mClassify);
                    arguments.addProperty("StartTime", arg.getStartTimeStr());
                    arguments.addProperty("EndTime", arg.getEndTimeStr());
                    arguments.addProperty("ExpectedWorking", arg.ExpectedWorking);
                    arguments.addProperty("Remark", arg.Remark);
                    arguments.addProperty("ShowTimeToTenant", arg.ShowTimeToTenant);
                    return arguments;
                }
            };
            String jsonDataStr = new GsonBuilder().registerTypeAdapter(StaffUpdateMalfunctionArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonDataStr),
            };
        }

        @Override
        public String getMethodName() {
            return "StaffUpdateMalfunction";
        }

        @Override
        public String getMethodDescription() {
            return "\n" +
                    "     1、作用：职员更新报事单\n" +
                    "     2、参数：\n" +
                    "     UserId：\n" +
                    "     UserToken：\n" +
                    "     DoType：long 1.主管派單 2.主管廢除 3.主管申請客服溝通 4.施工人員申請撤回 5.客服通知主管\n" +
                    "     MalfunctionId：long 报事单\n" +
                    "     clerkUserId：long 施工人員，当DoType=1必须\n" +
                    "     mClassify：long 分類，当DoType=1必须\n" +
                    "     StartTime：datetime 开始时间，当DoType=1必须\n" +
                    "     EndTime：datetime 结束时间，当DoType=1必须\n" +
                    "     ExpectedWorking：long 預計工作時長，当DoType=1必须\n" +
                    "     Remark：string 备注，当DoType=1/3/4/5必须\n\n";
        }

        @Override
        public String getTypeTag() {
            return "   ResultType：long 0.失败 1.成功 2.申请不存在 3.当前状态不能进行此操作\n" +
                    "     ResultMessage：string 提示语\n\n";
        }
    }
    /**
     * Same JsonData pattern as StaffUpdateMalfunction, with Version and the base fields first and
     * the user's token and id next, but with the tenant-side operation fields of
     * UpdateMalfunctionArg.
     */
    public static class UpdateMalfunction implements HttpRequestableV2 {
        private UpdateMalfunctionArg mArg;

        public UpdateMalfunction(UpdateMalfunctionArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // DoType and Score are ints written as numbers. StartTime and EndTime are already
            // strings in the arg and are sent unchanged, with no formatting or derivation.
            JsonSerializer serializer = new JsonSerializer<UpdateMalfunctionArg>() {
                @Override
                public JsonElement serialize(UpdateMalfunctionArg arg, Type type, JsonSerializationContext context) {
                    JsonObject arguments = new JsonObject();
                    arguments.addProperty("Version","1.0.0");
                    setBaseArguments(arguments);
                    arguments.addProperty("UserToken", arg.mUser.getUserToken());
                    arguments.addProperty("UserId", arg.mUser.getUserId());
                    arguments.addProperty("DoType", arg.DoType);
                    arguments.addProperty("MalfunctionId", arg.MalfunctionId);
                    arguments.addProperty("Score", arg.Score);
                    arguments.addProperty("Remark", arg.Remark);
                    arguments.addProperty("StartTime", arg.StartTime);
                    arguments.addProperty("EndTime", arg.EndTime);
                    return arguments;
                }
            };
            String jsonDataStr = new GsonBuilder().registerTypeAdapter(UpdateMalfunctionArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonDataStr),
            };
        }

        @Override
        public String getMethodName() {
            return "UpdateMalfunction";
        }

        @Override
        public String getMethodDescription() {
            return "1、作用：更新报事单\n\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     DeviceInfo：\n" +
                    "     Version：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserId：\n" +
                    "     UserToken：\n" +
                    "     DoType：long 1.评价 2.申请取消 3.申请更改上门时间\n" +
                    "     MalfunctionId：long 报事单\n" +
                    "     ExpectedWorking：long 评分，当DoType=1必须\n" +
                    "     Remark：string 备注，当DoType=2必须\n" +
                    "     StartTime：datetime 开始时间，当DoType=3必须\n" +
                    "     EndTime：datetime 结束时间，当DoType=3必须\n" +
                    "     }";
        }

        @Override
        public String getTypeTag() {
            return "ResultType：long 0.失败 1.成功 2.申请不存在 3.当前状态不能进行此操作\n" +
                    "     ResultMessage：string 提示语\n\n";
        }
    }
    /**
     * Everything except the user is final, so a different operation or value needs a new arg. The
     * user must be set before UpdateMalfunction serializes it, or serialization throws.
     */
    public static class UpdateMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg  {
        private UserInterface mUser;
        private final int DoType;
        private final String MalfunctionId;
        private final int Score;
        private final String Remark;
        private final String StartTime;
        private final String EndTime;

        public UpdateMalfunctionArg(int doType, String malfunctionId, int score, String remark,String startTime,String endTime) {
            this.DoType = doType;
            this.MalfunctionId = malfunctionId;
            this.Score = score;
            this.Remark = remark;
            this.StartTime = startTime;
            this.EndTime= endTime;
        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }
    }
    /**
     * type is fixed at construction and sent as a numeric form field. The user must be set before
     * Withdraw builds its arguments.
     */
    public static class WithdrawArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private  final int type;
        private final String mMalfuntionId;
        public WithdrawArg( int type,String malfuntionId) {
            this.type=type;
            this.mMalfuntionId = malfuntionId;
        }
        public void setUser(UserInterface mUser) { this.mUser = mUser;}
    }
    public static class Withdraw implements HttpRequestableV2 {
        private WithdrawArg mArg;
        public Withdraw(WithdrawArg arg) {
            this.mArg = arg;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Plain form fields with lowercase userId and malfunctionId names, like the other
            // form-style requests in this class, and no base fields.
            return new RequestArg[]{
                    new RequestArg("userId", mArg.mUser.getUserId()),
                    new RequestArg("malfunctionId", mArg.mMalfuntionId),
                    new RequestArg("type", mArg.type),
                    new RequestArg("UserToken", mArg.mUser.getUserToken()),
            };
        }
        @Override
        public String getMethodName() {
            return "MalfunctionWithdraw";
        }
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "     0.失败1.成功2.无权限3.下一环节已开始无法撤销4.报事不存在5.异常 6.报事已被撤销";
        }
        @Override
        public String getMethodDescription() {
            return "十七、string MalfunctionWithdraw(long userId, long malfunctionId, long type, string UserToken)\n\n" +
                    "     1、作用：客服/主管 撤回\n\n" +
                    "     2、参数：\n" +
                    "     userId：用户ID\n" +
                    "     malfunctionId：报事ID\n" +
                    "     type：1.客服撤回 2.主管撤回\n" +
                    "     UserToken：交互密匙";
        }
    }
    /**
     * Only the malfunction id is fixed. The user comes from setUser, which must be called before
     * WorkerDo builds its arguments.
     */
    public static class WorkerDoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private final String mMalfuntionId;
        public WorkerDoArg( String malfuntionId) {
            this.mMalfuntionId = malfuntionId;
        }
        public void setUser(UserInterface mUser) { this.mUser = mUser;}
    }
    public static class WorkerDo implements HttpRequestableV2 {
        private WorkerDoArg mArg;
        public WorkerDo(WorkerDoArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", mArg.mUser.getUserId()),
                    new RequestArg("malfunctionId", mArg.mMalfuntionId),
                    new RequestArg("UserToken", mArg.mUser.getUserToken()),
            };
        }
        @Override
        public String getMethodName() {
            return "ClerkUserDo";
        }

        @Override
        public String getTypeTag() {
            return "\n" +
                    "     * 3、返回值：\n" +
                    "     * 0:成功1:失败2:异常3:验证失败4:已撤单";
        }

        @Override
        public String getMethodDescription() {
            return "1、作用：施工人员施工开始（注意每次中断后开始依然调用此接口开始）\n" +
                    "     * <p>\n" +
                    "     * 2、参数：\n" +
                    "     * userId：当前用户ID\n" +
                    "     * malfunctionId：报事ID\n" +
                    "     * UserToken：交互密匙\n" +
                    "     * <p>\n" +
                    "     * 3、返回值：\n" +
                    "     * 0:成功1:失败2:异常3:验证失败4:已撤单";
        }
    }
    /**
     * One class serves two server methods. The arg's charge item type picks both the method name
     * and the description, while the JSON body is the same for both.
     */
    public static class GetMaterialList implements HttpRequestableV2 {
        private GetMaterialListArg mArg;
        /**
         * The constructor is private, so instances are obtained only through this factory.
         */
        public static GetMaterialList getInstance(GetMaterialListArg arg) {
            return new GetMaterialList(arg);
        }
        private GetMaterialList(GetMaterialListArg arg) {
            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            // Only the value 1 selects GetMaterialList. Any other value, for example 0 or 2,
            // selects GetLaborCostList.
            return mArg.mChargeItemType==1?"GetMaterialList":"GetLaborCostList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Builds the body from the module's static secret, version and client type and its
            // server language id, plus the arg's user id and token. No AppEstateId or DeviceInfo
            // field is added.
            JsonSerializer serializer = new JsonSerializer<GetMaterialListArg>() {
                @Override
                public JsonElement serialize(GetMaterialListArg arg, Type type, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("MasterSecret", MalfunctionModule.MasterSecret);
                    obj.addProperty("Version", MalfunctionModule.Version);
                    obj.addProperty("ClientType", MalfunctionModule.ClientType);
                    obj.addProperty("Language", MalfunctionModule.getLanguageId4server());
                    obj.addProperty("UserId", arg.UserId);
                    obj.addProperty("UserToken", arg.UserToken);
                    return obj;
                }
            };
            String JsonData = new GsonBuilder().registerTypeAdapter(GetMaterialListArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[] {
                    new RequestArg("JsonData",JsonData),
            };
        }
        @Override
        public String getTypeTag() {
            // The tag is the simple class name, so both method variants share one tag.
            return GetMaterialList.class.getSimpleName();
        }

        @Override
        public String getMethodDescription() {
            // Uses the same test as getMethodName on a final field, so the description always
            // matches the method name sent.
            return mArg.mChargeItemType==1?"1、作用：物料\n":"1、作用：人工费用\n";
        }
    }
    /**
     * UserId and UserToken are package-private and read directly by the serializer. The charge
     * item type is final, so one arg always maps to the same server method.
     */
    public static class GetMaterialListArg{
        String UserId,UserToken;
        private final int mChargeItemType;
        public GetMaterialListArg(int chargeItemType,String userId,String userToken){
            this.UserId = userId;
            this.UserToken = userToken;
            this.mChargeItemType=chargeItemType;
        }
    }

    /**
     * Completion request whose JSON combines the base fields with the arg's remark, costs and
     * material id list. Construction goes through getInstance because the constructor is private.
     */
    public static class ClerkUserDoneVJ implements HttpRequestable {
        private ClerkUserDoneVJArg mArg;
        public static ClerkUserDoneVJ getInstance(ClerkUserDoneVJArg arg) {
            return new ClerkUserDoneVJ(arg);
        }
        private ClerkUserDoneVJ(ClerkUserDoneVJArg arg){
            this.mArg = arg;
        }
        @Override
        public String getMethodName() {
            return "ClerkUserDoneVJ";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer serializer = new JsonSerializer<ClerkUserDoneVJArg>() {
                @Override
                public JsonElement serialize(ClerkUserDoneVJArg arg, Type type, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("Version", "1.0.0");
                    setBaseArguments(obj);
                    obj.addProperty("UserId",arg.UserId);
                    obj.addProperty("UserToken", arg.UserToken);
                    obj.addProperty("MalfunctionId", arg.MalfunctionId);
                    obj.addProperty("Remark", arg.Remark);
                    // Both costs and the material id list are strings in the arg and go out as
                    // JSON strings, not numbers, so any number formatting must be done before the
                    // arg is constructed.
                    obj.addProperty("LaborCost", arg.LaborCost);
                    obj.addProperty("MaterialCost", arg.MaterialCost);
                    obj.addProperty("MaterialIdList", arg.MaterialIdList);
                    return obj;
                }
            };
            String JsonData = new GsonBuilder().registerTypeAdapter(ClerkUserDoneVJArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[] {
                    new RequestArg("JsonData",JsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return ClerkUserDoneVJ.class.getSimpleName();
        }

    }
    /**
     * Holder with package-private fields that the serializer reads directly. The constructor sets
     * all seven values, and no method in this class changes them later.
     */
    public static class ClerkUserDoneVJArg{
        String UserId,UserToken;
        String MalfunctionId;
        String Remark;
        String LaborCost;

        public ClerkUserDoneVJArg(String userId, String userToken, String malfunctionId, String remark,String laborCost, String materialCost, String materialIdList) {
            UserId = userId;
            UserToken = userToken;
            MalfunctionId = malfunctionId;
            Remark = remark;
            LaborCost=laborCost;
            MaterialCost = materialCost;
            MaterialIdList = materialIdList;
        }

        String MaterialCost;
        String MaterialIdList;
    }
    /**
     * The file name and bytes go to the UploadImageRequestable superclass and are read back
     * through getImageFileName and getImageFileBytes when the arguments are built.
     */
    public static class UploadFileByUser extends MultiImageInterfaces.UploadImageRequestable implements HttpRequestableV2 {
        private int UploadType;
        private Locale mLanguageMode;
        private String mUserId, mUserToken;
        private final String mMalfunctionId;
        /**
         * The last three parameters are malfunction id, token and user id, in that order. A call
         * that swaps the last two strings still compiles but sends the token as the user id.
         */
        public UploadFileByUser(int UploadType, String fileName, byte[] fileBytes, Locale languageMode,
                                String malfunctionId, String userToken, String userId) {
            super(fileName, fileBytes);
            this.mUserId = userId;
            this.mUserToken = userToken;
            this.UploadType = UploadType;
            this.mLanguageMode = languageMode;
            this.mMalfunctionId = malfunctionId;
        }
        @Override
        public String getMethodName() {
            return "UploadFileByMalfunctionId";
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends the raw bytes and file name as form arguments together with a fixed clientType
            // of 2 and the upload type. The byte array is passed as is, with no encoding done in
            // this method.
            return new RequestArg[]{
                    new RequestArg("userId", mUserId),
                    new RequestArg("malfunctionId", mMalfunctionId),
                    new RequestArg("type", UploadType),
                    new RequestArg("currentFileBytes", getImageFileBytes()),
                    new RequestArg("currentFileName", getImageFileName()),
                    new RequestArg("clientType", 2),
                    new RequestArg("UserToken", mUserToken),
            };
        }
        @Override
        public String getTypeTag() {
            return "\n" +
                    "     * 3、返回值：\n" +
                    "     * 0:成功 1:失败 2:异常 3:验证失败";
        }

        @Override
        public String getMethodDescription() {
            return "1、作用：上传文件（非断点续传）\n" +
                    "     * <p>\n" +
                    "     * 2、参数：\n" +
                    "     * userId：用户ID\n" +
                    "     * malfunctionId：报事\n" +
                    "     * type：0.图片上传 1.音频上传\n" +
                    "     * currentFileBytes：文件流\n" +
                    "     * currentFileName：文件名带后缀名\n" +
                    "     * clientType：客户端类型1:IOS 2:Android\n" +
                    "     * UserToken：交互密匙";
        }
    }
}
