/*
 * Holds one process-wide Cache of PayPal settings in a static field. createCache builds a new
 * Cache and replaces any previous one, getCache returns the current one, and destroyCache drops
 * it. getCache therefore returns null before the first createCache and after destroyCache. Callers
 * share these settings through this single instance instead of passing them around.
 */
package com.welbelia.pay.paypal.model;

import com.welbelia.pay.OrderPayment;
import com.welbelia.pay.bean.PayOrder;

import java.util.Locale;

public class PaypalDataManager {
    private static Cache sCache;

    public static Cache getCache() {
        return sCache;
    }

    public static Cache createCache(
            PayOrder payOrder,Locale languageMode, boolean inReleaseEnvironment, boolean log, OrderPayment.OnFragmentCallBack payOrderCallBack, String clientId) {
        // Each call discards the earlier Cache; code still holding the old reference keeps a
        // separate object that setters on the new one do not affect.
        sCache = new Cache(payOrder,languageMode,inReleaseEnvironment, log, payOrderCallBack, clientId);

        return sCache;
    }

    public static void destroyCache() {
        sCache = null;
    }

    /**
     * 存放全局的Paypal信息，通过 PaypalDataManager 获取
     */
    public static class Cache {
        private PayOrder mPayOrder;
        private boolean mInReleaseEnvironment;
        private OrderPayment.OnFragmentCallBack mPayOrderCallBack;
        private boolean mLog;
        private Locale mLanguageMode;
        /**
         * Starts true in the constructor; only setRememberUser changes it.
         */
        private boolean mRememberUser;
        private String mClientId;


        /**
         * The order, callback, client id and remember-user flag can be changed later through
         * setters, while the locale, release-environment and log flags stay as passed here.
         */
        public Cache(PayOrder payOrder, Locale languageMode, boolean inReleaseEnvironment, boolean log, OrderPayment.OnFragmentCallBack payOrderCallBack,String clientId) {
            mPayOrder = payOrder;
            mLanguageMode = languageMode;

            mInReleaseEnvironment = inReleaseEnvironment;
            mLog = log;
            mPayOrderCallBack = payOrderCallBack;
            mClientId = clientId;
            mRememberUser = true;
        }

        public void setPayOrder(PayOrder payOrder) {
            mPayOrder = payOrder;
        }

        public void setPayOrderCallBack(OrderPayment.OnFragmentCallBack payOrderCallBack) {
            mPayOrderCallBack = payOrderCallBack;
        }

        public boolean isInReleaseEnvironment() {
            return mInReleaseEnvironment;
        }

        public OrderPayment.OnFragmentCallBack getPayOrderCallBack() {
            return mPayOrderCallBack;
        }

        public PayOrder getPayOrder() {
            return mPayOrder;
        }

        public boolean isLog() {
            return mLog;
        }

        public Locale getLanguageMode() {
            return mLanguageMode;
        }

        public String getClientId() {
            return mClientId;
        }

        public void setClientId(String clientId) {
            mClientId = clientId;
        }

        public boolean isRememberUser() {
            return mRememberUser;
        }

        public void setRememberUser(boolean rememberUser) {
            mRememberUser = rememberUser;
        }
    }
}
