/*
 * Runs a 15-minute payment countdown for orders of type 3 that have a creation time, and tells the
 * view when that window has closed. init checks that the view is attached and calls startCount,
 * which either shows the timeout dialog at once or starts a TextCountDownTimer for the time left.
 * Each tick pushes two-digit minute and second text to the view, and onFinish shows the timeout
 * dialog. The timer is kept in mCountDownTimer so that detachView can cancel it.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.welbelia.ecommerce.function.e_commerce.pay.view.PayOrderView;
import com.welbelia.pay.bean.PayOrderBean;
import com.welbelia.utils.mvp.BasePresenter;

import org.joda.time.DateTime;
import org.joda.time.Period;

public class PayOrderPresenter extends BasePresenter<PayOrderView>{

    private PayOrderBean mPayOrder;
    private final String mOrderCreateTime;

    public PayOrderPresenter(PayOrderBean payOrder, String orderCreateTime) {
        mPayOrder = payOrder;
        mOrderCreateTime = orderCreateTime;
    }

    @Override
    public void attachView(PayOrderView mvpView) {
        super.attachView(mvpView);
    }

    public void init(){
        if(!isViewAttached()){
            return;
        }

        //订单类型为 3 时限时支付，显示倒数界面
        if(mPayOrder.getOrderType() == 3) {
            if (isTimeValid()) {
                startCount(mOrderCreateTime);
            }
            boolean timeValid = isTimeValid();
            // Starts the view with blank minute and second text; the timer's ticks fill it in
            // later.
            getView().setCountDownUi(timeValid, "", "");
        }
    }

    private void startCount(String orderCreateTime) {
        //因为拿到的 时间格式不是ISO8601,在此进行转换
        orderCreateTime = orderCreateTime.replace(" ", "T");
        DateTime dateTime = DateTime.now().plusMinutes(-15);
        DateTime createDateTime = new DateTime(orderCreateTime);
        // This is true when the order was created more than 15 minutes ago, so the window has
        // already closed and no timer starts.
        boolean after = dateTime.isAfter(createDateTime);
        //如果超过 15分钟 则订单已经过期了，提示
        if (after) {
            getView().showTimeOutDialog();
        } else {
            long timeLong = 15 * 60 * 1000;
            long t = System.currentTimeMillis() - getMillis(orderCreateTime);
            // The time left is 15 minutes minus the time elapsed. For example, an order created 5
            // min 30 s ago gives 900000 - 330000 = 570000 ms.
            timeLong -= t;
            mCountDownTimer = new TextCountDownTimer(timeLong, 1000);
            mCountDownTimer.start();
        }
    }

    private long getMillis(String timeIOS601) {
        DateTime dateTime = new DateTime(timeIOS601);
        return dateTime.getMillis();
    }

    private boolean isTimeValid() {
        return !TextUtils.isEmpty(mOrderCreateTime);
    }

    private TextCountDownTimer mCountDownTimer;

    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling the timer stops ticks and onFinish from reaching a view that is gone.
        super.detachView(retainInstance);
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
    }

    /**
     * 计时器
     */
    private class TextCountDownTimer extends CountDownTimer {

        int minutes;
        int seconds;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TextCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A Period built from milliseconds splits them into fields, so 570000 ms gives 9
            // minutes and 30 seconds.
            Period e = new Period(millisUntilFinished);
            minutes = e.getMinutes();
            seconds = e.getSeconds();

            if (!isViewAttached()) {
                return;
            }

            // Pads each value to two digits, so 9 minutes and 5 seconds shows as "09" and "05".
            String seText = seconds < 10 ? ("0" + seconds) : (seconds + "");
            String miText = minutes < 10 ? ("0" + minutes) : (minutes + "");

            getView().setCountDownUi(true, miText, seText);
        }

        @Override
        public void onFinish() {
            if (!isViewAttached()) {
                return;
            }

            getView().showTimeOutDialog();
        }
    }
}
