/*
 * Builds the server calls for the OT date module. Argument holders implement the
 * BaseBuzObjDataManager argument interfaces, and HttpRequestable classes turn them into a method
 * name plus a RequestArg array. Callers build an argument and pass it to a static factory, which
 * fixes a language id from a Locale. The request args are produced later, when getHttpRequestArgs
 * is called. Shared settings (language mode, master secret, estate, owner side) are read from the
 * OtAirconModule singleton. The list request reads them at serialization time, so it sees whatever
 * the module holds when the request is built.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.model.bean.OtDateModuleBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class OtDateModuleServerInterface {
    /**
     * Delegates to SysRes, which picks one of the three candidates 3, 2 or 1 according to the
     * locale's language mode; the mapping itself lives in SysRes.
     */
    private static Integer getLanguageId(Locale locale) {
        Integer language = SysRes.chooseContentAccordingToLanguageMode(locale, 3
                , 2, 1);
        return language;
    }

    private static boolean isOwnerSide() {
        return OtAirconModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return OtAirconModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Unlike the Locale overload, this takes the language from the module's current language mode,
     * so it ignores any locale a caller passed to a factory.
     */
    private static Integer getLanguageId() {
        return getLanguageId(OtAirconModule.getInstance().getLanguageMode());
    }

    private static String getAppEstateId() {
        return OtAirconModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Returns null; with serializeNulls enabled the list request therefore writes
     * "DeviceInfo":null rather than dropping the key.
     */
    private static String getDeviceInfoStr() {
        return null;
    }

    /**
     * Argument for adding a record; newAdditionInstance reads the user id and token through
     * getUser(), so the user must be available when that factory runs.
     */
    public static class UploadOtDateModuleArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private OtDateModuleBean mOtDateModuleBean;

        public UploadOtDateModuleArg(OtDateModuleBean bean) {

        }

        public UploadOtDateModuleArg(String actionNm) {

        }

        public UserInterface getUser() {
            return mUser;
        }

        public OtDateModuleBean getOtDateModuleBean() {
            return mOtDateModuleBean;
        }
    }

    public static class UploadOtDateModule implements HttpRequestable {
        private String JsonData, userId, UserToken;
        private int Language;
        /**
         * @param arg    serialized into the "mArg" request argument
         * @param locale selects the "Language" request argument
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadOtDateModuleArg arg) {
            int language = getLanguageId(locale);
            // Registering this adapter replaces Gson's reflective field serialization for the
            // type, and since it ignores its input the resulting jsonStr is always "{}".
            JsonSerializer<UploadOtDateModuleArg> serializer = new JsonSerializer<UploadOtDateModuleArg>() {
                @Override
                public JsonElement serialize(UploadOtDateModuleArg arg, Type typeOfT, JsonSerializationContext context) {
                    return new JsonObject();
                }
            };
            String jsonStr = new GsonBuilder().registerTypeAdapter(UploadOtDateModuleArg.class, serializer)
                    .serializeNulls().create().toJson(arg);
            // Argument order matches the constructor: user id, token, language, then the JSON that
            // becomes "mArg".
            return new UploadOtDateModule(arg.getUser().getUserId(), arg.getUser().getUserToken()
                    , language, jsonStr);
        }

        /**
         * Takes the user as a separate parameter rather than from the argument, and, as with
         * addition, its adapter yields "{}" for any input.
         */
        public static HttpRequestable newModificationInstance(UserInterface user, Locale locale, ModifyOtDateModuleArg arg) {
            int language = getLanguageId(locale);
            JsonSerializer<ModifyOtDateModuleArg> serializer = new JsonSerializer<ModifyOtDateModuleArg>() {
                @Override
                public JsonElement serialize(ModifyOtDateModuleArg arg, Type typeOfT, JsonSerializationContext context) {
                    return new JsonObject();
                }
            };
            String jsonStr = new GsonBuilder().registerTypeAdapter(ModifyOtDateModuleArg.class, serializer)
                    .serializeNulls().create().toJson(arg);

            return new UploadOtDateModule(user.getUserId(), user.getUserToken()
                    , language, jsonStr);
        }

        /**
         * Field names mirror the request parameter names; the JSON is fixed here, so later changes
         * to the source argument do not reach the request.
         */
        public UploadOtDateModule(String userId, String userToken, int Language, String jsonData) {
            this.JsonData = jsonData;
            this.userId = userId;
            this.UserToken = userToken;
            this.Language = Language;
        }

        /**
         * Sends five parameters; "ClientType" is the constant 2, and "mArg" carries the JSON
         * prepared by the factory.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "UploadOtDateModule";
        }

        /**
         * Every request class in this file returns null here.
         */
        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Argument for modifying a record; the constructor keeps the user, which
     * newModificationInstance does not read since it receives its own user.
     */
    public static class ModifyOtDateModuleArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private OtDateModuleBean mOtDateModuleBean;

        public ModifyOtDateModuleArg(UserInterface user, OtDateModuleBean bean) {
            this.mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public OtDateModuleBean getOtDateModuleBean() {
            return mOtDateModuleBean;
        }
    }

    /**
     * Has no fields, so Gson's reflective serialization in DeleteOtDateModule turns it into "{}".
     */
    public static class DeleteOtDateModuleArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteOtDateModuleArg(String actionId) {

        }
    }

    public static class DeleteOtDateModule implements HttpRequestable {
        private int Language;
        private String UserToken, userId;
        private DeleteOtDateModuleArg mArg;

        /**
         * Resolves the language once from the locale; the argument itself is serialized only when
         * the request args are requested.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteOtDateModuleArg arg) {
            int language = getLanguageId(locale);
            return new DeleteOtDateModule(language, arg);
        }

        public DeleteOtDateModule(int Language, DeleteOtDateModuleArg arg) {
            this.mArg = arg;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // No adapter is registered here, so Gson serializes the argument by reflection on
            // every call. The key is "jsonData", while upload uses "mArg" and the list uses
            // "JsonData"; each spelling must match what its server method expects.
            String jsonStr = new GsonBuilder().serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("jsonData", jsonStr),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteOtDateModule";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * getIdStr and getOtDateModuleId return the same stored id, so the data manager and this
     * file's code see one value.
     */
    public static class GetOtDateModuleDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mOtDateModuleId;

        public GetOtDateModuleDetailArg(String OtDateModuleId) {
            mOtDateModuleId = OtDateModuleId;
        }

        public String getOtDateModuleId() {
            return mOtDateModuleId;
        }

        @Override
        public String getIdStr() {
            return mOtDateModuleId;
        }
    }

    /**
     * mIsSaveLocalInDisk is not set by the constructor; its getter decides the value.
     */
    public static class GetOtDateModuleDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsSaveLocalInDisk, mIsLocalAdditionBuzObj;

        public GetOtDateModuleDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Assigns false to the field and returns it, so this argument always reports no disk
            // save regardless of earlier state.
            return mIsSaveLocalInDisk = false;
        }
    }

    /**
     * The fields have no getters; the serializers in GetOtDateModuleList read them directly, which
     * Java allows because both are nested in the same outer class.
     */
    public static class GetOtDateModuleListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private String PropertyId;
        private UserInterface mUserInterface;
        private String SearchDateList;

        public GetOtDateModuleListArg(String propertyId, UserInterface user, String searchDate) {
            PropertyId = propertyId;
            mUserInterface = user;
            SearchDateList = searchDate;
        }
    }

    public static class GetOtDateModuleList implements HttpRequestable {
        private GetOtDateModuleListArg mArg;

        /**
         * The locale is not used; the language sent comes from getLanguageId() at serialization
         * time instead.
         */
        public static HttpRequestable newInstance(Locale locale, GetOtDateModuleListArg arg) {
            return new GetOtDateModuleList(arg);
        }

        public GetOtDateModuleList(GetOtDateModuleListArg arg) {
            mArg = arg;
        }

        /**
         * The serializer and JSON are rebuilt on each call, so the master secret, estate and
         * language reflect the module's state at that moment.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetOtDateModuleListArg> serializer;
            // Both branches add the same properties in the same order, so the owner-side check
            // does not change the request body.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetOtDateModuleListArg>() {
                    @Override
                    public JsonElement serialize(GetOtDateModuleListArg arg, Type typeOfT, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("MasterSecret", getMasterSecret());
                        jo.addProperty("AppEstateId", getAppEstateId());
                        // Version "1.0.0", ClientType 2 and SearchType 3 are fixed literals, not
                        // derived from the argument.
                        jo.addProperty("Version", "1.0.0");
                        jo.addProperty("DeviceInfo", getDeviceInfoStr());
                        jo.addProperty("ClientType", 2);
                        jo.addProperty("Language", getLanguageId());
                        // Dereferences mUserInterface, so a list argument built with a null user
                        // throws NullPointerException here.
                        jo.addProperty("UserToken", arg.mUserInterface.getUserToken());
                        jo.addProperty("UserId", arg.mUserInterface.getUserId());
                        jo.addProperty("PropertyId", arg.PropertyId);
                        jo.addProperty("SearchType", 3);
                        jo.addProperty("SearchDateList", arg.SearchDateList);
                        return jo;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetOtDateModuleListArg>() {
                    @Override
                    public JsonElement serialize(GetOtDateModuleListArg arg, Type typeOfT, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("MasterSecret", getMasterSecret());
                        jo.addProperty("AppEstateId", getAppEstateId());
                        jo.addProperty("Version", "1.0.0");
                        jo.addProperty("DeviceInfo", getDeviceInfoStr());
                        jo.addProperty("ClientType", 2);
                        jo.addProperty("Language", getLanguageId());
                        jo.addProperty("UserToken", arg.mUserInterface.getUserToken());
                        jo.addProperty("UserId", arg.mUserInterface.getUserId());
                        jo.addProperty("PropertyId", arg.PropertyId);
                        jo.addProperty("SearchType", 3);
                        jo.addProperty("SearchDateList", arg.SearchDateList);
                        return jo;
                    }
                };
            }
            String jsonStr = new GsonBuilder().registerTypeAdapter(GetOtDateModuleListArg.class
                    , serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            // Everything, including user id and token, travels inside this single "JsonData"
            // parameter, unlike upload and delete, which send the user fields as separate
            // parameters.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
        }

        @Override
        public String getMethodName() {
            return "GetOTAirconAvailableDate";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * The value passed as PropertyId is stored as mOtDateModuleId and later sent as
     * "AppMerchantId".
     */
    public static class GetOtDateModuleMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mOtDateModuleId;

        public GetOtDateModuleMultiListArg(String PropertyId) {
            mOtDateModuleId = PropertyId;
        }

        public String getOtDateModuleId() {
            return mOtDateModuleId;
        }
    }

    public static class GetMultiOtDateModuleList extends MutiPageRequester {
        private GetOtDateModuleMultiListArg mArg;

        /**
         * The locale is not used. Paging always starts at page 1 with the fixed last-update string
         * "2015-08-01T00:00:00", so the first request covers everything after that moment.
         */
        public static MutiPageRequester getInstance(GetOtDateModuleMultiListArg arg, Locale locale) {
            return new GetMultiOtDateModuleList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiOtDateModuleList(String LastUpdateDate, int PageNumber, GetOtDateModuleMultiListArg arg) {
            // The superclass takes the page number first, the reverse of this constructor's
            // parameter order, so swapping arguments here would mix up the date and the page.
            super(PageNumber, LastUpdateDate);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getOtDateModuleId())
            };
        }

        @Override
        public String getMethodName() {
            // Shares the "GetEstateList" method with GetOtDateModuleDetail; the two differ only in
            // being paged or single-shot.
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Sends the same single "AppMerchantId" parameter as the multi-page list, but as one request
     * without page or last-update tracking.
     */
    public static class GetOtDateModuleDetail implements HttpRequestable {
        private GetOtDateModuleDetailArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetOtDateModuleDetailArg arg) {
            return new GetOtDateModuleDetail(arg);
        }

        public GetOtDateModuleDetail(GetOtDateModuleDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getOtDateModuleId())
            };
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
