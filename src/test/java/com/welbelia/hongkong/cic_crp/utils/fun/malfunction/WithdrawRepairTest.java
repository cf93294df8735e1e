/*
 * Drives the withdraw button on two detail pages. The manager's page is a MalfunctionActivity
 * opened through MalfunctionModule; the tenant's is a MalfunctionClientDetailActivity opened
 * through its own start call. Each path primes GetMalfunctionDetailVJ with order M-7 of a given
 * Type and waits until R-007 is shown so the button's click is bound. It then presses the button
 * and the positive button of its confirmation dialog. The withdraw helper returns once the request
 * was sent and the page has either finished or toasted, so one path serves both success and
 * refusal.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart.MalfunctionClientDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A manager withdraws a repair order from its detail page: after the confirmation the server is
 * asked to withdraw it (type 2, a manager's), and the page closes with RESULT_OK; a refusal keeps
 * the page open and says why. A tenant's dispatched repair offers no withdraw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WithdrawRepairTest {

    /**
     * Manager M1, whose id must appear in the withdraw request.
     */
    @Rule
    public RepairModuleRule repair = new RepairModuleRule(
            new TestClerk("M1", MalfunctionClerk.POSITION_TYPE_Manager, null));

    /**
     * The answer is the raw MalfunctionWithdraw reply, not wrapped by FakeBackend.ok as the detail
     * is. The tests below pass "1" for success and "3" for a refusal.
     */
    private Activity withdraw(String answer) throws Exception {
        // Type 4 is a state in which the manager still sees the withdraw button while a tenant
        // sees none.
        repair.backend.reply("GetMalfunctionDetailVJ", FakeBackend.ok(
                "{\"MalfunctionId\":\"M-7\",\"MalfunctionNo\":\"R-007\",\"RoomNo\":\"3B\",\"Type\":4}"));
        repair.backend.reply("MalfunctionWithdraw", answer);
        // the manager's page also loads the workers and the classes to dispatch to
        repair.backend.reply("GetWordkers", "[]").reply("GetItemClass", "[]");
        MalfunctionModule.getInstance().startClerkMalfunctionDetailPage(RuntimeEnvironment.getApplication(), "M-7");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final Activity page = Robolectric.buildActivity(MalfunctionActivity.class, intent).setup().visible().get();
        // the button shows before the detail binds its click: the record's number tells it is bound
        RepairModuleRule.waitFor(() -> page.findViewById(R.id.malfunction_no) != null
                && "R-007".equals(((TextView) page.findViewById(R.id.malfunction_no)).getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.backout_malfunction_fragment_detail).getVisibility());

        page.findViewById(R.id.backout_malfunction_fragment_detail).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RepairModuleRule.waitFor(() -> !repair.backend.requests("MalfunctionWithdraw").isEmpty()
                && (page.isFinishing() || ShadowToast.getTextOfLatestToast() != null));
        return page;
    }

    @Test
    public void aWithdrawnOrderClosesThePage() throws Exception {
        Activity page = withdraw("1");

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        String request = repair.backend.requests("MalfunctionWithdraw").get(0);
        // The request is XML. The order id M-7, the withdraw type 2 and the manager id M1 must
        // each appear as an element value between > and <.
        assertTrue(request, request.contains(">M-7<") && request.contains(">2<") && request.contains(">M1<"));
    }

    @Test
    public void aRefusalKeepsThePageAndSaysWhy() throws Exception {
        Activity page = withdraw("3");

        assertFalse(page.isFinishing());
        // Answer "3" must show the second failure message, not the generic one.
        assertEquals(page.getString(R.string.malfunction_chedan_fail2), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The tenant U1's detail page of repair M-7 (R-007, room 3B) in the given state.
     */
    private Activity openAsTenant(int type) {
        // Replaces the rule's manager with tenant U1 for this test. after() clears it.
        MalfunctionModule.getInstance().setUser(new TestClerk("U1", MalfunctionClerk.POSITION_TYPE_none, null));
        repair.backend.reply("GetMalfunctionDetailVJ", FakeBackend.ok(
                "{\"MalfunctionId\":\"M-7\",\"MalfunctionNo\":\"R-007\",\"RoomNo\":\"3B\",\"Type\":" + type + "}"));
        MalfunctionClientDetailActivity.start(RuntimeEnvironment.getApplication(), "M-7");
        return Robolectric.buildActivity(MalfunctionClientDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
    }

    @Test
    public void aFaultAnswerToATenantsWithdrawSaysItFailed() throws Exception {
        // Type 1 is a state in which the tenant still sees the withdraw button.
        final Activity page = openAsTenant(1);
        // the button shows before the detail binds its click: the record's number tells it is bound
        RepairModuleRule.waitFor(() -> page.findViewById(R.id.malfunction_no) != null
                && "R-007".equals(((TextView) page.findViewById(R.id.malfunction_no)).getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.backout_malfunction_fragment_detail).getVisibility());

        // the back-end has no answer for UserToDel: it answers a SOAP fault
        page.findViewById(R.id.backout_malfunction_fragment_detail).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The fault comes back asynchronously, so the looper runs until a toast appears.
        RepairModuleRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertFalse(page.isFinishing());
        assertEquals(page.getString(R.string.malfunction_chedan_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTenantHasNoWithdrawOnceTheRepairIsDispatched() throws Exception {
        // At Type 4 the page binds the record yet hides the button entirely, GONE rather than
        // invisible.
        final Activity page = openAsTenant(4);
        RepairModuleRule.waitFor(() -> page.findViewById(R.id.malfunction_no) != null
                && "R-007".equals(((TextView) page.findViewById(R.id.malfunction_no)).getText().toString()));

        assertEquals(View.GONE, page.findViewById(R.id.backout_malfunction_fragment_detail).getVisibility());
    }
}
