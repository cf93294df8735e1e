/*
 * Builds the request descriptors for building operations: each nested HttpRequestable or
 * MutiPageRequester names a server method and lists the RequestArg pairs to send, and each nested
 * Arg class carries the caller's input into those builders. Shared fields such as the master
 * secret, estate id, device info, client type and language id are read from the
 * LocationSelectionModule singleton at the moment a body is built, so a null estate or server
 * option there throws NullPointerException. Language ids come from SysRes choosing among three
 * candidate ids by locale. Several builders turn their payload into a JSON string with Gson before
 * wrapping it in a single RequestArg.
 */
package com.welbelia.basic.fun.locationSelection.building.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.locationSelection.LocationSelectionModule;
import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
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
import java.util.Locale;

public class BuildingServerInterface {

    /**
     * The three candidate ids are handed to SysRes, which picks one by the language mode; the
     * result is what each request sends as Language.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(
                languageMode,
                Integer.valueOf(3),
                Integer.valueOf(2),
                Integer.valueOf(1));
    }

    /**
     * Reads the flag from LocationSelectionModule, which got it through init.
     */
    private static boolean isOwnerSide() {
        return LocationSelectionModule.getInstance().isOwnerSide();
    }

    /**
     * Throws NullPointerException if LocationSelectionModule has no server option yet.
     */
    private static String getMasterSecret() {
        return LocationSelectionModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Overload used by setBaseArguments; it reads the module's current language rather than taking
     * a locale, so it can differ from the locale a request was created with.
     */
    private static Integer getLanguageId() {
        return getLanguageId(LocationSelectionModule.getInstance().getLanguageMode());
    }

    /**
     * Device info is built by SysRes from the module's stored context, so init must have supplied
     * one.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(LocationSelectionModule.getInstance().getContext());
    }

    /**
     * Throws NullPointerException if LocationSelectionModule has no estate yet.
     */
    private static String getAppEstateId() {
        return LocationSelectionModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the five fields shared by request bodies, with ClientType fixed at 2 as in the other
     * request classes; in this file only GetBuildingList's serializer calls it.
     */
    private static void setBaseArguments(JsonObject entity) {
        entity.addProperty("MasterSecret", getMasterSecret());
        entity.addProperty("AppEstateId", getAppEstateId());
        entity.addProperty("DeviceInfo", getDeviceInfoStr());
        entity.addProperty("ClientType", Integer.valueOf(2));
        entity.addProperty("Language", getLanguageId());
    }

    /**
     * Sends the arg as a Gson JSON string with user and client fields under the server method
     * DeleteBuilding.
     */
    public static class DeleteBuilding implements HttpRequestable {
        private int Language;
        private DeleteBuildingArg mArg;
        /**
         * The locale is turned into a language id once, when the request object is built.
         */
        public static HttpRequestable newInstance(Locale languageMode, DeleteBuildingArg arg) {
            int languageId = getLanguageId(languageMode);
            return new DeleteBuilding(languageId, arg);
        }
        public DeleteBuilding(int languageId, DeleteBuildingArg arg) {
            this.mArg = arg;
            this.Language = languageId;
        }
        private String UserToken;
        private String userId;
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // serializeNulls writes null fields as explicit JSON nulls instead of dropping them,
            // so every field of the arg appears as a key.
            Gson gson = new GsonBuilder().serializeNulls().create();
            String json = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("jsonData", json),

                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language),
            };
        }
        @Override
        public String getMethodName() {
            return "DeleteBuilding";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeleteBuildingArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteBuildingArg(String buildingId) {
        }
    }

    /**
     * One request class serves both adding and modifying: the two factories differ in the arg type
     * and in where the user comes from, and both target the server method UploadBuilding.
     */
    public static class UploadBuilding implements HttpRequestable {
        private int Language;
        private String JsonData;
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadBuildingArg arg) {
            int languageId = getLanguageId(languageMode);
            JsonSerializer<UploadBuildingArg> serializerForUpload = new JsonSerializer<UploadBuildingArg>() {
                @Override
                public JsonElement serialize(UploadBuildingArg uploadDepartmentInfoArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    //TODO 在这里添加要上传的对象序列化
                    return jsonObject;
                }
            };
            // registerTypeAdapter routes UploadBuildingArg through the serializer above instead of
            // Gson's reflective field output, so only what that serializer writes reaches the
            // JSON.
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadBuildingArg.class, serializerForUpload).serializeNulls().create();
            String json = gson.toJson(arg);
            // arg.getUser() must be non-null, or this throws NullPointerException before any
            // request exists.
            return new UploadBuilding(arg.getUser().getUserId(), arg.getUser().getUserToken(), languageId, json);
        }
        /**
         * The user is taken separately from the arg, so the sender can differ from the arg's own
         * user.
         */
        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyBuildingArg arg) {
            int languageId = getLanguageId(languageMode);
            JsonSerializer<ModifyBuildingArg> serializerForUpload = new JsonSerializer<ModifyBuildingArg>() {
                @Override
                public JsonElement serialize(ModifyBuildingArg uploadDepartmentInfoArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    //TODO 在这里添加要上传的对象序列化
                    return jsonObject;
                }
            };
            // Same routing as the add path, with the serializer registered for ModifyBuildingArg.
            Gson gson = new GsonBuilder().registerTypeAdapter(ModifyBuildingArg.class, serializerForUpload).serializeNulls().create();
            String json = gson.toJson(arg);
            // A null user throws here; the model passes the arg's user.
            return new UploadBuilding(user.getUserId(), user.getUserToken(), languageId, json);
        }
        /**
         * Shared by both factories; json is the already serialised body and is sent unchanged.
         */
        public UploadBuilding(String userId, String userToken, int language, String json) {
            this.JsonData = json;
            this.userId = userId;
            this.UserToken = userToken;
            this.Language = language;
        }
        private String userId;
        private String UserToken;
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The JSON body goes under the key mArg, alongside user id, token, client type 2 and
            // the language id.
            return new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language),
            };
        }
        @Override
        public String getMethodName() {
            return "UploadBuilding";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class UploadBuildingArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        public UploadBuildingArg(String buidlingUrl) {

        }
        private UserInterface mUser;
        private BuildingBean mBuildingBean;

        public UserInterface getUser() {
            return mUser;
        }

        public BuildingBean getBuildingBean() {
            return mBuildingBean;
        }

        public UploadBuildingArg(BuildingBean buildingBean) {
        }
    }

    /**
     * Carries the modifying user into UploadBuilding.newModificationInstance through
     * BuildingDataModel.
     */
    public static class ModifyBuildingArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private BuildingBean mBuildingBean;
        /**
         * Only the user is stored, so getBuildingBean() returns null.
         */
        public ModifyBuildingArg(UserInterface user, BuildingBean buildingBean) {
            mUser = user;
        }
        public UserInterface getUser() {
            return mUser;
        }
        public BuildingBean getBuildingBean() {
            return mBuildingBean;
        }
    }

    /**
     * Sends only the building id, under the key AppMerchantId, to the server method GetEstateList.
     */
    public static class GetBuildingDetail implements HttpRequestable {

        public static HttpRequestable newInstance(Locale languageMode, GetBuildingDetailArg arg) {
            return new GetBuildingDetail(arg);
        }
        public GetBuildingDetail(GetBuildingDetailArg arg) {
            this.mArg = arg;
        }
        private GetBuildingDetailArg mArg;
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A null arg is not caught at construction; it throws here, when the args are built.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getBuildingId()),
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

    /**
     * Holds one building id; getIdStr returns the same id for the base class interface.
     */
    public static class GetBuildingDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mBuildingId;

        public GetBuildingDetailArg(String buildingId) {
            mBuildingId = buildingId;
        }

        public String getBuildingId() {
            return mBuildingId;
        }

        @Override
        public String getIdStr() {
            return mBuildingId;
        }
    }

    /**
     * Carries whether the bean being edited is a local addition.
     */
    public static class GetBuildingDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetBuildingDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * The field is set to false before it is returned, so this reports false whatever it held.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Unlike the other requests, everything travels in one JsonData arg: a version string, the
     * shared base fields, the user's token and id, and AreaType 1.
     */
    public static class GetBuildingList implements HttpRequestableV2 {
        private GetBuildingListArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetBuildingListArg arg) {
            return new GetBuildingList(arg);
        }

        public GetBuildingList(GetBuildingListArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer builds the body from scratch, not from the arg's fields, and reads
            // mArg from the enclosing request, which is the same object Gson is serialising.
            JsonSerializer<GetBuildingListArg> serializerForUpload = new JsonSerializer<GetBuildingListArg>() {
                @Override
                public JsonElement serialize(GetBuildingListArg uploadDepartmentInfoArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    // Base fields are read from LocationSelectionModule at this point, so they
                    // reflect the module's state when args are built, not when the request was
                    // created.
                    setBaseArguments(jsonObject);
                    // mArg.mUser must be non-null, or serialising throws NullPointerException.
                    jsonObject.addProperty("UserToken", mArg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", mArg.mUser.getUserId());
                    jsonObject.addProperty("AreaType", 1);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetBuildingListArg.class, serializerForUpload)
                    .serializeNulls().disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", json)
            };
        }

        @Override
        public String getMethodName() {
            return "GetBuildingUnitFloor";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return " 1、作用： 獲取座、樓層、單位";
        }
    }

    /**
     * Carries only the user; GetBuildingList reads mUser directly, which the nesting in one outer
     * class allows.
     */
    public static class GetBuildingListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;

        public GetBuildingListArg(UserInterface user) {
            this.mUser = user;
        }
    }

    /**
     * Stores the constructor's spaceId as the building id that GetMultiBuildingList sends.
     */
    public static class GetBuildingMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mBuildingId;

        public GetBuildingMultiListArg(String spaceId) {
            this.mBuildingId = spaceId;
        }

        public String getBuildingId() {
            return mBuildingId;
        }
    }

    /**
     * Paged form of the building request: the same method name and AppMerchantId key as
     * GetBuildingDetail, with page number and start timestamp held by MutiPageRequester.
     */
    public static class GetMultiBuildingList extends MutiPageRequester {
        private GetBuildingMultiListArg mArg;

        /**
         * Builds the first page: page 1 with a fixed start timestamp string.
         */
        public static MutiPageRequester getInstance(GetBuildingMultiListArg arg, Locale languageMode) {
            return new GetMultiBuildingList(
                    "2015-08-01T00:00:00",
                    1,
                    arg);
        }

        public GetMultiBuildingList(String timeStamp, int page, GetBuildingMultiListArg arg) {
            // The superclass takes page before timestamp, the reverse of this constructor's order.
            super(page, timeStamp);
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getBuildingId()),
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
