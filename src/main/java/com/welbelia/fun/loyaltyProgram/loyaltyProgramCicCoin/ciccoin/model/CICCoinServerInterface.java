/*
 * Builds the JSON bodies for the CIC Coin server methods: rules, rule text, balance, edit, delete,
 * upload, detail, a single list and a paged coin history. Each request class wraps its argument
 * object, and its getHttpRequestArgs picks one of two Gson serializers depending on
 * CICCoinModule's owner-side flag. The chosen serializer writes Version, then the shared fields
 * from setBaseArguments, then any request-specific fields, and the result is sent as one
 * "JsonData" argument. The base fields come from the CICCoinModule singleton when the body is
 * built, so the module's estate, server option, context and language must be set first. Several
 * requests also read the user stored by MMKVHelper to add UserToken and UserId.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.pub.view.newbase.CICCoinUserInterface;
import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.LoyaltyProgramCicCoinModule;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.CICCoinModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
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

/**
 * Holds only static helpers and nested request and argument classes; the helpers read global
 * module state rather than instance fields, so every request built here reflects the module's
 * configuration at the moment getHttpRequestArgs runs.
 */
public class CICCoinServerInterface {

    /**
     * Turns a locale into the server's numeric Language id by letting SysRes choose among 3, 2 and
     * 1 according to the locale. The GetRuleInfoVJ description text lists 1 as English, 2 as
     * traditional Chinese and 3 as simplified Chinese.
     */
    private static Integer getLanguageId(Locale languageLocale) {
        return SysRes.chooseContentAccordingToLanguageMode(languageLocale, 3, 2, 1);
    }


    /**
     * Decides which serializer branch every request takes; it is read anew on each
     * getHttpRequestArgs call, so switching the module's side changes the very next body built.
     */
    private static boolean isOwnerSide() {
        return CICCoinModule.getInstance().isOwnerSide();
    }

    /**
     * Default MasterSecret for every body. GetCICCoinRule's owner branch later replaces it with
     * the loyalty module's secret.
     */
    private static String getMasterSecret() {
        return CICCoinModule.getInstance().getGoShopBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, not a locale passed to a factory, so the Language
     * field follows the module even when newInstance was given a different locale.
     */
    private static Integer getLanguageId() {
        return getLanguageId(CICCoinModule.getInstance().getLanguageMode());
    }

    /**
     * Device description string supplied by SysRes from the module's Android context; the context
     * must be set before any body is serialized.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(CICCoinModule.getInstance().getContext());
    }

    /**
     * Dereferences the module's estate directly, so building any request before an estate is
     * assigned fails here.
     */
    private static String getAppEstateId() {
        return CICCoinModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Merchant id sent as AppMerchantId in every body.
     */
    private static String getAppMerchantId() {
        return CICCoinModule.getInstance().getAppMerchantId();
    }

    /**
     * Writes the six fields shared by every request into the given object. Callers add Version
     * first and their own fields afterwards. A field added later under the same name replaces the
     * value set here.
     */
    private static void setBaseArguments(JsonObject jsonObject){
        // Gson's addProperty accepts null strings, and because every Gson built in this file calls
        // serializeNulls, a missing secret or id is sent as JSON null instead of being dropped.
        jsonObject.addProperty("MasterSecret",getMasterSecret());
        jsonObject.addProperty("AppEstateId",getAppEstateId());
        jsonObject.addProperty("AppMerchantId",getAppMerchantId());
        jsonObject.addProperty("DeviceInfo",getDeviceInfoStr());
        // 2 = Android
        jsonObject.addProperty("ClientType", 2);
        // Language is an Integer resolved through the module's locale, for example 1, 2 or 3.
        jsonObject.addProperty("Language",getLanguageId());
    }

    /*
     * 获取CIC Coin 规则
     */
    public static class GetCICCoinRuleArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        /**
         * Set through setUser but not written by either serializer of GetCICCoinRule; the request
         * body is made only from module state.
         */
        private UserInterface mUser;

        /**
         * Stores the user reference as given; no copy or null check is made.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Requests the CIC Coin rule content through the server's GetOtherInfo method, with a fixed
     * Type code of 231 in the body.
     */
    public static class GetCICCoinRule implements HttpRequestableV2 {

        /**
         * Passed to gson.toJson only so that the registered serializer is invoked; the serializer
         * does not read any of its fields.
         */
        private GetCICCoinRuleArg mArg;

        /**
         * Keeps the argument for later serialization; nothing is built until getHttpRequestArgs is
         * called.
         */
        public GetCICCoinRule(GetCICCoinRuleArg arg) {
            mArg = arg;
        }

        /**
         * Builds a fresh Gson with a type adapter on each call, so the owner-side check and all
         * module values are taken at call time, not at construction.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer replaces Gson's reflective field output for GetCICCoinRuleArg, so
            // private fields such as mUser never appear in the JSON.
            JsonSerializer<GetCICCoinRuleArg> serializer;
            // Both branches produce the same field set; they differ only in which MasterSecret
            // ends up in the body.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetCICCoinRuleArg>() {
                    @Override
                    public JsonElement serialize(GetCICCoinRuleArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        // Version is written before the base fields, so it comes first in the JSON
                        // object's insertion order.
                        jsonObject.addProperty("Version", "1.0.0");
                        // This call writes the CICCoinModule MasterSecret; the next statement must
                        // come after it, because addProperty replaces an existing member, and
                        // swapping the order would send the wrong secret.
                        setBaseArguments(jsonObject);
                        // 業主端使用積分模塊的 MasterSecret
                        jsonObject.addProperty("MasterSecret",
                                LoyaltyProgramCicCoinModule.getInstance().getBgServerOption().getMasterSecret());
                        // Request type code sent to GetOtherInfo; the description string beside it
                        // lists a different number, and the body uses this value.
                        jsonObject.addProperty("Type", 231);
                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetCICCoinRuleArg>() {
                    @Override
                    public JsonElement serialize(GetCICCoinRuleArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("Type", 231);
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetCICCoinRuleArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // Goes through the custom serializer registered above; with a null mArg Gson writes
            // "null" without calling the serializer.
            String jsonData = gson.toJson(mArg);
            // The server receives the whole body as one form argument named "JsonData".
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        /**
         * Remote method name on the server; it differs from the class name.
         */
        @Override
        public String getMethodName() {
            // GetOtherInfo is a general-purpose method, and the Type field in the body selects the
            // content returned.
            return "GetOtherInfo";
        }

        /**
         * Returns explanatory text about the remote call's parameters; none of the code in this
         * file reads it.
         */
        @Override
        public String getMethodDescription() {
            return "八、string GetOtherInfo(string JsonData)\n" +
                    "\n" +
                    "     1、作用： 獲取相關信息\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     Type：long 37.電子住戶證規則\n" +
                    "\n" +
                    "\n" +
                    "     }";
        }

        /**
         * Returns text describing the response: a single Content string.
         */
        @Override
        public String getTypeTag() {
            return " -------------------------------------------------------------------------------------\n" +
                    "     Content：string 對應內容";
        }
    }

    /*
     * 获取规则说明
     */
    public static class GetRuleInfoVJArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        /**
         * This argument has no identifier, so the detail id is always the empty string.
         */
        @Override
        public String getIdStr() {
            return "";
        }
    }

    /**
     * Fetches rule text from GetRuleInfoVJ, always asking for RuleType 25, which the description
     * string lists as the stamp rules.
     */
    public static class GetRuleInfoVJ implements HttpRequestableV2 {

        private GetRuleInfoVJArg mArg;

        public GetRuleInfoVJ(GetRuleInfoVJArg arg) {
            mArg = arg;
        }

        /**
         * The locale parameter is ignored; the body's Language comes from the module when it is
         * serialized.
         */
        public static HttpRequestable newInstance(Locale languageLocale, GetRuleInfoVJArg arg) {

            return new GetRuleInfoVJ(arg);
        }

        /**
         * Same build pattern as the other requests: a per-call Gson, a custom serializer and a
         * single JsonData argument.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetRuleInfoVJArg> serializer;
            // Both branches write the same fields, so the owner-side flag does not change this
            // body.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetRuleInfoVJArg>() {
                    @Override
                    public JsonElement serialize(GetRuleInfoVJArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // Hard-coded selector; changing it selects another rule text from the list
                        // in getMethodDescription.
                        jsonObject.addProperty("RuleType", 25);
                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetRuleInfoVJArg>() {
                    @Override
                    public JsonElement serialize(GetRuleInfoVJArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("RuleType", 25);
                        return jsonObject;

                    }

                };
            }
            // The registered serializer makes the empty argument class yield a full body, even
            // though it has no fields of its own.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetRuleInfoVJArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};

        }

        /**
         * Remote method name, identical to the class name.
         */
        @Override
        public String getMethodName() {
            return "GetRuleInfoVJ";
        }

        /**
         * Text copy of the server contract, including the ClientType, Language and RuleType value
         * lists.
         */
        @Override
        public String getMethodDescription() {
            return "6.获取各种规则以及规则说明、介绍文本" +
                    "string GetRuleInfoVJ(string JsonData)\n" +
                    "     * 1、作用：\n" +
                    "     * \t获取如物业港货通文本内容、生鲜介绍、登录用户协议、免责声明等。\n" +
                    "     *\n" +
                    "     * 2、传入参数：\n" +
                    "     * JSON:\n" +
                    "     * 字段名称\t数据类型\t说明\n" +
                    "     * MasterSecret\tString\t验证密匙（验证失败错误代码：20009）\n" +
                    "     * Version\tString\t接口版本规则从1.0.0开始\n" +
                    "     * ClientType\tBigint\t调用端0.调试1.iOS 2.Android 3.web调用\n" +
                    "     * Language\tBigint\t请求语言1.英文2.繁体中文3.简体中文\n" +
                    "     *\n" +
                    "     * AppMerchantId\tstring  app信息（密文）\n" +
                    "     * RuleType\t\tint\t\t枚举：" +
                    "1CIC购买协议，2退货说明，3港货通介绍，4生鲜区\t介绍，5限时抢购规则，6免责声明，7登录用户协议，8充值协议\t\n" +
                    "     * 17. iOS免責聲明 18. 安卓免責聲明 19. Web免責聲明 20. 通行免責聲明" +
                    "\n     * 21. 藍牙門控（大豪）操作說明 22. 二維碼門控（西墨）操作詳細說明\n" +
                    "     * 23. 藍牙梯控（維凱德）操作詳細說明24. 二維碼門控（CCS）操作詳細說明\n" +
                    "     * 25.印花規則" ;
        }


        /**
         * Response description; it names StateCode, StateMsg and a CICCoin count.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "     * StateCode：int, 状态码\n" +
                    "     * StateMsg：string 状态信息\n" +
                    "     * -------------------------------------------------------------------------------------\n" +
                    "     * CICCoin：long 印花數量";
        }


    }


    /*
     * 获取我的CIC Coin
     */
    public static class GetMyCICCoinArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        /**
         * Public and read directly by the owner-side serializer in GetMyCICCoin; it must be set
         * through setUser before getIdStr or serialization runs.
         */
        public UserInterface mUser;

        /**
         * Uses the user's token as the detail id, so a null mUser throws a NullPointerException
         * here.
         */
        @Override
        public String getIdStr() {
            // A null token is returned as is; no check is made.
            return mUser.getUserToken();
        }

        /**
         * Stores the user used both for getIdStr and for the owner-side ResidentCard field.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Fetches the current user's CIC Coin balance through GetMyCICCoin; the owner side adds a
     * ResidentCard field taken from the argument's user.
     */
    public static class GetMyCICCoin implements HttpRequestableV2 {

        private GetMyCICCoinArg mArg;

        public GetMyCICCoin(GetMyCICCoinArg arg) {
            mArg = arg;
        }

        /**
         * The locale is not used; the language comes from module state at serialization time.
         */
        public static HttpRequestable newInstance(Locale languageLocale, GetMyCICCoinArg arg) {

            return new GetMyCICCoin(arg);
        }

        /**
         * Reads the stored user once per call; both serializers capture that same local, so the
         * token and id come from the MMKV copy, not from mArg.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // If nothing is stored and this returns null, the serializer fails with a
            // NullPointerException on getUserToken.
            UserInterface lUserBean = MMKVHelper.getUserBean(UserBean.class);
            JsonSerializer<GetMyCICCoinArg> serializer;
            // The owner branch sends one more field than the resident branch: ResidentCard.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetMyCICCoinArg>() {
                    @Override
                    public JsonElement serialize(GetMyCICCoinArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // Taken from the MMKV user, which can differ from the user set on the
                        // argument.
                        jsonObject.addProperty("UserToken", lUserBean.getUserToken());
                        jsonObject.addProperty("UserId", lUserBean.getUserId());
                        // Requires src.mUser to implement CICCoinUserInterface; any other
                        // UserInterface makes this cast throw a ClassCastException, and a null
                        // user leads to a NullPointerException.
                        jsonObject.addProperty("ResidentCard", ((CICCoinUserInterface)src.mUser).getUserName());
                        return jsonObject;
                    }
                };
            } else {
                // Resident side: the same body without ResidentCard, so the argument's user is
                // never read here.
                serializer = new JsonSerializer<GetMyCICCoinArg>() {
                    @Override
                    public JsonElement serialize(GetMyCICCoinArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", lUserBean.getUserToken());
                        jsonObject.addProperty("UserId", lUserBean.getUserId());
                        return jsonObject;
                    }
                };
            }
            // The Gson is built per call and then discarded; nothing is cached between requests.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetMyCICCoinArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};

        }

        /**
         * Remote method name, identical to the class name.
         */
        @Override
        public String getMethodName() {
            return "GetMyCICCoin";
        }

        /**
         * Parameter list text, including ResidentCard, which only the owner branch sends.
         */
        @Override
        public String getMethodDescription() {
            return "一、string GetMyCICCoin(string JsonData)\n" +
                    "1、作用：獲取我的CIC Coin\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppMerchantId：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId:\n" +
                    "ResidentCard:\n\n}";
        }


        /**
         * Response description, covering Activated (false means the user must be sent to
         * activation) and an expiry time that may be empty.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "CICCoin：long 积分数量\n" +
                    "Activated：bool 是否已激活，当返回false 未激活时需跳转至激活\n" +
                    "CICCoinExpireTime:datetime? 本期活動到期日期 【注意當未設置時返回空】\n" +
                    "CICTelphone:string  CIC 聯絡電話\n" +
                    "CurrentServerTime:datetime 當前系統時間\n" +
                    "ResultMessage:string  當期活動過期提示";
        }


    }

    //region获取CICCoin 编辑
    /*
     * 编辑CICCoinMessage 的基类
     * Base scalar object for editing CICCoinMessage
     */
    public static class EditCICCoinArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        /**
         * Set through setUser but not read by EditCICCoin's serializers.
         */
        private UserInterface mUser;


        /**
         * The SharePlace argument is not stored.
         */
        public EditCICCoinArg(String SharePlace) {


        }

        /**
         * Stores the user reference as given.
         */
        public void setUser(UserInterface user) {
            mUser = user;

        }
    }

    /**
     * Sends an EditCICCoin call whose body holds only the base fields plus the stored user's token
     * and id.
     */
    public static class EditCICCoin implements HttpRequestableV2 {

        private EditCICCoinArg mArg;

        /**
         * Keeps the argument for serialization only.
         */
        public EditCICCoin(EditCICCoinArg arg) {
            mArg = arg;
        }


        /**
         * Reads the MMKV user once and captures it in the serializer; a null stored user makes
         * serialization throw.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The stored user, not the argument, supplies UserToken and UserId.
            UserInterface lUserBean=MMKVHelper.getUserBean(UserBean.class);
            JsonSerializer<EditCICCoinArg> serializer;
            // Both branches write the same fields, so the owner-side flag does not change this
            // body.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<EditCICCoinArg>() {
                    @Override
                    public JsonElement serialize(EditCICCoinArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", lUserBean.getUserToken());
                        jsonObject.addProperty("UserId", lUserBean.getUserId());
                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<EditCICCoinArg>() {
                    @Override
                    public JsonElement serialize(EditCICCoinArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", lUserBean.getUserToken());
                        jsonObject.addProperty("UserId", lUserBean.getUserId());
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EditCICCoinArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        /**
         * Remote method name, identical to the class name.
         */
        @Override
        public String getMethodName() {
            return "EditCICCoin";
        }

        /**
         * Short human label for the call.
         */
        @Override
        public String getMethodDescription() {
            return "CICCoin編輯或更改";
        }

        /**
         * No response description is given for this call.
         */
        @Override
        public String getTypeTag() {
            // Callers of getTypeTag must accept null here.
            return null;
        }

    }



    //region CICCoin 删除
    /*
     * 删除CICCoinMessage 的基类
     * Base scalar object for deleting CICCoinMessage
     */
    public static class DeleteCICCoinArg implements BaseBuzObjDataManager.DeleteBuzObjArg {


        /**
         * The SharePlace argument is not stored.
         */
        public DeleteCICCoinArg(String SharePlace) {


        }


    }

    /**
     * Sends a DeleteCICCoin call carrying only Version and the base fields; nothing identifies
     * what is deleted beyond the module and device values.
     */
    public static class DeleteCICCoin implements HttpRequestableV2 {

        private DeleteCICCoinArg mArg;
        /**
         * Set from the locale in newInstance; the body's Language field is nonetheless resolved by
         * setBaseArguments from the module.
         */
        private int Language;

        /**
         * Takes a resolved numeric language id, for example the result of getLanguageId(locale).
         */
        public DeleteCICCoin(int languageId, DeleteCICCoinArg arg) {
            mArg = arg;
            Language = languageId;
        }

        private String UserToken;
        private String userId;


        /**
         * Resolves the locale to 3, 2 or 1 via SysRes before constructing the request.
         */
        public static HttpRequestable newInstance(Locale languageIdEnum, DeleteCICCoinArg arg) {

            // Auto-unboxes the Integer result; a null result would throw a NullPointerException
            // here.
            int languageId = getLanguageId(languageIdEnum);
            return new DeleteCICCoin(languageId, arg);
        }

        /**
         * Produces the same minimal body for owner and resident sides.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The custom serializer keeps the Language, UserToken and userId fields of this
            // request out of the body; only the argument object is serialized.
            JsonSerializer<DeleteCICCoinArg> serializer;
            // The two branches are identical, so the owner-side flag has no effect here.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<DeleteCICCoinArg>() {
                    @Override
                    public JsonElement serialize(DeleteCICCoinArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<DeleteCICCoinArg>() {
                    @Override
                    public JsonElement serialize(DeleteCICCoinArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(DeleteCICCoinArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        /**
         * Remote method name, identical to the class name.
         */
        @Override
        public String getMethodName() {
            return "DeleteCICCoin";
        }

        /**
         * Short human label for the call.
         */
        @Override
        public String getMethodDescription() {
            return "CICCoin删除";
        }

        /**
         * Callers of getTypeTag must accept null here.
         */
        @Override
        public String getTypeTag() {
            return null;
        }


    }

    //endregion

    //region Add CICCoin
    /*
     * 上传CICCoinMessage 的基类
     * Base scalar object for creating new CICCoinMessage
     */
    public static class UploadCICCoinArg implements BaseBuzObjDataManager.UploadBuzObjArg {


        /**
         * Fixed at construction and never written into the JSON by UploadCICCoin.
         */
        private final String mCICCoinId;
        private UserInterface mUser;


        /**
         * Stores the id as given, null included.
         */
        public UploadCICCoinArg(String CICCoinId) {
            mCICCoinId = CICCoinId;

        }

        /**
         * Returns null unless something else assigns mUser; this class has no setter.
         */
        public UserInterface getUser() {
            return mUser;
        }


    }

    /**
     * Sends an UploadCICCoin call with only Version and the base fields, for both the owner and
     * resident sides.
     */
    public static class UploadCICCoin implements HttpRequestableV2 {

        private final UploadCICCoinArg mArg;

        public UploadCICCoin(UploadCICCoinArg arg) {

            mArg = arg;
        }

        /**
         * The locale is ignored; the language comes from the module.
         */
        public static HttpRequestable newAdditionInstance(Locale languageLocale, UploadCICCoinArg arg) {

            return new UploadCICCoin(arg);
        }

        /**
         * Same per-call Gson pattern; mArg's id and user are not part of the body.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadCICCoinArg> serializer;
            // Both branches produce identical JSON.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<UploadCICCoinArg>() {
                    @Override
                    public JsonElement serialize(UploadCICCoinArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<UploadCICCoinArg>() {
                    @Override
                    public JsonElement serialize(UploadCICCoinArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadCICCoinArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};

        }

        /**
         * Remote method name, identical to the class name.
         */
        @Override
        public String getMethodName() {
            return "UploadCICCoin";
        }

        /**
         * Short human label for the call.
         */
        @Override
        public String getMethodDescription() {
            return "CICCoin新增或编辑";
        }

        /**
         * Callers of getTypeTag must accept null here.
         */
        @Override
        public String getTypeTag() {
            return null;
        }

    }

    //endregion

    /*
     * 编辑CICCoinMessage 的基类
     * Base scalar object for editing CICCoinMessage
     */
    public static class GetCICCoinDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {


        /**
         * Overwritten with false by every isSaveLocalInDisk call, so its earlier value never
         * matters.
         */
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;


        /**
         * Records whether the object being edited was created locally rather than loaded from the
         * server.
         */
        public GetCICCoinDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }


        /**
         * Returns the constructor flag unchanged.
         */
        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }
        /**
         * Always returns false: it resets the field before reading it.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            // The assignment forces the result no matter what was stored before.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }

    }

    /**
     * Detail argument keyed by a CIC Coin id; the id serves as the detail key through getIdStr.
     */
    public static class GetCICCoinDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mCICCoinId;

        /**
         * Stores the id as given, null included.
         */
        public GetCICCoinDetailArg(String CICCoinId) {
            mCICCoinId = CICCoinId;

        }

        /**
         * Same value as getIdStr.
         */
        public String getCICCoinId() {
            return mCICCoinId;
        }


        /**
         * A null id passed to the constructor is returned here as null.
         */
        @Override
        public String getIdStr() {
            return mCICCoinId;
        }
    }

    /**
     * Builds a detail request whose body holds only Version and the base fields; the id in the
     * argument is not written into it.
     */
    public static class GetCICCoinDetail implements HttpRequestableV2 {

        private GetCICCoinDetailArg mArg;

        public GetCICCoinDetail(GetCICCoinDetailArg arg) {
            mArg = arg;
        }

        /**
         * The locale is ignored; the language comes from the module.
         */
        public static HttpRequestable newInstance(Locale languageLocale, GetCICCoinDetailArg arg) {

            return new GetCICCoinDetail(arg);
        }

        /**
         * Same per-call Gson pattern as the other requests.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetCICCoinDetailArg> serializer;
            // Both branches produce identical JSON.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetCICCoinDetailArg>() {
                    @Override
                    public JsonElement serialize(GetCICCoinDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetCICCoinDetailArg>() {
                    @Override
                    public JsonElement serialize(GetCICCoinDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);


                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetCICCoinDetailArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};

        }

        /**
         * The remote method name sent is GetEstateList, not a CIC Coin name; changing it changes
         * which server method is called.
         */
        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        /**
         * Short human label for the call.
         */
        @Override
        public String getMethodDescription() {
            return "CICCoin单个详情";
        }

        /**
         * Callers of getTypeTag must accept null here.
         */
        @Override
        public String getTypeTag() {
            return null;
        }

    }

    //單頁加載 Single Page Loading
    public static class GetCICCoinListArg implements BaseBuzObjDataManager.GetBuzObjListArg {


        /**
         * Kept for callers through getUser; GetCICCoinList's serializers do not read it.
         */
        private UserInterface mUser;

        /**
         * Stores the user reference as given.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }

        /**
         * Returns whatever setUser stored, possibly null.
         */
        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Loads the CIC Coin list in one request; only the owner side includes the stored user's
     * token.
     */
    public static class GetCICCoinList implements HttpRequestableV2 {

        private GetCICCoinListArg mArg;

        public GetCICCoinList(GetCICCoinListArg arg) {
            mArg = arg;
        }

        /**
         * The locale is ignored; the language comes from the module.
         */
        public static HttpRequestable newInstance(Locale languageLocale, GetCICCoinListArg arg) {

            return new GetCICCoinList(arg);
        }

        /**
         * The MMKV user is read on both sides but used only by the owner branch.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // On the owner side a null stored user makes serialization throw; the resident side
            // does not touch it.
            UserInterface lUserBean=MMKVHelper.getUserBean(UserBean.class);
            JsonSerializer<GetCICCoinListArg> serializer;
            // The branches differ: the owner side adds UserToken and the resident side sends only
            // the base fields.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetCICCoinListArg>() {
                    @Override
                    public JsonElement serialize(GetCICCoinListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // The token comes from the stored user, not from the argument's mUser.
                        jsonObject.addProperty("UserToken", lUserBean.getUserToken());
                        return jsonObject;
                    }
                };
            } else {
                // Resident side: no user identifier is sent.
                serializer = new JsonSerializer<GetCICCoinListArg>() {
                    @Override
                    public JsonElement serialize(GetCICCoinListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetCICCoinListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};

        }

        /**
         * Remote method name, identical to the class name.
         */
        @Override
        public String getMethodName() {
            return "GetCICCoinList";
        }

        /**
         * Short human label for the call.
         */
        @Override
        public String getMethodDescription() {
            return "CICCoin单页加载";
        }

        /**
         * Callers of getTypeTag must accept null here.
         */
        @Override
        public String getTypeTag() {
            return null;
        }


    }

    //分頁加載 Paging loading
    public static class GetCICCoinMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        /**
         * Public and settable, but not read by GetMultiCICCoinList's serializers.
         */
        public UserInterface mUser;
        /**
         * Holds the constructor string; the paged request does not send it.
         */
        private final String mCICCoinId;

        public void setUser(UserInterface user) {
            mUser = user;
        }
        /**
         * The parameter is stored as the CIC Coin id despite its name.
         */
        public GetCICCoinMultiListArg(String SharePlace) {
            mCICCoinId = SharePlace;

        }
        /**
         * Returns the string given to the constructor.
         */
        public String getCICCoinId() {
            return mCICCoinId;
        }
    }

    //分页获取CIC Coin积分记录

    public static class GetMultiCICCoinList extends MultiPageRequesterV2 {

        /**
         * The argument exists only to trigger the registered serializer; paging state lives in the
         * MultiPageRequesterV2 base.
         */
        private GetCICCoinMultiListArg mArg;

        /**
         * Passes the page index and start time to the base requester, whose getPage and
         * getStartTag values are read each time a body is serialized.
         */
        public GetMultiCICCoinList(String createdTime, int pageIndex, GetCICCoinMultiListArg arg) {
            super(pageIndex, createdTime);
            mArg = arg;
        }

        /**
         * Always starts at page 1 with a fixed start timestamp; the locale is ignored.
         */
        public static MutiPageRequester getInstance(final GetCICCoinMultiListArg arg, Locale languageLocale) {
            // The hard-coded timestamp string becomes CurrentServerTime in the first request's
            // body.
            return new GetMultiCICCoinList("2015-08-01T00:00:00", 1, arg);
        }

        /**
         * Reads the page and start tag from the base class at call time, so advancing the
         * requester between calls changes the page sent.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Used only by the owner branch; on that side a null stored user makes serialization
            // throw.
            UserInterface lUserBean=MMKVHelper.getUserBean(UserBean.class);
            JsonSerializer<GetCICCoinMultiListArg> serializer;
            // The owner side adds UserToken; the resident side sends only the base fields, the
            // start tag and the page.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetCICCoinMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetCICCoinMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // The start tag held by the base requester, for example the fixed
                        // timestamp passed in by getInstance.
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        // Page number from the base requester, starting at 1 when built by
                        // getInstance.
                        jsonObject.addProperty("page", getPage());
                        jsonObject.addProperty("UserToken", lUserBean.getUserToken());
                        return jsonObject;
                    }

                };
            } else {
                // Resident side: the same paging fields without any user token.
                serializer = new JsonSerializer<GetCICCoinMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetCICCoinMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        return jsonObject;
                    }

                };
            }
            // serializeNulls sends a null start tag as JSON null instead of dropping the field.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetCICCoinMultiListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};

        }

        /**
         * Remote method name; it differs from the class name.
         */
        @Override
        public String getMethodName() {
            return "GetUserCICCoinList";
        }

        /**
         * Parameter list text, naming CurrentServerTime and page as the paging inputs.
         */
        @Override
        public String getMethodDescription() {
            return "六、string  GetUserCICCoinList(string JsonData)\n"+"1、作用：獲取CIC Coin积分記錄\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "AppMerchantId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "CurrentServerTime：\n" +
                    "page：\n\n}";
        }

        /**
         * Response description; the Type codes 1 to 4 decide which of GiftName, RechargeRemarks
         * and RuleName apply to a record.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "UserStampRecordId：long 唯一ID 【CIC Coin積分唯一標識】\n" +
                    "Type：long 1.收入 2.支付,3. 激活贈送，4.積分積分到期自動清零\n" +
                    "GiftId：long 所屬禮品\n" +
                    "GiftName：string 禮品名稱 【Type=2时显示】\n" +
                    "RechargeRemarks：string 原因 【Type=3,4时显示】\n" +
                    "Stamps：long 產生CIC Coin積分數\n" +
                    "SurplusStamps：long 剩餘CIC Coin積分數\n" +
                    "AddTime：datetime 添加時間\n" +
                    "CurrentServerTime：datetime 當前服務器時間\n" +
                    "RuleName：string 規則名稱 【Type=1时显示】";
        }

    }

}
