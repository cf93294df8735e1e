/*
 * Defines the request objects the setting data manager sends to the server, plus private helpers
 * that pull secrets, ids, device info and language from the HkUtilsModule singleton. The legacy
 * HttpRequestable classes expose plain named arguments taken from their constructor fields. The
 * HttpRequestableV2 classes instead turn their argument object into one JSON string with a custom
 * Gson serializer and send it as the single argument JsonData. The helpers run inside
 * getHttpRequestArgs, so the values sent are those current at that call, not when the request
 * object was built.
 */
package com.welbelia.hkUtils.setting.modle;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * <b>类名称：</b> SettingServiceIterface<br/>
 * <b>类描述：</b>设置相关服务的参数<br/>
 */
public class SettingServiceIterface {


    /**
     * Passes four candidate ids to LanguageHelper, which returns the one for the given locale; the
     * last two candidates are both 1.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return LanguageHelper.chooseContentAccordingToLanguageMode(languageMode, (Integer)3, (Integer)2, (Integer)1, (Integer)1);
    }
    /**
     * Background-server secret, written into the common fields by setBaseArguments.
     */
    private static String getMasterSecret(){
        return HkUtilsModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Merchant-server secret, read only by the GetRuleInfoVJ serializer.
     */
    private static String getMerchantMasterSecret() {
        return HkUtilsModule.getInstance().getMerchantServerOption().getMasterSecret();
    }
    /**
     * Device description from SysRes, sent as DeviceInfo in both JSON bodies.
     */
    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(HkUtilsModule.getInstance().getContext());
    }

    /**
     * Reads through getEstate(), so the module needs a current estate whenever a JSON body is
     * built.
     */
    private static String getAppEstateId() {
        return HkUtilsModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Merchant id, sent only in the GetRuleInfoVJ body.
     */
    private static String getAppMerchantId() {
        return HkUtilsModule.getInstance().getAppMerchantId();
    }
    /**
     * Resolves the module's language mode on each call, so a language change between two requests
     * shows up in the second.
     */
    private static Integer getLanguageId() {
        return getLanguageId(HkUtilsModule.getInstance().getLanguageMode());
    }
    /**
     * JsonObject keeps insertion order, so after Version the output reads like
     * {"Version":"1.0.0","MasterSecret":...,"AppEstateId":...,"DeviceInfo":...,"ClientType":2,"Language":...}.
     */
    private static void setBaseArguments(JsonObject root) {
        root.addProperty("MasterSecret", getMasterSecret());
        root.addProperty("AppEstateId", getAppEstateId());
        root.addProperty("DeviceInfo", getDeviceInfoStr());
        root.addProperty("ClientType", CLIENT_TYPE);
        root.addProperty("Language", getLanguageId());
    }

    /**
     * Sent as ClientType in both JSON bodies; the manager passes the same value as the literal 2L
     * to the legacy requests.
     */
    private final static int CLIENT_TYPE = 2; //ClientType\uff1a 1.IOS 2.Android

    /**
     * Argument object whose class selects the serializer registered in GetSettingInfoV2, which
     * builds the JSON from module-wide values.
     */
    public static class GetSettingInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public GetSettingInfoArg(String value) {
        }

        public void setUser(UserInterface user) {
            this.mUser = user;
        }
    }

    /**
     * V2 request for the GetSettingInfo method: one JsonData argument holding a versioned JSON
     * object.
     */
    public static class GetSettingInfoV2 implements HttpRequestableV2 {
        private GetSettingInfoArg mArg;

        public GetSettingInfoV2(GetSettingInfoArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetSettingInfoArg> serializer = new JsonSerializer<GetSettingInfoArg>() {
                @Override
                public JsonElement serialize(GetSettingInfoArg arg, Type type, JsonSerializationContext context) {
                    // The body is Version followed by the common fields from setBaseArguments.
                    JsonObject root = new JsonObject();
                    root.addProperty("Version", "1.0.0");
                    setBaseArguments(root);
                    return root;
                }
            };
            // serializeNulls keeps a property whose helper returned null as an explicit JSON null
            // instead of dropping it, and disableHtmlEscaping leaves characters such as < > & = '
            // unescaped, for example in the device info.
            String json = new GsonBuilder()
                    .registerTypeAdapter(GetSettingInfoArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(this.mArg);
            // The whole body travels as the value of this one JsonData argument.
            return new RequestArg[]{
                    new RequestArg("JsonData", json),
            };
        }

        @Override
        public String getMethodDescription() {
            return "    /**\n     * \u5341\u3001string GetSettingInfo(long ClientType, long Language)\n     * <p/>\n     * 1\u3001\u4f5c\u7528\uff1a \u7372\u53d6App\u76f8\u5173\u4fe1\u606f\n     * <p/>\n     * 2\u3001\u53c2\u6570\uff1a\n     * ClientType\uff1a1.IOS 2.Android\n     * Language\uff1a1.\u82f1\u65872.\u7e41\u4f53\u4e2d\u65873.\u7b80\u4f53\u4e2d\u6587\n     * <p/>\n     * 3\u3001\u8fd4\u56de\u503c\uff1a\n     * StateCode\uff1aint, \u72b6\u6001\u7801\n     * StateMsg\uff1astring \u72b6\u6001\u4fe1\u606f\n     * -------------------------------------------------------------------------------------\n     * HasStartImage\uff1abool \u662f\u5426\u5b58\u5728\u958b\u6a5f\u5ee3\u544a\u5716\n     * StartImage\uff1astring \u5716\u7247\u5730\u5740\n     * PSPhone\uff1astring \u7ba1\u7406\u5904\u7535\u8bdd\n     * ClubPhone\uff1astring \u4f1a\u6240\u7535\u8bdd\n     */";
        }

        @Override
        public String getMethodName() {
            return "GetSettingInfo";
        }

        /**
         * Empty type tag here, while GetRuleInfoVJ returns descriptive text and the legacy
         * requests return null.
         */
        @Override
        public String getTypeTag() {
            return "";
        }
    }

    /**
     * RuleType stays 0 when setRuleType is never called, and getHttpRequestArgs sends whatever
     * value is set.
     */
    public static class GetRuleInfoVJArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private int RuleType;

        public int getRuleType() {
            return RuleType;
        }

        public void setRuleType(int ruleType) {
            this.RuleType = ruleType;
        }
    }

    /**
     * Sent by the manager to the merchant server with rule type 18.
     */
    public static class GetRuleInfoVJ implements HttpRequestableV2 {
        private GetRuleInfoVJArg mArg;

        public GetRuleInfoVJ(GetRuleInfoVJArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetRuleInfoVJArg> serializer = new JsonSerializer<GetRuleInfoVJArg>() {
                @Override
                public JsonElement serialize(GetRuleInfoVJArg arg, Type type, JsonSerializationContext context) {
                    // Writes its own field list instead of calling setBaseArguments: the merchant
                    // secret replaces the background one, AppMerchantId sits between MasterSecret
                    // and AppEstateId, and RuleType comes last.
                    JsonObject root = new JsonObject();
                    root.addProperty("Version", "1.0.0");
                    root.addProperty("MasterSecret", getMerchantMasterSecret());
                    root.addProperty("AppMerchantId", getAppMerchantId());
                    root.addProperty("AppEstateId", getAppEstateId());
                    root.addProperty("DeviceInfo", getDeviceInfoStr());
                    root.addProperty("ClientType", CLIENT_TYPE);
                    root.addProperty("Language", getLanguageId());
                    // The private field is read directly, which Java allows between nested classes
                    // of one outer class.
                    root.addProperty("RuleType", arg.RuleType);
                    return root;
                }
            };
            // Same Gson options as GetSettingInfoV2, so null fields appear as JSON null and values
            // are not HTML-escaped.
            String json = new GsonBuilder()
                    .registerTypeAdapter(GetRuleInfoVJArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(this.mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", json),
            };
        }

        @Override
        public String getMethodDescription() {
            return "6.\u83b7\u53d6\u5404\u79cd\u89c4\u5219\u4ee5\u53ca\u89c4\u5219\u8bf4\u660e\u3001\u4ecb\u7ecd\u6587\u672c\nstring GetRuleInfoVJ(string JsonData)\n1\u3001\u4f5c\u7528\uff1a\n\t\u83b7\u53d6\u5982\u7269\u4e1a\u6e2f\u8d27\u901a\u6587\u672c\u5185\u5bb9\u3001\u751f\u9c9c\u4ecb\u7ecd\u3001\u767b\u5f55\u7528\u6237\u534f\u8bae\u3001\u514d\u8d23\u58f0\u660e\u7b49\u3002\n\n2\u3001\u4f20\u5165\u53c2\u6570\uff1a\nJSON:\n\u5b57\u6bb5\u540d\u79f0\t\u6570\u636e\u7c7b\u578b\t\u8bf4\u660e\nMasterSecret\tString\t\u9a8c\u8bc1\u5bc6\u5319\uff08\u9a8c\u8bc1\u5931\u8d25\u9519\u8bef\u4ee3\u7801\uff1a20009\uff09\nVersion\tString\t\u63a5\u53e3\u7248\u672c\u89c4\u5219\u4ece1.0.0\u5f00\u59cb\nClientType\tBigint\t\u8c03\u7528\u7aef0.\u8c03\u8bd51.iOS 2.Android 3.web\u8c03\u7528\nLanguage\tBigint\t\u8bf7\u6c42\u8bed\u8a001.\u82f1\u65872.\u7e41\u4f53\u4e2d\u65873.\u7b80\u4f53\u4e2d\u6587\n\nAppMerchantId\tstring  app\u4fe1\u606f\uff08\u5bc6\u6587\uff09\nRuleType\t\tint\t\t\u679a\u4e3e\uff1a1CIC\u8d2d\u4e70\u534f\u8bae\uff0c2\u9000\u8d27\u8bf4\u660e\uff0c3\u6e2f\u8d27\u901a\u4ecb\u7ecd\uff0c4\u751f\u9c9c\u533a\t\u4ecb\u7ecd\uff0c5\u9650\u65f6\u62a2\u8d2d\u89c4\u5219\uff0c6\u514d\u8d23\u58f0\u660e\uff0c7\u767b\u5f55\u7528\u6237\u534f\u8bae\uff0c8\u5145\u503c\u534f\u8bae\t\n17. iOS\u514d\u8cac\u8072\u660e 18. \u5b89\u5353\u514d\u8cac\u8072\u660e 19. Web\u514d\u8cac\u8072\u660e 20. \u901a\u884c\u514d\u8cac\u8072\u660e\n21. \u85cd\u7259\u9580\u63a7\uff08\u5927\u8c6a\uff09\u64cd\u4f5c\u8aaa\u660e 22. \u4e8c\u7dad\u78bc\u9580\u63a7\uff08\u897f\u58a8\uff09\u64cd\u4f5c\u8a73\u7d30\u8aaa\u660e\n23. \u85cd\u7259\u68af\u63a7\uff08\u7dad\u51f1\u5fb7\uff09\u64cd\u4f5c\u8a73\u7d30\u8aaa\u660e24. \u4e8c\u7dad\u78bc\u9580\u63a7\uff08CCS\uff09\u64cd\u4f5c\u8a73\u7d30\u8aaa\u660e";
        }

        @Override
        public String getMethodName() {
            return "GetRuleInfoVJ";
        }

        @Override
        public String getTypeTag() {
            return "\"ResultData\":  \"\", string \u89c4\u5219\u5185\u5bb9";
        }
    }

    /**
     * Legacy user-specific request whose arguments go out as separate named values in the order
     * userId, UserToken, ClientType, Language.
     */
    public static class GetUserSettingInfo implements HttpRequestable {

        public GetUserSettingInfo(long clientType, long language, String userId, String userTokens){
            this.ClientType = clientType;
            this.Language = language;
            this.userId = userId;
            this.UserToken = userTokens;
        }
        private long ClientType;
        private long Language;
        private String userId;
        private String UserToken;

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", this.userId),
                    new RequestArg("UserToken", this.UserToken),
                    new RequestArg("ClientType", this.ClientType),
                    new RequestArg("Language", this.Language),
            };
        }

        @Override
        public String getMethodName() {
            // Same method name as GetSettingInfo; the two differ only in the extra user arguments.
            return "GetSettingInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * GetSettingInfo
         *       \u53c2\u6570\uff1a 1\u3001userId  2\u3001UserToken 3\u3001ClientType 4\u3001Language
         #         1\u3001userId  \u4f1a\u5458Id  2\u3001UserToken \u4f1a\u5458\u767b\u5f55\u51ed\u8bc1
         #         3\u3001ClientType  \u5ba2\u6237\u7aef\u7c7b\u578b\uff1a 1.IOS 2.Android
         #         4\u3001Language  \u8bed\u8a00\uff1a 1.\u82f1\u6587 2.\u7e41\u4f53\u4e2d\u6587 3.\u7b80\u4f53\u4e2d\u6587
         */
    }
    /**
     * Legacy request carrying only ClientType and Language as long values.
     */
    public static class GetSettingInfo implements HttpRequestable {

        public GetSettingInfo(long clientType, long language){
            this.ClientType = clientType;
            this.Language = language;
        }
        private long ClientType;
        private long Language;


        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("ClientType", this.ClientType),
                    new RequestArg("Language", this.Language),
            };
        }

        @Override
        public String getMethodName() {
            return "GetSettingInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }


        /**
         * GetSettingInfo
         *       \u53c2\u6570\uff1a  1\u3001ClientType \u5ba2\u6237\u7aef\u7c7b\u578b\uff1a 1.IOS 2.Android
         #         2\u3001Language \u8bed\u8a00\u9009\u62e9\uff1a  1.\u82f1\u6587 2.\u7e41\u4f53\u4e2d\u6587 3.\u7b80\u4f53\u4e2d\u6587
         */

    }


    /**
     * Legacy estate request that the manager builds through getInstance; EstateCode goes first,
     * then ClientType and Language.
     */
    public static class GetEstateSettingInfoReturnData implements HttpRequestable {
        public GetEstateSettingInfoReturnData(String estateCode, long clientType, long language){
            this.EstateCode = estateCode;
            this.ClientType = clientType;
            this.Language = language;
        }
        private String EstateCode;
        private long ClientType;
        private long Language;

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("EstateCode", this.EstateCode),
                    new RequestArg("ClientType", this.ClientType),
                    new RequestArg("Language", this.Language),
            };
        }



        /**
         * Static factory that calls the constructor and returns the result typed as
         * HttpRequestable.
         */
        public static HttpRequestable getInstance(String estateCode, long clientType, long language) {
            return new GetEstateSettingInfoReturnData(estateCode, clientType,language);
        }

        @Override
        public String getMethodName() {
            return "GetEstateSettingInfoReturnData";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
