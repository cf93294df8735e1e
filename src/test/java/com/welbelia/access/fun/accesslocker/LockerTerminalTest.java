/*
 * Opens AccessLockerActivity for locker L1 through its static starter, with FakeBackend replies
 * for the locker details and the QR handshake. A scanner read and a lock board answer are
 * simulated as app broadcasts. The open command is observed as a broadcast with the
 * expressopendoor action, found by opened(), whose board and lock extras come from the handshake
 * reply. tearDown destroys the page so its lock board heartbeat does not run into the next test.
 */
package com.welbelia.access.fun.accesslocker;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.welbelia.access.AccessRule;
import com.welbelia.access.R;
import com.welbelia.access.fun.accesslocker.impl.AccessLockerActivity;
import com.welbelia.fun.FunModuleRule;
import com.welbelia.utils.helper.Helper_MD5;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The smart locker's own page: it loads its locker from the back-end, and a QR code read by its
 * scanner is checked with the back-end, whose answer names the box (board and lock) that the
 * page then opens through the lock board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockerTerminalTest {

    @Rule
    public AccessRule modules = new AccessRule();

    private ActivityController<AccessLockerActivity> lockerPage;

    @After
    public void tearDown() {
        // the page's lock board heartbeat stops with the page
        if (lockerPage != null) {
            // The page is taken through pause, stop and destroy in order, which ends its lock
            // board heartbeat.
            lockerPage.pause().stop().destroy();
        }
    }

    /** Locker L1, whose details list no boxes, is opened; the back end takes the scanned code for box 1,5. */
    private void scanAtLockerL1(String code) throws Exception {
        // The details list no boxes, and the handshake reply names "1,5", which the test expects
        // to become board 1 and lock 5.
        modules.backend.reply("AccessGetLockerDetails", FakeBackend.ok("{\"AccessLockerId\":\"L1\",\"AccessLockerNo\":\"L1\","
                + "\"AccessControlList\":[]}"))
                .reply("AccessHandshakeAccessQRCode", FakeBackend.ok("{\"AccessName\":\"1,5\",\"ResultType\":1}"));
        // The starter only fires an Intent; the activity is then built from that same Intent so it
        // gets the locker id extra.
        AccessLockerActivity.startAccessLockerDetailPage(modules.app, "L1");
        Intent page = shadowOf(modules.app).getNextStartedActivity();
        lockerPage = Robolectric.buildActivity(AccessLockerActivity.class, page).setup();
        // Waits for the details request, so the page has loaded its locker before the scan
        // arrives.
        FunModuleRule.waitFor(() -> !modules.backend.requests("AccessGetLockerDetails").isEmpty());

        // A scanner read arrives as a broadcast whose contentResult extra carries the code.
        Intent scanned = new Intent("android.intent.action.scanresult").putExtra("contentResult", code);
        modules.app.sendBroadcast(scanned);
        // Returns only once an open command has been broadcast.
        FunModuleRule.waitFor(() -> opened() != null);
    }

    @Test
    public void aScannedCodeThatTheBackEndAcceptsOpensItsBox() throws Exception {
        // The code is padded with spaces; the check below needs only "QR-77" to appear in the
        // handshake.
        scanAtLockerL1(" QR-77 ");

        Intent open = opened();
        assertEquals(1, open.getIntExtra("boardid", 0));
        assertEquals(5, open.getIntExtra("lockid", 0));
        String handshake = FunModuleRule.sent(modules.backend.requests("AccessHandshakeAccessQRCode").get(0));
        // The handshake must hold the code, the "Locker" source, and the Helper_MD5 digest of
        // "CardApp" followed by the locker's L1.
        assertTrue(handshake, handshake.contains("QR-77") && handshake.contains("\"Source\":\"Locker\"")
                && handshake.contains(Helper_MD5.encryptToMD5("CardAppL1")));
    }

    @Test
    public void theBoardsAnswerForABoxTheLockerDoesNotListIsLogged() throws Exception {
        scanAtLockerL1("QR-77");

        // the lock board answers that box 1,5 is open
        modules.app.sendBroadcast(new Intent("android.intent.action.unlockingcontent")
                .putExtra("boardid", 1).putExtra("lockid", 5).putExtra("contentResult", "true"));
        TextView log = lockerPage.get().findViewById(R.id.result_show_accesslocker_fragment_detail);
        // Polls until the page's log shows the answer, then asserts with the log text as the
        // failure message.
        FunModuleRule.waitFor(() -> log.getText().toString().contains("Board 1, locker 5: unlocked"));
        assertTrue(log.getText().toString(), log.getText().toString().contains("Board 1, locker 5: unlocked"));
    }

    /**
     * Returns the first expressopendoor broadcast sent so far, or null if there is none yet.
     */
    private Intent opened() {
        List<Intent> sent = shadowOf(modules.app).getBroadcastIntents();
        for (Intent intent : sent) {
            if ("android.intent.action.expressopendoor".equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }
}
