/*
 * Describes payment-related server calls, with one static nested class per remote method. Each
 * class names the method the server expects, returns a null type tag, and lists its arguments as
 * an ordered array of name-value RequestArg pairs. The getInstance factories return these objects
 * typed as HttpRequestable, so callers depend only on that interface. The classes hold nothing
 * beyond their constructor values and send nothing themselves. Whatever consumes an
 * HttpRequestable reads the method name and arguments and performs the call.
 */
package com.welbelia.ecommerce.function.e_commerce.pay;

import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.UserHttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

public class PayServerInterface {
    /**
     * Unlike the other classes, this one extends UserHttpRequestable, which receives the user. It
     * supplies its arguments through getInterfaceArgs instead of getHttpRequestArgs.
     */
    public static class getCurrentServerTime extends UserHttpRequestable {
        private final String mUserToken;

        public getCurrentServerTime(User user) {
            super(user);
            mUserToken = user.getUserToken();
        }

        @Override
        public String getMethodName() {
            return "GetCurrentServerTime";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            // An empty array rather than null, so this class adds no arguments of its own and code
            // that iterates them sees zero items.
            return new RequestArg[0];
        }
    }

    /**
     * Queries a paid result; the trading number code is the only argument.
     */
    public static class getPaidResult implements HttpRequestable {
        private String TradingNumCode;

        public getPaidResult(String TradingNumCode) {
            this.TradingNumCode = TradingNumCode;
        }

        @Override
        public String getMethodName() {
            return "paidResult";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("TradingNumCode", TradingNumCode)};
        }

        /**
         * Like every getInstance in this file, this only wraps the constructor. Callers get the
         * interface type, not the concrete class.
         */
        public static HttpRequestable getInstance(String TradingNumCode) {
            return new getPaidResult(TradingNumCode);
        }
    }

    @Deprecated
    public static class finishPay implements HttpRequestable {
        private int PayWay;
        private String TradeNum, UserToken, AppMerchantId;
        private Boolean IsPaySuccess;

        public finishPay(int PayWay, String tradeNum, String userToken, String mAppMerchantId, Boolean isPaySuccess) {
            this.PayWay = PayWay;
            TradeNum = tradeNum;
            UserToken = userToken;
            AppMerchantId = mAppMerchantId;
            IsPaySuccess = isPaySuccess;
        }

        @Override
        public String getMethodName() {
            return "FinishPay";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The order differs from the constructor: PayWay is the first constructor parameter
            // but the last argument sent. IsPaySuccess is a Boolean object, so a null passed to
            // the constructor is sent as is.
            return new RequestArg[]{
                    new RequestArg("TradeNum", TradeNum),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("IsPaySuccess", IsPaySuccess),
                    new RequestArg("PayWay", PayWay)};
        }

        public static HttpRequestable getInstance(int payWay, String tradeNum, String userToken, String mAppMerchantId, Boolean isPaySuccess) {
            return new finishPay(payWay, tradeNum, userToken, mAppMerchantId, isPaySuccess);
        }

    }

    public static class isPaying implements HttpRequestable {

        String TradeNum;
        String UserToken;
        String AppMerchantId;

        /**
         * The constructor takes the token first and the trade number last, matching getInstance.
         * The fields are assigned in a different order, but the arguments below are sent as token,
         * merchant id, trade number.
         */
        public isPaying(String userToken, String mAppMerchantId, String tradeNum) {
            this.TradeNum = tradeNum;
            this.UserToken = userToken;
            this.AppMerchantId = mAppMerchantId;
        }

        @Override
        public String getMethodName() {
            return "IsPaying";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("TradeNum", TradeNum)};
        }

        public static HttpRequestable getInstance(String userToken, String mAppMerchantId, String tradeNum) {
            return new isPaying(userToken,mAppMerchantId,tradeNum);
        }
    }

    /**
     * Asks the CanCOD method about one trading number, identified together with the user token and
     * merchant id.
     */
    public static class getCanCOD implements HttpRequestable {

        private String UserToken;
        private String AppMerchantId;
        private String TradingNumCode;

        public getCanCOD(String userToken, String mAppMerchantId, String tradingNumCode) {
            this.UserToken = userToken;
            this.AppMerchantId = mAppMerchantId;
            this.TradingNumCode = tradingNumCode;
        }

        @Override
        public String getMethodName() {
            return "CanCOD";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("TradingNumCode", TradingNumCode)
            };
        }

        public static HttpRequestable getInstance(String userToken, String mAppMerchantId, String tradingNumCode) {
            return new getCanCOD(userToken, mAppMerchantId, tradingNumCode);
        }
    }

    /**
     * Looks up an estate payment's trading state from the user token and trading number.
     */
    public static class getEstatePaymentTradingState implements HttpRequestable {
        private String UserToken;
        private String TradingNo;

        public getEstatePaymentTradingState(String userToken, String tradingNo) {
            this.UserToken = userToken;
            this.TradingNo = tradingNo;
        }

        @Override
        public String getMethodName() {
            return "GetEstatePaymentTradingState";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("TradingNo", TradingNo)
            };
        }

        public static HttpRequestable getInstance(String userToken, String tradingNo) {
            return new getEstatePaymentTradingState(userToken, tradingNo);
        }
    }

    public static class getBalanceRechargePaymentOrderState implements HttpRequestable {

        private String UserToken;
        private String TradingNo;

        public getBalanceRechargePaymentOrderState(String userToken, String tradingNo) {
            this.UserToken = userToken;
            this.TradingNo = tradingNo;
        }

        @Override
        public String getMethodName() {
            return "GetBalanceRechargePaymentOrderState";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The TradingNo field goes out under the key "OrderNo". Changing the key string
            // changes what the server receives, even though the field name stays the same.
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("OrderNo", TradingNo)
            };
        }

        public static HttpRequestable getInstance(String userToken, String tradingNo) {
            return new getBalanceRechargePaymentOrderState(userToken, tradingNo);
        }
    }

    /**
     * Needs only the user token. It is the single argument sent.
     */
    public static class getBalancePaymentInfo implements HttpRequestable {

        private String UserToken;

        public getBalancePaymentInfo(String userToken) {
            this.UserToken = userToken;
        }

        @Override
        public String getMethodName() {
            return "GetBalancePaymentInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken)
            };
        }

        public static HttpRequestable getInstance(String userToken) {
            return new getBalancePaymentInfo(userToken);
        }
    }

    /**
     * Pays an order from the user's balance. The payment password travels only as a hashed value,
     * the amount as a string, and the order and client types as ints.
     */
    public static class doPaymentWithUserBalance implements HttpRequestable {
        String UserToken;
        String TradingNo;
        int OrderType;
        String PayPwdHashedValue; // 支付密码哈希值
        String Amount;
        int ClientType;
        String ClientIp;

        public doPaymentWithUserBalance(String userToken, String tradingNo, int orderType, String payPwdHashedValue, String amount, int clientType, String clientIp) {
            UserToken = userToken;
            TradingNo = tradingNo;
            OrderType = orderType;
            PayPwdHashedValue = payPwdHashedValue;
            Amount = amount;
            ClientType = clientType;
            ClientIp = clientIp;
        }

        @Override
        public String getMethodName() {
            return "DoPaymentWithUserBalance";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // All seven arguments are sent in the same order as the constructor parameters.
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("TradingNo", TradingNo),
                    new RequestArg("OrderType", OrderType),
                    new RequestArg("PayPwdHashedValue", PayPwdHashedValue),
                    new RequestArg("Amount", Amount),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("ClientIp", ClientIp)
            };
        }

        public static HttpRequestable getInstance(String userToken, String tradingNo, int orderType, String payPwdHashedValue, String amount, int clientType, String clientIp) {
            return new doPaymentWithUserBalance(userToken, tradingNo, orderType, payPwdHashedValue, amount, clientType, clientIp);
        }
    }

    /**
     * Carries the same values as doPaymentWithUserBalance plus the merchant id. It sends the
     * amount under the name ActualPayment, and the remote method is different.
     */
    public static class forBalancePay implements HttpRequestable {

        /**
         * 用户登录Token
         */
        private String UserToken;
        /**
         * 商家Id
         */
        private String AppMerchantId;

        /**
         * 交易号
         */
        private String TradingNo;
        /**
         * 实际支付金额
         */
        private String ActualPayment;
        /**
         * 订单类型
         */
        private int OrderType;

        /**
         * Hashed payment password, passed through unchanged as the constructor received it.
         */
        private String PayPwdHashedValue;

        private int ClientType;
        private String ClientIp;

        public forBalancePay(String userToken, String mAppMerchantId, String tradingNo, String actualPayment, int orderType, String payPwdHashedValue, int clientType, String clientIp) {
            this.UserToken = userToken;
            this.AppMerchantId = mAppMerchantId;
            this.TradingNo = tradingNo;
            this.ActualPayment = actualPayment;
            this.OrderType = orderType;
            this.PayPwdHashedValue = payPwdHashedValue;
            this.ClientType = clientType;
            this.ClientIp = clientIp;
        }

        @Override
        public String getMethodName() {
            return "ForBalancePay";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // All eight arguments follow the constructor order, with the merchant id second, right
            // after the token.
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("TradingNo", TradingNo),
                    new RequestArg("ActualPayment", ActualPayment),
                    new RequestArg("OrderType", OrderType),
                    new RequestArg("PayPwdHashedValue", PayPwdHashedValue),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("ClientIp", ClientIp)
            };
        }

        public static HttpRequestable getInstance(String userToken, String mAppMerchantId, String tradingNo, String actualPayment, int orderType, String payPwdHashedValue, int clientType, String clientIp) {
            return new forBalancePay(userToken, mAppMerchantId, tradingNo, actualPayment, orderType, payPwdHashedValue, clientType,clientIp);
        }
    }
}
