/*
 * Describes each legacy clubhouse server call as an HttpRequestable. A constructor captures the
 * call's values, getHttpRequestArgs returns them as named RequestArg pairs in a fixed order, and
 * getMethodName gives the remote method name. The data manager builds these when the module's
 * argument type is 0, and always for the booking record list. Only GetBookStatusList extends the
 * paging base MutiPageRequester and returns a type tag; every other request returns null as its
 * tag.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

public class ClubHouseBookingServerInterface {

    /**
     * Request for the estate's facility names; it carries only identity, client, language and
     * estate values, with no facility id.
     */
    public static class GetFacilityNameList implements HttpRequestable {
        private String userId;
        private String UserToken;  //access token
        private long ClientType;
        private long Language;
        private String EstateId;

        public GetFacilityNameList(
                String userId,
                String userToken,
                long ClientType,
                long Language,
                String EstateId) {

            this.userId = userId;
            this.UserToken = userToken;
            this.ClientType = ClientType;
            this.Language = Language;
            this.EstateId = EstateId;
        }

        /**
         * Keys are literal strings set apart from the field names, so renaming a field leaves the
         * sent parameter names unchanged; the order is userId, UserToken, ClientType, Language,
         * EstateId.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
                    new RequestArg("EstateId", EstateId)
            };
        }

        @Override
        public String getMethodName() {
            return "GetFacilityNameList";
        }

        /**
         * Returns null, so no type tag is attached, unlike GetBookStatusList.
         */
        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Request for one facility's details; the facility id is sent first, ahead of the shared
     * identity values.
     */
    public static class GetFacilityDetails implements HttpRequestable {
        private long FacilityId;

        private String userId;
        private String UserToken;  //access token
        private long ClientType;
        private long Language;
        private String EstateId;

        public GetFacilityDetails(
                long FacilityId,
                String userId,
                String userToken,
                long ClientType,
                long Language,
                String EstateId) {
            this.FacilityId = FacilityId;
            this.userId = userId;
            this.UserToken = userToken;
            this.ClientType = ClientType;
            this.Language = Language;
            this.EstateId = EstateId;
        }

        /**
         * The facility key here is capitalised FacilityId, whereas the session and booking
         * requests send facilityId.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("FacilityId", FacilityId),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
                    new RequestArg("EstateId", EstateId)
            };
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
     * Request to cancel one booking, identified by its booking id together with its facility id,
     * plus the usual identity, client, language and estate values.
     */
    public static class CancelBooking implements HttpRequestable {
        private long FacilityId;
        private long bookId;
        private String userId;
        private String UserToken;  //access token
        private long ClientType;
        private long Language;
        private String EstateId;

        public CancelBooking(
                long FacilityId,
                long bookId,
                String userId,
                String userToken,
                long ClientType,
                long Language,
                String EstateId) {
            this.FacilityId = FacilityId;
            this.bookId = bookId;
            this.userId = userId;
            this.UserToken = userToken;
            this.ClientType = ClientType;
            this.Language = Language;
            this.EstateId = EstateId;
        }

        /**
         * Both ids are longs; bookId goes out under the lower-case key bookId and the facility
         * under FacilityId.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("FacilityId", FacilityId),
                    new RequestArg("bookId", bookId),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
                    new RequestArg("EstateId", EstateId)
            };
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
     * Request for the bookable sessions of a facility on a date string, which is sent unchanged
     * under dateToSearch.
     */
    public static class GetAvaliableSessionsByDate implements HttpRequestable {
        private long FacilityId;
        private String dateToSearch;
        private String userId;
        private String UserToken;  //access token
        private long ClientType;
        private long Language;
        private String EstateId;

        public GetAvaliableSessionsByDate(
                long FacilityId,
                String dateToSearch,
                String userId,
                String userToken,
                long ClientType,
                long Language,
                String EstateId) {
            this.FacilityId = FacilityId;
            this.dateToSearch = dateToSearch;
            this.userId = userId;
            this.UserToken = userToken;
            this.ClientType = ClientType;
            this.Language = Language;
            this.EstateId = EstateId;
        }

        /**
         * Here the facility key is lower-case facilityId, unlike GetFacilityDetails and
         * CancelBooking.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("facilityId", FacilityId),
                    new RequestArg("dateToSearch", dateToSearch),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
                    new RequestArg("EstateId", EstateId)
            };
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
     * Paged request for the user's booking records. Page number and reference time are handed to
     * MutiPageRequester through the super call and read back as page and dtNow when the arguments
     * are built.
     */
    public static class GetBookStatusList extends MutiPageRequester {
        /**
         * The tag is the simple class name, GetBookStatusList, computed once when the class is
         * initialised.
         */
        private final static String REQUEST_TAG = GetBookStatusList.class.getSimpleName();

        private String mUserId;
        private String UserToken;  //access token
        private long mClientType; // 2 for Android
        private long mLanguage;
        private String EstateId;

        /**
         * Builds the first-page request: page 1 and the fixed time literal, the same values the
         * data manager passes when it calls the constructor directly.
         */
        public static GetBookStatusList newFirstInstance(
                String userId,
                String userToken,
                long ClientType,
                long Language,
                String EstateId) {
            return new GetBookStatusList(1, "2015-08-01T00:00:00", userId, userToken, ClientType, Language, EstateId);
        }

        public GetBookStatusList(
                long page,
                String dtNow,
                String userId,
                String userToken,
                long ClientType,
                long Language,
                String EstateId) {
            // Java requires the super call first; it hands page and dtNow to the base class before
            // the subclass fields are set.
            super(page, dtNow);

            this.mUserId = userId;
            this.UserToken = userToken;
            this.mClientType = ClientType;
            this.mLanguage = Language;
            this.EstateId = EstateId;
        }

        /**
         * dtNow goes out under the key CurrentServerTime, listed before page; for the first-page
         * instance that means the fixed literal with page 1.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("CurrentServerTime", dtNow),
                    new RequestArg("page", page),
                    new RequestArg("userId", mUserId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguage),
                    new RequestArg("EstateId", EstateId)
            };
        }

        /**
         * Returns a non-null tag, unlike every other request in this class.
         */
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
     * Request that books a facility on a date for the slots in booTimeList, a single string passed
     * through as is; it has no pay-type value.
     */
    public static class BookFacility implements HttpRequestable {
        private String userId;
        private String UserToken;
        private long FacilityId;
        private String dateToBook;
        private String booTimeList;
        private long ClientType;
        private long Language;
        private String EstateId;

        public BookFacility(
                String userId,
                String userToken,
                long FacilityId,
                String dateToBook,
                String booTimeList,
                long ClientType,
                long Language,
                String EstateId) {
            this.userId = userId;
            this.UserToken = userToken;
            this.FacilityId = FacilityId;
            this.dateToBook = dateToBook;
            this.booTimeList = booTimeList;
            this.ClientType = ClientType;
            this.Language = Language;
            this.EstateId = EstateId;
        }

        /**
         * The slot key is sent as booTimeList exactly as written, and the facility key is
         * lower-case facilityId.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("facilityId", FacilityId),
                    new RequestArg("dateToBook", dateToBook),
                    new RequestArg("booTimeList", booTimeList),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
                    new RequestArg("EstateId", EstateId)
            };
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
     * Request for the estate's facility remark; it has the same five values and key order as
     * GetFacilityNameList and differs only in method name.
     */
    public static class GetFacilityRemark implements HttpRequestable {

        private String userId;
        private String UserToken;  //access token
        private long ClientType;
        private long Language;
        private String EstateId;

        public GetFacilityRemark(
                String userId,
                String userToken,
                long ClientType,
                long Language,
                String EstateId) {

            this.userId = userId;
            this.UserToken = userToken;
            this.ClientType = ClientType;
            this.Language = Language;
            this.EstateId = EstateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
                    new RequestArg("EstateId", EstateId)
            };
        }

        @Override
        public String getMethodName() {
            return "GetFacilityRemark";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
