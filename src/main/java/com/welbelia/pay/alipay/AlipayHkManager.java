package com.welbelia.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Alipay HK app payment (a billing service, not rebuilt): every payment answers
 * unpaid, resultStatus "6001", delivered on the main thread after pay() returns.
 */
public class AlipayHkManager {

    public static final String RESULT_STATUS_UNPAID = "6001";

    private final Activity mActivity;
    private final String mNotifyUrl;
    private OnAlipayManagerCallBack mCallBack;

    public AlipayHkManager(Activity activity, String notifyUrl) {
        mActivity = activity;
        mNotifyUrl = notifyUrl;
    }

    public void setOnAlipayManagerCallBack(OnAlipayManagerCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Pays an order string signed by the server.
     */
    public void pay(String payInfo) {
        answerUnpaid();
    }

    /**
     * Pays an order built on the device.
     */
    public void pay(String orderNo, String orderName, String orderDescription, String orderPrice) {
        answerUnpaid();
    }

    private void answerUnpaid() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.OnPayResultBack(false, "not paid", RESULT_STATUS_UNPAID);
                }
            }
        });
    }

    public interface OnAlipayManagerCallBack {
        void OnPayResultBack(boolean result, String resultInfo, String resultStatus);

        void OnCheckResultBack(boolean checkResult);
    }
}
