/*
 * Describes the GetOtherInfoVJ server call: the method name to call and how its single JSON
 * argument is encoded. Each request body combines a fixed version, base fields read from the
 * MalfunctionModule singleton and the requested type code. Encoding happens only when
 * getHttpRequestArgs runs, so module state such as the language is read then, not when the request
 * object is built.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.model;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class MainPubServerInterface {
    private static final String Version = "1.0.0";

    private static Integer getLanguageId(Locale languageMode) {
        // Maps the locale to one of the ids 3, 2 or 1 through SysRes, which decides which locale
        // gets which id.
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    private static boolean isOwnerSide() {
        return MalfunctionModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return MalfunctionModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(MalfunctionModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(MalfunctionModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return MalfunctionModule.getInstance().getEstate().getAppEstateId();
    }


    /**
     * Adds the five fields common to every request; ClientType is always sent as 2.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }

    public static class GetOtherInfoVJ implements HttpRequestable {
        private GetOtherInfoVJArg mArg;

        public static GetOtherInfoVJ getInstance(GetOtherInfoVJArg arg) {
            return new GetOtherInfoVJ(arg);
        }

        private GetOtherInfoVJ(GetOtherInfoVJArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // A custom serializer, so the JSON holds only these keys in this order: Version, the
            // base fields, then Type, whatever fields the arg object itself has.
            JsonSerializer<GetOtherInfoVJArg> serializer = new JsonSerializer<GetOtherInfoVJArg>() {
                @Override
                public JsonElement serialize(GetOtherInfoVJArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", Version);
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("Type", src.Type);
                    return jsonObject;
                }
            };

            // serializeNulls keeps a key whose value is null, such as a missing AppEstateId, as
            // "key":null instead of dropping it, and disableHtmlEscaping writes characters like <
            // and & literally.
            String json = new GsonBuilder()
                    .registerTypeAdapter(GetOtherInfoVJArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            // The whole body travels as one argument named JsonData.
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            return GetOtherInfoVJ.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetOtherInfoVJ";
        }
    }

    /**
     * Type codes meant for the constructor; the serializer sends the int as given and does not
     * check it against these.
     */
    public static class GetOtherInfoVJArg {
        public static final int TYPE_1_ABOUT_US = 1;
        public static final int TYPE_2_KAKOP = 2;
        public static final int TYPE_3_BRIM28 = 3;
        public static final int TYPE_3_PRICE_LIST = 4;

        int Type;

        public GetOtherInfoVJArg(int type) {
            Type = type;
        }
    }

}
