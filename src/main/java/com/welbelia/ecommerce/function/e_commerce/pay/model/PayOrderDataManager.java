/*
 * Builds RxJava observables for the merchant server's payment calls: reporting a finished PayPal
 * payment, requesting Alipay and Alipay HK RSA signatures, creating a WeChat prepay order and
 * checking a paid result. Each method reads the context and the merchant server option from the
 * ECommerce configuration. It wraps a request object from PayOrderServerInterfaces in a
 * ModelSource, together with a parser that turns the reply text into a bean and a non-null
 * validity check, and returns the observable that ModelSource produces. A process-wide Cache keeps
 * orders by order number and the merchant balance, so other code can share them.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.pay.bean.ResultBean;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.pay.bean.PayOrder;
import com.welbelia.pay.paypal.pay_fail.model.bean.PayOrderResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerResultParser;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class PayOrderDataManager {
    /**
     * Assigned when the class loads and handed out by getCache, so every caller shares one Cache.
     */
    private static Cache sCache = new Cache();

    /**
     * Returns the shared cache, creating it under the Cache class lock if the field is null.
     */
    public static Cache getCache() {
        if (sCache == null) {
            synchronized (Cache.class) {
                if (sCache == null) {
                    sCache = new Cache();
                }
            }
        }
        return sCache;
    }

    /**
     * Fixed value sent as the cipher-text argument of every PayPal finish request built here.
     */
    public static final String CIPHER_TEXT = "<CIPHER_TEXT>";

    /**
     * Keeps its state in a HashMap and a plain field without locking, so callers must keep access
     * on one thread or add their own locking.
     */
    public static class Cache {

        private BigDecimal mBalanceInfo;


        /*
            该缓存主要记录：
              1.商户当前的账户余额信息
              2.按订单号缓存的订单
         */

        private HashMap<String, PayOrder> mPayOrder;  //orderno为key

        public Cache() {
            mPayOrder = new HashMap<>();
        }


        /**
         * Keyed by the order's getOrderNo(). A second order with the same number replaces the
         * first, and a null number is stored under HashMap's null key.
         */
        public void addPayOrder(PayOrder baseBuzObj) {//添加订单
            final String OrderNo = baseBuzObj.getOrderNo();
            mPayOrder.put(OrderNo, baseBuzObj);
        }

        public void removePayOrder(String OrderNo) {//移除缓存中的订单
            mPayOrder.remove(OrderNo);
        }

        /**
         * Returns null when no order with that number was added, or when it has since been
         * removed.
         */
        public PayOrder getPayOrder(String orderNo) {//根据OrderNo获取缓存中的订单
            return mPayOrder.get(orderNo);
        }


        public void setBalanceInfo(BigDecimal balanceInfo) {
            mBalanceInfo = balanceInfo;
        }

        public BigDecimal getBalanceInfo() {
            return mBalanceInfo;
        }

        /**
         * False until setBalanceInfo is called with a non-null value; passing null makes it false
         * again.
         */
        public boolean isBalanceExist() {//缓存中是否存在balance信息
            return mBalanceInfo != null;
        }
    }


    /**
     * Applied with setTimeout only to the PayPal finish request; the signature, prepay and
     * paid-result requests set no timeout here.
     */
    public static final int NET_WORK_TIMEOUT = 10000;  //网络超时时间
    public static final int STATUS_ALREADY_UPLOAD_SUCC = 20003;


    /**
     * Reports a completed PayPal payment. The user token, app merchant id, order number, total
     * price, the fixed cipher text, and the order's transaction id and payment remark go into a
     * PayPalFinishRC request. The order's transaction id and remark must therefore be set before
     * this is called, or null is sent for them.
     */
    public static Observable<PayOrderResultBean> PayPalFinishRCObservable(final UserInterface user, PayOrder payOrder) {

        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();

        String appMerchantId = ECommerce.getConfiguration().getAppMerchantId();

        Context context = ECommerce.getContext();
        String userToken = user.getUserToken();
        final String orderNo = payOrder.getOrderNo();
        BigDecimal totalPrice = payOrder.getTotalPrice();
        String transactionId = payOrder.getTransactionId();
        String paymentRemark = payOrder.getPaymentRemark();


        PayOrderServerInterfaces.PayPalFinishRC payPalFinishRC = new PayOrderServerInterfaces.PayPalFinishRC(userToken,
                appMerchantId, orderNo, totalPrice, CIPHER_TEXT, transactionId, paymentRemark);
        Func1<String, PayOrderResultBean> payOrderResultBeanFunc1 =
                new Func1<String, PayOrderResultBean>() {
                    @Override
                    public PayOrderResultBean call(String jsonString) {
                        ServerResultParser serverResultParser = new ServerResultParser(jsonString);
                        boolean validResult = serverResultParser.isResultValid();
                        if (validResult) {
                            RequestStatus successRequestStatus = serverResultParser.getSuccRequestStatus();
                            if (successRequestStatus != null) {
                                return new PayOrderResultBean(true, payOrder);
                            } else {
                                ArrayList<RequestStatus> failRequestStatusList = serverResultParser.getFailRequestStatuses();
                                if (failRequestStatusList.size() > 0) {
                                    RequestStatus failRequestStatus = failRequestStatusList.get(0);
                                    return new PayOrderResultBean(payOrder, failRequestStatus);
                                }

                                return new PayOrderResultBean(false, payOrder);
                            }
                        } else {
                            return new PayOrderResultBean(false, payOrder);
                        }

                    }
                };

        // Accepts any non-null result, so a failure bean built by the parser also counts as valid
        // data.
        Func1<PayOrderResultBean, Boolean> isDataValidFun = new Func1<PayOrderResultBean, Boolean>() {
            @Override
            public Boolean call(PayOrderResultBean payOrderResultBean) {
                if (null != payOrderResultBean) {
                    return true;
                }
                return false;
            }
        };
        ModelSource<PayOrderResultBean, HttpRequestable> modelSource = new ModelSource<PayOrderResultBean, HttpRequestable>(
                context, serverOption, payPalFinishRC, payOrderResultBeanFunc1);

        // This flag is set only on this request; the other four requests leave it at ModelSource's
        // setting.
        modelSource.setIfThrowOutNetworkException(false);
        // This chain sets a timeout but no error-code pre-handler, while the four ResultBean
        // requests below set a pre-handler and no timeout.
        return modelSource.setTimeout(NET_WORK_TIMEOUT).
                setIsDataValidFun(isDataValidFun).
                setLogMode(true, true).
                setMode(2).
                Observable();

    }


    /**
     * Requests an Alipay RSA signature. Gson maps the reply JSON straight into a ResultBean, so
     * only keys that match ResultBean's field names are filled.
     */
    public static Observable<ResultBean> alipaySignatureRCASignObservable(PayOrderServerInterfaces.AlipaySignatureRSASignArg arg) {
        Context context = ECommerce.getContext();
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        PayOrderServerInterfaces.AlipaySignatureRSASign alipaySignatureRCASign = new PayOrderServerInterfaces.AlipaySignatureRSASign(arg);
        Func1<String, ResultBean> alipaySignatureRCASignResultBeanFunc1 = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String jsonString) {
                Gson gson = new Gson();
                // For an empty reply Gson returns null, which isDataValidFun below rejects.
                ResultBean resultBean = gson.fromJson(jsonString, ResultBean.class);
                return resultBean;
            }
        };

        Func1<ResultBean, Boolean> isDataValidFun = new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                if (null != resultBean) {
                    return true;
                }
                return false;
            }
        };
        ModelSource<ResultBean, HttpRequestable> modelSource = new ModelSource<ResultBean, HttpRequestable>(
                context, serverOption, alipaySignatureRCASign,
                alipaySignatureRCASignResultBeanFunc1);

        // Server error codes go through ServerResultErrorCodePreHandler's function before the bean
        // is used.
        return modelSource.setIsDataValidFun(isDataValidFun).
                setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc()).
                setLogMode(true, true).
                setMode(2).
                Observable();
    }
    /**
     * Same flow as alipaySignatureRCASignObservable, but built on the Alipay HK signature request
     * and its own argument type.
     */
    public static Observable<ResultBean> alipayHKSignatureRCASignObservable(PayOrderServerInterfaces.AlipayHKSignatureRSASignArg arg) {
        Context context = ECommerce.getContext();
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        PayOrderServerInterfaces.AlipayHKSignatureRSASign alipaySignatureRCASign = new PayOrderServerInterfaces.AlipayHKSignatureRSASign(arg);
        Func1<String, ResultBean> alipaySignatureRCASignResultBeanFunc1 = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String jsonString) {
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(jsonString, ResultBean.class);
                return resultBean;
            }
        };

        Func1<ResultBean, Boolean> isDataValidFun = new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                if (null != resultBean) {
                    return true;
                }
                return false;
            }
        };
        ModelSource<ResultBean, HttpRequestable> modelSource = new ModelSource<ResultBean, HttpRequestable>(
                context, serverOption, alipaySignatureRCASign,
                alipaySignatureRCASignResultBeanFunc1);

        return modelSource.setIsDataValidFun(isDataValidFun).
                setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc()).
                setLogMode(true, true).
                setMode(2).
                Observable();
    }

    /**
     * Same Gson parsing, validity check and error-code pre-handling as the signature calls,
     * applied to a WeChat prepay request, with the reply read into the same ResultBean shape.
     */
    public static Observable<ResultBean> wechatPrePayObservable(PayOrderServerInterfaces.WechatPrePayArg arg) {
        Context context = ECommerce.getContext();
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        PayOrderServerInterfaces.WechatPrePay prePay = new PayOrderServerInterfaces.WechatPrePay(arg);
        Func1<String, ResultBean> alipaySignatureRCASignResultBeanFunc1 = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String jsonString) {
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(jsonString, ResultBean.class);
                return resultBean;
            }
        };

        Func1<ResultBean, Boolean> isDataValidFun = new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                if (null != resultBean) {
                    return true;
                }
                return false;
            }
        };
        ModelSource<ResultBean, HttpRequestable> modelSource = new ModelSource<ResultBean, HttpRequestable>(
                context, serverOption, prePay,
                alipaySignatureRCASignResultBeanFunc1);

        return modelSource.setIsDataValidFun(isDataValidFun).
                setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc()).
                setLogMode(true, true).
                setMode(2).
                Observable();
    }

    /**
     * Checks a paid result. The reply body is a bare JSON boolean rather than an object, so it is
     * parsed as Boolean and wrapped with the ResultBean(boolean) constructor.
     */
    public static Observable<ResultBean> paidResultVJObservable(PayOrderServerInterfaces.paidResultVJArg arg) {
        Context context = ECommerce.getContext();
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        PayOrderServerInterfaces.paidResultVJ paidResultVJ = new PayOrderServerInterfaces.paidResultVJ(arg);
        Func1<String, ResultBean> alipaySignatureRCASignResultBeanFunc1 = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String jsonString) {
                Gson gson = new Gson();
                // A reply of true gives a bean whose isResultData() is true, and false gives
                // false; no other field of the bean is set.
                Boolean result = gson.fromJson(jsonString, Boolean.class);
                return new ResultBean(result);
            }
        };

        Func1<ResultBean, Boolean> isDataValidFun = new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                if (null != resultBean) {
                    return true;
                }
                return false;
            }
        };
        ModelSource<ResultBean, HttpRequestable> modelSource = new ModelSource<ResultBean, HttpRequestable>(
                context, serverOption, paidResultVJ,
                alipaySignatureRCASignResultBeanFunc1);

        return modelSource.setIsDataValidFun(isDataValidFun).
                setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc()).
                setLogMode(true, true).
                setMode(2).
                Observable();
    }


    /**
     * Returns a function suited to flatMap, which turns each PayOrder into its PayPal finish
     * observable for the given user. A User is accepted wherever a UserInterface is expected.
     */
    public static Func1<PayOrder, Observable<PayOrderResultBean>> getPayOrderObservableFunc(final User user) {
        return new Func1<PayOrder, Observable<PayOrderResultBean>>() {
            @Override
            public Observable<PayOrderResultBean> call(PayOrder payOrder) {
                return PayPalFinishRCObservable(user, payOrder);
            }
        };
    }

}
