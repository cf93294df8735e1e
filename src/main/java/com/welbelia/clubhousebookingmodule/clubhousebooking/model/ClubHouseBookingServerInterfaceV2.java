/*
 * Builds request objects for the clubhouse booking server, one nested class per remote method.
 * Each class reports a method name through getMethodName, its arguments through getHttpRequestArgs
 * and an optional tag through getTypeTag. All but CancelBooking send a single JsonData argument: a
 * JSON object that opens with MasterSecret, Version, ClientType and Language, read from
 * ClubHouseMvpModule by the three private helpers, followed by the request's own fields.
 * CancelBooking sends each field as its own argument instead. GetBookStatusList extends
 * MutiPageRequester, so its page and start time come from that base class, and it is the only
 * class with a non-null type tag.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model;

import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Has no state of its own; it only groups the request classes and the helpers that supply the
 * shared JSON header values.
 */
public class ClubHouseBookingServerInterfaceV2 {

    /**
     * The helpers are called inside each serializer, so module-wide values are read when
     * getHttpRequestArgs runs, not when a request object is constructed; a language change in
     * between shows up in the payload.
     */
    private static String getClientType() {
        return ClubHouseMvpModule.ClientType;
    }

    /**
     * Goes through the module singleton's server options on every call, so each payload carries
     * whatever master secret is configured at that moment.
     */
    private static String getMasterSecret() {
        return ClubHouseMvpModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * The result is an Integer; if it is null, addProperty stores a JSON null, and serializeNulls
     * keeps it in the output as "Language":null.
     */
    private static Integer getLanguageId() {
        return ClubHouseMvpModule.getLanguageId();
    }

    /**
     * The payload is the shared header plus EstateId, sent under the method name
     * GetFacilityRemark.
     */
    public static class GetFacilityRemark implements HttpRequestable {
        /**
         * Read by the anonymous serializer below when the JSON is built, so its value at that time
         * is what gets sent.
         */
        private String EstateId;

        public GetFacilityRemark(String EstateId) {
            this.EstateId = EstateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The payload is built by a String adapter; serializing "" yields the JSON request body.
            JsonSerializer<String> customJsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type type, JsonSerializationContext context) {
                    JsonObject JsonData = new JsonObject();
                    JsonData.addProperty("MasterSecret", getMasterSecret());
                    JsonData.addProperty("Version", "1.0.0");
                    JsonData.addProperty("ClientType", getClientType());
                    JsonData.addProperty("Language", getLanguageId());
                    JsonData.addProperty("EstateId", EstateId);
                    return JsonData;
                }
            };

            GsonBuilder gsonBuilder = (new GsonBuilder())
                    .registerTypeAdapter(String.class, customJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping();
            String json = gsonBuilder.create().toJson("");
            // JsonObject keeps insertion order, so the string reads
            // {"MasterSecret":…,"Version":"1.0.0","ClientType":…,"Language":…,"EstateId":"E1"} for
            // EstateId "E1", all sent as one argument.
            return new RequestArg[]{
                    new RequestArg("JsonData", json),
            };
        }

        @Override
        public String getMethodName() {
            return "GetFacilityRemark";
        }

        /**
         * A one-shot request with no tag; of all the classes here, only GetBookStatusList returns
         * a non-null tag.
         */
        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Has the same payload shape as GetFacilityRemark; only the method name differs.
     */
    public static class GetFacilityNameList implements HttpRequestable {
        private String EstateId;

        public GetFacilityNameList(String EstateId) {
            this.EstateId = EstateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> customJsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type type, JsonSerializationContext context) {
                    JsonObject JsonData = new JsonObject();
                    JsonData.addProperty("MasterSecret", getMasterSecret());
                    JsonData.addProperty("Version", "1.0.0");
                    JsonData.addProperty("ClientType", getClientType());
                    JsonData.addProperty("Language", getLanguageId());
                    JsonData.addProperty("EstateId", EstateId);
                    return JsonData;
                }
            };

            GsonBuilder gsonBuilder = (new GsonBuilder())
                    .registerTypeAdapter(String.class, customJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping();
            String json = gsonBuilder.create().toJson("");
            return new RequestArg[]{
                    new RequestArg("JsonData", json),
            };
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
     * Adds FacilityId to the estate-scoped header, so the server can identify one facility.
     */
    public static class GetFacilityDetails implements HttpRequestable {
        private long FacilityId;
        private String EstateId;

        /**
         * The constructor takes EstateId first and FacilityId second, which is the reverse of the
         * field order; swapping callers' arguments is a compile error only because the types
         * differ.
         */
        public GetFacilityDetails(String EstateId, long FacilityId) {
            this.FacilityId = FacilityId;
            this.EstateId = EstateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> customJsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type type, JsonSerializationContext context) {
                    JsonObject JsonData = new JsonObject();
                    JsonData.addProperty("MasterSecret", getMasterSecret());
                    JsonData.addProperty("Version", "1.0.0");
                    JsonData.addProperty("ClientType", getClientType());
                    JsonData.addProperty("Language", getLanguageId());
                    // The long is written as a JSON number, so FacilityId 42 appears as
                    // "FacilityId":42 ahead of EstateId.
                    JsonData.addProperty("FacilityId", FacilityId);
                    JsonData.addProperty("EstateId", EstateId);
                    return JsonData;
                }
            };

            GsonBuilder gsonBuilder = (new GsonBuilder())
                    .registerTypeAdapter(String.class, customJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping();
            String json = gsonBuilder.create().toJson("");
            return new RequestArg[]{
                    new RequestArg("JsonData", json),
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
     * Asks for bookable sessions of one facility on one date, with the user's id and token added
     * after the header.
     */
    public static class GetAvaliableSessionsByDate implements HttpRequestable {
        private long FacilityId;
        private String dateToSearch;
        private String UserId;
        private String UserToken;
        private long ClientType;
        private long Language;
        private String EstateId;

        /**
         * All seven values are stored as given; no format or range check happens here.
         */
        public GetAvaliableSessionsByDate(long FacilityId, String dateToSearch, String UserId, String UserToken, long ClientType, long Language, String EstateId) {
            this.FacilityId = FacilityId;
            this.dateToSearch = dateToSearch;
            this.UserId = UserId;
            this.UserToken = UserToken;
            this.ClientType = ClientType;
            this.Language = Language;
            this.EstateId = EstateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> customJsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type type, JsonSerializationContext context) {
                    JsonObject JsonData = new JsonObject();
                    JsonData.addProperty("MasterSecret", getMasterSecret());
                    JsonData.addProperty("Version", "1.0.0");
                    JsonData.addProperty("ClientType", getClientType());
                    JsonData.addProperty("Language", getLanguageId());
                    JsonData.addProperty("UserId", UserId);
                    JsonData.addProperty("UserToken", UserToken);
                    JsonData.addProperty("FacilityId", FacilityId);
                    // The date string is copied into the JSON unchanged under the key
                    // dateToSearch, so its format must already be what the server expects.
                    JsonData.addProperty("dateToSearch", dateToSearch);
                    JsonData.addProperty("EstateId", EstateId);
                    return JsonData;
                }
            };

            GsonBuilder gsonBuilder = (new GsonBuilder())
                    .registerTypeAdapter(String.class, customJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping();
            String json = gsonBuilder.create().toJson("");
            return new RequestArg[]{
                    new RequestArg("JsonData", json),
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
     * Books one or more time slots of a facility on a date for the given user.
     */
    public static class BookFacility implements HttpRequestable {
        private String UserId;
        private String UserToken;
        private long FacilityId;
        private String dateToBook;
        /**
         * Holds the time list as one preformatted string; it is written unchanged to the payload.
         */
        private String booTimeList;
        private long ClientType;
        private long Language;
        private String EstateId;

        public BookFacility(String UserId, String UserToken, long FacilityId, String dateToBook, String booTimeList, long ClientType, long Language, String EstateId) {

            this.UserId = UserId;
            this.UserToken = UserToken;
            this.FacilityId = FacilityId;
            this.dateToBook = dateToBook;
            this.booTimeList = booTimeList;
            this.ClientType = ClientType;
            this.Language = Language;
            this.EstateId = EstateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> customJsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type type, JsonSerializationContext context) {
                    JsonObject JsonData = new JsonObject();
                    JsonData.addProperty("MasterSecret", getMasterSecret());
                    JsonData.addProperty("Version", "1.0.0");
                    JsonData.addProperty("ClientType", getClientType());
                    JsonData.addProperty("Language", getLanguageId());
                    JsonData.addProperty("UserId", UserId);
                    JsonData.addProperty("UserToken", UserToken);
                    JsonData.addProperty("FacilityId", FacilityId);
                    JsonData.addProperty("dateToBook", dateToBook);
                    // The wire key is BookTimeList, not the field name, so renaming the field is
                    // harmless, but changing this literal changes the request.
                    JsonData.addProperty("BookTimeList", booTimeList);
                    JsonData.addProperty("EstateId", EstateId);
                    return JsonData;
                }
            };

            GsonBuilder gsonBuilder = (new GsonBuilder())
                    .registerTypeAdapter(String.class, customJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping();
            String json = gsonBuilder.create().toJson("");
            return new RequestArg[]{
                    new RequestArg("JsonData", json),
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
     * Paged listing of the user's bookings. The base class holds the page number and start time,
     * and this class adds the user, token and estate.
     */
    public static class GetBookStatusList extends MutiPageRequester {
        /**
         * getSimpleName on this nested class yields "GetBookStatusList", which getTypeTag returns
         * to tag these requests.
         */
        private static final String REQUEST_TAG = GetBookStatusList.class.getSimpleName();

        /**
         * Starting point for paging. It requests page 1 with a fixed time literal as the start
         * tag, and later pages are built with the public constructor.
         */
        public static GetBookStatusList newFirstInstance(String UserId, String UserToken, long ClientType, long Language, String EstateId) {
            return new GetBookStatusList(1, "2015-08-01T00:00:00", UserId, UserToken, ClientType, Language, EstateId);
        }

        private String mUserId;
        private String UserToken;
        private long mClientType;
        private long mLanguage;
        private String EstateId;

        /**
         * page and CurrentServerTime go to MutiPageRequester and are read back in the payload
         * through its page field and getStartTag().
         */
        public GetBookStatusList(long page, String CurrentServerTime, String UserId, String UserToken, long ClientType, long Language, String EstateId) {
            super(page, CurrentServerTime);
            this.mUserId = UserId;
            this.UserToken = UserToken;
            this.mClientType = ClientType;
            this.mLanguage = Language;
            this.EstateId = EstateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> customJsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type type, JsonSerializationContext context) {
                    JsonObject JsonData = new JsonObject();
                    JsonData.addProperty("MasterSecret", getMasterSecret());
                    JsonData.addProperty("Version", "1.0.0");
                    JsonData.addProperty("ClientType", getClientType());
                    JsonData.addProperty("Language", getLanguageId());
                    JsonData.addProperty("UserId", mUserId);
                    JsonData.addProperty("UserToken", UserToken);
                    // The page is written as a JSON number, so page 1 gives "page":1. The
                    // CurrentServerTime key takes whatever the base class returns from
                    // getStartTag().
                    JsonData.addProperty("page", page);
                    JsonData.addProperty("CurrentServerTime", getStartTag());
                    JsonData.addProperty("EstateId", EstateId);
                    return JsonData;
                }
            };

            GsonBuilder gsonBuilder = (new GsonBuilder())
                    .registerTypeAdapter(String.class, customJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping();
            String json = gsonBuilder.create().toJson("");
            return new RequestArg[]{
                    new RequestArg("JsonData", json),
            };
        }

        /**
         * Unlike the other requests, this one returns a fixed non-null tag, shared by every page
         * instance.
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
     * Cancels one booking, identified by facility id and booking id, for the given user.
     */
    public static class CancelBooking implements HttpRequestable {
        private long FacilityId;
        private long bookId;
        private String UserId;
        private String UserToken;
        private long ClientType;
        private long Language;
        private String EstateId;

        public CancelBooking(long FacilityId, long bookId, String UserId, String UserToken, long ClientType, long Language, String EstateId) {
            this.FacilityId = FacilityId;
            this.bookId = bookId;
            this.UserId = UserId;
            this.UserToken = UserToken;
            this.ClientType = ClientType;
            this.Language = Language;
            this.EstateId = EstateId;

        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends seven separate named arguments with no JsonData wrapper, so no MasterSecret or
            // Version is included. ClientType and Language here are the constructor's values, not
            // the module-wide ones.
            return new RequestArg[]{
                    new RequestArg("FacilityId", FacilityId),
                    new RequestArg("bookId", bookId),
                    new RequestArg("UserId", UserId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
                    new RequestArg("EstateId", EstateId),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "CancelBooking";
        }
    }
}
