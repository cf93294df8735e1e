/*
 * Drives the worker's done page in Robolectric. openDonePage hosts a plain Fragment in a
 * FragmentActivity, asks MalfunctionActivity to start the done page for order M-9 with the given
 * worked minutes, and builds the real activity from the intent it captured. Each test primes the
 * rule's FakeBackend before the page sends its request. The labor cost shown is checked against
 * the logged-in TestClerk's unit price. Submitting goes through the commit button and then the
 * positive button of its confirm dialog, after which the test runs the main looper until the page
 * finishes or toasts.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.worker.WorkingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/**
 * A worker ends a job: the done page opens with the labor cost of the worked minutes, and
 * submitting it with the material cost closes the page with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClerkDoneTest {

    /**
     * The default user is worker W1 with a labor unit price of 120, which is the base of the 180.0
     * and 60.0 costs expected below.
     */
    @Rule
    public RepairModuleRule repair = new RepairModuleRule(
            new TestClerk("W1", TestClerk.POSITION_TYPE_Worker, new BigDecimal("120")));

    /** The work log page the worker ends the job from. */
    public static class WorkLogHost extends FragmentActivity {
    }

    private Activity openDonePage(int workedMinutes) {
        FragmentActivity host = Robolectric.buildActivity(WorkLogHost.class).setup().get();
        Fragment workLog = new Fragment();
        // commitNow attaches the fragment at once, so it is already added when it is handed to the
        // start call.
        host.getSupportFragmentManager().beginTransaction().add(workLog, "workLog").commitNow();
        // Subscribing is what runs the start. Idling the main looper then lets any posted work
        // reach startActivity before the intent is read back from the host.
        MalfunctionActivity.startMalClerkDoneFragment(host, workLog, "M-9", workedMinutes).subscribe();
        ShadowLooper.shadowMainLooper().idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(MalfunctionActivity.class, intent).setup().get();
    }

    private static String text(Activity page, int id) {
        return ((EditText) page.findViewById(id)).getText().toString();
    }

    @Test
    public void submittingTheDonePageSendsTheCostsAndClosesIt() throws Exception {
        repair.backend.reply("ClerkUserDoneVJ", FakeBackend.ok("[{\"ResultType\":1}]"));
        final Activity page = openDonePage(90);
        // 90 minutes at 120 per 60 minutes gives 120 × 90 / 60 = 180.0, shown with one decimal.
        assertEquals("180.0", text(page, R.id.repair_people_price_finish_work));

        ((EditText) page.findViewById(R.id.repair_material_price_finish_work)).setText("50");
        page.findViewById(R.id.commit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The done request completes asynchronously, so the looper runs until the page finishes
        // instead of the test asserting at once.
        RepairModuleRule.waitFor(() -> page.isFinishing());

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        String request = repair.backend.requests("ClerkUserDoneVJ").get(0);
        // The order id, the labor cost and the material cost typed above must all reach the
        // server. The request text is the assertion message, so a failure shows what was sent.
        assertTrue(request, request.contains("M-9") && request.contains("180.0") && request.contains("50"));
    }

    @Test
    public void aWorkerWithoutUnitPriceStartsAtZeroAndMustFillThePrices() throws Exception {
        // Replaces W1 for this test only, and the rule clears the user afterwards. A null unit
        // price makes the labor cost start at 0.0.
        MalfunctionModule.getInstance().setUser(new TestClerk("W2", TestClerk.POSITION_TYPE_Worker, null));
        Activity page = openDonePage(90);
        assertEquals("0.0", text(page, R.id.repair_people_price_finish_work));

        page.findViewById(R.id.commit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // No request is expected, so one idle pass is enough instead of waitFor.
        ShadowLooper.shadowMainLooper().idle();

        assertEquals(page.getString(R.string.malfunction_fill_in_price), ShadowToast.getTextOfLatestToast());
        // The fill-in check stops the submit before anything reaches ClerkUserDoneVJ, and the page
        // stays open.
        assertTrue(repair.backend.requests("ClerkUserDoneVJ").isEmpty());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aRefusedDoneKeepsThePageOpen() throws Exception {
        // ResultType 2 is answered here where 1 closed the page, so the page must treat it as a
        // refusal.
        repair.backend.reply("ClerkUserDoneVJ", FakeBackend.ok("[{\"ResultType\":2}]"));
        final Activity page = openDonePage(30);
        // 30 minutes at 120 gives 120 × 30 / 60 = 60.0.
        assertEquals("60.0", text(page, R.id.repair_people_price_finish_work));
        ((EditText) page.findViewById(R.id.repair_material_price_finish_work)).setText("0");
        page.findViewById(R.id.commit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RepairModuleRule.waitFor(() -> page.getString(R.string.malfunction_commit_fail).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(page.getString(R.string.malfunction_commit_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    /**
     * Opens the work log directly with order M-9 as its interrupt extra. An empty array for the
     * detail must be reported with the network-failure toast rather than shown as an empty page.
     */
    @Test
    public void theWorkLogOfAnOrderWithNoDetailSaysSo() throws Exception {
        repair.backend.reply("GetMalfunctionDetailVJ", FakeBackend.ok("[]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkingActivity.class)
                .putExtra(WorkingActivity.INTERRUPT_MALFUNCTION_ID, "M-9");
        final Activity workLog = Robolectric.buildActivity(WorkingActivity.class, intent).setup().visible().get();
        RepairModuleRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(workLog.getString(R.string.util_toast_network_fail), ShadowToast.getTextOfLatestToast());
    }
}
