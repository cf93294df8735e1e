/*
 * Checks the payment countdown presenter: it is built from the order's creation time and the
 * server's current time, attached to a page that records the last minute and second texts and
 * whether the time-out dialog was shown, then started. The helper idles the main looper once so
 * the first tick runs before the tests read the page.
 */
package com.welbelia.pay.payOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.welbelia.pay.payOrder.presenter.PayOrderCountDownPresenter;
import com.welbelia.pay.payOrder.view.inter.PayOrderCountDownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The time an order may be paid in: 15 minutes from its creation, by the server's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayOrderCountDownTest {

    static class PayPage implements PayOrderCountDownView {
        /**
         * Last texts passed to the countdown UI; only the most recent call is kept.
         */
        String minutes;
        String seconds;
        boolean timedOut;

        @Override
        public void setCountDownUi(boolean isCountDownUiVisible, String minuteText, String secondText) {
            minutes = minuteText;
            seconds = secondText;
        }

        @Override
        public void showTimeOutDialog() {
            timedOut = true;
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override public void showDialog(String strMessage) { }
        @Override public void showDialog(String strTitle, String strMessage) { }
        @Override public void showDialog(AlertDialog.Builder builder) { }
        @Override public void dismissLoadingDialog() { }
        @Override public void showLoadingDialog(boolean isCancelable) { }
        @Override public void hideDialog() { }
        @Override public void showInfo(String strInfo) { }
        @Override public void showWarning(String strWarning) { }
        @Override public void showError(String strError) { }
        /**
         * Resources answer empty strings, so nothing here depends on string lookups.
         */
        @Override public String getResourceString(int resId) { return ""; }
        @Override public String getResourceString(int resId, Object... args) { return ""; }
    }

    private static PayPage count(String created, String serverNow) {
        PayPage page = new PayPage();
        PayOrderCountDownPresenter presenter = new PayOrderCountDownPresenter(created, serverNow);
        presenter.attachView(page);
        presenter.startCount();
        // One idle runs only what is already due on the main looper, so the page holds the first
        // reading of the countdown.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void timeLeftRunsFromTheCreationTime() {
        // Worked: created 14:00:00, server time 14:10:00, a 15-minute window leaves 5:00, shown as
        // "05" and "00".
        PayPage page = count("2026-03-02T14:00:00", "2026-03-02T14:10:00");
        assertFalse(page.timedOut);
        assertEquals("05", page.minutes);
        assertEquals("00", page.seconds);
    }

    @Test
    public void orderOlderThanFifteenMinutesHasTimedOut() {
        // 14:15:01 is 15 minutes and 1 second after creation, one second past the window.
        assertTrue(count("2026-03-02T14:00:00", "2026-03-02T14:15:01").timedOut);
    }
}
