/*
 * Runs a 15-minute payment countdown from an order's creation time and reports minutes and seconds
 * to the view. startCount checks that a creation time was given, then either starts an Android
 * CountDownTimer for the time left or shows the timeout dialog at once. Each tick pushes
 * zero-padded minute and second strings, and the end of the countdown shows the timeout dialog.
 * detachView cancels the timer.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.welbelia.ecommerce.function.e_commerce.pay.view.PayOrderCountDownView;
import com.welbelia.utils.mvp.BasePresenter;

import org.joda.time.DateTime;
import org.joda.time.Period;

public class PayOrderCountDownPresenter extends BasePresenter<PayOrderCountDownView>{
    /**
     * Creation time as text, with a space between date and time, such as "yyyy-MM-dd HH:mm:ss". An
     * empty or null value means no countdown starts.
     */
    private final String mOrderCreateTime;
    /**
     * Read from the device clock when the presenter is built. It is used only for the 15-minute
     * expiry check, while the remaining time uses the clock at start.
     */
    private DateTime mCurrentServerTime;

    public PayOrderCountDownPresenter(String orderCreateTime) {
        mOrderCreateTime = orderCreateTime;
        mCurrentServerTime = DateTime.now();
    }

    @Override
    public void attachView(PayOrderCountDownView view) {
        super.attachView(view);

    }

    public void startCount() {

        if (!isViewAttached()) {
            return;
        }

        if (isTimeValid()) {
            startCount(mOrderCreateTime, mCurrentServerTime);
        }

        // Runs after any timer start and pushes blank minute and second strings with the validity
        // flag. Later ticks overwrite the blanks; for an empty creation time the flag is false.
        boolean isTimeValid = isTimeValid();
        String showMin = "";
        String showSec = "";
        getView().setCountDownUi(isTimeValid, showMin, showSec);

    }

    private TextCountDownTimer mCountDownTimer;
    private void startCount(String orderCreateTime,DateTime realDateTime) {
        // Replacing the space with "T" gives the ISO form that Joda's DateTime string constructor
        // parses.
        orderCreateTime = orderCreateTime.replace(" ", "T");//将时间字符串转化为 DateTime 类型所需格式
        DateTime date = realDateTime.plusMinutes(-15);//当前时间减去15分钟
        // Example: for an order created at 10:00:00 and a current time of 10:05:30, the shifted
        // time is 09:50:30, which is not after creation. A timer then starts with 900000 − 330000
        // = 570000 ms. At 10:15:01 the shifted time is 10:00:01 and the timeout dialog shows
        // instead.
        if (!date.isAfter(new DateTime(orderCreateTime))) {//订单创建未超过15分钟
            //当前时间减去创建时间得到时间差,超时时间减去时间差,为倒计时开始的时间
            mCountDownTimer = new TextCountDownTimer(15 * 60 * 1000 - (System.currentTimeMillis() - getMillis(orderCreateTime)),
                    1000);
            mCountDownTimer.start();
        } else {
            //显示超时订单取消对话框
            getView().showTimeOutDialog();
        }
    }

    private long getMillis(String s) {
        DateTime date = new DateTime(s);
        return date.getMillis();
    }

    private class TextCountDownTimer extends CountDownTimer {
        int minutes;
        int seconds;
        public TextCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {

            // Period splits the remaining milliseconds into fields. With under 15 minutes left
            // only minutes and seconds matter, so 570000 ms gives 9 and 30, shown as "09" and
            // "30".
            Period p = new Period(millisUntilFinished);
            minutes= p.getMinutes();
            seconds = p.getSeconds();


            // The minute and second fields update even when the view is gone; only the UI call is
            // skipped.
            if (!isViewAttached()) {
                return;
            }

            //如果当前秒数字符串长度小于2，则累计一个 0 符号
            String The_current_seconds;
            if(seconds < 10){
                The_current_seconds = "0"+seconds ;
            }else {
                The_current_seconds = seconds +"";
            }


            //如果当前分钟数字符串长度小于2，则累计一个 0 符号
            String The_current_minutes;
            if(minutes < 10){
                The_current_minutes = "0"+minutes ;
            }else {
                The_current_minutes = minutes +"";
            }

            getView().setCountDownUi(true, The_current_minutes, The_current_seconds);


        }

        @Override
        public void onFinish() {
            if (!isViewAttached()) {
                return;
            }

            // Reached when the time runs out. It shows the same dialog as an order already expired
            // at start.
            getView().showTimeOutDialog();
        }
    }


    /**
     * 判断时间的字符串是否可用
     */
    private boolean isTimeValid() {
        return !TextUtils.isEmpty(mOrderCreateTime);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling stops further ticks and the final timeout dialog after detach.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
