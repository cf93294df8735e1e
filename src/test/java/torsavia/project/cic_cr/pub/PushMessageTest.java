/*
 * Feeds push messages and notifications into the app through JPushInterface's deliver methods and
 * checks what the app starts. openPushPage idles the main looper, takes the next started intent,
 * requires it to be the push page and builds the page from it. It then idles again so the page's
 * posted work runs. A message must start the push page at once and show its text in a dialog whose
 * negative button finishes the page. A notification must start nothing until its content intent is
 * sent; then the push page hands on to the page for classID 4 and finishes.
 */
package torsavia.project.cic_cr.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import torsavia.project.cic_cr.pub.pushMsg.view.page.AppPushMsgActivity;
import torsavia.project.cic_cr.shop.ShopClassListActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * Push messages, as the push service hands them to the app that its start registered: a message
 * pushed to the app opens the push page, which shows its text until the user closes it; a
 * notification opens a page only once the user taps it, and the push page then hands on to the
 * page of the message's class and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private AppPushMsgActivity openPushPage() {
        // Delivery may post its work to the main looper; idling runs it so the started intent is
        // queued before it is read.
        ShadowLooper.shadowMainLooper().idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AppPushMsgActivity.class.getName(), intent.getComponent().getClassName());
        AppPushMsgActivity page = Robolectric.buildActivity(AppPushMsgActivity.class, intent).setup().get();
        // A second idle lets the page's posted work, such as its dialog or its hand-off, run
        // before the test looks.
        ShadowLooper.shadowMainLooper().idle();
        return page;
    }

    @Test
    public void aPushedMessageIsShownUntilClosed() {
        // The extras JSON carries classID 0 and a message id. The test below uses classID 4, which
        // routes on to the shop class list.
        JPushInterface.deliverMessage(app, "The lifts stop tonight from 1 to 5 a.m.", "{\"classID\":0,\"msgID\":\"7\"}");
        AppPushMsgActivity page = openPushPage();

        // The push page shows the text in a support-library AlertDialog, which ShadowDialog
        // reports as the latest dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The lifts stop tonight from 1 to 5 a.m.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button closes the message, and after the looper runs, the page must be
        // finishing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.shadowMainLooper().idle();

        assertTrue(page.isFinishing());
    }

    @Test
    public void aNotificationOpensItsClassesPageOnlyWhenTapped() throws Exception {
        // 9 is the notification id, used below to fetch the notification from the
        // NotificationManager shadow.
        JPushInterface.deliverNotification(app, 9, "CIC CR", "New shops", "{\"classID\":4,\"msgID\":\"9\"}");
        ShadowLooper.shadowMainLooper().idle();
        // Null shows that posting the notification started no page by itself.
        assertNull(shadowOf(app).getNextStartedActivity());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the content intent stands in for the user's tap and starts the push page.
        shadowOf(notifications).getNotification(9).contentIntent.send();
        AppPushMsgActivity page = openPushPage();

        // The hand-off is the next activity started after the push page, and the push page
        // finishes once it has handed on.
        assertEquals(ShopClassListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
