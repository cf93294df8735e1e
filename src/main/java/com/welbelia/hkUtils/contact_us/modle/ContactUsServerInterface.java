/*
 * Describes the contact-list request in three forms, which HttpRequestable callers such as
 * ContactUsDataManager turn into server calls; every form uses the method name GetContactInfoList.
 * The signed-in and anonymous forms send flat named arguments. The V3 form subclasses the
 * anonymous one and sends a single JsonData string built with Gson. Its device information comes
 * from the module context through getDeviceInfoStr each time the arguments are built.
 */
package com.welbelia.hkUtils.contact_us.modle;

import android.content.Context;

import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.utils.resource.LanguageHelper;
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

/**
 * Contact 相关的请求接口.
 */
public class ContactUsServerInterface {

    /**
     * 取得客户已登入时的 Contact
     */
    public static class GetUserContactInfoList implements HttpRequestable {
        /**
         * Stored as given with no checks and sent unchanged by getHttpRequestArgs.
         */
        private String UserToken;
        private String userId;
        private long ClientType;
        private long Language;

        public GetUserContactInfoList(long ClientType, long Language, String userId, String UserToken) {
            this.ClientType = ClientType;
            this.Language = Language;
            this.userId = userId;
            this.UserToken = UserToken;
        }

        public static HttpRequestable getInstance(long ClientType, long Language) {
            return new GetContactInfoList(ClientType, Language);
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetContactInfoList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Only the key strings reach the server. Renaming a field leaves the request as it is,
            // while editing a key changes it.
            return new RequestArg[]{
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language)
            };
        }

    }


    /**
     * 取得客户未登入时的 Contact
     */
    public static class GetContactInfoList implements HttpRequestable {
        private long ClientType;
        private long Language;


        public GetContactInfoList(long ClientType, long Language) {
            this.ClientType = ClientType;
            this.Language = Language;
        }

        public static HttpRequestable getInstance(long ClientType, long Language) {
            return new GetContactInfoList(ClientType, Language);
        }

        /**
         * V3 does not override this, so it reports null as well.
         */
        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetContactInfoList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Called through ContactUsDataManager, this sends ClientType 2 and the module's
            // language type.
            return new RequestArg[]{
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language)
            };
        }
    }


    /**
     * 取得客户未登入时的 Contact.`V3`
     */
    public static class GetContactInfoListV3 extends GetContactInfoList {

        private String mMasterSecret;
        private String mAppEstateId;
        private int mLanguageType;

        /**
         * Sent as ClientType and Version in the JSON. CLIENT_TYPE has the same value as
         * ContactUsDataManager.ANDROID_CLIENT but is kept as a separate constant.
         */
        private static final int CLIENT_TYPE = 2;
        private static final String APIVerson = "1.0.0";

        public GetContactInfoListV3(String masterSecret, String appEstateId, Locale mode) {
            // The inherited ClientType and Language are set to 0 and never sent, because
            // getHttpRequestArgs is overridden below.
            super(0, 0);
            mMasterSecret = masterSecret;
            mAppEstateId = appEstateId;

            final Integer cht = 3;
            final Integer chs = 2;
            final Integer en = 1;

            // LanguageHelper picks one of the three codes from the locale, with 1 also given as
            // the last choice. The Integer result is unboxed into the int field.
            mLanguageType = LanguageHelper.chooseContentAccordingToLanguageMode(mode, cht, chs, en, en);
        }


        @Override
        public String getMethodName() {
            return "GetContactInfoList";
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer ignores src and builds a new object from the instance fields on each
            // call. The JSON therefore reflects the values current when getHttpRequestArgs runs.
            JsonSerializer jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();

                    String masterSecret = mMasterSecret;
                    setBaseArguments(jsonObject, masterSecret);
                    return jsonObject;
                }
            };

            // Registering the serializer for String routes this toJson call through it.
            // serializeNulls keeps a null secret or estate id as a JSON null instead of dropping
            // it. disableHtmlEscaping leaves characters such as < and = unescaped. The result has
            // the shape
            // {"MasterSecret":…,"AppEstateId":…,"Version":"1.0.0","DeviceInfo":…,"ClientType":2,"Language":3},
            // in the order the properties are added.
            String originJsonData = new GsonBuilder().registerTypeAdapter(
                    String.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson("" /* 后面的序列化并不重要, 因为上面的JSONSerializer没有用到里面注入的值*/);

            return new RequestArg[]{
                    new RequestArg("JsonData", originJsonData)
            };
        }

        private void setBaseArguments(JsonObject jsonObject, String secret) {
            jsonObject.addProperty("MasterSecret", secret);
            jsonObject.addProperty("AppEstateId", mAppEstateId);
            jsonObject.addProperty("Version", APIVerson);
            jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
            jsonObject.addProperty("ClientType", CLIENT_TYPE);
            jsonObject.addProperty("Language", mLanguageType);

        }

    }


    /**
     * Needs HkUtilsModule to hold a context, and runs again for every V3 argument build.
     */
    private static String getDeviceInfoStr() {
        Context context = HkUtilsModule.getInstance().getContext();
        String diviceInfo = SysRes.getDeviceInfo(context);
        return diviceInfo;
    }

}
