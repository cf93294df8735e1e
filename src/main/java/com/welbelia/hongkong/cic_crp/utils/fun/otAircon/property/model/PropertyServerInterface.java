/*
 * Defines the server requests and argument types used by the property data model. Each request
 * class names a server method through getMethodName and turns its argument into the RequestArg
 * array that is sent. Most of them serialise their data with Gson into a single JSON string
 * parameter. Static helpers read the master secret, estate id, owner-side flag and language mode
 * from the OtAirconModule singleton, so request building depends on that module being ready. The
 * argument classes carry ids, users and beans from the data model into these requests.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.bean.PropertyBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class PropertyServerInterface {

    /**
     * Serialises the whole argument into the jsonData parameter and sends it with user, client
     * type and language parameters.
     */
    public static class DeleteProperty implements HttpRequestable {

        public static HttpRequestable newInstance(Locale languageMode,
                                                  DeletePropertyArg param) {

            // The language id is fixed at construction from the given locale.
            int languageId = getLanguageId(languageMode);
            return new DeleteProperty(languageId, param);
        }

        private int Language;
        private String UserToken;
        private String userId;
        private DeletePropertyArg mArg;

        public DeleteProperty(
                int language,
                DeletePropertyArg arg
        ) {

            mArg = arg;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // serializeNulls writes null fields of the argument as JSON null instead of dropping
            // them.
            GsonBuilder gsonBuilder =
                    new GsonBuilder().serializeNulls();
            Gson gson = gsonBuilder.create();
            String jsonStr = gson.toJson(mArg);

            // Every request in this file that sends ClientType sends the value 2.
            return new RequestArg[]{
                    new RequestArg("jsonData", jsonStr),
                    new RequestArg("userId", userId),
                    new RequestArg(
                            "UserToken",
                            UserToken
                    ),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getTypeTag() {
            // Every request class in this file returns null here.
            return null;
        }

        @Override
        public String getMethodName() {
            return "DeleteProperty";
        }
    }

    /**
     * Both factories call the same UploadProperty server method and differ only in the argument
     * type and where the user comes from. The resulting JSON is sent in the mArg parameter.
     */
    public static class UploadProperty implements HttpRequestable {

        public static HttpRequestable newAdditionInstance(
                Locale languageMode,
                UploadPropertyArg param
        ) {

            // A serializer registered for the argument class makes Gson call it instead of
            // reflecting over the argument's fields.
            int languageId = getLanguageId(languageMode);
            JsonSerializer<UploadPropertyArg> jsonSerializer =
                    new JsonSerializer<UploadPropertyArg>() {
                        @Override
                        public JsonElement serialize(
                                UploadPropertyArg src,
                                Type typeOfSrc,
                                JsonSerializationContext context
                        ) {
                            JsonObject jsonObject =
                                    new JsonObject();

                            return jsonObject;
                        }
                    };
            GsonBuilder gsonBuilder
                    = new GsonBuilder();
            Gson gson =
                    gsonBuilder.registerTypeAdapter(UploadPropertyArg.class, jsonSerializer)
                            .serializeNulls()
                            .create();
            String jsonData = gson.toJson(param);

            // The user id and token come from the argument, so getUser must not return null.
            return new UploadProperty(param.getUser().getUserId(),
                    param.getUser().getUserToken(), languageId, jsonData);
        }


        /**
         * The user is passed separately and is not read from the argument. PropertyDataModel
         * passes param.getUser().
         */
        public static HttpRequestable newModificationInstance(
                UserInterface userInterface,
                Locale languageMode,
                ModifyPropertyArg param
        ) {

            int languageId = getLanguageId(languageMode);
            JsonSerializer<ModifyPropertyArg> jsonSerializer =
                    new JsonSerializer<ModifyPropertyArg>() {
                        @Override
                        public JsonElement serialize(
                                ModifyPropertyArg src,
                                Type typeOfSrc,
                                JsonSerializationContext context
                        ) {
                            JsonObject jsonObject =
                                    new JsonObject();

                            return jsonObject;
                        }
                    };
            GsonBuilder gsonBuilder
                    = new GsonBuilder();
            Gson gson =
                    gsonBuilder.registerTypeAdapter(ModifyPropertyArg.class, jsonSerializer)
                            .serializeNulls()
                            .create();
            String jsonData = gson.toJson(param);
            return new UploadProperty(userInterface.getUserId(),
                    userInterface.getUserToken(), languageId, jsonData);
        }

        private String UserToken;
        private int Language;
        private String userId;
        private String JsonData;

        public UploadProperty(
                String userId,
                String userToken,
                int language,
                String jsonData
        ) {
            // All four values arrive already converted, so getHttpRequestArgs only packs them.
            JsonData = jsonData;
            this.userId = userId;
            UserToken = userToken;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            return new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg(
                            "UserToken",
                            UserToken
                    ),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "UploadProperty";
        }
    }

    public static class GetPropertyDetail implements HttpRequestable {

        /**
         * Sends only the AppMerchantId parameter, to the same GetEstateList method that
         * GetMultiPropertyList uses.
         */
        public static HttpRequestable newInstance(Locale languageMode,
                                                  GetPropertyDetailArg param) {
            return new GetPropertyDetail(param);
        }

        private GetPropertyDetailArg mArg;

        public GetPropertyDetail(
                GetPropertyDetailArg arg
        ) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getPropertyId()),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }
    }

    public static class GetPropertyList implements HttpRequestable {

        public static HttpRequestable newInstance(Locale languageMode,
                                                  GetPropertyListArg param) {
            return new GetPropertyList(param);
        }

        private GetPropertyListArg mArg;

        public GetPropertyList(
                GetPropertyListArg arg
        ) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The owner side additionally sends the estate id
            JsonSerializer<GetPropertyListArg> jsonSerializer;
            // The branch is chosen each time getHttpRequestArgs runs, not at construction. It
            // follows the module's owner-side flag at send time.
            if (isOwnerSide()) {
                jsonSerializer =
                        new JsonSerializer<GetPropertyListArg>() {
                            @Override
                            public JsonElement serialize(
                                    GetPropertyListArg src,
                                    Type typeOfSrc,
                                    JsonSerializationContext context
                            ) {
                                JsonObject jsonObject =
                                        new JsonObject();

                                // The two branches build the same keys apart from AppEstateId.
                                // Keep them in step when adding fields.
                                jsonObject.addProperty("MasterSecret", getMasterSecret());
                                // The owner side needs a non-null estate in the module, or this
                                // line throws.
                                jsonObject.addProperty("AppEstateId", getAppEstateId());

                                jsonObject.addProperty("Version", "1.0.0");
                                // getDeviceInfoStr returns null. serializeNulls below keeps the
                                // DeviceInfo key in the output with a JSON null value.
                                jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                                jsonObject.addProperty("ClientType", 2);
                                // Language here comes from the module's current locale through the
                                // no-argument getLanguageId.
                                jsonObject.addProperty("Language", getLanguageId());
                                // mUserInterface must be non-null, or serialisation throws
                                // NullPointerException.
                                jsonObject.addProperty("UserToken", src.mUserInterface.getUserToken());
                                jsonObject.addProperty("UserId", src.mUserInterface.getUserId());

                                return jsonObject;
                            }
                        };
            } else {

                jsonSerializer =
                        new JsonSerializer<GetPropertyListArg>() {
                            @Override
                            public JsonElement serialize(
                                    GetPropertyListArg src,
                                    Type typeOfSrc,
                                    JsonSerializationContext context
                            ) {
                                JsonObject jsonObject =
                                        new JsonObject();

                                jsonObject.addProperty("MasterSecret", getMasterSecret());
                                jsonObject.addProperty("Version", "1.0.0");
                                jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                                jsonObject.addProperty("ClientType", 2);
                                jsonObject.addProperty("Language", getLanguageId());
                                jsonObject.addProperty("UserToken", src.mUserInterface.getUserToken());
                                jsonObject.addProperty("UserId", src.mUserInterface.getUserId());

                                return jsonObject;
                            }
                        };
            }
            GsonBuilder gsonBuilder
                    = new GsonBuilder();
            Gson gson =
                    gsonBuilder
                            .registerTypeAdapter(GetPropertyListArg.class,
                                    jsonSerializer)
                            .serializeNulls()
                            .disableHtmlEscaping()
                            .create();
            String jsonData = gson.toJson(mArg);
            // The whole payload travels as one JsonData parameter.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetPropertyList";
        }
    }

    private static String getMasterSecret() {
        // Read from the module's background server option on each call.
        return OtAirconModule.getInstance()
                .getBgServerOption().getMasterSecret();
    }

    private static String getAppEstateId() {
        return OtAirconModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getDeviceInfoStr() {
        return null;
    }

    private static boolean isOwnerSide() {
        return OtAirconModule.getInstance().isOwnerSide();
    }


    /**
     * Multi-page requester for the same GetEstateList call. Paging state lives in the
     * MutiPageRequester base class.
     */
    public static class GetMultiPropertyList extends MutiPageRequester {

        public static MutiPageRequester getInstance(
                GetPropertyMultiListArg getBuzObjMultiListArg, Locale languageMode) {
            // Always starts at page 1 with a fixed begin-date string.
            return new GetMultiPropertyList("2015-08-01T00:00:00",
                    1, getBuzObjMultiListArg);
        }

        private GetPropertyMultiListArg mArg;

        /**
         * This constructor takes the begin date first, but the base constructor takes the page
         * index first. Keep the order straight when calling either one.
         */
        public GetMultiPropertyList(String beginDate, int pageIndex, GetPropertyMultiListArg arg) {
            super(pageIndex, beginDate);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getPropertyId()),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }
    }

    /**
     * Uses the module's current locale. The overload below uses the caller's.
     */
    private static Integer getLanguageId() {
        Locale languageMode = OtAirconModule.getInstance().getLanguageMode();
        return getLanguageId(languageMode);
    }

    private static Integer getLanguageId(Locale languageMode) {
        // Passes the locale and the candidate ids 3, 2 and 1 to SysRes, and returns whichever one
        // it picks.
        int languageId =
                SysRes.chooseContentAccordingToLanguageMode(
                        languageMode, 3, 2, 1);
        return languageId;
    }

    public static class GetPropertyDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mPropertyId;

        public GetPropertyDetailArg(String propertyId) {
            mPropertyId = propertyId;
        }

        /**
         * Returns the same id as getPropertyId. This one satisfies the base detail-argument
         * interface.
         */
        @Override
        public String getIdStr() {
            return mPropertyId;
        }

        public String getPropertyId() {
            return mPropertyId;
        }
    }

    public static class GetPropertyDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;

        public GetPropertyDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        private boolean mIsSaveLocalInDisk;

        /**
         * Always returns false. The field is reset before each return, so nothing else can change
         * the result.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    public static class GetPropertyListArg implements
            BaseBuzObjDataManager.GetBuzObjListArg {

        /**
         * Public because the GetPropertyList serializers read its id and token directly.
         */
        public UserInterface mUserInterface;

        public GetPropertyListArg(UserInterface userInterface) {
            this.mUserInterface = userInterface;
        }
    }

    public static class GetPropertyMultiListArg implements
            BaseBuzObjDataManager.GetBuzObjMultiListArg {

        /**
         * Sent as the AppMerchantId parameter by GetMultiPropertyList.
         */
        private final String mPropertyId;

        public GetPropertyMultiListArg(String propertyId) {
            mPropertyId = propertyId;
        }

        public String getPropertyId() {
            return mPropertyId;
        }
    }

    /**
     * Carries the bean and user. UploadProperty.newAdditionInstance reads the user's id and token
     * from it.
     */
    public static class UploadPropertyArg implements
            BaseBuzObjDataManager.UploadBuzObjArg {

        private PropertyBean mPropertyBean;
        private UserInterface mUser;

        public UploadPropertyArg(PropertyBean propertyBean) {
        }

        public UploadPropertyArg(String propertyId) {
        }

        public UserInterface getUser() {
            return mUser;
        }

        public PropertyBean getPropertyBean() {
            return mPropertyBean;
        }
    }

    /**
     * DeleteProperty serialises this whole object with Gson as its jsonData parameter.
     */
    public static class DeletePropertyArg
            implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeletePropertyArg(String idStr) {
        }
    }

    public static class ModifyPropertyArg
            implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private PropertyBean mPropertyBean;
        private UserInterface mUser;

        /**
         * Only the user is stored, so getPropertyBean returns null.
         */
        public ModifyPropertyArg(UserInterface userInterface, PropertyBean propertyBean) {
            mUser = userInterface;
        }

        /**
         * PropertyDataModel passes this user to newModificationInstance, which sends its id and
         * token.
         */
        public UserInterface getUser() {
            return mUser;
        }

        public PropertyBean getPropertyBean() {
            return mPropertyBean;
        }
    }
}
