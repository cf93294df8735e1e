/*
 * Drives the e-card activity under Robolectric against one FakeBackend that the whole class
 * shares. Each test logs in, stubs the reply to "GetOtherInfoVJ", opens the page through the
 * activity's own starter, and polls the ViewAnimator until it settles on a child. Child 0 holds
 * the web view with the card text, and child 3 is the failure view. The success test also checks
 * that the newest request carried Type 37 and the logged-in user's token.
 */
package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ViewAnimator;

import com.welbelia.fun.FunModuleRule;
import com.welbelia.fun.LoggedInView;
import com.welbelia.fun.appPage.view.widget.AppPageWebviewX5;
import com.welbelia.fun.ecard.impl.ECardActivity;
import com.welbelia.fun.ecard.impl.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import torsavia.project.cic_cr.host.FakeBackend;

/**
 * The e-card page of the app: it asks the back-end for the resident card's text for the
 * logged-in user and shows it; a refusal shows the failure view.
 */
@RunWith(RobolectricTestRunner.class)
public class ECardTest {

    private static FakeBackend backend;

    /**
     * Started before the app, so the app's start points the e-card module at it.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new FakeBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Before
    public void logIn() {
        LoggedInView.logInToTheApp();
    }

    /**
     * Goes through ECardActivity.startECardDetailPage rather than building the activity bare, so
     * the intent carries whatever extras that starter puts in. The shadow application captures
     * that started intent, and Robolectric then creates, starts and resumes the activity with it.
     */
    private static ECardActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        ECardActivity.startECardDetailPage(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ECardActivity.class, intent).setup().get();
    }

    @Test
    public void theCardShowsTheTextTheBackEndGives() throws Exception {
        backend.reply("GetOtherInfoVJ", FakeBackend.ok("{\"Introduction\":\"<p>Show this card at the gate</p>\"}"));
        ECardActivity page = open();
        ViewAnimator states = page.findViewById(R.id.viewAnimator_ecard_fragment_detail);
        // The reply is handled asynchronously, so the test polls until child 0 is displayed
        // instead of asserting right after setup.
        FunModuleRule.waitFor(() -> states.getDisplayedChild() == 0);

        assertEquals(0, states.getDisplayedChild());
        AppPageWebviewX5 web = page.findViewById(R.id.web);
        assertEquals("<p>Show this card at the gate</p>", shadowOf(web.getWebView()).getLastLoadDataWithBaseURL().data);
        List<String> requests = backend.requests("GetOtherInfoVJ");
        // Takes the newest recorded request, because the class-wide backend also keeps the
        // requests made by earlier tests.
        String request = FunModuleRule.sent(requests.get(requests.size() - 1));
        assertTrue(request, request.contains("\"Type\":37") && request.contains("\"UserToken\":\"TOKEN-U1\""));
    }

    @Test
    public void aRefusalShowsTheFailure() throws Exception {
        backend.reply("GetOtherInfoVJ", FunModuleRule.refused(2002, "Not a resident"));
        ECardActivity page = open();
        ViewAnimator states = page.findViewById(R.id.viewAnimator_ecard_fragment_detail);
        // A refused reply is expected to move the animator to child 3, so the test waits on that
        // index.
        FunModuleRule.waitFor(() -> states.getDisplayedChild() == 3);

        assertEquals(3, states.getDisplayedChild());
    }
}
