/*
 * Defines the request objects and argument beans for three server methods: GetTemplateProperty,
 * SubmitPropertyContent and SavePropertyContent. Each request class implements HttpRequestable.
 * Its getHttpRequestArgs registers a custom Gson JsonSerializer that builds one JsonObject holding
 * Version, the shared base arguments, UserToken and the call's own fields. The resulting JSON text
 * is returned as a single RequestArg named JsonData. getMethodName supplies the server method name
 * and getTypeTag the class's simple name. The static helpers read EmModule, so base values reflect
 * module state at serialization time.
 */
package com.welbelia.fun.easyMeeting.model;

import com.welbelia.fun.easyMeeting.EmModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 服务器接口
 */
public class NaServerInterface {

    private static String getMasterSecret() {
        return getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(EmModule.getInstance().getLanguageMode());
    }

    /**
     * Returns whichever of the ids 3, 2 or 1 SysRes picks for the locale; the no-argument overload
     * passes the module's current language mode.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    private static ServerOption getBgServerOption() {
        return EmModule.getInstance().getBgServerOption();
    }

    /**
     * Runs on every serialization, so MasterSecret and Language reflect EmModule's state when
     * getHttpRequestArgs runs, not when the request object was built.
     */
    private static void setBaseArguments(JsonObject object) {
        object.addProperty("MasterSecret", getBgServerOption().getMasterSecret());
        object.addProperty("ClientType", getClientType());
        object.addProperty("Language", getLanguageId());
    }

    /**
     * Returned as a String, so addProperty writes ClientType as a JSON string, while Language is
     * written as a JSON number.
     */
    private static String getClientType() {
        return "2";
    }

    public static class GetTemplateProperty implements HttpRequestable {
        int ClientType;
        int Language;

        private NaServerInterface.GetTemplatePropertyArg mArg;

        public static NaServerInterface.GetTemplateProperty getInstance(NaServerInterface.GetTemplatePropertyArg arg) {
            return new NaServerInterface.GetTemplateProperty(arg);
        }

        public GetTemplateProperty(GetTemplatePropertyArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<NaServerInterface.GetTemplatePropertyArg> jsonSerializer = new JsonSerializer<NaServerInterface.GetTemplatePropertyArg>() {

                @Override
                public JsonElement serialize(NaServerInterface.GetTemplatePropertyArg src, Type typeOfSrc, JsonSerializationContext context) {
                    // Writes only the listed keys and ignores the serialization context, so a
                    // field added to the argument class is not sent unless it is added here.
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.UserToken);
                    jsonObject.addProperty("page", src.Page);
                    jsonObject.addProperty("CurrentServerTime", src.CurrentServerTime);
                    jsonObject.addProperty("PointId", src.PointId);
                    jsonObject.addProperty("OrdersId", src.OrdersId);
                    jsonObject.addProperty("PropertyContentType", src.PropertyContentType);
                    return jsonObject;
                }
            };
            // serializeNulls keeps null members, such as an unset UserToken or OrdersId, as JSON
            // null instead of dropping them. disableHtmlEscaping writes characters such as < and =
            // literally rather than as unicode escapes.
            String json = new GsonBuilder()
                    .registerTypeAdapter(NaServerInterface.GetTemplatePropertyArg.class, jsonSerializer)
                    .disableHtmlEscaping()
                    .serializeNulls()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            return GetTemplateProperty.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetTemplateProperty";
        }

    }

    /**
     * The constructor sets PropertyContentType to MeetingRoom. Page starts at 1, and UserToken
     * stays null until setUserToken is called, so an unset token is sent as null.
     */
    public static class GetTemplatePropertyArg {

        public static final String PROPERTY_CONTENT_TYPE_1_MEETING_ROOM = "MeetingRoom";
        public static final String PROPERTY_CONTENT_TYPE_2_EASY_ACTIVITY = "EasyActivity";

        int Page = 1;//分页参数 页码
        long PointId;//会议室或活动的ID
        String UserToken;//用户标识Token
        String CurrentServerTime = "2015-10-01T00:00:00";//CurrentServerTime 服务器时间
        String OrdersId;//订单Id
        String PropertyContentType;//属性内容类型 MeetingRoom:预定会议室 EasyActivity:易活动

        public GetTemplatePropertyArg(long PointId, String OrdersId) {
            this.PointId = PointId;
            this.OrdersId = OrdersId;
            this.PropertyContentType = PROPERTY_CONTENT_TYPE_1_MEETING_ROOM;
        }

        public void setUserToken(String userToken) {
            UserToken = userToken;
        }
    }


    public static class SubmitPropertyContent implements HttpRequestable {


        private SubmitPropertyContentArg mArg;
        private String UserToken;

        public static SubmitPropertyContent getInstance(String token, SubmitPropertyContentArg arg) {
            return new SubmitPropertyContent(token, arg);
        }

        public SubmitPropertyContent(String token, SubmitPropertyContentArg arg) {
            this.UserToken = token;
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<SubmitPropertyContentArg> jsonSerializer = new JsonSerializer<SubmitPropertyContentArg>() {

                @Override
                public JsonElement serialize(SubmitPropertyContentArg src, Type typeOfSrc, JsonSerializationContext context) {
                    // Only the fields written here reach the server, and ResultData is not among
                    // them. BigDecimal amounts go out as JSON numbers, and null amounts as null
                    // because of serializeNulls.
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", UserToken);
                    jsonObject.addProperty("MeetingRoomId", src.MeetingRoomId);
                    jsonObject.addProperty("MeetingRoomServiceTimeId", src.MeetingRoomServiceTimeId);
                    jsonObject.addProperty("BaseFee", src.BaseFee);
                    jsonObject.addProperty("BookingStartTime", src.BookingStartTime);
                    jsonObject.addProperty("BookingEndTime", src.BookingEndTime);
                    jsonObject.addProperty("MeetingRoomPositionModeId", src.MeetingRoomPositionModeId);
                    jsonObject.addProperty("AddedServiceJsonStr", src.AddedServiceJsonStr);
                    jsonObject.addProperty("PropertyContentJsonStr", src.PropertyContentJsonStr);
                    jsonObject.addProperty("ToTalPayment", src.ToTalPayment);
                    jsonObject.addProperty("OnlinePayment", src.OnlinePayment);

                    return jsonObject;
                }
            };
            // No disableHtmlEscaping here, so characters such as < or & inside the JSON string
            // fields are written as unicode escapes. A JSON parser reads them back as the same
            // text.
            String json = new GsonBuilder()
                    .registerTypeAdapter(NaServerInterface.SubmitPropertyContentArg.class, jsonSerializer)
                    .serializeNulls()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            return SubmitPropertyContent.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "SubmitPropertyContent";
        }
    }

    /**
     * Every member is of a Serializable type (BigDecimal, String, and an ArrayList of Serializable
     * items), so Java serialization can store the whole argument, including ResultData.
     */
    public static class SubmitPropertyContentArg implements Serializable {

        BigDecimal ToTalPayment;// 总支付金额
        BigDecimal BaseFee;// 基本费用
        BigDecimal OnlinePayment;// 在线支付金额
        String BookingStartTime;// 开始时间
        String BookingEndTime;// 结束时间
        String MeetingRoomId;// 会议室ID( 需要预订的会议室ID）
        String MeetingRoomServiceTimeId;// 会议室租赁时间段ID (需要预订的会议室时间段的ID）
        String MeetingRoomPositionModeId;// 会议室席位模式ID (需要进行预订的席位模式的ID）
        String AddedServiceJsonStr;//会议室的额外服务Json
        String PropertyContentJsonStr;//模板属性内容的Json
        ArrayList<SubmitPropertyContentUserInfoArg> ResultData;

        /**
         * This form starts ResultData as an empty list, while the other constructor stores the
         * caller's list itself, which may be null.
         */
        public SubmitPropertyContentArg() {
            ResultData = new ArrayList<>();
        }

        public SubmitPropertyContentArg(ArrayList<SubmitPropertyContentUserInfoArg> resultData) {
            ResultData = resultData;
        }

        public BigDecimal getToTalPayment() {
            return ToTalPayment;
        }

        public void setToTalPayment(BigDecimal toTalPayment) {
            ToTalPayment = toTalPayment;
        }

        public ArrayList<SubmitPropertyContentUserInfoArg> getResultData() {
            return ResultData;
        }

        public void setResultData(ArrayList<SubmitPropertyContentUserInfoArg> resultData) {
            ResultData = resultData;
        }

        public String getMeetingRoomId() {
            return MeetingRoomId;
        }

        public void setMeetingRoomId(String meetingRoomId) {
            // A null or the text "null" becomes "0". For example, String.valueOf((Object) null)
            // yields "null", which is stored as "0". The service-time and position-mode setters
            // below apply the same rule.
            MeetingRoomId = (meetingRoomId == null || "null".equals(meetingRoomId)) ? "0" : meetingRoomId;
        }

        public String getMeetingRoomServiceTimeId() {
            return MeetingRoomServiceTimeId;
        }

        public void setMeetingRoomServiceTimeId(String meetingRoomServiceTimeId) {
            MeetingRoomServiceTimeId = (meetingRoomServiceTimeId == null || "null".equals(meetingRoomServiceTimeId)) ? "0" : meetingRoomServiceTimeId;
        }

        public BigDecimal getBaseFee() {
            return BaseFee;
        }

        public void setBaseFee(BigDecimal baseFee) {
            BaseFee = baseFee;
        }

        public String getBookingStartTime() {
            return BookingStartTime;
        }

        public void setBookingStartTime(String bookingStartTime) {
            BookingStartTime = bookingStartTime;
        }

        public String getBookingEndTime() {
            return BookingEndTime;
        }

        public void setBookingEndTime(String bookingEndTime) {
            BookingEndTime = bookingEndTime;
        }

        public String getMeetingRoomPositionModeId() {
            return MeetingRoomPositionModeId;
        }

        public void setMeetingRoomPositionModeId(String meetingRoomPositionModeId) {
            MeetingRoomPositionModeId = (meetingRoomPositionModeId == null || "null".equals(meetingRoomPositionModeId)) ? "0" : meetingRoomPositionModeId;
        }

        public String getAddedServiceJsonStr() {
            return AddedServiceJsonStr;
        }

        public void setAddedServiceJsonStr(String addedServiceJsonStr) {
            AddedServiceJsonStr = addedServiceJsonStr;
        }

        public String getPropertyContentJsonStr() {
            return PropertyContentJsonStr;
        }

        public void setPropertyContentJsonStr(String propertyContentJsonStr) {
            PropertyContentJsonStr = propertyContentJsonStr;
        }

        public BigDecimal getOnlinePayment() {
            return OnlinePayment;
        }

        public void setOnlinePayment(BigDecimal onlinePayment) {
            OnlinePayment = onlinePayment;
        }
    }

    /**
     * Pairs a template property id with its content string; both SubmitPropertyContentArg and
     * SavePropertyContentArg hold lists of these.
     */
    public static class SubmitPropertyContentUserInfoArg implements Serializable {

        long TemplatePropertyId;
        String Content;

        public SubmitPropertyContentUserInfoArg(long templatePropertyId, String content) {
            TemplatePropertyId = templatePropertyId;
            Content = content;
        }

        public long getTemplatePropertyId() {
            return TemplatePropertyId;
        }

        public void setTemplatePropertyId(long templatePropertyId) {
            TemplatePropertyId = templatePropertyId;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }
    }

    public static class SavePropertyContent implements HttpRequestable {

        String PropertyContentType;///属性内容类型 (MeetingRoom-会议室 EasyActivity-易议活动)
        private String UserToken;
        private SavePropertyContentArg mArg;

        public static SavePropertyContent getInstance(String token, SavePropertyContentArg arg) {
            return new SavePropertyContent(token, arg);
        }

        public SavePropertyContent(String token, SavePropertyContentArg savePropertyContentArg) {
            this.mArg = savePropertyContentArg;
            this.UserToken = token;
            // The content type is fixed to MeetingRoom here and written beside the token in the
            // outer JSON object.
            this.PropertyContentType = GetTemplatePropertyArg.PROPERTY_CONTENT_TYPE_1_MEETING_ROOM;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<NaServerInterface.SavePropertyContentArg> jsonSerializer = new JsonSerializer<NaServerInterface.SavePropertyContentArg>() {

                @Override
                public JsonElement serialize(NaServerInterface.SavePropertyContentArg src, Type typeOfSrc, JsonSerializationContext context) {
                    //被保存的 模板属性内容 的Json
                    String JsonStr = new Gson().toJson(mArg);
                    // JsonStr above comes from a default Gson applied to mArg, the same object as
                    // src. That Gson escapes HTML characters and leaves out null Content. Example:
                    // one entry (5, "a") gives
                    // {"ResultData":[{"TemplatePropertyId":5,"Content":"a"}]}, and a null
                    // ResultData gives {}. It is then added as a string, so the outer JSON holds
                    // it quoted, with its inner quotes escaped.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", UserToken);
                    jsonObject.addProperty("PropertyContentType", PropertyContentType);
                    jsonObject.addProperty("JsonStr", JsonStr);
                    return jsonObject;
                }
            };
            // Unlike the inner Gson that built JsonStr, this outer one keeps nulls and skips HTML
            // escaping.
            String json = new GsonBuilder()
                    .registerTypeAdapter(NaServerInterface.SavePropertyContentArg.class, jsonSerializer)
                    .disableHtmlEscaping()
                    .serializeNulls()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            return SavePropertyContent.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "SavePropertyContent";
        }

    }

    /**
     * Holds the list reference it is given, without copying. Default Gson field serialization of
     * this class produces the JsonStr payload.
     */
    public static class SavePropertyContentArg {

        ArrayList<SubmitPropertyContentUserInfoArg> ResultData;

        public SavePropertyContentArg(ArrayList<SubmitPropertyContentUserInfoArg> savePropertyContentUserInfoArgs) {
            ResultData = savePropertyContentUserInfoArgs;
        }

        public ArrayList<SubmitPropertyContentUserInfoArg> getResultData() {
            return ResultData;
        }

        public void setResultData(ArrayList<SubmitPropertyContentUserInfoArg> resultData) {
            ResultData = resultData;
        }
    }
}
