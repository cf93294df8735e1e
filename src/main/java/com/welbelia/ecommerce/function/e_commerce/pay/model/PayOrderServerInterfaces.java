/*
 * Builds the request descriptions for the payment server calls: listing pay ways, checking a paid
 * result, WeChat pre-pay, two Alipay signing calls and PayPal completion. Each HttpRequestableV2
 * class holds an argument object and, in getHttpRequestArgs, registers a one-off Gson serializer.
 * That serializer writes Version, then the shared fields from setBaseArguments (read from the
 * ECommerce configuration), then the call's own fields, and returns them as a single "JsonData"
 * argument. PayPalFinishRC instead sends each field as its own argument. The WeChat and Alipay
 * arguments need setUser called before serializing.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Locale;

/**
 * 支付订单
 */
public class PayOrderServerInterfaces {
    /**
     * Hands SysRes the codes 3, 2 and 1 so it can pick one for the locale. The server table in
     * paidResultVJ's description reads 1 as English, 2 as traditional Chinese and 3 as simplified
     * Chinese.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    /**
     * Read fresh from the merchant server options on every call. setBaseArguments sends it as
     * MasterSecret in every JSON request.
     */
    private static String getMasterSecret() {
        return ECommerce.getConfiguration().getMerchantServerOption().getMasterSecret();
    }

    /**
     * Uses the language mode set in the ECommerce configuration, not the device's own locale.
     */
    private static Integer getLanguageId() {
        return getLanguageId(ECommerce.getConfiguration().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(ECommerce.getContext());
    }

    private static String getAppEstateId() {
        return ECommerce.getConfiguration().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return ECommerce.getConfiguration().getAppMerchantId();
    }

    /**
     * Adds the fields shared by every JsonData request. The serializers call it after Version and
     * before their own fields, so a later addProperty with the same key, such as AppMerchantId in
     * MerchantPayWay, replaces the value written here. ClientType 2 is the Android code in the
     * server's ClientType table.
     */
    private static void setBaseArguments(JsonObject params) {
        params.addProperty("MasterSecret", getMasterSecret());
        params.addProperty("AppEstateId", getAppEstateId());
        params.addProperty("AppMerchantId", getAppMerchantId());
        params.addProperty("DeviceInfo", getDeviceInfoStr());
        params.addProperty("ClientType", 2);
        params.addProperty("Language", getLanguageId());
        params.addProperty("ClientIp", SysRes.getIPAddress(true));
    }

    private static boolean isOwnerSide() {
        return true;
    }

    /**
     * Arguments for MerchantPayWay, read straight from the private fields by its serializer.
     * PayType is set to 1 in the constructor with no setter, so every pay-way query uses the first
     * option of the "1Go 2物業" note.
     */
    public static class MerchantPaywayArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private String UserToken;
        private String AppMerchantId;
        private int PayType;
        private String OrdersCode;

        public MerchantPaywayArg(String userToken, String appMerchantId, String ordersCode) {
            UserToken = userToken;
            AppMerchantId = appMerchantId;
            PayType = 1;
            OrdersCode = ordersCode;
        }
    }

    /**
     * 四、string MerchantPayway(string JsonData)
     * 1、作用：獲取支付方式列表
     * 2、参数：
     * JsonData{
     * MasterSecret：
     * AppEstateId：
     * AppMerchantId：
     * Version：
     * DeviceInfo：
     * ClientType：
     * Language：
     * <p>
     * UserToken：
     * PayType：string 1Go 2物業
     * OrdersCode string 支付單號碼
     * }
     */
    public static class MerchantPayWay implements HttpRequestableV2 {
        /**
         * Serialized only when getHttpRequestArgs runs, so changes to the argument before then are
         * sent.
         */
        private MerchantPaywayArg mArg;

        public MerchantPayWay(MerchantPaywayArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A custom serializer fixes the key names and order, and adds the shared base fields,
            // which plain reflection over MerchantPaywayArg would not produce.
            JsonSerializer<MerchantPaywayArg> nameSer = new JsonSerializer<MerchantPaywayArg>() {
                @Override
                public JsonElement serialize(MerchantPaywayArg arg, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject params = new JsonObject();
                    params.addProperty("Version", "1.0.0");
                    setBaseArguments(params);
                    params.addProperty("UserToken", arg.UserToken);
                    // Replaces the configured AppMerchantId written by setBaseArguments with the
                    // one passed into the argument, even when that one is null.
                    params.addProperty("AppMerchantId", arg.AppMerchantId);
                    params.addProperty("PayType", arg.PayType);
                    params.addProperty("OrdersCode", arg.OrdersCode);
                    return params;
                }
            };

            // serializeNulls keeps keys whose value is null, for example a null OrdersCode is sent
            // as "OrdersCode":null instead of being dropped. disableHtmlEscaping leaves characters
            // such as < > = & unescaped in the text.
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(MerchantPaywayArg.class, nameSer).
                    serializeNulls().disableHtmlEscaping().create();

            // If mArg is null, Gson returns the text "null" without calling the serializer.
            String json = gson.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", json)
            };
        }

        @Override
        public String getMethodName() {
            return "MerchantPayWay";
        }

        @Override
        public String getMethodDescription() {
            // Human-readable description of the server call, returned as plain text. It plays no
            // part in building the request.
            return "四、string MerchantPayway(string JsonData)\n" +
                    "1、作用：獲取支付方式列表 \n" +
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
                    "PayType：string 1Go 2物業\n" +
                    "OrdersCode string 支付單號碼\n" +
                    "}\n" +
                    "\n";
        }

        @Override
        public String getTypeTag() {
            // Describes the expected reply fields, StateCode and StateMsg, as text only.
            return "返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n";
        }

    }



    /**
     * Has only the default constructor, so TradingNumCode stays null until setTradingNumCode is
     * called. With serializeNulls it is then sent as JSON null.
     */
    public static class paidResultVJArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private String TradingNumCode;//交易號

        public void setTradingNumCode(String tradingNumCode) {
            TradingNumCode = tradingNumCode;
        }
    }
    /** JSON:
     字段名称	数据类型	说明
     MasterSecret	String	验证密匙（验证失败错误代码：20009）
     Version	String	接口版本规则从1.0.0开始
     ClientType	Bigint	调用端0.调试1.iOS 2.Android 3.web调用
     Language	Bigint	请求语言1.英文2.繁体中文3.简体中文
     AppMerchantId：App类型密文
     TradingNumCode:STRING 交易号
     */
    public static class paidResultVJ implements HttpRequestableV2 {
        /**
         * The paid-result query sends no user token, only the base fields and the trading number.
         */
        private paidResultVJArg mArg;

        public paidResultVJ(paidResultVJArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<paidResultVJArg> nameSer = new JsonSerializer<paidResultVJArg>() {
                @Override
                public JsonElement serialize(paidResultVJArg arg, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject params = new JsonObject();
                    params.addProperty("Version", "1.0.0");
                    setBaseArguments(params);
                    // The only call-specific field. The reply described in getTypeTag carries a
                    // boolean ResultData, where true means payment is complete.
                    params.addProperty("TradingNumCode", arg.TradingNumCode);
                    return params;
                }
            };

            Gson gson = new GsonBuilder().
                    registerTypeAdapter(paidResultVJArg.class, nameSer).
                    serializeNulls().disableHtmlEscaping().create();

            String json = gson.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", json)
            };
        }

        @Override
        public String getMethodName() {
            // Server method name passed to the request layer together with the JsonData argument.
            return "paidResultVJ";
        }

        @Override
        public String getMethodDescription() {
            return "JSON:\n" +
                    "字段名称\t数据类型\t说明\n" +
                    "MasterSecret\tString\t验证密匙（验证失败错误代码：20009）\n" +
                    "Version\tString\t接口版本规则从1.0.0开始\n" +
                    "ClientType\tBigint\t调用端0.调试1.iOS 2.Android 3.web调用\n" +
                    "Language\tBigint\t请求语言1.英文2.繁体中文3.简体中文\n" +
                    "AppMerchantId：App类型密文\n" +
                    "TradingNumCode:STRING 交易号"
                   ;
        }

        @Override
        public String getTypeTag() {
            // Documents the reply shape: a StateList of code and message pairs, with 1001 shown as
            // success, plus the boolean ResultData.
            return "3、返回值：\n" +
                    "{\n" +
                    "    \"StateList\": [\n" +
                    "        {\n" +
                    "            \"StateCode\": 1001, int\t\n" +
                    "            \"StateMsg\": \"成功\"string \n" +
                    "        }\n" +
                    "    ], \n" +
                    "    \"ResultData\": false bool true代表支付完成状态\n" +
                    "}";
        }

    }


    /**
     * Arguments for WechatPrePay. The user is not a constructor argument, so setUser must be
     * called before the request is serialized or reading the token fails with a
     * NullPointerException.
     */
    public static class WechatPrePayArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String outTradeNo;//	string	订单编号
        private String body;//	string	商品描述 必填，注意字数不可超过 128字节
        private String Wallet_inst;

        /**
         * The server note says body must not exceed 128 bytes, and nothing here checks its length.
         */
        public WechatPrePayArg(String outTradeNo, String body, String Wallet_inst) {
            this.outTradeNo = outTradeNo;
            this.body = body;
            this.Wallet_inst = Wallet_inst;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        /**
         * Never returns null: a null body becomes a single space, for example new
         * WechatPrePayArg("A1", null, null).getBody() gives " ".
         */
        public String getBody() {
            return body == null ? " " : body;
        }

        /**
         * Falls back to getBody when no wallet is given. With both body and wallet null the wallet
         * sent is " ", and with body "Gift" and a null wallet it is "Gift".
         */
        public String getWallet_inst() {
            return Wallet_inst == null ? getBody() : Wallet_inst;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

    }
    public static class WechatPrePay implements HttpRequestableV2 {
        private WechatPrePayArg mArg;

        public WechatPrePay(WechatPrePayArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<WechatPrePayArg> nameSer = new JsonSerializer<WechatPrePayArg>() {
                @Override
                public JsonElement serialize(WechatPrePayArg arg, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject params = new JsonObject();
                    params.addProperty("Version", "1.0.0");
                    setBaseArguments(params);
                    // Reads the token through mUser without a null check, which is why setUser
                    // must come first.
                    params.addProperty("UserToken", arg.mUser.getUserToken());
                    params.addProperty("outTradeNo", arg.getOutTradeNo());
                    params.addProperty("body", arg.getBody());
                    // Goes through the getter, so the body fallback above applies.
                    params.addProperty("Wallet_inst", arg.getWallet_inst());
                    return params;
                }
            };

            Gson gson = new GsonBuilder().
                    registerTypeAdapter(WechatPrePayArg.class, nameSer).
                    serializeNulls().disableHtmlEscaping().create();

            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodName() {
            // Server method name for the WeChat pre-pay call. The returned orderParam described in
            // getTypeTag carries the signature data.
            return "WxPre_Pay";
        }

        @Override
        public String getMethodDescription() {
            return "二、WxPre_Pay(string JsonData)\n" +
                    "     1、作用：国际支付宝支付签名\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "\n" +
                    "\n" +
                    "     \n" +
                    "outTradeNo：string 订单编号\n" +
                    "body:string  商品描述 必填，注意字数不可超过 128字节\n" +
                    "Wallet_inst：string 钱包 WalletHK (对应物业钱包) ,WalletHK_GO（对应GO购钱包）\n" +
                    "\n" +
                    "     }";
        }

        @Override
        public String getTypeTag() {
            // Reply fields ResultType, ResultMsg and orderParam, given as text only.
            return "  ResultType\n" +
                    "     ResultMsg\n" +
                    "     orderParam：string 签名信息\n";
        }
    }

    /**
     * Arguments for AlipayHKSignatureRSASign. It has the same fields as AlipaySignatureRSASignArg
     * plus paymentEnvironment, and the same rule that setUser is required before serializing.
     */
    public static class AlipayHKSignatureRSASignArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String outTradeNo;//	string	订单编号
        private String body;
        private String subject;
        private BigDecimal price;
        private String currency;//	string	币别
        private String wallet_inst;
        private String paymentEnvironment;

        public AlipayHKSignatureRSASignArg(String outTradeNo, String body, String subject, BigDecimal price, String currency, String wallet_inst, String paymentEnvironment) {
            this.outTradeNo = outTradeNo;
            this.body = body;
            this.subject = subject;
            this.price = price;
            this.currency = currency;
            this.wallet_inst = wallet_inst;
            this.paymentEnvironment = paymentEnvironment;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getBody() {
            return body == null ? " " : body;
        }

        /**
         * The subject falls back to the body, and a null body falls back to " ". For example,
         * subject null with body "Shoes" gives "Shoes", and both null give " ".
         */
        public String getSubject() {
            return subject == null ? getBody() : subject;
        }

        /**
         * Returned as is. A null price becomes JSON null, because addProperty with a null Number
         * stores JsonNull.
         */
        public BigDecimal getPrice() {
            return price;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

    }
    public static class AlipayHKSignatureRSASign implements HttpRequestableV2 {
        private AlipayHKSignatureRSASignArg mArg;

        public AlipayHKSignatureRSASign(AlipayHKSignatureRSASignArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<AlipayHKSignatureRSASignArg> nameSer = new JsonSerializer<AlipayHKSignatureRSASignArg>() {
                @Override
                public JsonElement serialize(AlipayHKSignatureRSASignArg arg, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject params = new JsonObject();
                    // This call sends Version 2.0.0, while the pay-way, paid-result and WeChat
                    // calls send 1.0.0.
                    params.addProperty("Version", "2.0.0");
                    setBaseArguments(params);
                    params.addProperty("UserToken", arg.mUser.getUserToken());
                    params.addProperty("outTradeNo", arg.getOutTradeNo());
                    params.addProperty("body", arg.getBody());
                    params.addProperty("subject", arg.getSubject());
                    // Written as a JSON number, not a string, and BigDecimal keeps its scale, so a
                    // price of 12.50 is sent as 12.50.
                    params.addProperty("price",arg.getPrice());
                    // currency, wallet_inst and paymentEnvironment are read directly with no
                    // fallback, so null values go out as JSON null.
                    params.addProperty("currency", arg.currency);
                    params.addProperty("Wallet_inst", arg.wallet_inst);
                    // The only field that sets this request apart from AlipaySignatureRSASign.
                    // Both use the same server method name.
                    params.addProperty("PaymentEnvironment", arg.paymentEnvironment);

                    return params;
                }
            };

            Gson gson = new GsonBuilder().
                    registerTypeAdapter(AlipayHKSignatureRSASignArg.class, nameSer).
                    serializeNulls().disableHtmlEscaping().create();

            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodName() {
            // Same method name as AlipaySignatureRSASign. The server can tell the two apart only
            // by the PaymentEnvironment key.
            return "AlipaySignatureCheckSign";
        }

        @Override
        public String getMethodDescription() {
            // The Wallet_inst codes listed here are documentation text. Nothing in this class
            // checks the wallet value against them.
            return "二、AlipaySignatureCheckSign(string JsonData)\n" +
                    "     1、作用：国际支付宝支付签名\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：2.0.0\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "\n" +
                    "\n" +
                    "     outTradeNo：string 编号\n" +
                    "     body:string \n" +
                    "     subject：string \n" +
                    "     price：string  价格 \n" +
                    "     currency:string 货币代码\n" +
                    "Wallet_inst\n" +
                    " ALIPAYAYCN 支付寶內陸錢包(GO購)     【香港國際支付寶】\n" +
                    " ALIPAYCN_Estate 支付寶內陸錢包(物業)  【香港國際支付寶】\n" +
                    " ALIPAYHK_Estate 支付寶香港錢包(物業)  【香港支付寶】\n" +
                    " ALIPAYHK_GO 支付寶香港錢包(GO購)     【香港支付寶】  \n" +
                    "     }";
        }

        @Override
        public String getTypeTag() {
            return "  ResultType\n" +
                    "     ResultMsg\n" +
                    "     orderParam：string 签名信息\n";
        }
    }

    /**
     * Arguments for AlipaySignatureRSASign, with no payment environment. The user must be set
     * through setUser before serializing, as with the other signing arguments.
     */
    public static class AlipaySignatureRSASignArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String outTradeNo;//	string	订单编号
        private String body;
        private String subject;
        private BigDecimal price;
        private String currency;//	string	币别
        private String wallet_inst;

        public AlipaySignatureRSASignArg(String outTradeNo, String body, String subject, BigDecimal price, String currency, String wallet_inst) {
            this.outTradeNo = outTradeNo;
            this.body = body;
            this.subject = subject;
            this.price = price;
            this.currency = currency;
            this.wallet_inst = wallet_inst;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getBody() {
            return body == null ? " " : body;
        }

        /**
         * Same fallback chain as in the HK argument: subject, then body, then " ".
         */
        public String getSubject() {
            return subject == null ? getBody() : subject;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

    }

    /**
     * Sends the same keys as AlipayHKSignatureRSASign except PaymentEnvironment, also with Version
     * 2.0.0 and method AlipaySignatureCheckSign.
     */
    public static class AlipaySignatureRSASign implements HttpRequestableV2 {
        private AlipaySignatureRSASignArg mArg;

        public AlipaySignatureRSASign(AlipaySignatureRSASignArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<AlipaySignatureRSASignArg> nameSer = new JsonSerializer<AlipaySignatureRSASignArg>() {
                @Override
                public JsonElement serialize(AlipaySignatureRSASignArg arg, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject params = new JsonObject();
                    params.addProperty("Version", "2.0.0");
                    setBaseArguments(params);
                    // Reading the token through mUser throws a NullPointerException if setUser was
                    // never called on the argument.
                    params.addProperty("UserToken", arg.mUser.getUserToken());
                    params.addProperty("outTradeNo", arg.getOutTradeNo());
                    params.addProperty("body", arg.getBody());
                    params.addProperty("subject", arg.getSubject());
                    params.addProperty("price",arg.getPrice());
                    params.addProperty("currency", arg.currency);
                    params.addProperty("Wallet_inst", arg.wallet_inst);
                    return params;
                }
            };

            Gson gson = new GsonBuilder().
                    registerTypeAdapter(AlipaySignatureRSASignArg.class, nameSer).
                    serializeNulls().disableHtmlEscaping().create();

            // The text is built at call time, so the user and fields current at that moment are
            // what the server receives.
            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodName() {
            return "AlipaySignatureCheckSign";
        }

        @Override
        public String getMethodDescription() {
            return "二、AlipaySignatureCheckSign(string JsonData)\n" +
                    "     1、作用：国际支付宝支付签名\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：2.0.0\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "\n" +
                    "\n" +
                    "     outTradeNo：string 编号\n" +
                    "     body:string \n" +
                    "     subject：string \n" +
                    "     price：string  价格 \n" +
                    "     currency:string 货币代码\n" +
                    "Wallet_inst\n" +
                    " ALIPAYAYCN 支付寶內陸錢包(GO購)     【香港國際支付寶】\n" +
                    " ALIPAYCN_Estate 支付寶內陸錢包(物業)  【香港國際支付寶】\n" +
                    " ALIPAYHK_Estate 支付寶香港錢包(物業)  【香港支付寶】\n" +
                    " ALIPAYHK_GO 支付寶香港錢包(GO購)     【香港支付寶】  \n" +
                    "     }";
        }

        @Override
        public String getTypeTag() {
            return "  ResultType\n" +
                    "     ResultMsg\n" +
                    "     orderParam：string 签名信息\n";
        }
    }

    //paypal 完結
    public static class PayPalFinishRC implements HttpRequestable {
        /**
         * The fields are set only in the constructor and sent as separate request arguments. No
         * MasterSecret, device or language fields are added for this call.
         */
        private String UserToken;
        private String AppMerchantId;//商家ID
        private String OrderNo;
        private BigDecimal TotalPay;
        private String CipherText;//密文
        private String paypal_track_id;
        private String Paypal_Remark;

        /**
         * All values are stored as given. Only totalPay is later used in a way that cannot take
         * null.
         */
        public PayPalFinishRC(String userToken, String appMerchantId, String orderNo, BigDecimal totalPay, String cipherText, String paypal_track_id, String paypal_Remark) {
            UserToken = userToken;
            AppMerchantId = appMerchantId;
            OrderNo = orderNo;
            TotalPay = totalPay;
            CipherText = cipherText;
            this.paypal_track_id = paypal_track_id;
            Paypal_Remark = paypal_Remark;
        }

        /**
         * Unlike the JsonData requests, each value becomes its own named argument.
         * TotalPay.toString() throws a NullPointerException when totalPay is null. For a value
         * with a negative scale it gives exponent form, for example new BigDecimal("1E+3") is sent
         * as "1E+3".
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("OrderNo", OrderNo),
                    new RequestArg("TotalPay", TotalPay.toString()),
                    new RequestArg("CipherText", CipherText),
                    new RequestArg("paypal_track_id", paypal_track_id),
                    new RequestArg("Paypal_Remark", Paypal_Remark)
            };
        }

        @Override
        public String getMethodName() {
            // Server method name used for completing a PayPal payment.
            return "PayPalFinishRC";
        }

        @Override
        public String getTypeTag() {
            // No reply description is given for this call, so the type tag is null.
            return null;
        }

    }

}
