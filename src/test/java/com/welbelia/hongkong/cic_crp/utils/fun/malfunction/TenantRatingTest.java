/*
 * Drives the tenant's rating page. MalfunctionActivity.startTenantRating is called for order M-7,
 * the captured intent is built into the activity, and the test sets the RatingBar and presses
 * commit. Each test primes UpdateMalfunction first. ResultType 1 must finish the page with
 * RESULT_OK, ResultType 2 must toast a submission failure, and an unset rating must stop before
 * any request is sent.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RatingBar;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A tenant rates a finished repair: the rating page sends the score for the order and closes
 * with RESULT_OK once the server accepts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TenantRatingTest {

    /**
     * A tenant, position 0, with no unit price.
     */
    @Rule
    public RepairModuleRule repair = new RepairModuleRule(new TestClerk("U1", 0, null));

    private Activity openRatingPage() {
        MalfunctionActivity.startTenantRating(RuntimeEnvironment.getApplication(), "M-7");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so its views can be found
        // at once.
        ActivityController<MalfunctionActivity> controller = Robolectric.buildActivity(MalfunctionActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void ratingSendsTheScoreAndClosesThePage() throws Exception {
        repair.backend.reply("UpdateMalfunction", FakeBackend.ok("{\"ResultType\":1,\"ResultMessage\":\"\"}"));
        final Activity page = openRatingPage();
        ((RatingBar) page.findViewById(R.id.ratingBar_malfunction_fragment_tenant_rating)).setRating(4);
        page.findViewById(R.id.commitBtn_malfunction_fragment_tenant_rating).performClick();
        // The update is answered asynchronously, so the looper runs until the page finishes.
        RepairModuleRule.waitFor(() -> page.isFinishing());

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        String request = repair.backend.requests("UpdateMalfunction").get(0);
        // The order id may reach the back-end with its quotes escaped as &quot; inside the request
        // body, or plain, so either form is accepted.
        assertTrue(request, request.contains("&quot;MalfunctionId&quot;:&quot;M-7&quot;") || request.contains("\"MalfunctionId\":\"M-7\""));
        // A rating of 4 must travel as the score. It is checked loosely, as a Score key and the
        // text :4.
        assertTrue(request, request.contains("Score") && request.contains(":4"));
    }

    @Test
    public void noScoreSendsNothing() throws Exception {
        repair.backend.reply("UpdateMalfunction", FakeBackend.ok("{\"ResultType\":1,\"ResultMessage\":\"\"}"));
        Activity page = openRatingPage();
        // Nothing set the rating, so commit must stop at the score check.
        page.findViewById(R.id.commitBtn_malfunction_fragment_tenant_rating).performClick();
        ShadowLooper.shadowMainLooper().idle();

        assertEquals(page.getString(R.string.malfunction_please_score_the_service), ShadowToast.getTextOfLatestToast());
        // The primed answer was never asked for, so the request list for UpdateMalfunction stays
        // empty.
        assertTrue(repair.backend.requests("UpdateMalfunction").isEmpty());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aRefusedRatingKeepsThePageOpen() throws Exception {
        repair.backend.reply("UpdateMalfunction", FakeBackend.ok("{\"ResultType\":2,\"ResultMessage\":\"\"}"));
        final Activity page = openRatingPage();
        ((RatingBar) page.findViewById(R.id.ratingBar_malfunction_fragment_tenant_rating)).setRating(2);
        page.findViewById(R.id.commitBtn_malfunction_fragment_tenant_rating).performClick();
        // Waits for any toast rather than for finishing, since a refusal leaves the page open.
        RepairModuleRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(page.getString(R.string.utils_text_Submission_Failed), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
