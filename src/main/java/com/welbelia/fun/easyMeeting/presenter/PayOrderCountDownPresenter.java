/*
 * Drives the payment countdown for an order, a 15-minute window measured from the order's creation
 * time. startCount takes the server's current time and starts an Android CountDownTimer for the
 * time left. The inner timer writes zero-padded minutes and seconds to the view each second and
 * shows a timeout dialog when it ends. A missing creation time skips the countdown, and detaching
 * cancels the timer.
 */
package com.welbelia.fun.easyMeeting.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.welbelia.fun.easyMeeting.view.inter.PayOrderCountDownView;
import com.welbelia.utils.mvp.BasePresenter;

import org.joda.time.DateTime;
import org.joda.time.Period;

public class PayOrderCountDownPresenter extends BasePresenter<PayOrderCountDownView> {

  private final String mOrderCreateTime;
  private TextCountDownTimer mCountDownTimer;
  private DateTime mCurrentServerTime;

  public PayOrderCountDownPresenter(String orderCreateTime) {
    mOrderCreateTime = orderCreateTime;
    // Starts as the device time; startCount replaces it with the time it is given.
    mCurrentServerTime = DateTime.now();
  }

  @Override
  public void attachView(PayOrderCountDownView payOrderCountDownView) {
    super.attachView(payOrderCountDownView);
  }

  public void startCount(DateTime time) {
    // Stored before the view check, so the time is kept even when no view is attached.
    mCurrentServerTime = time;
    if (!isViewAttached()) {
      return;
    }
    if(isTimeValid()){
      startCount(mOrderCreateTime, mCurrentServerTime);
    }
    boolean isValid = isTimeValid();
    // Tells the view whether a creation time exists, with empty digits; ticks fill in minutes and
    // seconds.
    getView().setCountDownUi(isValid, "", "");
  }


  /**
   * 如果服务器时间减去15分钟不晚于下单时间, 说明还在支付期限内, 计算剩余支付时间开始倒计时
   * 否则显示超时对话框
   * @param orderCreateTime 下单时间
   * @param time 服务器时间
   */
  private void startCount(String orderCreateTime, DateTime time) {
    // Turns a space-separated date-time into the ISO form with T, which the Joda DateTime
    // constructor parses.
    String createTime = orderCreateTime.replace(" ", "T");
    // Cancelling any earlier timer keeps a single countdown running when startCount is called
    // again.
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
    }
    // The window check and the remaining time below both use the server time.
    if (!time.plusMinutes(-15).isAfter(new DateTime(createTime))) {
      // 900000 ms is 15 minutes; an order made 4 minutes ago by the server clock counts down from
      // 660000 ms.
      mCountDownTimer = new TextCountDownTimer(900000L - (time.getMillis() - getMillis(createTime)), 1000L);
      mCountDownTimer.start();
    } else {
      getView().showTimeOutDialog();
    }
  }

  private long getMillis(String createTime) {
    DateTime dateTime = new DateTime(createTime);
    return dateTime.getMillis();
  }

  private boolean isTimeValid(){
    return !TextUtils.isEmpty(mOrderCreateTime);
  }

  private class TextCountDownTimer extends CountDownTimer {
    int minutes;
    int seconds;
    public TextCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Period splits the millis into fields; for a remainder under an hour, minutes and seconds
      // hold all of it, so 65000 ms gives "01" and "05".
      Period period = new Period(millisUntilFinished);
      minutes = period.getMinutes();
      seconds = period.getSeconds();
      if (!isViewAttached()) {
        return;
      }
      String sec = "";
      // Single digits get a leading zero so each part shows two characters.
      if (seconds < 10) {
        sec = "0" + seconds;
      } else {
        sec = seconds + "";
      }
      String min = "";
      if (minutes < 10) {
        min = "0" + minutes;
      } else {
        min = minutes + "";
      }
      getView().setCountDownUi(true, min, sec);
    }

    @Override
    public void onFinish() {
      if (!isViewAttached()) {
        return;
      }
      // Shows the same timeout dialog as a window found expired at start.
      getView().showTimeOutDialog();
    }
  }

  @Override
  public void detachView(boolean retainInstance) {
    super.detachView(retainInstance);
    // Cancelling stops further ticks and the finish callback after detach.
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
    }
  }

}
