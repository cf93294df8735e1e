/*
 * Defines the argument types and HttpRequestable request objects that FloorDataModel creates for
 * each floor operation. Upload and modify share UploadFloor, while delete, detail, list and paged
 * list each have their own request class. Each request reports a server method name and supplies a
 * RequestArg array from getHttpRequestArgs. Language-dependent requests turn the Locale into an
 * integer id through getLanguageId. The detail request and the paged GetMultiFloorList use the
 * same method name and key, GetEstateList with AppMerchantId; the latter differs by being a
 * MutiPageRequester.
 */
package com.welbelia.basic.fun.locationSelection.floor.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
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

public class FloorServerInterface {

    /**
     * Passes three candidate ids to SysRes, which picks the one matching the locale. UploadFloor
     * and DeleteFloor send the result as Language.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode,
                3, 2, 1);
    }

    /**
     * getUser supplies the user id and token that newAdditionInstance sends with the upload.
     */
    public static class UploadFloorArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private FloorBean mFloorBean;

        public UploadFloorArg(String s) {
        }
        public UploadFloorArg(FloorBean FloorBean) {
        }
        public UserInterface getUser() {
            return mUser;
        }

        public FloorBean getFloorBean() {
            return mFloorBean;
        }
    }

    /**
     * One request class serves both addition and modification. The two factories differ only in
     * where the user comes from and which arg type is serialized.
     */
    public static class UploadFloor implements HttpRequestable {
        private String UserToken;
        private int Language;
        private String userId;
        private String JsonData;

        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadFloorArg arg) {
            Integer LanguageId = FloorServerInterface.getLanguageId(languageMode);
            JsonSerializer<UploadFloorArg> ser = new JsonSerializer<UploadFloorArg>() {
                @Override
                public JsonElement serialize(UploadFloorArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject json = new JsonObject();

                    return json;
                }
            };
            // Registering a serializer for the arg class makes Gson use it instead of reflecting
            // over the fields, so mUser and its token are not written into the JSON.
            String argJson = new GsonBuilder().registerTypeAdapter(UploadFloorArg.class, ser)
                    .serializeNulls().create().toJson(arg);
            return new UploadFloor(arg.getUser().getUserId()
                    , arg.getUser().getUserToken(), LanguageId, argJson);
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyFloorArg arg) {
            Integer LanguageId = FloorServerInterface.getLanguageId(languageMode);
            JsonSerializer<ModifyFloorArg> ser = new JsonSerializer<ModifyFloorArg>() {
                @Override
                public JsonElement serialize(ModifyFloorArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject json = new JsonObject();
                    return json;
                }
            };
            String argJson = new GsonBuilder().registerTypeAdapter(ModifyFloorArg.class, ser)
                    .serializeNulls().create().toJson(arg);
            // Unlike the addition factory, this one takes the user from the caller rather than
            // from the arg.
            return new UploadFloor(user.getUserId(), user.getUserToken(), LanguageId, argJson);
        }

        public UploadFloor(String userId, String userToken
                , int languageId, String argJson) {
            this.JsonData = argJson;
            this.userId = userId;
            this.UserToken = userToken;
            this.Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends the serialized arg as mArg, together with the user id, the token, a fixed
            // ClientType of 2 and the language id, all as stored at construction.
            return new RequestArg[]{new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            // Addition and modification both call this same server method.
            return "UploadFloor";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeleteFloorArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteFloorArg(String BusinessIdList) {
        }
    }

    public static class DeleteFloor implements HttpRequestable {

        private int Language;
        private DeleteFloorArg mArg;
        private String UserToken;
        private String userId;

        public static HttpRequestable newInstance(Locale languageMode, DeleteFloorArg arg) {
            Integer LanguageId = FloorServerInterface.getLanguageId(languageMode);
            return new DeleteFloor(LanguageId, arg);
        }

        public DeleteFloor(int LanguageId, DeleteFloorArg arg) {
            this.mArg = arg;
            this.Language = LanguageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The arg is serialized again on each call, with null members kept because of
            // serializeNulls. Unlike UploadFloor, the JSON goes under jsonData.
            String argsJson = new GsonBuilder().serializeNulls().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("jsonData", argsJson),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteFloor";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * The same id is returned by getFloorId for the request and by getIdStr for the base
     * interface.
     */
    public static class GetFloorDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        final private String mFloorId;

        public GetFloorDetailArg(String FloorId) {
            mFloorId = FloorId;
        }

        public String getFloorId() {
            return mFloorId;
        }

        @Override
        public String getIdStr() {
            return mFloorId;
        }
    }

    public static class GetFloorDetail implements HttpRequestable {

        private GetFloorDetailArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetFloorDetailArg arg) {
            return new GetFloorDetail(arg);
        }

        public GetFloorDetail(GetFloorDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("AppMerchantId", mArg.getFloorId())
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
     * isLocalAdditionBuzObj reports the flag given at construction. isSaveLocalInDisk resets its
     * field and so returns false on every call.
     */
    public static class GetFloorDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetFloorDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    public static class GetFloorListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * Public and mutable; GetFloorList reads it directly when its args are built.
         */
        public String FloorId;

        public GetFloorListArg(String FloorId) {
            this.FloorId = FloorId;
        }
    }

    public static class GetFloorList implements HttpRequestable {
        private GetFloorListArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetFloorListArg arg) {
            return new GetFloorList(arg);
        }

        public GetFloorList(GetFloorListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The list request carries only the arg's FloorId, under the key userId.
            return new RequestArg[]{new RequestArg("userId", mArg.FloorId)
            };
        }

        @Override
        public String getMethodName() {
            return "GetFloorList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetFloorMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mFloorId;
        public GetFloorMultiListArg(String FloorId) {
            mFloorId = FloorId;
        }

        public String getFloorId() {
            return mFloorId;
        }
    }

    /**
     * Paging values go to MutiPageRequester. This class adds the AppMerchantId arg and the method
     * name.
     */
    public static class GetMultiFloorList extends MutiPageRequester{
        private GetFloorMultiListArg mArg;
        public static MutiPageRequester getInstance(GetFloorMultiListArg arg,Locale languageMode){
            // Every instance starts from the same fixed reference time string with onceMaxNum 1,
            // regardless of the page size of 10 that FloorMultiPageBuzObjCache is built with.
            return new GetMultiFloorList("2015-08-01T00:00:00",1, arg);
        }
        public GetMultiFloorList(String refTime, int onceMaxNum, GetFloorMultiListArg arg) {
            // The superclass takes the count first and the time second, the reverse of this
            // constructor's parameters.
            super(onceMaxNum, refTime);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("AppMerchantId",mArg.getFloorId())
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

    public static class ModifyFloorArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private FloorBean mFloorBean;

        /**
         * The constructor keeps only the user, so getFloorBean returns null.
         */
        public ModifyFloorArg(UserInterface user, FloorBean FloorBean) {
            mUser = user;
        }

        /**
         * FloorDataModel.createModifyBuzObjRequestable reads this to get the user it passes to
         * newModificationInstance.
         */
        public UserInterface getUser() {
            return mUser;
        }

        public FloorBean getFloorBean() {
            return mFloorBean;
        }
    }
}
