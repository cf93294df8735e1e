/*
 * Builds the requests the meeting-room module sends to its server: rooms, bookable times,
 * services, layouts, images and bookings. Each request is an HttpRequestable that gives a method
 * name, a type tag and one JsonData argument. Most requests derive from JsonRequest, which builds
 * the base JSON when the request is sent and lets the subclass add its own properties through
 * fill. The two paged lists extend MutiPageRequester and add their page and start tag themselves.
 * The Arg classes carry the caller's values into the request, which reads their private fields
 * directly through the nesting.
 */
package com.welbelia.fun.easyMeeting.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.easyMeeting.EmModule;
import com.welbelia.fun.easyMeeting.model.bean.EmMeetingRoomListBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * 会议室服务器接口: the meeting rooms, their booking times, services and layouts, and the
 * bookings (orders). Every request sends one JSON "JsonData" that starts with the base arguments
 * of the module (master secret, client type, language).
 */
public class EmServerInterface {

    /**
     * The order type of a meeting-room booking.
     */
    public static final String ORDERS_TYPE_MEETING_ROOM = "MeetingRoom";

    /**
     * Picks one of three language ids through SysRes, according to the module's current language
     * mode. It is read anew for every request, so a change of language applies to the next request
     * sent.
     */
    private static Integer getLanguageId() {
        return SysRes.chooseContentAccordingToLanguageMode(EmModule.getInstance().getLanguageMode(), 3, 2, 1);
    }

    private static JsonObject newJsonData() {
        // Built fresh for each request, so the master secret and the language are the ones in
        // effect at send time.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Version", "1.0.0");
        jsonObject.addProperty("MasterSecret", EmModule.getInstance().getBgServerOption().getMasterSecret());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
        return jsonObject;
    }

    private static RequestArg[] toArgs(JsonObject jsonObject) {
        String json = new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(jsonObject);
        // The whole body travels as a single argument named JsonData.
        return new RequestArg[]{new RequestArg("JsonData", json)};
    }

    /**
     * A request whose JSON is built when it is sent.
     */
    private abstract static class JsonRequest implements HttpRequestable {
        private final String mMethodName;

        JsonRequest(String methodName) {
            mMethodName = methodName;
        }

        /**
         * Adds the request's own properties. It runs after the base properties are in, so a
         * subclass using the same name replaces the base value.
         */
        abstract void fill(JsonObject jsonObject);

        /**
         * Builds the JSON anew on every call, so one instance can be sent again and picks up the
         * current base values.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newJsonData();
            fill(jsonObject);
            return toArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getTypeTag() {
            // Each subclass reports its own simple name, e.g. GetOrdersDetails, not JsonRequest.
            return getClass().getSimpleName();
        }
    }

    //region ======== meeting rooms ========
    public static class GetMeetingRoomListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
    }

    /**
     * The rooms page by page, from page 1 and the year-2000 start tag.
     */
    public static class GetMeetingRoomList extends MutiPageRequester {
        private final GetMeetingRoomListArg mArg;

        public static MutiPageRequester getInstance(GetMeetingRoomListArg arg) {
            return new GetMeetingRoomList(1, "2000-01-01T00:00:00", arg);
        }

        private GetMeetingRoomList(int page, String startTag, GetMeetingRoomListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends the inherited start tag as CurrentServerTime and the inherited page number as
            // page, with no other filter.
            JsonObject jsonObject = newJsonData();
            jsonObject.addProperty("CurrentServerTime", getStartTag());
            jsonObject.addProperty("page", getPage());
            return toArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetMeetingRoomList";
        }

        @Override
        public String getTypeTag() {
            return GetMeetingRoomList.class.getSimpleName();
        }
    }

    /**
     * Names one room for a detail request; getIdStr gives the id as decimal text, e.g. 42 as "42".
     */
    public static class GetMeetingRoomDetailsArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final long mMeetingRoomId;

        public GetMeetingRoomDetailsArg(long meetingRoomId) {
            mMeetingRoomId = meetingRoomId;
        }

        @Override
        public String getIdStr() {
            return String.valueOf(mMeetingRoomId);
        }
    }

    /**
     * Sends only the base properties and MeetingRoomId, with no user token.
     */
    public static class GetMeetingRoomDetails extends JsonRequest {
        private final GetMeetingRoomDetailsArg mArg;

        public static GetMeetingRoomDetails getInstance(GetMeetingRoomDetailsArg arg) {
            return new GetMeetingRoomDetails(arg);
        }

        private GetMeetingRoomDetails(GetMeetingRoomDetailsArg arg) {
            super("GetMeetingRoomDetails");
            mArg = arg;
        }

        @Override
        void fill(JsonObject jsonObject) {
            // Reads the arg's private id directly, which nested classes in the same outer class
            // may do.
            jsonObject.addProperty("MeetingRoomId", mArg.mMeetingRoomId);
        }
    }

    /**
     * Marks a request for editing details as a local addition or not; isSaveLocalInDisk always
     * answers false.
     */
    public static class GetEmDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private final boolean mIsLocalAdditionBuzObj;

        public GetEmDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    /**
     * Carries the id that GetEmList sends as EmId.
     */
    public static class GetEmListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private final String mEmId;

        public GetEmListArg(String emId) {
            mEmId = emId;
        }
    }

    public static class GetEmList extends JsonRequest {
        private final GetEmListArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetEmListArg arg) {
            return new GetEmList(arg);
        }

        private GetEmList(GetEmListArg arg) {
            super("GetEmList");
            mArg = arg;
        }

        @Override
        void fill(JsonObject jsonObject) {
            // A null id goes out as "EmId":null, because toArgs keeps nulls.
            jsonObject.addProperty("EmId", mArg.mEmId);
        }
    }

    /**
     * Holds either just a room id, leaving the bean null, or a bean whose id is taken from it.
     * UploadEm sends MeetingRoomName only when a bean is present.
     */
    public static class UploadEmArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final long mMeetingRoomId;
        private EmMeetingRoomListBean mEmMeetingRoomListBean;

        public UploadEmArg(long meetingRoomId) {
            mMeetingRoomId = meetingRoomId;
        }

        public UploadEmArg(EmMeetingRoomListBean emMeetingRoomListBean) {
            mMeetingRoomId = emMeetingRoomListBean.getMeetingRoomId();
            mEmMeetingRoomListBean = emMeetingRoomListBean;
        }

        public EmMeetingRoomListBean getEmMeetingRoomListBean() {
            return mEmMeetingRoomListBean;
        }
    }

    public static class ModifyEmArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final EmMeetingRoomListBean mEmMeetingRoomListBean;

        public ModifyEmArg(EmMeetingRoomListBean emMeetingRoomListBean) {
            mEmMeetingRoomListBean = emMeetingRoomListBean;
        }
    }

    /**
     * Adds a room (an UploadEmArg) or saves a changed one (a ModifyEmArg).
     */
    public static class UploadEm extends JsonRequest {
        /**
         * The id is copied when the request is made. The bean is the caller's own object, so its
         * name is read only when fill runs.
         */
        private final long mMeetingRoomId;
        private final EmMeetingRoomListBean mEmMeetingRoomListBean;
        private final UserInterface mUser;

        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadEmArg arg) {
            // Additions carry no user, so fill leaves UserToken out.
            return new UploadEm(null, arg.mMeetingRoomId, arg.mEmMeetingRoomListBean);
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyEmArg arg) {
            EmMeetingRoomListBean bean = arg.mEmMeetingRoomListBean;
            // A missing bean becomes MeetingRoomId 0 with no MeetingRoomName.
            return new UploadEm(user, bean == null ? 0 : bean.getMeetingRoomId(), bean);
        }

        private UploadEm(UserInterface user, long meetingRoomId, EmMeetingRoomListBean bean) {
            super("UploadEm");
            mUser = user;
            mMeetingRoomId = meetingRoomId;
            mEmMeetingRoomListBean = bean;
        }

        @Override
        void fill(JsonObject jsonObject) {
            // UserToken goes in only for modifications, which carry a user.
            if (mUser != null) {
                jsonObject.addProperty("UserToken", mUser.getUserToken());
            }
            jsonObject.addProperty("MeetingRoomId", mMeetingRoomId);
            if (mEmMeetingRoomListBean != null) {
                jsonObject.addProperty("MeetingRoomName", mEmMeetingRoomListBean.getMeetingRoomName());
            }
        }
    }

    /**
     * Carries the id that DeleteEm sends as EmId.
     */
    public static class DeleteEmArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mEmId;

        public DeleteEmArg(String emId) {
            mEmId = emId;
        }
    }

    public static class DeleteEm extends JsonRequest {
        private final DeleteEmArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, DeleteEmArg arg) {
            return new DeleteEm(arg);
        }

        private DeleteEm(DeleteEmArg arg) {
            super("DeleteEm");
            mArg = arg;
        }

        @Override
        void fill(JsonObject jsonObject) {
            // Sends only the base properties and EmId; a null id goes out as "EmId":null.
            jsonObject.addProperty("EmId", mArg.mEmId);
        }
    }
    //endregion

    //region ======== booking a room ========

    /**
     * The bookable times of a room between two times (yyyy-MM-ddTHH:mm:ss).
     */
    public static class GetMRBookingTimeArg {
        private final String mUserToken;
        private final long mMeetingRoomId;
        private final String mBookingStartTime;
        private final String mBookingEndTime;

        public GetMRBookingTimeArg(String userToken, long meetingRoomId, String bookingStartTime, String bookingEndTime) {
            mUserToken = userToken;
            mMeetingRoomId = meetingRoomId;
            mBookingStartTime = bookingStartTime;
            mBookingEndTime = bookingEndTime;
        }
    }

    /**
     * Made only through getInstance. The arg's fields are final, so every send carries the same
     * token, room and range.
     */
    public static class GetMRBookingTime extends JsonRequest {
        private final GetMRBookingTimeArg mArg;

        public static GetMRBookingTime getInstance(GetMRBookingTimeArg arg) {
            return new GetMRBookingTime(arg);
        }

        private GetMRBookingTime(GetMRBookingTimeArg arg) {
            super("GetMRBookingTime");
            mArg = arg;
        }

        @Override
        void fill(JsonObject jsonObject) {
            // UserToken is written even when null, as "UserToken":null, because toArgs keeps
            // nulls.
            jsonObject.addProperty("UserToken", mArg.mUserToken);
            jsonObject.addProperty("MeetingRoomId", mArg.mMeetingRoomId);
            // Both ends are sent as given. The booking page sends one whole day, from its 00:00:00
            // to its 23:59:59.
            jsonObject.addProperty("BookingStartTime", mArg.mBookingStartTime);
            jsonObject.addProperty("BookingEndTime", mArg.mBookingEndTime);
        }
    }

    /**
     * The services of a room (ServiceType 1 basic, 2 value-added), or those of a booking when an
     * order id is given.
     */
    public static class GetMRAddedServiceArg {
        private final String mUserToken;
        private final long mMeetingRoomId;
        private final long mOrdersId;
        private final int mServiceType;

        public GetMRAddedServiceArg(String userToken, long meetingRoomId, long ordersId, int serviceType) {
            mUserToken = userToken;
            mMeetingRoomId = meetingRoomId;
            mOrdersId = ordersId;
            mServiceType = serviceType;
        }
    }

    /**
     * The four properties come straight from the arg and are fixed once the arg is built.
     */
    public static class GetMRAddedService extends JsonRequest {
        private final GetMRAddedServiceArg mArg;

        public static GetMRAddedService getInstance(GetMRAddedServiceArg arg) {
            return new GetMRAddedService(arg);
        }

        private GetMRAddedService(GetMRAddedServiceArg arg) {
            super("GetMRAddedService");
            mArg = arg;
        }

        @Override
        void fill(JsonObject jsonObject) {
            jsonObject.addProperty("UserToken", mArg.mUserToken);
            jsonObject.addProperty("MeetingRoomId", mArg.mMeetingRoomId);
            // OrdersId is always sent, so a request for a room's own services still carries
            // whatever id the caller passed, such as 0.
            jsonObject.addProperty("OrdersId", mArg.mOrdersId);
            jsonObject.addProperty("ServiceType", mArg.mServiceType);
        }
    }

    /**
     * The layouts (seating) a room can be booked in.
     */
    public static class GetPositionModelArg {
        private final String mUserToken;
        private final long mMeetingRoomId;

        public GetPositionModelArg(String userToken, long meetingRoomId) {
            mUserToken = userToken;
            mMeetingRoomId = meetingRoomId;
        }
    }

    /**
     * Sends the user token and the room id on top of the base properties.
     */
    public static class GetPositionModel extends JsonRequest {
        private final GetPositionModelArg mArg;

        public static GetPositionModel getInstance(GetPositionModelArg arg) {
            return new GetPositionModel(arg);
        }

        private GetPositionModel(GetPositionModelArg arg) {
            super("GetPositionModel");
            mArg = arg;
        }

        @Override
        void fill(JsonObject jsonObject) {
            jsonObject.addProperty("UserToken", mArg.mUserToken);
            jsonObject.addProperty("MeetingRoomId", mArg.mMeetingRoomId);
        }
    }

    /**
     * The images of a room (Type 3) or of a booking (Type 4).
     */
    public static class GetImageListArg {
        private final long mPointId;
        private final long mType;

        public GetImageListArg(long pointId, long type) {
            mPointId = pointId;
            mType = type;
        }
    }

    /**
     * Sends no user token, only PointId and Type on top of the base properties.
     */
    public static class GetImageList extends JsonRequest {
        private final GetImageListArg mArg;

        public static GetImageList getInstance(GetImageListArg arg) {
            return new GetImageList(arg);
        }

        private GetImageList(GetImageListArg arg) {
            super("GetImageList");
            mArg = arg;
        }

        @Override
        void fill(JsonObject jsonObject) {
            // PointId names the room or the booking, depending on Type.
            jsonObject.addProperty("PointId", mArg.mPointId);
            jsonObject.addProperty("Type", mArg.mType);
        }
    }
    //endregion

    //region ======== bookings ========
    public static class GetOrdersListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * The token is the only value this arg carries; the order type and status filter are fixed
         * in GetOrdersList.
         */
        private final String mUserToken;

        public GetOrdersListArg(String userToken) {
            mUserToken = userToken;
        }
    }

    /**
     * The user's meeting-room bookings page by page, of every status.
     */
    public static class GetOrdersList extends MutiPageRequester {
        private final GetOrdersListArg mArg;

        public static MutiPageRequester getInstance(GetOrdersListArg arg) {
            return new GetOrdersList(1, "2000-01-01T00:00:00", arg);
        }

        private GetOrdersList(int page, String startTag, GetOrdersListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newJsonData();
            // Sends the user token, the meeting-room order type, OrdersStatus 0 and the paging
            // values. As in GetMeetingRoomList, the start tag goes out as CurrentServerTime.
            jsonObject.addProperty("UserToken", mArg.mUserToken);
            jsonObject.addProperty("OrdersType", ORDERS_TYPE_MEETING_ROOM);
            jsonObject.addProperty("OrdersStatus", 0);
            jsonObject.addProperty("CurrentServerTime", getStartTag());
            jsonObject.addProperty("page", getPage());
            return toArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetOrdersList";
        }

        @Override
        public String getTypeTag() {
            return GetOrdersList.class.getSimpleName();
        }
    }

    /**
     * getIdStr gives the booking id as decimal text, e.g. 7 as "7".
     */
    public static class GetOrdersDetailsArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mUserToken;
        private final long mOrdersId;

        public GetOrdersDetailsArg(String userToken, long ordersId) {
            mUserToken = userToken;
            mOrdersId = ordersId;
        }

        @Override
        public String getIdStr() {
            return String.valueOf(mOrdersId);
        }
    }

    public static class GetOrdersDetails extends JsonRequest {
        private final GetOrdersDetailsArg mArg;

        public static GetOrdersDetails getInstance(GetOrdersDetailsArg arg) {
            return new GetOrdersDetails(arg);
        }

        private GetOrdersDetails(GetOrdersDetailsArg arg) {
            super("GetOrdersDetails");
            mArg = arg;
        }

        @Override
        void fill(JsonObject jsonObject) {
            jsonObject.addProperty("UserToken", mArg.mUserToken);
            jsonObject.addProperty("OrdersId", mArg.mOrdersId);
            // Sends the same OrdersType constant that GetOrdersList sends.
            jsonObject.addProperty("OrdersType", ORDERS_TYPE_MEETING_ROOM);
        }
    }

    /**
     * Cancels a booking: its status becomes 2.
     */
    public static class OrdersStatusChangeArg {
        private final String mUserToken;
        private final long mOrdersId;

        public OrdersStatusChangeArg(String userToken, long ordersId) {
            mUserToken = userToken;
            mOrdersId = ordersId;
        }
    }

    public static class OrdersStatusChange extends JsonRequest {
        private final OrdersStatusChangeArg mArg;

        public static OrdersStatusChange getInstance(OrdersStatusChangeArg arg) {
            return new OrdersStatusChange(arg);
        }

        private OrdersStatusChange(OrdersStatusChangeArg arg) {
            super("OrdersStatusChange");
            mArg = arg;
        }

        @Override
        void fill(JsonObject jsonObject) {
            jsonObject.addProperty("UserToken", mArg.mUserToken);
            jsonObject.addProperty("OrdersId", mArg.mOrdersId);
            // The status is fixed in the request; the arg carries only the user token and the
            // booking id.
            jsonObject.addProperty("OrdersStatus", 2);
        }
    }

    /**
     * Whether a booking can still be paid; the answer is the booking's payment.
     */
    public static class ValidOrdersInfoArg {
        private final String mUserToken;
        /**
         * Unlike the other order requests, the id here is a String, so it goes out as JSON text
         * ("7") rather than as a number (7).
         */
        private final String mOrdersId;

        public ValidOrdersInfoArg(String userToken, String ordersId) {
            mUserToken = userToken;
            mOrdersId = ordersId;
        }
    }

    public static class ValidOrdersInfo extends JsonRequest {
        private final ValidOrdersInfoArg mArg;

        public static ValidOrdersInfo getInstance(ValidOrdersInfoArg arg) {
            return new ValidOrdersInfo(arg);
        }

        private ValidOrdersInfo(ValidOrdersInfoArg arg) {
            super("ValidOrdersInfo");
            mArg = arg;
        }

        @Override
        void fill(JsonObject jsonObject) {
            jsonObject.addProperty("UserToken", mArg.mUserToken);
            // Sent as given; a null id goes out as "OrdersId":null.
            jsonObject.addProperty("OrdersId", mArg.mOrdersId);
        }
    }
    //endregion
}
