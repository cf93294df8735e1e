package torsavia.project.cic_cr.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.welbelia.utils.thirdParty.jPush.JpushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import torsavia.project.cic_cr.pub.model.AppJpushManager;
import torsavia.project.cic_cr.pub.pushMsg.view.page.AppPushMsgActivity;
import torsavia.project.cic_cr.shop.ShopClassListActivity;

/**
 * Push messages: a message pushed to the app opens the push page, which shows its text until the
 * user closes it; a notification opens a page only once the user opens it, and the push page
 * then hands on to the page of the message's class and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void registerForPushes() {
        // as the main page does once the app runs
        AppJpushManager.registerJpushManager();
    }

    private AppPushMsgActivity openPushPage() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AppPushMsgActivity.class.getName(), intent.getComponent().getClassName());
        AppPushMsgActivity page = Robolectric.buildActivity(AppPushMsgActivity.class, intent).setup().get();
        ShadowLooper.shadowMainLooper().idle();
        return page;
    }

    @Test
    public void aPushedMessageIsShownUntilClosed() {
        JpushManager.getInstance().onReceiveJpushMessage(JpushManager.ACTION_MESSAGE_RECEIVED,
                "{\"classID\":0,\"msgID\":\"7\"}", "The lifts stop tonight from 1 to 5 a.m.");
        AppPushMsgActivity page = openPushPage();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The lifts stop tonight from 1 to 5 a.m.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.shadowMainLooper().idle();

        assertTrue(page.isFinishing());
    }

    @Test
    public void aNotificationOpensItsClassesPageOnlyWhenOpened() {
        String message = "{\"classID\":4,\"msgID\":\"9\"}";
        JpushManager.getInstance().onReceiveJpushMessage(JpushManager.ACTION_NOTIFICATION_RECEIVED, message, "New shops");
        assertNull(shadowOf(app).getNextStartedActivity());

        JpushManager.getInstance().onReceiveJpushMessage(JpushManager.ACTION_NOTIFICATION_OPENED, message, "New shops");
        AppPushMsgActivity page = openPushPage();

        assertEquals(ShopClassListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
