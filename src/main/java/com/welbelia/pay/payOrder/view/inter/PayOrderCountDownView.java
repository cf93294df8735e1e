package com.welbelia.pay.payOrder.view.inter;

import android.content.Context;

import com.welbelia.utils.mvp.BaseView;

/**
 * Countdown view for an unpaid order.
 */
public interface PayOrderCountDownView extends BaseView {

    /**
     * 设置倒计时Ui
     * @param isCountDownUiVisible 倒计时 是否可见
     * @param minuteText 分钟文字
     * @param secondText 秒数文字
     */
    void setCountDownUi(boolean isCountDownUiVisible, String minuteText, String secondText);

    /**
     * 显示支付超时对话框
     */
    void showTimeOutDialog();

    @Override
    Context getContext();
}
