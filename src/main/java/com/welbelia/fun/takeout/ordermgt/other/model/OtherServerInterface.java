/*
 * Describes the GetWebUrl server call. GetWebUrlArg carries the user, and GetWebUrl turns it into
 * one "JsonData" request argument. Its JSON merges the shared base fields (MasterSecret, merchant
 * and estate ids, device info, ClientType and language id), all read from OtherModule when the
 * request is built, with Version, UrlType, the user's token, UserType and UserId. Owner-side and
 * other apps get separate serializer instances that emit the same fields. The arg needs a user
 * before getHttpRequestArgs runs, because the serializers read it directly.
 */
package com.welbelia.fun.takeout.ordermgt.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.takeout.ordermgt.other.OtherModule;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class OtherServerInterface {

    /**
     * Picks one of the three codes by locale, in the order simplified, traditional, English; a
     * traditional-Chinese locale yields 2.
     */
    private static Integer getLanguageId(final Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, // 语言环境
                // 简体中文
                3
                ,
                // 繁体中文
                2
                ,
                // 英文
                1
        );
    }

    private static boolean isOwnerSide() {
        return OtherModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return OtherModule.getInstance().getGoShopServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(OtherModule
                .getInstance().getContext());
    }

    /**
     * If getEstate() returns null, this and getAppMerchantId throw NullPointerException while the
     * request is being built.
     */
    private static String getAppEstateId() {
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Values are read at call time, so a change of language or merchant shows up in the next
     * request without any cache reset.
     */
    private static void setBaseArguments(JsonObject args) {
        args.addProperty("MasterSecret", getMasterSecret());
        args.addProperty("AppMerchantId", getAppMerchantId());
        args.addProperty("AppEstateId", getAppEstateId());
        args.addProperty("DeviceInfo", getDeviceInfoStr());
        args.addProperty("ClientType", 2);
        args.addProperty("Language", getLanguageId());
    }

    /**
     * Holds only the user; setUser must be called before the request is built, or the serializers
     * fail on a null mUser.
     */
    public static class GetWebUrlArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            this.mUser = user;
        }

    }

    public static class GetWebUrl implements HttpRequestableV2 {
        private GetWebUrlArg mArg;

        public GetWebUrl(GetWebUrlArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // isOwnerSide is checked each time the arguments are built, not once per request
            // object.
            final JsonSerializer<GetWebUrlArg> customSerializer = isOwnerSide() ? new JsonSerializer<GetWebUrlArg>() {
                public JsonElement serialize(final GetWebUrlArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    final JsonObject rootArgs = new JsonObject();

                    rootArgs.addProperty("Version", "2.0.0");
                    // Base fields go in after Version, so the JSON order is Version, the six base
                    // fields, then this call's own fields.
                    OtherServerInterface.setBaseArguments(rootArgs);
                    rootArgs.addProperty("UrlType", 4);
                    rootArgs.addProperty("UserToken", arg.mUser.getUserToken());
                    rootArgs.addProperty("UserType", 1);
                    rootArgs.addProperty("UserId", arg.mUser.getUserId());

                    return rootArgs;
                }
            } : new JsonSerializer<GetWebUrlArg>() {
                @Override
                public JsonElement serialize(GetWebUrlArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    final JsonObject rootArgs = new JsonObject();

                    rootArgs.addProperty("Version", "2.0.0");
                    OtherServerInterface.setBaseArguments(rootArgs);
                    rootArgs.addProperty("UrlType", 4);
                    rootArgs.addProperty("UserToken", arg.mUser.getUserToken());
                    rootArgs.addProperty("UserType", 1);
                    rootArgs.addProperty("UserId", arg.mUser.getUserId());

                    return rootArgs;
                }
            };

            // serializeNulls keeps null values, such as a missing device info string, in the JSON
            // as null instead of dropping them; disableHtmlEscaping leaves characters like < > & =
            // unescaped in values.
            final Gson argsSerializer = new GsonBuilder()
                    .registerTypeAdapter(GetWebUrlArg.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            // If mArg is null, Gson writes the string "null" without calling the custom
            // serializer.
            final String jsonData = argsSerializer.toJson(mArg);

            // The server receives the whole payload as a single argument named JsonData.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodName() {
            return "GetWebUrl";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            // Logs the request's method path each time the description is asked for.
            L.showMethodPathInLogCat4Req(this);

            return "GetWebUrl編輯或更改";
        }

    }
}
