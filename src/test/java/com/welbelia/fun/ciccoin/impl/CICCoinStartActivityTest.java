/*
 * Opens the coin entry screen against a fake back-end and checks where it sends the user. start()
 * queues the reply to the account query, builds the screen, and waits until it has either finished
 * or shown the disclaimer dialog. Each test then reads the next started activity from the screen's
 * shadow. An activated account goes straight to the coin home page. An account not yet activated
 * goes to activation only after the disclaimer's confirm button. A refused query, or a user who is
 * not logged in, opens no coin page.
 */
package com.welbelia.fun.ciccoin.impl;

import android.app.Dialog;
import android.content.Intent;

import com.welbelia.fun.LoggedInAppRule;
import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.ciccoin.view.base.page.CICCoinDisclaimerDialog;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.activation.view.page.UserActivationStep1Fragment;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.page.CICCoinHomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static torsavia.project.cic_cr.host.FakeBackend.ok;
import static com.welbelia.fun.FunModuleRule.refused;
import static com.welbelia.fun.FunModuleRule.sent;
import static com.welbelia.fun.FunModuleRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The coin feature opened from the side menu: the user's coin account decides between the coin
 * home page and the account activation behind the disclaimer.
 */
@RunWith(RobolectricTestRunner.class)
public class CICCoinStartActivityTest {
    /**
     * JUnit builds a fresh test instance for every method, so each test gets its own rule and
     * back-end replies; the back-end is reached as app.backend.
     */
    @Rule
    public LoggedInAppRule app = new LoggedInAppRule(true);

    /**
     * The reply is queued before the activity is built because setup() already sends the account
     * query. Every test must go through here so that it waits for the screen to settle.
     */
    private CICCoinStartActivity start(String myCoinReply) throws Exception {
        app.backend.reply("GetMyCICCoin", myCoinReply);
        final CICCoinStartActivity activity = Robolectric.buildActivity(CICCoinStartActivity.class).setup().get();
        // Both outcomes are asynchronous. Waiting only for isFinishing would hang in the
        // not-activated case, where the screen stays open behind the disclaimer dialog.
        waitFor(() -> activity.isFinishing() || ShadowDialog.getLatestDialog() instanceof CICCoinDisclaimerDialog);
        return activity;
    }

    @Test
    public void anActivatedAccountOpensTheCoinHomePage() throws Exception {
        CICCoinStartActivity activity = start(ok("{\"CICCoin\":120,\"Activated\":true}"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CICCoinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CICCoinHomeFragment.PAGE_TAG, next.getStringExtra("EXTRA_PAGE_TAG"));
        assertTrue(activity.isFinishing());
        // Shows that the query is sent with the logged-in user's token, taken from the rule.
        assertTrue(sent(app.backend.requests("GetMyCICCoin").get(0)).contains("\"UserToken\":\"" + LoggedInAppRule.USER_TOKEN + "\""));
    }

    @Test
    public void anAccountNotYetActivatedIsActivatedOnceTheDisclaimerIsConfirmed() throws Exception {
        CICCoinStartActivity activity = start(ok("{\"CICCoin\":0,\"Activated\":false}"));
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        // While the disclaimer is showing, nothing may have been started yet; activation must wait
        // for the user's choice.
        assertNull(shadowOf(activity).getNextStartedActivity());

        disclaimer.findViewById(R.id.confirmBtn_main_layout_ciccoin_disclaimer_dialog).performClick();
        waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CICCoinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UserActivationStep1Fragment.PAGE_TAG, next.getStringExtra("EXTRA_PAGE_TAG"));
    }

    @Test
    public void closingTheDisclaimerLeavesWithoutActivation() throws Exception {
        CICCoinStartActivity activity = start(ok("{\"CICCoin\":0,\"Activated\":false}"));

        // The dismiss icon, not the confirm button, so the screen finishes without starting
        // activation.
        ShadowDialog.getLatestDialog().findViewById(R.id.DismissIv_main_layout_ciccoin_disclaimer_dialog).performClick();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRefusedAccountQueryOpensNoPage() throws Exception {
        // A refusal finishes the screen without opening any page; the error code and message only
        // make the reply a refusal.
        CICCoinStartActivity activity = start(refused(2001, "No coin account"));

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aUserNotLoggedInIsSentToTheLoginPageWithoutAQuery() throws Exception {
        // Logging in with null leaves no user. The ok reply queued by start() is then never
        // consumed, which is why the check below finds no request for it.
        LoggedInAppRule.logIn(null);

        CICCoinStartActivity activity = start(ok("{\"CICCoin\":120,\"Activated\":true}"));

        assertTrue(activity.isFinishing());
        assertTrue(app.backend.requests("GetMyCICCoin").isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("SchemeFilterActivity"));
    }
}
