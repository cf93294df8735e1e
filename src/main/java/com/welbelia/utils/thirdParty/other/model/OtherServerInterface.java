/*
 * Builds the request for deleting all devices under a push alias. The server sends it as one
 * "JsonData" argument holding a JSON object. A custom Gson serializer replaces the argument's own
 * fields with a flat object. That object holds shared credentials, estate and device data, the
 * user token and id, an AppType and the alias. The owner-side and custom-side serializers differ
 * only in AppType. Which one is used is decided each time getHttpRequestArgs runs, from the
 * owner-side flag in OtherModule.
 */
package com.welbelia.utils.thirdParty.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.thirdParty.other.OtherModule;
import com.welbelia.utils.thirdParty.other.model.bean.UserJpushBean;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class OtherServerInterface {

    /**
     * Of this argument only Alias reaches the request body; the serializers ignore every other
     * field.
     */
    public static class DeleteAllDeviceByPushAliaArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
        private String Alias;
        private UserInterface mUser;

        public DeleteAllDeviceByPushAliaArg(String Alias){
            this.Alias = Alias;
        }
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }
    /**
     * Request descriptor handed to ModelSource; the server method is named by getMethodName and
     * the body comes from getHttpRequestArgs.
     */
    public static class DeleteAllDeviceByPushAlia implements HttpRequestableV2 {
        private DeleteAllDeviceByPushAliaArg mArg;

        public DeleteAllDeviceByPushAlia(DeleteAllDeviceByPushAliaArg arg){
            mArg = arg;
        }
        @Override
        public String getMethodName() {
            return "DeleteAllDeviceByPushAlia";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            // Asking for the description also writes the request's method path to logcat.
            L.showMethodPathInLogCat4Req(this);
            return "DeleteAllDeviceByPushAlia編輯或更改";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The owner-side flag is read when the arguments are built, not when the request
            // object is made, so a change in between still takes effect.
            JsonSerializer<DeleteAllDeviceByPushAliaArg> deleteAllDeviceByPushAlia = isOwnerSide() ? new JsonSerializer<DeleteAllDeviceByPushAliaArg>() {
                @Override
                public JsonElement serialize(DeleteAllDeviceByPushAliaArg deleteAllDeviceByPushAliaArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    return deleteAllDeviceByPushAliaOwnerSide(type, jsonSerializationContext, deleteAllDeviceByPushAliaArg);
                }
            } : new JsonSerializer<DeleteAllDeviceByPushAliaArg>() {
                @Override
                public JsonElement serialize(DeleteAllDeviceByPushAliaArg deleteAllDeviceByPushAliaArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    return deleteAllDeviceByPushAliaCustomSide(type, jsonSerializationContext, deleteAllDeviceByPushAliaArg);
                }
            };
            String pro = new GsonBuilder()
                    .registerTypeAdapter(DeleteAllDeviceByPushAliaArg.class, deleteAllDeviceByPushAlia
                    )
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create().toJson(mArg);
            // The whole JSON body travels as the value of a single argument named "JsonData".
            RequestArg json = new RequestArg("JsonData", pro);
            return new RequestArg[]{json};
        }
    }



    /**
     * Maps the locale to one of the ids 3, 2 or 1 through SysRes, which holds the mapping.
     */
    private static Integer getLanguageId(Locale mode) {
        return SysRes.chooseContentAccordingToLanguageMode(mode, 3,  2,  1);
    }

    private static boolean isOwnerSide(){
        return OtherModule.getInstance().isOwnerSide();
    }
    private static String getMasterSecret() {
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }
    private static Integer getLanguageId() {
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }
    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }
    private static String getAppEstateId(){
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }
    private static String getAppMerchantId(){
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }
    /**
     * Both serializers share these six keys; MasterSecret, estate and language are read fresh from
     * OtherModule on every serialization.
     */
    private static void  setBaseArguments(JsonObject obj) {
        obj.addProperty("MasterSecret", getMasterSecret());
        obj.addProperty("AppMerchantId", getAppMerchantId());
        obj.addProperty("AppEstateId", getAppEstateId());
        obj.addProperty("DeviceInfo", getDeviceInfoStr());

        // ClientType is fixed at 2 for every request built here.
        obj.addProperty("ClientType", 2);
        obj.addProperty("Language", getLanguageId());
    }
    /**
     * The type and context parameters are not used; the object is built by hand instead of
     * reflecting over the argument.
     */
    private  static JsonElement deleteAllDeviceByPushAliaOwnerSide(Type type, JsonSerializationContext jsonSerializationContext , DeleteAllDeviceByPushAliaArg deleteAllDeviceByPushAliaArg) {
        UserJpushBean userBean = MMKVHelper.getUserBean(UserJpushBean.class);
        JsonObject obj = new JsonObject();
        obj.addProperty("Version", "1.0.0");

        setBaseArguments(obj);
        // When no user is stored, UserToken and UserId are sent as empty strings, so both keys are
        // always present and never null.
        if(userBean != null) {
            obj.addProperty("UserToken", userBean.getUserToken());
            obj.addProperty("UserId", userBean.getUserId());
        }else {
            obj.addProperty("UserToken", "");
            obj.addProperty("UserId", "");
        }
        //業主APP 是 1，  自定義APP 是  2
        obj.addProperty("AppType", 1);
        // The nested class's private Alias field can be read directly because it sits inside this
        // outer class.
        obj.addProperty("Alias", deleteAllDeviceByPushAliaArg.Alias);

        return obj;
    }
    /**
     * Same as the owner-side body except that AppType is 2.
     */
    private  static JsonElement deleteAllDeviceByPushAliaCustomSide(Type type, JsonSerializationContext jsonSerializationContext, DeleteAllDeviceByPushAliaArg deleteAllDeviceByPushAliaArg) {
        UserJpushBean userBean = MMKVHelper.getUserBean(UserJpushBean.class);
        JsonObject obj = new JsonObject();
        obj.addProperty("Version", "1.0.0");


        setBaseArguments(obj);

        if(userBean != null) {
            obj.addProperty("UserToken", userBean.getUserToken());
            obj.addProperty("UserId", userBean.getUserId());
        }else {
            obj.addProperty("UserToken", "");
            obj.addProperty("UserId", "");
        }
        //業主APP 是 1，  自定義APP 是  2
        obj.addProperty("AppType", 2);
        obj.addProperty("Alias", deleteAllDeviceByPushAliaArg.Alias);

        return obj;
    }
}
