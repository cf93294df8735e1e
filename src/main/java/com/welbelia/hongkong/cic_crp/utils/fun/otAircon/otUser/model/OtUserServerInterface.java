/*
 * Builds the server requests for listing, fetching, uploading and deleting OT users. Each request
 * class implements HttpRequestable, or extends MutiPageRequester for the paged case, names a
 * server method and turns its paired argument object into RequestArg name/value pairs. The
 * argument classes implement the matching BaseBuzObjDataManager argument interfaces, so a data
 * manager can pass them to the static factories here. The list request reads the master secret,
 * estate id, language id and owner-side flag from the OtAirconModule singleton only when
 * getHttpRequestArgs runs, so that module state must be ready by then. The upload and delete
 * requests fix their language id from a locale when the request object is created.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.bean.OtUserBean;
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

public class OtUserServerInterface {

    /**
     * Turns a locale into a numeric language id by handing SysRes the three candidate ids 3, 2 and
     * 1. Which of them goes with which locale is decided inside SysRes.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
    }

    /**
     * The side flag comes from the module singleton on every call, and it chooses which JSON
     * layout GetOtUserList sends.
     */
    private static boolean isOwnerSide() {
        return OtAirconModule.getInstance().isOwnerSide();
    }


    private static String getMasterSecret() {
        return OtAirconModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Language id for the module's current language mode, used by the list request, which ignores
     * any locale passed to its factory.
     */
    private static Integer getLanguageId() {
        return getLanguageId(OtAirconModule.getInstance().getLanguageMode());
    }

    private static String getAppEstateId() {
        return OtAirconModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Always null. Because the list request uses serializeNulls, the payload still carries a
     * DeviceInfo key, with a JSON null value.
     */
    private static String getDeviceInfoStr() {
        return null;
    }

    /**
     * List request for the StaffGetUserList method. Its whole payload is a single JsonData
     * argument built from mArg.
     */
    public static class GetOtUserList implements HttpRequestable {
        private GetOtUserListArg mArg;

        /**
         * The locale argument is not used; the language id is read from the module later, when the
         * arguments are built.
         */
        public static HttpRequestable newInstance(Locale localMode, GetOtUserListArg arg) {
            return new GetOtUserList(arg);
        }

        public GetOtUserList(GetOtUserListArg arg) {
            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "StaffGetUserList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Gson output depends entirely on this custom serializer. The fields of
            // GetOtUserListArg are never reflected, so only the properties added below reach the
            // server.
            final JsonSerializer<GetOtUserListArg> custJsonSerializer;
            // The owner side sends a fixed SearchType of 1 and ignores the arg's SearchType. The
            // other side sends the caller's SearchType and also adds a SearchDateList key.
            if (isOwnerSide()) {
                custJsonSerializer = new JsonSerializer<GetOtUserListArg>() {
                    @Override
                    public JsonElement serialize(GetOtUserListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("MasterSecret", getMasterSecret());
                        jsonObject.addProperty("AppEstateId", getAppEstateId());
                        // Version and ClientType are constants, sent the same way on both sides.
                        jsonObject.addProperty("Version", "1.0.0");
                        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                        jsonObject.addProperty("ClientType", 2);
                        jsonObject.addProperty("Language", getLanguageId());
                        // src.mUserInterface must be non-null, or serialization throws a
                        // NullPointerException.
                        jsonObject.addProperty("UserToken", src.mUserInterface.getUserToken());
                        jsonObject.addProperty("UserId", src.mUserInterface.getUserId());
                        jsonObject.addProperty("SearchType", 1);
                        jsonObject.addProperty("Keyword", src.Keyword);
                        return jsonObject;
                    }
                };
            } else {
                // Non-owner layout: the same header fields as above, followed by Keyword, the
                // caller's SearchType and SearchDateList.
                custJsonSerializer = new JsonSerializer<GetOtUserListArg>() {
                    @Override
                    public JsonElement serialize(GetOtUserListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("MasterSecret", getMasterSecret());
                        jsonObject.addProperty("AppEstateId", getAppEstateId());
                        jsonObject.addProperty("Version", "1.0.0");
                        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                        jsonObject.addProperty("ClientType", 2);
                        jsonObject.addProperty("Language", getLanguageId());
                        jsonObject.addProperty("UserToken", src.mUserInterface.getUserToken());
                        jsonObject.addProperty("UserId", src.mUserInterface.getUserId());
                        jsonObject.addProperty("Keyword", src.Keyword);
                        jsonObject.addProperty("SearchType", src.SearchType);
                        jsonObject.addProperty("SearchDateList", src.Keyword);
                        return jsonObject;
                    }
                };
            }
            // serializeNulls keeps keys whose value is null, such as DeviceInfo, and Keyword when
            // the caller passed null, instead of dropping them. disableHtmlEscaping leaves
            // characters such as < > & = in the keyword as they are, rather than turning them into
            // unicode escapes.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetOtUserListArg.class, custJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            // The complete JSON string travels as one form argument named JsonData.
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }
    }

    /**
     * Plain holder that only the list serializers read. Its field names never become JSON keys,
     * because the serializers write their own.
     */
    public static class GetOtUserListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUserInterface;
        private int SearchType;
        private String Keyword;

        public GetOtUserListArg(UserInterface userInterface, int searchType, String keyword) {
            super();
            this.mUserInterface = userInterface;
            this.SearchType = searchType;
            this.Keyword = keyword;
        }
    }


    /**
     * Single-user detail request. It sends only the user id, under the AppMerchantId key, to the
     * GetEstateList method.
     */
    public static class GetOtUserDetail implements HttpRequestable {
        private GetOtUserDetailArg mArg;

        public static HttpRequestable newInstance(Locale localMode, GetOtUserDetailArg arg) {
            return new GetOtUserDetail(arg);
        }

        public GetOtUserDetail(GetOtUserDetailArg arg) {
            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // No JSON wrapping here: the raw id string is the only argument.
            return new RequestArg[]{new RequestArg("AppMerchantId", mArg.getOtUserId())};
        }
    }

    /**
     * getIdStr and getOtUserId return the same stored id, so the data manager and the request both
     * see one value.
     */
    public static class GetOtUserDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mOtUserId;

        public GetOtUserDetailArg(String otUserId) {
            mOtUserId = otUserId;
        }

        public String getOtUserId() {
            return mOtUserId;
        }

        @Override
        public String getIdStr() {
            return mOtUserId;
        }
    }

    /**
     * Paged form of the detail request. It uses the same method name and the single AppMerchantId
     * argument, while the page index and server time are held by MutiPageRequester.
     */
    public static class GetMultiOtUserList extends MutiPageRequester {
        private GetOtUserMultiListArg mArg;

        /**
         * Always starts at page index 1 with a fixed initial server-time string. The locale is not
         * used.
         */
        public static MutiPageRequester getInstance(GetOtUserMultiListArg arg, Locale localMode) {
            return new GetMultiOtUserList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiOtUserList(String currentServerTime, int pageIndex, GetOtUserMultiListArg arg) {
            // The superclass takes the page index first and then the time string, the reverse of
            // this constructor's parameter order.
            super(pageIndex, currentServerTime);
            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("AppMerchantId", mArg.getOtUserId())};
        }
    }

    public static class GetOtUserMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mOtUserId;

        public GetOtUserMultiListArg(String otUserId) {
            mOtUserId = otUserId;
        }

        public String getOtUserId() {
            return mOtUserId;
        }
    }

    /**
     * Options for loading a bean for editing. isLocalAdditionBuzObj tells the data manager whether
     * the bean is one added locally.
     */
    public static class GetOtUserDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetOtUserDetail4EditingArg(final boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // The field is reset to false on every call, so this always returns false and the
            // editing copy is not kept on disk.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Argument for adding an OT user. newAdditionInstance reads the uploading user's id and token
     * through getUser().
     */
    public static class UploadOtUserArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private OtUserBean mOtUserBean;

        public UploadOtUserArg(String otUserId) {
        }

        public UploadOtUserArg(OtUserBean otUserBean) {
        }

        public UserInterface getUser() {
            return mUser;
        }

        public OtUserBean getOtUserBean() {
            return mOtUserBean;
        }
    }

    /**
     * One upload request serves both adding and modifying an OT user. The two factories differ
     * only in where the user comes from and which arg type is serialized, and both end in the same
     * constructor.
     */
    public static class UploadOtUser implements HttpRequestable {
        private String JsonData;
        private String userId;
        private String UserToken;
        private int Language;

        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadOtUserArg arg) {
            // The language id is resolved once, from the given locale, and stored as an int in the
            // request.
            final Integer languageId = getLanguageId(languageMode);
            final JsonSerializer<UploadOtUserArg> custCvJsonSerializer = new JsonSerializer<UploadOtUserArg>() {
                @Override
                public JsonElement serialize(UploadOtUserArg src, Type typeOfSrc, JsonSerializationContext context) {
                    final JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(UploadOtUserArg.class, custCvJsonSerializer)
                    .serializeNulls()
                    .create()
                    .toJson(arg);
            // The user id and token come from the arg's own user here, whereas
            // newModificationInstance takes the user as a separate parameter.
            return new UploadOtUser(arg.getUser().getUserId(), arg.getUser().getUserToken(), languageId, jsonData);
        }

        /**
         * The modification path takes the user explicitly and serializes a ModifyOtUserArg rather
         * than an UploadOtUserArg.
         */
        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyOtUserArg arg) {
            final Integer languageId = getLanguageId(languageMode);
            final JsonSerializer<ModifyOtUserArg> custCvJsonSerializer = new JsonSerializer<ModifyOtUserArg>() {
                @Override
                public JsonElement serialize(ModifyOtUserArg src, Type typeOfSrc, JsonSerializationContext context) {
                    final JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(ModifyOtUserArg.class, custCvJsonSerializer)
                    .serializeNulls()
                    .create()
                    .toJson(arg);
            return new UploadOtUser(user.getUserId(), user.getUserToken(), languageId, jsonData);
        }

        public UploadOtUser(String userId, String userToken, int language, String jsonData) {
            super();
            this.JsonData = jsonData;
            this.userId = userId;
            this.UserToken = userToken;
            this.Language = language;
        }

        @Override
        public String getMethodName() {
            return "UploadOtUser";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Five form arguments: the JSON payload under the key mArg, the user id, the user
            // token, a fixed ClientType of 2 and the language id fixed in the factory.
            return new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }
    }

    /**
     * Argument for modifying an OT user, passed to UploadOtUser.newModificationInstance, which
     * reads its user through getUser().
     */
    public static class ModifyOtUserArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private OtUserBean mOtUserBean;

        public ModifyOtUserArg(UserInterface user, OtUserBean otUserBean) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public OtUserBean getOtUserBean() {
            return mOtUserBean;
        }
    }

    /**
     * Delete request for the DeleteOtUser method. The language id is fixed at construction, and
     * the JSON payload is built on each getHttpRequestArgs call.
     */
    public static class DeleteOtUser implements HttpRequestable {
        private int Language;
        private DeleteOtUserArg mArg;
        private String userId;
        private String UserToken;

        public static HttpRequestable newInstance(Locale localMode, DeleteOtUserArg arg) {
            // The locale is turned into a language id here and then unboxed into the int
            // constructor parameter.
            final Integer languageId = getLanguageId(localMode);
            return new DeleteOtUser(languageId, arg);
        }

        public DeleteOtUser(int language, DeleteOtUserArg arg) {
            super();
            this.mArg = arg;
            Language = language;
        }

        @Override
        public String getMethodName() {
            return "DeleteOtUser";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Unlike the list and upload requests, no custom serializer is registered, so Gson
            // reflects over mArg's own fields, and serializeNulls keeps any null ones.
            String jsonData = new GsonBuilder().serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("jsonData", jsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language),
            };
        }
    }

    public static class DeleteOtUserArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteOtUserArg(String otUserId) {}
    }

}
