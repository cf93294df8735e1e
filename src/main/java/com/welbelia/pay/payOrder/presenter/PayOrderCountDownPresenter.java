/*
 * Shows a fifteen-minute payment countdown for an order. From the order's creation time and a
 * server time it works out how much of the window is left. It then runs an Android CountDownTimer
 * that pushes zero-padded minutes and seconds to the view each second, and it shows the timeout
 * dialog when the window has already passed or runs out. startCount must be called after
 * attachView, because it does nothing without a view; detachView cancels the timer.
 */
package com.welbelia.pay.payOrder.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.welbelia.pay.payOrder.view.inter.PayOrderCountDownView;
import com.welbelia.utils.mvp.BasePresenter;

import org.joda.time.DateTime;
import org.joda.time.Period;

public class PayOrderCountDownPresenter extends BasePresenter<PayOrderCountDownView> {
    private TextCountDownTimer mCountDownTimer;

    /**
     * Defaults to the device clock when no server time is given. The second constructor parses an
     * ISO-style string through Joda's DateTime.
     */
    private DateTime mCurrentServerTime;

    final private String mOrderCreateTime;

    public PayOrderCountDownPresenter(String orderCreateTime) {
        this.mOrderCreateTime = orderCreateTime;
        mCurrentServerTime = DateTime.now();
    }

    public PayOrderCountDownPresenter(String orderCreateTime, String currentServerTime) {
        this.mOrderCreateTime = orderCreateTime;
        this.mCurrentServerTime = new DateTime(currentServerTime);
    }

    @Override
    public void attachView(PayOrderCountDownView inter) {
        super.attachView(inter);
    }

    /**
     * 根据 {@link #mCurrentServerTime} 开始统计
     */
    public void startCount() {
        startCount(mCurrentServerTime);
    }


    /**
     * 重置当前倒计时,从 currentServerTime 开始统计
     * @param currentServerTime 服务器当前时间
     */
    public void startCount(DateTime currentServerTime) {
        this.mCurrentServerTime = currentServerTime;

        if(!isViewAttached())
            return;

        // With no creation time there is nothing to count from, so no timer starts. A creation
        // time that Joda cannot parse throws inside the try below and is only printed.
        if(TextUtils.isEmpty(mOrderCreateTime))
            return;

        try {
            DateTime orderCreateDateTime = new DateTime(mOrderCreateTime);
            dealStartCount(orderCreateDateTime, mCurrentServerTime);

            // Runs even when dealStartCount has just shown the timeout dialog.
            getView().setCountDownUi(true, "", "");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单创建了之后,过了 15分钟,便是支付超时
     * @param orderCreateDateTime
     * @param currentServerTime
     */
    private void dealStartCount(DateTime orderCreateDateTime, DateTime currentServerTime) {
        this.mCurrentServerTime = currentServerTime;

        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        // Example: the order is created at 10:00:00 and the server time is 10:05:30. Fifteen
        // minutes earlier is 09:50:30, which is not after creation, so the else branch runs.
        // Elapsed time is 330000 ms and remaining time is 900000 - 330000 = 570000 ms, shown as
        // 09:30. At exactly 10:15:00 isAfter is false, so a timer starts with 0 ms and finishes at
        // once.
        DateTime late15TimeDateTime = currentServerTime.plusMinutes(-15);
        boolean isNow15MinutesBeforeCreateOrderTime = late15TimeDateTime.isAfter(orderCreateDateTime);

        //截止时间已经过去了,支付超时
        if(isNow15MinutesBeforeCreateOrderTime) {
            getView().showTimeOutDialog();
        }else {
            //是否在15分钟内
            long durationPeriod = currentServerTime.getMillis() - orderCreateDateTime.getMillis();
            long maxDurationPeriod = 15*60*1000;
            long finalDurationPeriod = maxDurationPeriod - durationPeriod;

            // Any previous timer was cancelled above, so only one timer ticks.
            mCountDownTimer = new TextCountDownTimer(finalDurationPeriod, 1000);
            mCountDownTimer.start();
        }
    }

    private long getMillis(String time) {
        return new DateTime(time).getMillis();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private class TextCountDownTimer extends CountDownTimer {

        int minutes, seconds;

        public TextCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Period splits the remaining milliseconds into hours, minutes and seconds, so below
            // one hour getMinutes is 0-59. For example, 570000 ms gives 9 minutes and 30 seconds.
            Period p = new Period(millisUntilFinished);
            minutes = p.getMinutes();
            seconds = p.getSeconds();

            if(!isViewAttached())
                return;

            String minuteStr, secondStr;

            // Pads each value to two digits: 9 becomes "09" and 30 stays "30".
            secondStr = seconds < 10 ? "0"+seconds : seconds+"";
            minuteStr = minutes < 10 ? "0"+minutes : minutes+"";

            getView().setCountDownUi(true, minuteStr, secondStr);
        }

        @Override
        public void onFinish() {
            if(!isViewAttached())
                return;

            getView().showTimeOutDialog();
        }
    }
}
