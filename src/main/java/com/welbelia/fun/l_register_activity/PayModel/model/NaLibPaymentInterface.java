/*
 * Defines the request objects that NaLibPaymentDataModel sends to look up a PayPal URL, query a
 * paid result and confirm a PayPal result. Each one implements HttpRequestable with a method name,
 * a type tag and an argument list. PayPalURL and PaidResult build a JSON string with a one-off
 * Gson serializer and send it as a single argument, while PayPalFinishRC sends each field as its
 * own argument. The objects only hold values given at construction, and the JSON is built only
 * when the arguments are requested.
 */
package com.welbelia.fun.l_register_activity.PayModel.model;

import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigDecimal;

public class NaLibPaymentInterface {

    /**
     * Package-private, so only classes in this package, such as NaLibPaymentDataModel, can build
     * it.
     */
    static class PayPalURL implements HttpRequestable {
        private String UserToken;
        //        - ClientType	int	客戶端類型
        //OrdersId
        private String OrdersId;
        //OrderNo
        private final String mOrderNo;
        //CreateTime
        private String CreateTime;
        //ActualPayment
        private BigDecimal ActualPayment;
        //        - Remark	string
        private String Remark;
        //        - CurrentServerTime	DateTime 當前API服務端時間
        private String CurrentServerTime;

        public PayPalURL(String userToken, String ordersId, String orderNo, String createTime, BigDecimal actualPayment, String remark, String currentServerTime) {
            UserToken = userToken;
            OrdersId = ordersId;
            mOrderNo = orderNo;
            CreateTime = createTime;
            ActualPayment = actualPayment;
            Remark = remark;
            CurrentServerTime = currentServerTime;
        }

        /**
         * A new Gson with a custom serializer is built on every call, and it writes only the order
         * fields. UserToken stays out of the JSON and is sent as a separate argument.
         * serializeNulls writes absent fields as JSON null, so the JSON always has all six keys.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {


            JsonSerializer<PayPalURL> payPalURLJsonSerializer = new JsonSerializer<PayPalURL>() {
                @Override
                public JsonElement serialize(PayPalURL src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("OrdersId", src.OrdersId);
                    jsonObject.addProperty("OrderNo", src.mOrderNo);
                    jsonObject.addProperty("CreateTime", src.CreateTime);
                    // Uses the Number overload, so the amount appears as a JSON number, not a
                    // quoted string.
                    jsonObject.addProperty("ActualPayment", src.ActualPayment);
                    jsonObject.addProperty("Remark", src.Remark);
                    jsonObject.addProperty("CurrentServerTime", src.CurrentServerTime);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(PayPalURL.class, payPalURLJsonSerializer).serializeNulls().create();
            String json = gson.toJson(this);

            // ClientType is fixed at 2 here and is sent outside the JSON body.
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken)
                    , new RequestArg("ClientType", 2)
                    , new RequestArg("JsonStr", json)
            };

        }

        @Override
        public String getMethodName() {
            return "PayPalURL";
        }


        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Plain holder for the two values of a paid-result query. Its fields are package-visible so
     * the serializer in PaidResult can read them.
     */
    public static class PaidResultArg {
        String UserToken;
        String OrderNo;

        public PaidResultArg(String userToken, String orderNo) {
            UserToken = userToken;
            OrderNo = orderNo;
        }
    }

    public static class PaidResult implements HttpRequestable {
        private PaidResultArg mArg;

        /**
         * The constructor is private, so this factory is the only way in, and each call wraps the
         * given argument in a new request.
         */
        public static PaidResult getInstance(PaidResultArg arg) {
            return new PaidResult(arg);
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Besides the two caller values, the JSON carries fixed version and client-type
            // fields. It also carries the language read from ActivityRegisterModule when the
            // arguments are built, not when the request object was created.
            JsonSerializer<PaidResultArg> serializer = new JsonSerializer<PaidResultArg>() {
                @Override
                public JsonElement serialize(PaidResultArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("MasterSecret", "YOUR_MASTER_SECRET");
                    jsonObject.addProperty("Version", "1.0.0");
                    // Long.valueOf selects the Number overload, so ClientType is written as the
                    // number 2.
                    jsonObject.addProperty("ClientType", Long.valueOf(2L));
                    jsonObject.addProperty("Language", ActivityRegisterModule.getInstance().getLanguageType());

                    jsonObject.addProperty("UserToken", src.UserToken);
                    jsonObject.addProperty("OrderNo", src.OrderNo);

                    return jsonObject;
                }
            };
            // disableHtmlEscaping keeps characters such as <, > and & literal in the JSON instead
            // of turning them into unicode escapes.
            Gson gson = new GsonBuilder().registerTypeAdapter(PaidResultArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", json)
            };
        }

        @Override
        public String getTypeTag() {
            // Unlike the other two requests, this one returns a non-null tag, the simple class
            // name PaidResult.
            return PaidResult.class.getSimpleName();
        }

        private PaidResult(PaidResultArg arg) {
            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "paidResult";
        }
    }

    //        校验paypal返回信息
    //{ UserToken, AppMerchantId, OrderNo, TotalPay, CipherText }
    public static class PayPalFinishRC implements HttpRequestable {
        //UserToken	string   用戶登錄Token		M
        private String UserToken;
        //AppMerchantId	string		M
        private String AppMerchantId;
        //OrderNo	string
        private String OrderNo;
        //TotalPay
        private BigDecimal TotalPay;
        //CipherText	string    paypal pay后返回的加密信息		M
        private String CipherText;


        //        UserToken, AppMerchantId, OrderNo, TotalPay, CipherText
        public PayPalFinishRC(String userToken, String appMerchantId, String orderNo, BigDecimal totalPay, String ciphertext) {
            UserToken = userToken;
            AppMerchantId = appMerchantId;
            OrderNo = orderNo;
            TotalPay = totalPay;
            CipherText = ciphertext;
        }


        /**
         * No JSON here: each field is a separate request argument, and TotalPay is passed as a
         * BigDecimal.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken)
                    , new RequestArg("AppMerchantId", AppMerchantId)
                    , new RequestArg("OrderNo", OrderNo)
                    , new RequestArg("TotalPay", TotalPay)
                    , new RequestArg("CipherText", CipherText)
            };
        }

        @Override
        public String getMethodName() {
            return "PayPalFinishRC";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

}
