/*
 * Defines the MerchantPayway request: an argument type carrying the user, and a request object
 * that turns it into one JsonData form argument. Base fields are pulled from OtherModule's stored
 * server option, estate, context and language at the moment of serialization. So OtherModule.init
 * must have run, and a user must be set on the argument, before getHttpRequestArgs is called. The
 * JSON is built with Gson through a custom serializer chosen by the owner-side flag.
 */
package com.welbelia.ecommerce.function.e_commerce.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.ecommerce.function.e_commerce.other.OtherModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class OtherServerInterface {
    /**
     * SysRes picks 3, 2 or 1 according to the locale; which locale gets which id is decided there.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    private static boolean isOwnerSide() {
        return OtherModule.getInstance().isOwnerSide();
    }

    /**
     * The secret comes from the background option given to OtherModule.init, not from the merchant
     * option that OtherDataModel hands to ModelSource.
     */
    private static String getMasterSecret() {
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }


    /**
     * Adds the six fields common to every payload, calling each getter anew so values reflect
     * OtherModule's current state. A null from a getter is stored as JSON null, and serializeNulls
     * below keeps it in the output.
     */
    private static void setBaseArguments(JsonObject jsonObj) {
        jsonObj.addProperty("MasterSecret", OtherServerInterface.getMasterSecret());
        jsonObj.addProperty("AppMerchantId", OtherServerInterface.getAppMerchantId());
        jsonObj.addProperty("AppEstateId", OtherServerInterface.getAppEstateId());
        jsonObj.addProperty("DeviceInfo", OtherServerInterface.getDeviceInfoStr());
        jsonObj.addProperty("ClientType", 2);
        jsonObj.addProperty("Language", OtherServerInterface.getLanguageId());
    }

    /**
     * setUser must be called before the request is built, because both serializers read the token
     * and id straight from mUser.
     */
    public static class MerchantPaywayArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public MerchantPaywayArg(String merchantCode) {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Describes one MerchantPayway call for OtherDataModel.MerchantPaywayObservable; it holds only
     * the argument and rebuilds the JSON on each getHttpRequestArgs call.
     */
    public static class MerchantPayway implements HttpRequestableV2 {
        private MerchantPaywayArg mArg;

        public MerchantPayway(MerchantPaywayArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodDescription() {
            // Logs the location of this method to logcat before returning the description.
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "MerchantPayway編輯或更改";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<MerchantPaywayArg> jsonSerializer;

            // The flag is read on every call, so re-initialising OtherModule changes which
            // serializer the next request uses.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<MerchantPaywayArg>() {

                    @Override
                    public JsonElement serialize(MerchantPaywayArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {

                        JsonObject jsonObj = new JsonObject();

                        // JsonObject keeps insertion order, so the output reads Version,
                        // MasterSecret, AppMerchantId, AppEstateId, DeviceInfo, ClientType,
                        // Language, UserToken, UserId.
                        jsonObj.addProperty("Version", "1.0.0");

                        setBaseArguments(jsonObj);

                        jsonObj.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObj.addProperty("UserId", src.mUser.getUserId());

                        return jsonObj;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<MerchantPaywayArg>() {

                    @Override
                    public JsonElement serialize(MerchantPaywayArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {

                        JsonObject jsonObj = new JsonObject();

                        jsonObj.addProperty("Version", "1.0.0");

                        setBaseArguments(jsonObj);

                        jsonObj.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObj.addProperty("UserId", src.mUser.getUserId());

                        return jsonObj;
                    }
                };
            }

            // disableHtmlEscaping keeps characters such as <, > and = literal, so a secret or
            // device string containing them reaches the server unchanged.
            String jsonObjStr = new GsonBuilder()
                    .registerTypeAdapter(MerchantPaywayArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            // The whole payload travels as a single argument named JsonData.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonObjStr)
            };
        }

        @Override
        public String getMethodName() {
            return "MerchantPayway";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
