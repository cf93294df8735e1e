/*
 * Builds the argument lists for the clubhouse facility-booking server calls. Each nested class
 * implements HttpRequestableV2 and pairs a server method name with its arguments and two fixed
 * text blocks that describe the request and the response. Every class except GetFacilityRemark
 * builds one JSON object and sends it as a single JsonData argument: a fixed Version, then the
 * shared base fields that setBaseArguments reads from the ClubHouseMvpModule singleton, then the
 * call's own fields. The JSON is produced inside a Gson serializer when getHttpRequestArgs runs,
 * so module state and field values are read then, not when the request object is built. PayOffLine
 * takes its data from a separate holder, CounterReservationsArg, whose user and pay codes must be
 * set before the arguments are built.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Holds only static nested request types and private static helpers; it has no instance state. The
 * helpers supply the base fields that every JSON-building request here adds to its body.
 */
public class ClubHouseBookingServerInterfaceVJ {
    /**
     * Argument holder for PayOffLine. It is passed to Gson as one object so the serializer can
     * read the user and the pay-code list through src. It implements
     * BaseBuzObjDataManager.ModifyBuzObjArg, so it can be passed wherever that type is expected.
     */
    public static class CounterReservationsArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        /**
         * Source of UserToken and UserId in the PayOffLine body. It must be set through setUser
         * before serialization, because serialize dereferences it without a null check.
         */
        private UserInterface mUser;
        /**
         * Pay codes copied one by one into the PayCode JSON array. An empty list gives an empty
         * array. A null list makes the serializer's for-each loop throw NullPointerException.
         */
        private ArrayList<String> PayCode;

        /**
         * The string argument is not stored, and both fields start null. Construction must
         * therefore be followed by setUser and setPayCode before PayOffLine builds its arguments.
         */
        public CounterReservationsArg(String arg) {
        }

        /**
         * Stores the reference as given. Token and id are read from this object only when the JSON
         * is built, so they reflect its state at that moment.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }

        /**
         * Keeps the list reference rather than copying it. Codes added or removed before
         * getHttpRequestArgs runs therefore change the PayCode array that is sent.
         */
        public void setPayCode(ArrayList<String> payCode) {
            PayCode = payCode;
        }
    }

    /**
     * Client type read from a static field of ClubHouseMvpModule each time a request body is
     * built.
     */
    private static String getClientType() {
        return ClubHouseMvpModule.ClientType;
    }

    /**
     * Reached through the module singleton and its server options on every call. A secret changed
     * in those options is therefore picked up by the next request body that is built.
     */
    private static String getMasterSecret() {
        return ClubHouseMvpModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Device description produced by SysRes from the module's context. It is computed again for
     * each request body and not cached here.
     */
    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(ClubHouseMvpModule.getInstance().getContext());
    }

    /**
     * Estate id of the app, sent as AppEstateId. Several requests also send their own EstateId
     * field next to it, taken from their constructor.
     */
    private static String getAppEstateId() {
        return ClubHouseMvpModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Returns a boxed Integer. Gson's addProperty turns a null here into a JSON null, and
     * serializeNulls keeps that key in the output.
     */
    private static Integer getLanguageId() {
        return ClubHouseMvpModule.getLanguageId();
    }

    /**
     * Adds the five fields shared by every JSON request. Each caller adds Version first and calls
     * this before its own fields, so the output order is Version, the five base keys, then the
     * call-specific keys; JsonObject keeps insertion order. A later addProperty with one of these
     * keys would replace the earlier value.
     */
    private static void setBaseArguments(JsonObject jo) {
        jo.addProperty("MasterSecret", getMasterSecret());
        jo.addProperty("AppEstateId", getAppEstateId());
        jo.addProperty("DeviceInfo", getDeviceInfoStr());
        jo.addProperty("ClientType", getClientType());
        jo.addProperty("Language", getLanguageId());
    }

    /**
     * Always returns true, so PayOffLine takes the first serializer branch, the one that writes
     * the PayCode array.
     */
    private static boolean isOwnerSide() {
        return true;
    }

    /**
     * 八、string PayOffLine(string JsonData)
     * <p>
     * 1、作用： 線下支付
     * <p>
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
     * PayCode：List<string> 支付代碼數組
     */

    public static class PayOffLine implements HttpRequestableV2 {

        /**
         * Holder read only when getHttpRequestArgs runs. Its setters must have been called by
         * then.
         */
        private CounterReservationsArg mArg;

        /**
         * Keeps the holder reference. Nothing is read from it until the arguments are built.
         */
        public PayOffLine(CounterReservationsArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Picks the serializer by isOwnerSide. With isOwnerSide returning true, the first
            // branch is taken. It writes Version, the base fields, the user's token and id, and
            // the PayCode array.
            JsonSerializer<CounterReservationsArg> ser = isOwnerSide() ? new JsonSerializer<CounterReservationsArg>() {
                @Override
                public JsonElement serialize(CounterReservationsArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    final String versionJsonField = "Version";
                    final String version = "1.0.0";
                    jo.addProperty(versionJsonField, version);
                    setBaseArguments(jo);
                    // Throws NullPointerException here if setUser was never called on the holder.
                    jo.addProperty("UserToken", src.mUser.getUserToken());
                    jo.addProperty("UserId", src.mUser.getUserId());
                    // Copies each code into a JSON array so that PayCode arrives as a list. For
                    // example, two codes in the list produce a two-element string array in the
                    // same order.
                    JsonArray array = new JsonArray();
                    for (String code : src.PayCode) {
                        array.add(code);
                    }
                    jo.add("PayCode", array);
                    return jo;
                }
            } : new JsonSerializer<CounterReservationsArg>() {
                @Override
                public JsonElement serialize(CounterReservationsArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    final String versionJsonField = "Version";
                    final String version = "1.0.0";
                    jo.addProperty(versionJsonField, version);
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", src.mUser.getUserToken());
                    jo.addProperty("UserId", src.mUser.getUserId());
                    return jo;
                }

            };

            // Registers the serializer for CounterReservationsArg so that toJson(mArg) goes
            // through it. serializeNulls writes null values, such as a missing token, as explicit
            // nulls instead of dropping the key. disableHtmlEscaping writes characters such as <
            // and & literally instead of as unicode escapes. If mArg itself is null, Gson emits
            // the literal null and does not call the serializer.
            String jsonArg = new GsonBuilder()
                    .registerTypeAdapter(CounterReservationsArg.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            // The whole JSON text travels as one argument named JsonData, matching the
            // single-parameter server signature documented above the class.
            return new RequestArg[]
                    {
                            new RequestArg("JsonData", jsonArg)
                    };
        }

        /**
         * Returns fixed text that describes the response fields: a result type for failure or
         * success, and a message.
         */
        @Override
        public String getTypeTag() {
            return " ResultType：long 0.失败1.成功\n" +
                    "     * ResultMessage：string 提示語";
        }

        /**
         * Name of the server method that receives the arguments. Unlike the other JSON calls in
         * this holder, it has no VJ suffix.
         */
        @Override
        public String getMethodName() {
            return "PayOffLine";
        }

        /**
         * Returns a fixed copy of the request documentation, including the parameter list that the
         * serializer fills.
         */
        @Override
        public String getMethodDescription() {
            return "八、string PayOffLine(string JsonData)\n" +
                    "     *\n" +
                    "     * 1、作用： 線下支付\n" +
                    "     *\n" +
                    "     * 2、参数：\n" +
                    "     * JsonData{\n" +
                    "     * MasterSecret：\n" +
                    "     * AppEstateId：\n" +
                    "     * Version：\n" +
                    "     * DeviceInfo：\n" +
                    "     * ClientType：\n" +
                    "     * Language：\n" +
                    "     * UserToken：\n" +
                    "     * UserId：\n" +
                    "     * PayCode：List<string> 支付代碼數組\n" +
                    "     *";
        }
    }

    /**
     * 六、string CancelBookingVJ(string JsonData)
     * <p>
     * <p>
     * 1、作用： 取消预订
     * <p>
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
     * FacilityId：设施ID
     * BookId：预订ID
     * <p>
     * }
     * <p>
     * 3、返回值：
     * StateCode：int, 状态码
     * StateMsg：string 状态信息
     * -------------------------------------------------------------------------------------
     * ResultType：long 0.失败1.成功2.不能取消
     */

    public static class CancelBooking implements HttpRequestableV2 {


        /**
         * Facility and booking ids are longs, so Gson writes them as JSON numbers; a facility id
         * of 3 appears as 3, not as a quoted string.
         */
        private long FacilityId;
        private long BookId;
        /**
         * User id and token arrive as plain strings here, while PayOffLine and the facility
         * lookups read them from a UserInterface.
         */
        private String mUserId;
        private String UserToken;

        /**
         * Captures all four values at construction. Only the base fields are read later, when the
         * arguments are built.
         */
        public CancelBooking(long facilityId, long bookId, String userId, String userToken) {
            FacilityId = facilityId;
            BookId = bookId;
            mUserId = userId;
            UserToken = userToken;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer ignores src and reads the enclosing request's fields. Registering it
            // for String and calling toJson on a string literal runs it through Gson with the
            // chosen null and escaping settings.
            JsonSerializer<String> ser = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    final String versionJsonField = "Version";
                    final String version = "1.0.0";
                    jo.addProperty(versionJsonField, version);
                    setBaseArguments(jo);
                    // UserId comes before UserToken here, the reverse of PayOffLine. Key order
                    // does not change the meaning of a JSON object.
                    jo.addProperty("UserId", mUserId);
                    jo.addProperty("UserToken", UserToken);
                    // FacilityId and BookId together identify the booking that is cancelled.
                    jo.addProperty("FacilityId", FacilityId);
                    jo.addProperty("BookId", BookId);
                    return jo;
                }
            };

            // toJson on a String picks the registered String serializer. The output is therefore
            // the object built above, not a quoted string.
            String jsonArg = new GsonBuilder()
                    .registerTypeAdapter(String.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson("");
            // Sends the body as the single JsonData argument, like the other JSON calls.
            return new RequestArg[]
                    {
                            new RequestArg("JsonData", jsonArg)
                    };
        }

        /**
         * Response documentation. Besides failure and success, ResultType has a third value for a
         * booking that cannot be cancelled.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     ResultType：long 0.失败1.成功2.不能取消\n";
        }

        /**
         * The server method carries a VJ suffix that the class name lacks.
         */
        @Override
        public String getMethodName() {
            return "CancelBookingVJ";
        }

        /**
         * Returns a fixed copy of the request documentation, listing FacilityId and BookId after
         * the common fields.
         */
        @Override
        public String getMethodDescription() {
            return "六、string CancelBookingVJ(string JsonData)\n" +
                    "\n" +
                    "\n" +
                    "     1、作用： 取消预订\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     FacilityId：设施ID\n" +
                    "     BookId：预订ID\n" +
                    "\n" +
                    "     }";
        }
    }

    /**
     * 五、string GetBookStatusListVJ(string JsonData)
     * <p>
     * <p>
     * 1、作用： 获取预订记录
     * <p>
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
     * CurrentServerTime：
     * page：
     * <p>
     * }
     * <p>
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
     * LatestPayType：long 1.按天：設置為預訂后2天內繳費，那麼在2017/11月/03日 23:59:59后逾期 2.按小时：設置為預訂后48小時內繳費，那麼在2017/11月/03日 18:30:00后逾期
     * ChargeTime：date 当未付款时这是需要在这个时间之前付款，已付款时此为付款时间（若未付款并且小于当前时间则为逾期缴费）
     * IsPaid：bool 是否付款
     * InvoiceValid：收据是否有效
     * Remarks：string 备注
     * AbolishTime：date 废除时间
     * BookTime：date 预定时间
     * CurrentTime：date 当前时间
     * Status:int 状态 1.预订成功未付款 2.预订成功已付款 3.逾期缴费 4.取消预订 5.已废除
     */

    public static class GetBookStatusList extends MutiPageRequester implements HttpRequestableV2 {

        /**
         * Credentials sent with each page of the booking-record listing.
         */
        private String mUserId;
        private String UserToken;
        private long mClientType;
        private long mLanguage;
        /**
         * Sent under the key EstateId, separately from the AppEstateId base field.
         */
        private String EstateId;

        /**
         * Builds the first-page request. Page is 1 and the start time is a fixed literal
         * timestamp, and both go to MutiPageRequester through the constructor.
         */
        public static GetBookStatusList newFirstInstance(String userId, String userToken, long clientType, long language, String estateId) {
            String currentServerTime = "2015-08-01T00:00:00";
            long page = 1;
            return new GetBookStatusList(page, currentServerTime, userId, userToken, clientType, language, estateId);
        }

        /**
         * Passes page and CurrentServerTime to MutiPageRequester. The inherited page field and
         * getStartTag supply the paging keys in the body, and the remaining values are stored
         * here.
         */
        public GetBookStatusList(long page, String CurrentServerTime, String mUserId, String UserToken, long mClientType, long mLanguage, String EstateId) {
            super(page, CurrentServerTime);
            this.mUserId = mUserId;
            this.UserToken = UserToken;
            this.mClientType = mClientType;
            this.mLanguage = mLanguage;
            this.EstateId = EstateId;
        }

        private static final String REQUEST_TAG = GetBookStatusList.class.getSimpleName();

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The inherited page and start tag are read when getHttpRequestArgs runs. Any change
            // to that inherited state before the call shows up in the body.
            JsonSerializer<String> ser = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    final String versionJsonField = "Version";
                    final String version = "1.0.0";
                    jo.addProperty(versionJsonField, version);
                    setBaseArguments(jo);
                    jo.addProperty("UserId", mUserId);
                    jo.addProperty("UserToken", UserToken);
                    // The key is lower-case page, as in the documented parameter list, while the
                    // other keys are capitalized.
                    jo.addProperty("page", page);
                    // CurrentServerTime carries the inherited start tag, not a field declared in
                    // this class.
                    jo.addProperty("CurrentServerTime", getStartTag());
                    jo.addProperty("EstateId", EstateId);
                    return jo;
                }
            };

            // Same Gson setup as the other calls: String serializer, explicit nulls, no HTML
            // escaping.
            String jsonArg = new GsonBuilder()
                    .registerTypeAdapter(String.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson("");
            return new RequestArg[]
                    {
                            new RequestArg("JsonData", jsonArg)
                    };
        }

        /**
         * Response documentation. There is one row per booking, and Status runs from unpaid,
         * through paid, overdue and cancelled, to abolished. ChargeTime is a deadline while unpaid
         * and the payment time once paid.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     BookId：long 对应ID\n" +
                    "     FacilityId: long 设施ID\n" +
                    "     BookType：long 预定类型\n" +
                    "     UseStartTime：date 开始时间\n" +
                    "     UseEndTime：date 结束时间\n" +
                    "     Valid：bool 是否有效\n" +
                    "     UseDate：date 使用日期\n" +
                    "     FacilityName：string 设施名称\n" +
                    "     ChargeAmount：Decimal 金额\n" +
                    "     LatestPayType：long 1.按天：設置為預訂后2天內繳費，那麼在2017/11月/03日 23:59:59后逾期 2.按小时：設置為預訂后48小時內繳費，那麼在2017/11月/03日 18:30:00后逾期\n" +
                    "     ChargeTime：date 当未付款时这是需要在这个时间之前付款，已付款时此为付款时间（若未付款并且小于当前时间则为逾期缴费）\n" +
                    "     IsPaid：bool 是否付款\n" +
                    "     InvoiceValid：收据是否有效\n" +
                    "     Remarks：string 备注\n" +
                    "     AbolishTime：date 废除时间\n" +
                    "     BookTime：date 预定时间\n" +
                    "     CurrentTime：date 当前时间\n" +
                    "     Status:int 状态 1.预订成功未付款 2.预订成功已付款 3.逾期缴费 4.取消预订 5.已废除\n";
        }

        /**
         * Server method name with the VJ suffix.
         */
        @Override
        public String getMethodName() {
            return "GetBookStatusListVJ";
        }

        /**
         * Returns a fixed copy of the request documentation, which lists CurrentServerTime and
         * page as the paging parameters.
         */
        @Override
        public String getMethodDescription() {
            return "五、string GetBookStatusListVJ(string JsonData)\n" +
                    "\n" +
                    "\n" +
                    "     1、作用： 获取预订记录\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     CurrentServerTime：\n" +
                    "     page：\n" +
                    "\n" +
                    "     }";
        }
    }

    /**
     * 四、string BookFacilityVJ(string JsonData)
     * <p>
     * <p>
     * 1、作用： 预订设施
     * <p>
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
     * FacilityId：long对应ID
     * DateToBook：datetime 預訂日期 例如：2016-01-15 T 00:00:00
     * BookCodeList：string 預訂值組合 例如：BookCode, BookCode, BookCode
     * HoldBookCodeList：string 清潔時段值 例如：BookCode, BookCode, BookCode
     * <p>
     * }
     * <p>
     * 3、返回值：
     * StateCode：int, 状态码
     * StateMsg：string 状态信息
     * -------------------------------------------------------------------------------------
     * ResultType：long  0.失败 1.成功 2.该设施改时段不可预订 3.每天預訂該設施的上限已到達 4.閣下不能重複預訂你已取消預訂的時段 5.已被预订6.预订失败，此设施必须预订2段 7.预订失败，已预订同时段的其他设施8.在30天内，不能有超过1条未使用的记录（含未缴费）
     * ChargeTime：datetime 应该缴费时间在此包含此 之前
     * ResultMessage：string 对应结果提示语
     */

    public static class BookFacility implements HttpRequestableV2 {


        /**
         * User id, token and facility id are sent as given, with no checks in this class.
         */
        private String UserId;
        private String UserToken;
        private long FacilityId;
        /**
         * Booking date as preformatted text. It is sent unchanged as DateToBook, so the caller is
         * responsible for its format.
         */
        private String dateToBook;
        /**
         * Booking codes, comma-separated according to the documentation, sent under the key
         * BookCodeList. The field name and the JSON key differ.
         */
        private String booTimeList;
        /**
         * Codes for cleaning slots, sent as HoldBookCodeList. A null value becomes an explicit
         * JSON null because of serializeNulls.
         */
        private String HoldBookCodeList;
        private long ClientType;
        private long Language;
        /**
         * Sent as EstateId next to the AppEstateId base field.
         */
        private String EstateId;

        /**
         * Stores every value as given. Neither this constructor nor the serializer validates or
         * reformats them, so dates and codes reach the server exactly as passed.
         */
        public BookFacility(String userId, String userToken, long facilityId, String dateToBook, String booTimeList, String holdBookCodeList, long clientType, long language,
                            String estateId) {
            UserId = userId;
            UserToken = userToken;
            FacilityId = facilityId;
            this.dateToBook = dateToBook;
            this.booTimeList = booTimeList;
            HoldBookCodeList = holdBookCodeList;
            ClientType = clientType;
            Language = language;
            EstateId = estateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer ignores src and reads this request's fields when getHttpRequestArgs
            // runs.
            JsonSerializer<String> ser = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    final String versionJsonField = "Version";
                    final String version = "1.0.0";
                    jo.addProperty(versionJsonField, version);

                    // Base fields go after Version and before the booking fields, keeping the same
                    // key order as the other calls.
                    setBaseArguments(jo);
                    jo.addProperty("UserId", UserId);
                    jo.addProperty("UserToken", UserToken);
                    jo.addProperty("FacilityId", FacilityId);
                    // The key is DateToBook, while the field is dateToBook.
                    jo.addProperty("DateToBook", dateToBook);
                    // The field booTimeList is written under BookCodeList. Renaming the field
                    // leaves the JSON key unchanged.
                    jo.addProperty("BookCodeList", booTimeList);
                    jo.addProperty("HoldBookCodeList", HoldBookCodeList);
                    jo.addProperty("EstateId", EstateId);

                    return jo;
                }
            };

            // toJson on a string literal only triggers the registered serializer; the literal
            // itself does not appear in the output.
            String jsonArg = new GsonBuilder()
                    .registerTypeAdapter(String.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson("");
            return new RequestArg[]
                    {
                            new RequestArg("JsonData", jsonArg)
                    };
        }

        /**
         * Response documentation. ResultType separates success from several refusal reasons, such
         * as slot unavailable, daily limit reached or already booked. ChargeTime gives the payment
         * deadline.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     ResultType：long  0.失败 1.成功 2.该设施改时段不可预订 3.每天預訂該設施的上限已到達 4.閣下不能重複預訂你已取消預訂的時段 5.已被预订6.预订失败，" +
                    "此设施必须预订2段 7.预订失败，已预订同时段的其他设施8.在30天内，不能有超过1条未使用的记录（含未缴费）\n" +
                    "     ChargeTime：datetime 应该缴费时间在此包含此 之前\n" +
                    "     ResultMessage：string 对应结果提示语\n";
        }

        /**
         * Server method name with the VJ suffix.
         */
        @Override
        public String getMethodName() {
            return "BookFacilityVJ";
        }

        /**
         * Returns a fixed copy of the request documentation, with example formats for the date and
         * the code lists.
         */
        @Override
        public String getMethodDescription() {
            return "四、string BookFacilityVJ(string JsonData)\n" +
                    "\n" +
                    "\n" +
                    "     1、作用： 预订设施\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     FacilityId：long对应ID\n" +
                    "     DateToBook：datetime 預訂日期 例如：2016-01-15 T 00:00:00\n" +
                    "     BookCodeList：string 預訂值組合 例如：BookCode, BookCode, BookCode\n" +
                    "     HoldBookCodeList：string 清潔時段值 例如：BookCode, BookCode, BookCode\n" +
                    "\n" +
                    "     }";
        }
    }

    /**
     * 三、string GetAvaliableSessionsByDateVJ(string JsonData)
     * <p>
     * <p>
     * 1、作用： 根据日期获取设施预订状态
     * <p>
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
     * FacilityId：long对应ID
     * DateToSearch：查询日期 例如：2016-01-15 T 00:00:00
     * <p>
     * }
     * <p>
     * 3、返回值：
     * StateCode：int, 状态码
     * StateMsg：string 状态信息
     * 注意：
     * 30001：超出可预订时间范围
     * 30002：设定了开放时间并早于此设定时间查询，弹出OpenTimeRemark
     * -------------------------------------------------------------------------------------
     * SessionDate：date 查询日期
     * IsBooked：bool 是否被预定
     * BookType:long 0.可预订 1.已被预订, 2.已被预订，3.清潔，4.維護，5.其他
     * SessionStartTime：date 开始时间
     * SessionCloseTime：date 结束时间
     * SessionFacilityTimeslotId：long 时段ID
     * BookCode：string 预订值
     * BookRemark：string 预订备注
     * IsSpecial：bool 是否特殊计费
     * FirstSection：long 首几节（最少预订数，必须在IsSpecial=true时 存在）
     */

    public static class GetAvaliableSessionsByDate implements HttpRequestableV2 {


        /**
         * Facility whose sessions are queried, written as a JSON number.
         */
        private long FacilityId;
        /**
         * Date to query, sent unchanged as DateToSearch; the caller supplies the formatted text.
         */
        private String dateToSearch;
        private String UserId;
        private String UserToken;
        private String EstateId;

        /**
         * Stores the facility, date, credentials and estate id that the serializer reads.
         */
        public GetAvaliableSessionsByDate(long facilityId, String dateToSearch, String userId, String userToken, long clientType, long language, String estateId) {
            FacilityId = facilityId;
            this.dateToSearch = dateToSearch;
            UserId = userId;
            UserToken = userToken;
            EstateId = estateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer ignores src and builds the query body from this request's fields.
            JsonSerializer<String> ser = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    final String versionJsonField = "Version";
                    final String version = "1.0.0";
                    jo.addProperty(versionJsonField, version);
                    setBaseArguments(jo);
                    jo.addProperty("UserId", UserId);
                    jo.addProperty("UserToken", UserToken);
                    jo.addProperty("FacilityId", FacilityId);
                    // The date string is passed through as is. Its format follows the example in
                    // the documentation.
                    jo.addProperty("DateToSearch", dateToSearch);
                    jo.addProperty("EstateId", EstateId);
                    return jo;
                }
            };

            // Same Gson setup as the other JSON calls.
            String jsonArg = new GsonBuilder()
                    .registerTypeAdapter(String.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson("");
            // Sends the body as the single JsonData argument.
            return new RequestArg[]
                    {
                            new RequestArg("JsonData", jsonArg)
                    };
        }

        /**
         * Response documentation. It notes two special state codes, one for dates outside the
         * bookable range and one for queries before the opening time. It then lists per-session
         * fields such as BookType, BookCode and FirstSection.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     注意：\n" +
                    "     30001：超出可预订时间范围\n" +
                    "     30002：设定了开放时间并早于此设定时间查询，弹出OpenTimeRemark\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     SessionDate：date 查询日期\n" +
                    "     IsBooked：bool 是否被预定\n" +
                    "     BookType:long 0.可预订 1.已被预订, 2.已被预订，3.清潔，4.維護，5.其他\n" +
                    "     SessionStartTime：date 开始时间\n" +
                    "     SessionCloseTime：date 结束时间\n" +
                    "     SessionFacilityTimeslotId：long 时段ID\n" +
                    "     BookCode：string 预订值\n" +
                    "     BookRemark：stirng 预订备注\n" +
                    "     IsSpecial：bool 是否特殊计费\n" +
                    "     FirstSection：long 首几节（最少预订数，必须在IsSpecial=true时 存在）\n" +
                    "\n" +
                    "\n";
        }

        /**
         * Server method name with the VJ suffix. The misspelling is part of the name string, so it
         * must stay as written.
         */
        @Override
        public String getMethodName() {
            return "GetAvaliableSessionsByDateVJ";
        }

        /**
         * Returns a fixed copy of the request documentation.
         */
        @Override
        public String getMethodDescription() {
            return "三、string GetAvaliableSessionsByDateVJ(string JsonData)\n" +
                    "\n" +
                    "\n" +
                    "     1、作用： 根据日期获取设施预订状态\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     FacilityId：long对应ID\n" +
                    "     DateToSearch：查询日期 例如：2016-01-15 T 00:00:00\n" +
                    "\n" +
                    "     }";
        }
    }

    /**
     * 二、string GetFacilityDetailsVJ(string JsonData)
     * <p>
     * <p>
     * 1、作用： 获取设施详细
     * <p>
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
     * FacilityId：long对应ID
     * <p>
     * }
     * <p>
     * <p>
     * 3、返回值：
     * StateCode：int, 状态码
     * StateMsg：string 状态信息
     * -------------------------------------------------------------------------------------
     * FacilityName：string 设施名称
     * FacilityId：long 对应ID
     * IsNeedClean：bool 是否需要预留清洁时间（最後一節將作為清潔時段）
     * MaxUnitPerDay：long 每天最多預訂節數
     * FacilityImage： string 设施主要图片（一张）
     * ScheduleReamrk：string 设施时间表以及价格表(HTML形式)
     * NeedBook： bool 是否需要预定
     * Unit： string 租用時段單位 0 按節 1 按時間段
     * BookSmallerThan： string 最早可提前幾天預訂
     * BookLargerThan： string 最遲可提前幾天預訂
     * NeedOpenTime：bool 是否設定開放時間
     * OpenTime：string 開放時間HH:mm  E.g:08:30  當NeedOpenTime=true存在
     * OpenTimeRemark：string 開放時間說明 當NeedOpenTime=true存在
     * ContactTel：string 会所电话
     * ImageTipsList{
     * ImageUrl：string 提示標誌圖片地址
     * }
     * ImageList： string 设施对应图片列表，每一個圖片已英文逗號隔開
     * 方式二：
     * ImagesList{
     * ImageUrl：string 设施圖片地址
     * }
     */

    public static class GetFacilityDetails implements HttpRequestableV2 {


        /**
         * Facility whose details are requested, written as a JSON number.
         */
        private long FacilityId;
        /**
         * Sent as EstateId next to the AppEstateId base field.
         */
        private String EstateId;
        /**
         * User whose id and token are read when the body is built. A null user makes serialize
         * throw.
         */
        private UserInterface mUser;

        /**
         * The parameter named mUserId is a whole UserInterface, and it is stored as mUser.
         */
        public GetFacilityDetails(UserInterface mUserId, String EstateId, long FacilityId) {
            this.FacilityId = FacilityId;
            this.EstateId = EstateId;
            mUser = mUserId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer ignores src and reads this request's fields when getHttpRequestArgs
            // runs.
            JsonSerializer<String> ser = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    final String versionJsonField = "Version";
                    final String version = "1.0.0";
                    jo.addProperty(versionJsonField, version);
                    setBaseArguments(jo);
                    // FacilityId is written before the user keys here. Key order differs between
                    // calls, but each key appears once.
                    jo.addProperty("FacilityId", FacilityId);
                    jo.addProperty("UserId", mUser.getUserId());
                    jo.addProperty("UserToken", mUser.getUserToken());
                    jo.addProperty("EstateId", EstateId);
                    return jo;
                }
            };

            // Same Gson setup as the other JSON calls.
            String jsonArg = new GsonBuilder()
                    .registerTypeAdapter(String.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson("");
            // Sends the body as the single JsonData argument.
            return new RequestArg[]
                    {
                            new RequestArg("JsonData", jsonArg)
                    };
        }

        /**
         * Response documentation. It covers the facility's booking rules (cleaning slot, daily
         * cap, advance-booking window, opening time), its contact number and its images, which
         * come in two documented layouts.
         */
        @Override
        public String getTypeTag() {
            return " 3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     FacilityName：string 设施名称\n" +
                    "     FacilityId：long 对应ID\n" +
                    "     IsNeedClean：bool 是否需要预留清洁时间（最後一節將作為清潔時段）\n" +
                    "     MaxUnitPerDay：long 每天最多預訂節數\n" +
                    "     FacilityImage： string 设施主要图片（一张）\n" +
                    "     ScheduleReamrk：string 设施时间表以及价格表(HTML形式)\n" +
                    "     NeedBook： bool 是否需要预定\n" +
                    "     Unit： string 租用時段單位 0 按節 1 按時間段\n" +
                    "     BookSmallerThan： string 最早可提前幾天預訂\n" +
                    "     BookLargerThan： string 最遲可提前幾天預訂\n" +
                    "     NeedOpenTime：bool 是否設定開放時間\n" +
                    "     OpenTime：string 開放時間HH:mm  E.g:08:30  當NeedOpenTime=true存在\n" +
                    "     OpenTimeRemark：string 開放時間說明 當NeedOpenTime=true存在\n" +
                    "     ContactTel：string 会所电话\n" +
                    "     ImageTipsList{\n" +
                    "     ImageUrl：string 提示標誌圖片地址\n" +
                    "     }\n" +
                    "     ImageList： string 设施对应图片列表，每一個圖片已英文逗號隔開\n" +
                    "     方式二：\n" +
                    "     ImagesList{\n" +
                    "     ImageUrl：string 设施圖片地址\n" +
                    "     }\n";
        }

        /**
         * Server method name with the VJ suffix.
         */
        @Override
        public String getMethodName() {
            return "GetFacilityDetailsVJ";
        }

        /**
         * Returns a fixed copy of the request documentation, which asks only for FacilityId beyond
         * the common fields.
         */
        @Override
        public String getMethodDescription() {
            return "二、string GetFacilityDetailsVJ(string JsonData)\n" +
                    "\n" +
                    "\n" +
                    "     1、作用： 获取设施详细\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     FacilityId：long对应ID\n" +
                    "\n" +
                    "     }\n";
        }
    }

    /**
     * 一、string GetFacilityNameListVJ(string JsonData)
     * <p>
     * 1、作用：获取设施列表
     * <p>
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
     * }
     * <p>
     * 3、返回值：
     * StateCode：int, 状态码
     * StateMsg：string 状态信息
     * -------------------------------------------------------------------------------------
     * FacilityName：string 设施名称
     * FacilityId：long 对应ID
     * FacilityImage： string 设施主要图片（一张）
     * NeedBook： bool 是否需要预订
     * BookSmallerThan： string 最早可提前幾天預訂
     * BookLargerThan： string 最遲可提前幾天預訂
     * MaxUnitPerDay：long 每天最多預訂節數
     * IsNeedClean：bool 是否需要预留清洁时间（）
     * Unit： string 租用時段單位 0 按節 1 按時間段
     * NeedOpenTime：bool 是否設定開放時間
     * OpenTime：string 開放時間HH:mm  E.g:08:30  當NeedOpenTime=true存在
     * OpenTimeRemark：string 開放時間說明 當NeedOpenTime=true存在
     */

    public static class GetFacilityNameList implements HttpRequestableV2 {


        /**
         * User whose id and token are read when the body is built. It must not be null at that
         * point.
         */
        private UserInterface mUser;
        /**
         * Sent as EstateId next to the AppEstateId base field.
         */
        private String EstateId;

        /**
         * Stores the user and estate id. Nothing is read from the user until the arguments are
         * built.
         */
        public GetFacilityNameList(UserInterface mUser, String estateId) {
            this.mUser = mUser;
            EstateId = estateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer ignores src and reads this request's fields.
            JsonSerializer<String> ser = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jo = new JsonObject();
                    final String versionJsonField = "Version";
                    final String version = "1.0.0";
                    jo.addProperty(versionJsonField, version);
                    setBaseArguments(jo);
                    // EstateId comes before the user keys in this body. Key order has no effect on
                    // the JSON object's meaning.
                    jo.addProperty("EstateId", EstateId);
                    jo.addProperty("UserId", mUser.getUserId());
                    jo.addProperty("UserToken", mUser.getUserToken());
                    return jo;
                }
            };

            // Same Gson setup as the other JSON calls.
            String jsonArg = new GsonBuilder()
                    .registerTypeAdapter(String.class, ser)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson("");
            // Sends the body as the single JsonData argument.
            return new RequestArg[]
                    {
                            new RequestArg("JsonData", jsonArg)
                    };
        }

        /**
         * Response documentation: one entry per facility, with its booking rules and optional
         * opening time.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     FacilityName：string 设施名称\n" +
                    "     FacilityId：long 对应ID\n" +
                    "     FacilityImage： string 设施主要图片（一张）\n" +
                    "     NeedBook： bool 是否需要预订\n" +
                    "     BookSmallerThan： string 最早可提前幾天預訂\n" +
                    "     BookLargerThan： string 最遲可提前幾天預訂\n" +
                    "     MaxUnitPerDay：long 每天最多預訂節數\n" +
                    "     IsNeedClean：bool 是否需要预留清洁时间（）\n" +
                    "     Unit： string 租用時段單位 0 按節 1 按時間段\n" +
                    "     NeedOpenTime：bool 是否設定開放時間\n" +
                    "     OpenTime：string 開放時間HH:mm  E.g:08:30  當NeedOpenTime=true存在\n" +
                    "     OpenTimeRemark：string 開放時間說明 當NeedOpenTime=true存在";
        }

        /**
         * Server method name with the VJ suffix.
         */
        @Override
        public String getMethodName() {
            return "GetFacilityNameListVJ";
        }

        /**
         * Returns a fixed copy of the request documentation. It lists only the common fields, and
         * the body also adds EstateId.
         */
        @Override
        public String getMethodDescription() {
            return "一、string GetFacilityNameListVJ(string JsonData)\n" +
                    "\n" +
                    "     1、作用：获取设施列表\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     }";
        }
    }

    /**
     *
     *七、string GetFacilityRemark(long userId, string UserToken, long ClientType, long Language, long EstateId)
     * 
     * 1、作用： 獲取設施預訂須知
     * 
     * 2、参数：
     * userId：用户ID
     * UserToken：密匙
     * ClientType：1.IOS 2.Android
     * Language：1.英文2.繁体中文3.简体中文
     * EstateId：社区ID
     * 
     * 3、返回值：
     * StateCode：int, 状态码
     * StateMsg：string 状态信息
     * -------------------------------------------------------------------------------------
     * Remark：html 内容
     * 
     */

    public static class GetFacilityRemark implements HttpRequestableV2 {


        /**
         * Values sent directly as named arguments, not wrapped in JSON.
         */
        private String userId;
        private String UserToken;
        private long ClientType;
        private long Language;
        private String EstateId;

        /**
         * Stores the five values that getHttpRequestArgs passes through unchanged.
         */
        public GetFacilityRemark(String userId, String userToken, long clientType, long language, String estateId) {
            this.userId = userId;
            UserToken = userToken;
            ClientType = clientType;
            Language = language;
            EstateId = estateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Unlike the other calls, this sends five separate arguments and no JsonData. The
            // setBaseArguments fields, including MasterSecret and the module's language, are not
            // added. The first key is lower-case userId. ClientType and Language come from the
            // caller as longs; for example, a Language of 2 is passed as the number 2.
            return new RequestArg[]
                    {
                            new RequestArg("userId", userId),
                            new RequestArg("UserToken", UserToken),
                            new RequestArg("ClientType", ClientType),
                            new RequestArg("Language", Language),
                            new RequestArg("EstateId", EstateId),
                    };
        }

        /**
         * Response documentation: state code and message, plus the remark content as HTML.
         */
        @Override
        public String getTypeTag() {
            return "   3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     Remark：html 内容";
        }

        /**
         * Server method name. Like PayOffLine, it has no VJ suffix.
         */
        @Override
        public String getMethodName() {
            return "GetFacilityRemark";
        }

        /**
         * Returns a fixed copy of the request documentation, which lists the five named parameters
         * and their coded values.
         */
        @Override
        public String getMethodDescription() {
            return "七、string GetFacilityRemark(long userId, string UserToken, long ClientType, long Language, long EstateId)\n" +
                    "\n" +
                    "     1、作用： 獲取設施預訂須知\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     userId：用户ID\n" +
                    "     UserToken：密匙\n" +
                    "     ClientType：1.IOS 2.Android\n" +
                    "     Language：1.英文2.繁体中文3.简体中文\n" +
                    "     EstateId：社区ID";
        }
    }

}
