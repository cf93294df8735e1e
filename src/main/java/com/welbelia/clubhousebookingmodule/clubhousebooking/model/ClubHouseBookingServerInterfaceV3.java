/*
 * Builds the request payloads for the clubhouse booking service calls: facility remarks, facility
 * names and details, free sessions on a date, booking, paged booking status, cancelling, and
 * fetching a booking group. Each request class keeps its inputs in fields and, when asked for its
 * arguments, turns them into one JSON string through a Gson instance with a custom serializer,
 * returned as a single RequestArg named JsonData. Every payload starts with Version 1.0.0,
 * followed by the shared base keys from setBaseArguments, which reads values from the
 * ClubHouseMvpModule singleton at that moment. The module must therefore be set up before any
 * arguments are built. getMethodName supplies the server method that receives each payload.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Groups static helpers used by the nested request types; the helpers are private, so the base
 * keys can only be built from inside this class.
 */
public class ClubHouseBookingServerInterfaceV3 {

    /**
     * Client type is a static value on the module class, read without going through the singleton.
     */
    private static String getClientType() {
        return ClubHouseMvpModule.ClientType;
    }

    /**
     * Goes through the module instance's server option on each call, so the secret sent is the one
     * current when the payload is serialized, not when the request was constructed.
     */
    private static String getMasterSecret() {
        return ClubHouseMvpModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Device info is derived by SysRes from the module's context each time it is called.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(ClubHouseMvpModule.getInstance().getContext());
    }

    /**
     * The app-level estate id, sent as AppEstateId; it is separate from the EstateId that several
     * requests add themselves.
     */
    private static String getAppEstateId() {
        return ClubHouseMvpModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Boxed Integer: addProperty takes a Number, and a null id becomes a JSON null, which stays in
     * the output because each Gson here uses serializeNulls.
     */
    private static Integer getLanguageId() {
        return ClubHouseMvpModule.getLanguageId();
    }

    /**
     * Adds the five keys common to every payload. JsonObject keeps insertion order, so the written
     * JSON shows Version, then MasterSecret, AppEstateId, DeviceInfo, ClientType and Language,
     * then the request's own keys.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", getClientType());
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * Requests remark text for one estate; type is sent as the integer key Type.
     */
    public static class GetFacilityRemark implements HttpRequestable {
        private String EstateId;
        private int type;
        public GetFacilityRemark(String estateId, int type) {
            this.EstateId = estateId;
            this.type = type;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer ignores its src argument and builds the object from the enclosing
            // request's fields. It works as a closure over this request rather than converting the
            // string it is given.
            JsonSerializer<String> ser = new JsonSerializer<String>() {

                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("Version", "1.0.0");

                    // Base keys go in before the request-specific ones, so a request key with the
                    // same name as a base key would replace it.
                    setBaseArguments(obj);
                    obj.addProperty("EstateId", EstateId);
                    obj.addProperty("Type", type);

                    return obj;
                }
            };
            // serializeNulls keeps keys whose value is null, so a null EstateId is written as
            // "EstateId":null instead of being dropped. disableHtmlEscaping writes characters such
            // as <, > and & as they are instead of as unicode escapes.
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, ser).serializeNulls().disableHtmlEscaping().create();
            // Passing a non-null String sends serialization through the serializer registered for
            // String.class; the value itself is never read. For estateId E1 and type 2 the result
            // is {"Version":"1.0.0", then the base keys, then "EstateId":"E1","Type":2}.
            String jsonData = gson.toJson("");

            // The whole payload goes out as a single argument named JsonData, and getMethodName
            // picks the server method that receives it.
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            // The server method name differs from the class name: remarks are fetched through
            // GetOtherInfo.
            return "GetOtherInfo";
        }

        @Override
        public String getTypeTag() {
            // No type tag is given; among the requests here, only the paged status list and the
            // group lookup return a non-null tag.
            return null;
        }
    }

    /**
     * Lists facility names for an estate on behalf of a user. The user's id and token are read
     * from mUser when the arguments are built, not at construction, so mUser must be non-null by
     * then.
     */
    public static class GetFacilityNameList implements HttpRequestable {
        private UserInterface mUser;
        private String EstateId;
        public GetFacilityNameList(UserInterface user, String estateId) {
            this.mUser = user;
            this.EstateId = estateId;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> ser = new JsonSerializer<String>() {

                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("Version", "1.0.0");

                    setBaseArguments(obj);
                    obj.addProperty("EstateId", EstateId);
                    obj.addProperty("UserId", mUser.getUserId());
                    obj.addProperty("UserToken", mUser.getUserToken());

                    return obj;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, ser).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson("");

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "GetFacilityNameList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Fetches details of one facility by id for a user; like the name list, it reads UserId and
     * UserToken from mUser during serialization.
     */
    public static class GetFacilityDetails implements HttpRequestable {

        private UserInterface mUser;

        private long FacilityId;

        private String EstateId;

        public GetFacilityDetails(UserInterface user, String estateId, long facilityId) {
            this.FacilityId = facilityId;
            this.EstateId = estateId;
            this.mUser = user;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> ser = new JsonSerializer<String>() {

                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("Version", "1.0.0");

                    setBaseArguments(obj);

                    // The long FacilityId is written as a JSON number, not a string.
                    obj.addProperty("FacilityId", FacilityId);
                    obj.addProperty("UserId", mUser.getUserId());
                    obj.addProperty("UserToken", mUser.getUserToken());
                    obj.addProperty("EstateId", EstateId);

                    return obj;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, ser).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson("");

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "GetFacilityDetails";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * 作用：获取指定设施某天的可预订列表
     * <p/>
     * 参数：
     * Version:string  版本号
     * UserId:string  用户ID
     * UserToken:string  用户Token
     * FacilityId:long 对应ID
     * DateToSearch:string 要搜索的日期
     * EstateId:string
     */

    public static class GetAvaliableSessionsByDate implements HttpRequestable {
        /**
         * Captured at construction and read only when getHttpRequestArgs runs.
         */
        private long FacilityId;
        /**
         * Passed through unchanged under the key DateToSearch; no formatting or validation happens
         * here.
         */
        private String dateToSearch;
        private String UserId;
        private String UserToken;
        private String EstateId;


        public GetAvaliableSessionsByDate(long FacilityId, String dateToSearch, String UserId, String UserToken, long ClientType, long Language, String EstateId) {
            this.FacilityId = FacilityId;
            this.dateToSearch = dateToSearch;
            this.UserId = UserId;
            this.UserToken = UserToken;
            this.EstateId = EstateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> ser = new JsonSerializer<String>() {

                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("Version", "1.0.0");

                    setBaseArguments(obj);

                    // UserId and UserToken come from plain strings captured at construction rather
                    // than from a UserInterface, unlike the name-list and details requests.
                    obj.addProperty("UserId", UserId);
                    obj.addProperty("UserToken", UserToken);
                    obj.addProperty("FacilityId", FacilityId);
                    obj.addProperty("DateToSearch", dateToSearch);
                    obj.addProperty("EstateId", EstateId);
                    return obj;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, ser).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson("");

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "GetAvaliableSessionsByDate";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Books one facility on one date; as an HttpRequestableV2, it also supplies
     * getMethodDescription alongside the method name.
     */
    public static class BookFacility implements HttpRequestableV2 {
        private String UserId;
        private String UserToken;
        private long FacilityId;
        private String dateToBook;
        private String booTimeList;
        private String HoldBookCodeList;
        private long ClientType;
        private long Language;
        private String EstateId;

        /**
         * Stores every argument, but the JSON's ClientType and Language keys are filled by
         * setBaseArguments from the module.
         */
        public BookFacility(String UserId, String UserToken, long FacilityId, String dateToBook, String booTimeList, String HoldBookCodeList, long ClientType, long Language, String EstateId) {
            this.UserId = UserId;
            this.UserToken = UserToken;
            this.FacilityId = FacilityId;
            this.dateToBook = dateToBook;
            this.booTimeList = booTimeList;
            this.HoldBookCodeList = HoldBookCodeList;
            this.ClientType = ClientType;
            this.Language = Language;
            this.EstateId = EstateId;

        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> ser = new JsonSerializer<String>() {

                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("Version", "1.0.0");

                    setBaseArguments(obj);

                    obj.addProperty("UserId", UserId);
                    obj.addProperty("UserToken", UserToken);
                    obj.addProperty("FacilityId", FacilityId);
                    obj.addProperty("DateToBook", dateToBook);
                    // The field booTimeList is sent under the key BookCodeList. The chosen booking
                    // codes and the hold codes each travel as one string, which the description
                    // text shows as comma-separated codes.
                    obj.addProperty("BookCodeList", booTimeList);
                    // A null hold list is still sent, as JSON null, because of serializeNulls.
                    obj.addProperty("HoldBookCodeList", HoldBookCodeList);
                    obj.addProperty("EstateId", EstateId);
                    return obj;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, ser).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson("");

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            // Returns fixed human-readable text about the call, its parameters and its result
            // codes. It is text only: getHttpRequestArgs never reads it when building the payload.
            return "1、作用： 预订设施\n" +
                    "     * <p>\n" +
                    "     * 2、参数：\n" +
                    "     * FacilityId：long对应ID\n" +
                    "     * DateToBook：datetime 預訂日期 例如：2016-01-15 T 00:00:00\n" +
                    "     * BookCodeList：string 預訂值組合 例如：BookCode, BookCode, BookCode\n" +
                    "     * HoldBookCodeList：string 清潔時段值 例如：BookCode, BookCode, BookCode\n" +
                    "     * 3、返回值：\n" +
                    "     * ResultType：long  0.失败 1.成功 2.该设施改时段不可预订 3.每天預訂該設施的上限已到達 4.閣下不能重複預訂你已取消預訂的時段 5.已被预订6.预订失败，此设施必须预订2段 \n" +
                    "     * 7.预订失败，已预订同时段的其他设施8.在30天内，不能有超过1条未使用的记录（含未缴费）\n" +
                    "     * ChargeTime：datetime 应该缴费时间在此包含此 之前\n" +
                    "     * ResultMessage：string 对应结果提示语";
        }

        @Override
        public String getMethodName() {
            return "BookFacility";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * 作用：分页加载預訂狀態列表
     * <p/>
     * 參數：
     * Version:string  版本號
     * UserId:string  用戶ID
     * UserToken:string  用戶Token
     * page:long 頁碼，從1開始
     * CurrentServerTime:string 起始時間，首頁為 "2015-08-01T00:00:00"
     * EstateId:string
     */

    public static class GetBookStatusList extends MutiPageRequester {
        /**
         * Simple class name returned by getTypeTag, so every page request of this kind shares one
         * tag.
         */
        private static final String REQUEST_TAG = GetBookStatusList.class.getSimpleName();
        private String mUserId;
        private String UserToken;
        private long mClientType;
        private long mLanguage;
        private String EstateId;

        /**
         * Builds the request for the first page: page 1, with the fixed start-time string from the
         * code as CurrentServerTime. Later pages use the public constructor, which takes the page
         * number and start tag.
         */
        public static GetBookStatusList newFirstInstance(String UserId, String UserToken, long ClientType, long Language, String EstateId) {
            return new GetBookStatusList(1, "2015-08-01T00:00:00", UserId, UserToken, ClientType, Language, EstateId);
        }

        /**
         * page and startTimeTag are held by MutiPageRequester; the serializer reads them back
         * through its page field and getStartTag at serialization time.
         */
        public GetBookStatusList(long page, String startTimeTag, String mUserId, String UserToken, long ClientType, long Language, String EstateId) {
            super(page, startTimeTag);
            this.mUserId = mUserId;
            this.UserToken = UserToken;
            this.mClientType = ClientType;
            this.mLanguage = Language;
            this.EstateId = EstateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> ser = new JsonSerializer<String>() {

                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("Version", "1.0.0");

                    setBaseArguments(obj);

                    obj.addProperty("UserId", mUserId);
                    obj.addProperty("UserToken", UserToken);
                    // This key is the lowercase page, unlike the capitalised keys elsewhere; its
                    // value is the superclass's page number, 1 for the first instance.
                    obj.addProperty("page", page);
                    obj.addProperty("CurrentServerTime", getStartTag());
                    obj.addProperty("EstateId", EstateId);

                    return obj;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, ser).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson("");

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return REQUEST_TAG;
        }

        @Override
        public String getMethodName() {

            return "GetBookStatusList";
        }
    }


    /**
     * 作用：取消预订
     * <p/>
     * 参数：
     * Version:string  版本号
     * UserId:string  用户ID
     * UserToken:string  用户Token
     * FacilityId:long 对应设施ID
     * BookId:long 预订编号
     * <p/>
     * 开启支付时另加 TradingNo（为空时传空字符串）与 DataType
     */

    public static class CancelBooking implements HttpRequestable {

        private long FacilityId;
        private long BookId;
        private String mUserId;
        private String UserToken;
        private String TradingNo;
        private int DataType;

        /**
         * Leaves TradingNo null and DataType at 0; when payment is open, 0 is what the payload
         * carries as DataType.
         */
        public CancelBooking(long FacilityId, long BookId, String mUserId, String UserToken) {
            this.FacilityId = FacilityId;
            this.BookId = BookId;
            this.mUserId = mUserId;
            this.UserToken = UserToken;
        }


        /**
         * Carries payment data, but TradingNo and DataType only reach the payload if the module
         * reports payment as open.
         */
        public CancelBooking(long FacilityId, long BookId, String mUserId, String UserToken, String TradingNo, int DataType) {
            this.FacilityId = FacilityId;
            this.BookId = BookId;
            this.mUserId = mUserId;
            this.UserToken = UserToken;
            this.TradingNo = TradingNo;
            this.DataType = DataType;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> ser = new JsonSerializer<String>() {

                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("Version", "1.0.0");

                    setBaseArguments(obj);
                    obj.addProperty("UserId", mUserId);
                    obj.addProperty("UserToken", UserToken);
                    obj.addProperty("FacilityId", FacilityId);
                    obj.addProperty("BookId", BookId);

                    // Payment state is read from the module at serialization time, not at
                    // construction, so the same request can give different payloads if that
                    // setting changes in between. When payment is closed, neither TradingNo nor
                    // DataType appears.
                    if (ClubHouseMvpModule.getInstance().isOpenPayment()){
                        // Any TradingNo that SysRes.isNotNAstring rejects is sent as an empty
                        // string, so with payment open the key is always present as a string,
                        // never as null.
                        if(SysRes.isNotNAstring(TradingNo)){
                            obj.addProperty("TradingNo", TradingNo);
                        } else {
                            obj.addProperty("TradingNo", "");
                        }
                        // DataType is added whenever payment is open, whichever TradingNo branch
                        // ran.
                        obj.addProperty("DataType", DataType);
                    }


                    return obj;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, ser).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson("");

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }


        @Override
        public String getMethodName() {
            return "CancelBooking";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * * 十三、string  GetBookListByGroupId  (stringJsonData)
     * <p/>
     * <p/>
     * 1、作用： 根据GroupId 获取该组订单信息
     * <p/>
     * 2、参数：
     * JsonData{
     * MasterSecret：
     * AppEstateId：
     * Version：
     * DeviceInfo：
     * ClientType：
     * Language：
     * UserToken：
     * UserId：
     * GroupId
     * }
     * <p/>
     * <p/>
     * <p/>
     * 3、返回值：
     * StateCode：int, 状态码
     * StateMsg：string 状态信息
     * -------------------------------------------------------------------------------------
     * BookId：long 对应ID
     * FacilityId: long 设施ID
     * BookType：long 预定类型
     * UseStartTime：date 开始时间
     * UseEndTime：date 结束时间
     * Valid：bool 是否有效
     * UseDate：date 使用日期
     * FacilityName：string 设施名称
     * ChargeAmount：Decimal 金额
     * ChargeTime：date 当未付款时这是需要在这个时间之前付款，已付款时此为付款时间（若未付款并且小于当前时间则为逾期缴费）
     * IsPaid：bool 是否付款
     * InvoiceValid：收据是否有效
     * Remarks：string 备注
     * AbolishTime：date 废除时间
     * BookTime：date 预定时间
     * CurrentTime：date 当前时间
     * Status:int 状态 1.预订成功未付款 2.预订成功已付款 3.逾期缴费 4.取消预订 5.已废除
     * OrdersCode：string  订单编号
     * Canceling：bool  true 可以取消，false 不可取消
     * PaywaySelectType:long  支付选择类型:1.櫃檯預訂(为柜台支付时，则沿用原逻辑),2.积分支付（为积分支付时，若未支付且在15分钟内，则应显示支付按钮，可以继续发起支付）
     * ResultMessage： string 提示語信息【該信息用於櫃檯預訂時底部提示信息】
     * GroupId:string  同一组单子信息
     */

    public static class GetBookListByGroupIdArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Argument object for the group lookup; it carries the group id and, once setUser has run,
         * the user whose id and token are sent.
         */
        private String GroupId;
        public String getGroupId() {
            return GroupId;
        }

        public void setGroupId(String GroupId) {
            this.GroupId = GroupId;
        }
        public GetBookListByGroupIdArg(String GroupId) {
            this.GroupId = GroupId;
        }
        /**
         * Must be called before GetBookListByGroupId builds its arguments, because its serializer
         * reads the token and id from mUser directly.
         */
        public void setUser(UserInterface user) {
            this.mUser = user;
        }
        /**
         * Not set by the constructor; although private, it is reachable from the enclosing class's
         * serializer, since nested classes share access.
         */
        private UserInterface mUser;
    }

    /**
     * Looks up every booking of one group; unlike the other requests, it serializes a separate
     * argument object rather than its own fields.
     */
    public static class GetBookListByGroupId implements HttpRequestableV2 {
        private GetBookListByGroupIdArg mArg;
        public GetBookListByGroupId(GetBookListByGroupIdArg arg) {
            this.mArg = arg;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Registered for GetBookListByGroupIdArg, so the values come from src, the object
            // passed to toJson, rather than from captured fields.
            JsonSerializer<GetBookListByGroupIdArg> ser = new JsonSerializer<GetBookListByGroupIdArg>() {

                @Override
                public JsonElement serialize(GetBookListByGroupIdArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("Version", "1.0.0");
                    setBaseArguments(obj);
                    // UserToken is added before UserId here, reversing the order used by the other
                    // requests, and JsonObject keeps this order in the output.
                    obj.addProperty("UserToken", src.mUser.getUserToken());
                    obj.addProperty("UserId", src.mUser.getUserId());
                    obj.addProperty("GroupId", src.GroupId);
                    return obj;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(GetBookListByGroupIdArg.class, ser).serializeNulls().disableHtmlEscaping().create();
            // Gson writes a null mArg as the literal null without calling the serializer, so the
            // payload would then hold none of the base keys.
            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            // Fixed description listing the call's number, purpose and JsonData keys;
            // getHttpRequestArgs does not use it.
            return "十三、string  GetBookListByGroupId  (stringJsonData)\n" +
                    "\n" +
                    "\n" +
                    "1、作用： 根据GroupId 获取该组订单信息\n" +
                    "\n" +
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
                    "GroupId\n" +
                    "}\n" +
                    "\n";
        }

        @Override
        public String getMethodName() {
            return "GetBookListByGroupId";
        }

        @Override
        public String getTypeTag() {
            // Returns a fixed multi-line text listing the response fields as its type tag, where
            // most other requests here return null.
            return "                     \"3、返回值：\\n\" +\n" +
                    "                     \"StateCode：int, 状态码\\n\" +\n" +
                    "                     \"StateMsg：string 状态信息\\n\" +\n" +
                    "                     \"-------------------------------------------------------------------------------------\\n\" +\n" +
                    "                     \"BookId：long 对应ID\\n\" +\n" +
                    "                     \"FacilityId: long 设施ID\\n\" +\n" +
                    "                     \"BookType：long 预定类型\\n\" +\n" +
                    "                     \"UseStartTime：date 开始时间\\n\" +\n" +
                    "                     \"UseEndTime：date 结束时间\\n\" +\n" +
                    "                     \"Valid：bool 是否有效\\n\" +\n" +
                    "                     \"UseDate：date 使用日期\\n\" +\n" +
                    "                     \"FacilityName：string 设施名称\\n\" +\n" +
                    "                     \"ChargeAmount：Decimal 金额\\n\" +\n" +
                    "                     \"ChargeTime：date 当未付款时这是需要在这个时间之前付款，已付款时此为付款时间（若未付款并且小于当前时间则为逾期缴费）\\n\" +\n" +
                    "                     \"IsPaid：bool 是否付款\\n\" +\n" +
                    "                     \"InvoiceValid：收据是否有效\\n\" +\n" +
                    "                     \"Remarks：string 备注\\n\" +\n" +
                    "                     \"AbolishTime：date 废除时间\\n\" +\n" +
                    "                     \"BookTime：date 预定时间\\n\" +\n" +
                    "                     \"CurrentTime：date 当前时间\\n\" +\n" +
                    "                     \"Status:int 状态 1.预订成功未付款 2.预订成功已付款 3.逾期缴费 4.取消预订 5.已废除\\n\" +\n" +
                    "                     \"OrdersCode：string  订单编号\\n\" +\n" +
                    "                     \"Canceling：bool  true 可以取消，false 不可取消\\n\" +\n" +
                    "                     \"PaywaySelectType:long  支付选择类型:1.櫃檯預訂(为柜台支付时，则沿用原逻辑),2.积分支付（为积分支付时，若未支付且在15分钟内，则应显示支付按钮，可以继续发起支付）\\n\" +\n" +
                    "                     \"ResultMessage： string 提示語信息【該信息用於櫃檯預訂時底部提示信息】\\n\" +\n" +
                    "                     \"GroupId:string  同一组单子信息";
        }
    }


}
