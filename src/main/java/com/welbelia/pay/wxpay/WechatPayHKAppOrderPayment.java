/*
 * Keeps an activity and a token id and app id beside the order, and passes no result callback to
 * OrderPayment. startPay only shows a short toast, so no success or failure report ever follows.
 */
package com.welbelia.pay.wxpay;

import android.app.Activity;
import android.widget.Toast;

import com.welbelia.pay.OrderPayment;
import com.welbelia.pay.R;
import com.welbelia.pay.bean.PayOrder;

/**
 * Stand-in for WeChat Pay HK (a billing service, not rebuilt): WeChat is never reached, so
 * startPay only tells the user it is not available and the order stays unpaid.
 */
public class WechatPayHKAppOrderPayment extends OrderPayment {

    /**
     * Static, so one target page is shared by every instance and stays until it is set again.
     */
    private static String sJumpTargetPage;

    private final Activity mActivity;
    private final WxConfig mWxConfig;

    public WechatPayHKAppOrderPayment(Activity activity, WxConfig wxConfig, PayOrder payOrder) {
        // The cast fixes which OrderPayment constructor overload receives the null callback.
        super(activity, payOrder, (OnFragmentCallBack) null);
        mActivity = activity;
        mWxConfig = wxConfig;
    }

    /**
     * The page that handles the WeChat result.
     */
    public static void setJumpTargetPage(String jumpTargetPage) {
        sJumpTargetPage = jumpTargetPage;
    }

    public static String getJumpTargetPage() {
        return sJumpTargetPage;
    }

    @Override
    public void startPay() {
        // The order is left as it was, and nothing is reported to the caller.
        Toast.makeText(mActivity, R.string.prisalia_cashier_home_no_wx_sdk, Toast.LENGTH_SHORT).show();
    }

    /**
     * An immutable pair of token id and app id, set once in the constructor.
     */
    public static class WxConfig {
        private final String mTokenId;
        private final String mAppId;

        public WxConfig(String tokenId, String appId) {
            mTokenId = tokenId;
            mAppId = appId;
        }

        public String getTokenId() {
            return mTokenId;
        }

        public String getAppId() {
            return mAppId;
        }
    }
}
