/*
 * Runs the two activation pages of the coin account against a fake back-end, as the disclaimer's
 * confirmation would open them. The area-code, step 1 and step 2 replies are all queued up front.
 * Each page is an activity started by the previous one: the test reads the started intent from the
 * application's shadow and builds it with Robolectric itself. The request for each step is then
 * read back from the back-end to check which fields it carried. The mobile number entered on step
 * 1 must still be in the step 2 request.
 */
package com.welbelia.fun.ciccoin.impl;

import android.content.Intent;
import android.widget.EditText;

import com.welbelia.fun.LoggedInAppRule;
import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.activation.view.page.UserActivationStep1Fragment;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.activation.view.page.UserActivationStep2Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static torsavia.project.cic_cr.host.FakeBackend.ok;
import static com.welbelia.fun.FunModuleRule.sent;
import static com.welbelia.fun.FunModuleRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The coin account activated in two steps: the user's mobile and name, then the code sent to it;
 * the coin home page follows.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinAccountActivationTest {
    @Rule
    public LoggedInAppRule app = new LoggedInAppRule(true);

    /**
     * Pages are started through the application context rather than an activity, so the started
     * intent is read from the application's shadow. The call consumes that intent.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theAccountIsActivatedWithTheCodeSentToTheMobile() throws Exception {
        // reply() returns the back-end, so all three answers are queued before the first page asks
        // for any of them.
        app.backend.reply("GetTelAreaCode", ok("[{\"AreaCode\":\"852\",\"AreaCodeName\":\"Hong Kong\"}]"))
                .reply("ActivationAccountStep1", ok("{\"ResultType\":1,\"ResultMessage\":\"Code sent\"}"))
                .reply("ActivationAccountStep2", ok("{\"ResultType\":1,\"ResultMessage\":\"Activated\"}"));
        // as the disclaimer's confirmation opens it
        new CICCoinActivity.ABuilder(RuntimeEnvironment.getApplication(), UserActivationStep1Fragment.PAGE_TAG)
                .setUserActivationStep1FragmentBuilder(new UserActivationStep1Fragment.Builder(RuntimeEnvironment.getApplication()))
                .displayActivity();
        // displayActivity() only records an intent, so building the activity from that intent is
        // what actually opens step 1.
        final CICCoinActivity step1 = Robolectric.buildActivity(CICCoinActivity.class, nextStarted()).setup().get();
        // The area-code field shows "+" plus the first code in the list once the area-code request
        // has returned. Filling the form before then could race with that load.
        waitFor(() -> "+852".equals(((android.widget.TextView) step1.findViewById(R.id.countryCodeTv_user_activation_fragment_step_1)).getText().toString()));

        ((EditText) step1.findViewById(R.id.NameTv_user_activation_fragment_step_1)).setText("Ann Lee");
        ((EditText) step1.findViewById(R.id.MobilePhoneNoEt_user_activation_fragment_step_1)).setText("9123");
        // A four-digit mobile keeps submit disabled. The test only clicks after entering a
        // full-length number.
        assertFalse(step1.findViewById(R.id.submitBtn_user_activation_fragment_step_1).isEnabled());
        ((EditText) step1.findViewById(R.id.MobilePhoneNoEt_user_activation_fragment_step_1)).setText("91234567");
        step1.findViewById(R.id.submitBtn_user_activation_fragment_step_1).performClick();
        // peek rather than get, so the step 2 intent stays queued for nextStarted() below.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        String request = sent(app.backend.requests("ActivationAccountStep1").get(0));
        assertTrue(request, request.contains("\"Mobile\":\"91234567\"") && request.contains("\"AreaCode\":\"852\""));
        Intent step2Intent = nextStarted();
        assertEquals(UserActivationStep2Fragment.PAGE_TAG, step2Intent.getStringExtra("EXTRA_PAGE_TAG"));
        final CICCoinActivity step2 = Robolectric.buildActivity(CICCoinActivity.class, step2Intent).setup().get();
        ((EditText) step2.findViewById(R.id.VerificationCodeEt_user_activation_fragment_step_2)).setText("246810");
        step2.findViewById(R.id.submitBtn_user_activation_fragment_step_2).performClick();
        // Waits for both the request and the started page. Either one can be seen before the
        // other.
        waitFor(() -> !app.backend.requests("ActivationAccountStep2").isEmpty()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        request = sent(app.backend.requests("ActivationAccountStep2").get(0));
        // The mobile number is not entered on this page, so its presence here shows step 1 handed
        // it on.
        assertTrue(request, request.contains("\"VerificationCode\":\"246810\"") && request.contains("\"Mobile\":\"91234567\""));
        Intent home = nextStarted();
        // The home page may be opened either by a deep link carrying the module path or by a plain
        // CICCoinActivity intent. The check accepts both, and guards against an intent with no
        // component.
        assertTrue(String.valueOf(home), String.valueOf(home.getData()).contains("CICCoinModule/HomePage")
                || CICCoinActivity.class.getName().equals(home.getComponent() == null ? null : home.getComponent().getClassName()));
    }
}
