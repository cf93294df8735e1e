/*
 * Robolectric tests of the repair-report flow with only the repair and air-con modules started by
 * RepairModuleRule. One test opens the report editor through the module's starter and checks that
 * it begins on the first form. Pressing next with no repair type chosen must show a toast and not
 * add the second form. The other test calls the time-slot data model directly for page 1 and
 * checks both the parsed list and the request sent.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.MalTimeSlotDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.MalTimeSlotServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.bean.MalTimeSlotBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart.MalfunctionEditorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import torsavia.project.cic_cr.fun.AppRule;
import torsavia.project.cic_cr.host.FakeBackend;

/**
 * A tenant reports a repair: the report page opens on its first form, and the form asks for the
 * repair type before it moves on to the second. The visit time slots are paged through the time
 * slot list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepairEditorTest {

    /**
     * The logged-in user is a TestClerk with id U1, position 0 and a null third argument.
     */
    @Rule
    public RepairModuleRule repair = new RepairModuleRule(new TestClerk("U1", 0, null));

    @Test
    public void theReportPageOpensOnTheFirstFormAndAsksForTheType() {
        // The module's starter fires an Intent on the application. The test checks that it targets
        // the editor activity before building that activity from it.
        MalfunctionModule.getInstance().startMalfunctionEditorPage(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MalfunctionEditorActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(MalfunctionEditorActivity.class, intent).setup().get();
        // After setup, the first form is in place under the tag "postFormOneFragment".
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("postFormOneFragment"));

        page.findViewById(R.id.next).performClick();
        // Runs the work posted by the click so the toast and any fragment change have happened
        // before the checks.
        ShadowLooper.shadowMainLooper().idle();

        assertEquals(page.getString(R.string.malfunction_please_choose_post_type), ShadowToast.getTextOfLatestToast());
        // The second form is never added while the type is missing.
        assertNull(page.getSupportFragmentManager().findFragmentByTag("postFormTwoFragment"));
    }

    @Test
    public void aPageOfTheVisitTimeSlotsIsAskedOfTheTimeSlotList() throws Exception {
        // One time slot with id T1.
        repair.backend.reply("GetMalfunctionTimeslotList", FakeBackend.ok("[{\"MalTimeSlotId\":\"T1\"}]"));
        final Object[] answer = new Object[1];
        // The list argument is null here. A single-element array lets the lambdas write back
        // either the list or the error.
        MalTimeSlotDataManager.sMalTimeSlotDataModel.getBuzObjMultiListObservable(1,
                new MalTimeSlotServerInterface.GetMalTimeSlotMultiListArg(null)).Observable()
                .subscribe(list -> answer[0] = list, error -> answer[0] = error);
        RepairModuleRule.waitFor(() -> answer[0] != null);

        assertTrue(String.valueOf(answer[0]), answer[0] instanceof List);
        assertEquals("T1", ((List<MalTimeSlotBean>) answer[0]).get(0).getMalTimeSlotId());
        // The raw request is read through AppRule.sent before it is matched for page 1.
        String request = AppRule.sent(repair.backend.requests("GetMalfunctionTimeslotList").get(0));
        assertTrue(request, request.contains("\"page\":1"));
    }
}
