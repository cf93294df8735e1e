/*
 * Exercises LoginActivity against canned replies. submit builds the page, fills the name and
 * password fields and clicks the submit view; the page then requests a salt with GetUserLoginInfo
 * and sends UserLogin. The tests check that the returned user lands in AppConfiguration and the
 * page finishes, and that a refusal of either request shows a toast and leaves the page open. They
 * also check that an empty name sends nothing, that a logged-in user never sees the form, and that
 * a web page that asked for the login reloads with the token.
 */
package torsavia.project.cic_cr.fun.login;

import torsavia.project.cic_cr.host.FakeBackend;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.appPage.view.widget.AppPageWebview;
import com.welbelia.utils.helper.Helper_MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.AppRule;
import torsavia.project.cic_cr.fun.login.view.base.LoginActivity;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.view.page.activity.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in on the login page: the salt first, then the login with the salted password; the user
 * the server returns is kept and the page closes, and a web page that asked for the login reloads
 * with the user's token.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public AppRule rule = new AppRule();

    /**
     * Overload that opens a plain LoginActivity intent.
     */
    private Activity submit(String userName, String password) {
        return submit(new Intent(rule.app, LoginActivity.class), userName, password);
    }

    /**
     * Takes the intent from the caller so a test can pass the intent the app itself started, as
     * the web-page test does.
     */
    private Activity submit(Intent intent, String userName, String password) {
        Activity page = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.username)).setText(userName);
        ((EditText) page.findViewById(R.id.password)).setText(password);
        // The view clicked to submit is the one with id logoutLl_main_fragment_left_menu.
        page.findViewById(R.id.logoutLl_main_fragment_left_menu).performClick();
        return page;
    }

    @Test
    public void theServersUserIsKeptAndThePageCloses() throws Exception {
        rule.backend.reply("GetUserLoginInfo", FakeBackend.ok("{\"Salt\":\"S1\"}"))
                .reply("UserLogin", FakeBackend.ok("{\"UserId\":\"U7\",\"UserToken\":\"T7\",\"UserName\":\"amy\"}"));
        final Activity page = submit("amy", "pw");
        // Login spans two asynchronous requests; the page finishing marks the end of both.
        AppRule.waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals("U7", AppConfiguration.getInstance().getUserLoginBean().getUserId());
        assertEquals("T7", AppConfiguration.getInstance().getUserLoginBean().getUserToken());
        assertTrue(AppRule.sent(rule.backend.requests("GetUserLoginInfo").get(0)).contains("amy"));
        String login = AppRule.sent(rule.backend.requests("UserLogin").get(0));
        // The password goes out only as the MD5 of salt, name and password joined by colons, here
        // S1:amy:pw; the plain password must not appear as a JSON string.
        assertTrue(login, login.contains(Helper_MD5.encryptToMD5("S1:amy:pw")));
        assertFalse(login, login.contains("\"pw\""));
    }

    @Test
    public void aWrongPasswordIsToldAndNobodyIsLoggedIn() throws Exception {
        rule.backend.reply("GetUserLoginInfo", FakeBackend.ok("{\"Salt\":\"S1\"}"))
                .reply("UserLogin", AppRule.refused(40001, "invalid"));
        final Activity page = submit("amy", "bad");
        final String told = rule.app.getString(R.string.login_error_password);
        AppRule.waitFor(() -> told.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(told, ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // getUserLoginBean throws UserNotLoginException when nobody is logged in, so reaching fail
        // means a user was stored.
        try {
            AppConfiguration.getInstance().getUserLoginBean();
            fail("logged in");
        } catch (UserNotLoginException expected) {
        }
    }

    @Test
    public void aRefusedSaltRequestIsTold() throws Exception {
        rule.backend.reply("GetUserLoginInfo", AppRule.refused(1003, "failed"));
        final Activity page = submit("amy", "pw");
        final String told = rule.app.getString(R.string.util_toast_failed_get_data);
        AppRule.waitFor(() -> told.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(told, ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void noNameAsksForItAndSendsNothing() {
        // No wait is used: with an empty name the hint toast is already shown when submit returns,
        // and no salt request has gone out.
        submit("", "pw");

        assertEquals(rule.app.getString(R.string.login_user_hint_text), ShadowToast.getTextOfLatestToast());
        assertTrue(rule.backend.requests("GetUserLoginInfo").isEmpty());
    }

    @Test
    public void aLoggedInUserIsNotAskedAgain() {
        rule.logIn("U7", "T7");
        // setup alone finishes the page for a logged-in user, and the username field is never in
        // the view tree.
        Activity page = Robolectric.buildActivity(LoginActivity.class, new Intent(rule.app, LoginActivity.class))
                .setup().get();

        assertTrue(page.isFinishing());
        assertNull(page.findViewById(R.id.username));
    }

    @Test
    public void aWebPageThatAskedForTheLoginReloadsWithTheUsersToken() throws Exception {
        rule.backend.reply("GetUserLoginInfo", FakeBackend.ok("{\"Salt\":\"S1\"}"))
                .reply("UserLogin", FakeBackend.ok("{\"UserId\":\"U7\",\"UserToken\":\"T7\",\"UserName\":\"amy\"}"));
        String booking = "https://pages.test/booking";
        // The web page is opened first so its AppPageWebview can receive the login request.
        WebViewActivity.start(rule.app, booking);
        AppPageWebview web = rule.<WebViewActivity>openStartedPage().findViewById(R.id.webview_pub_activity_webview);
        web.postMessage("App://com.welbelia.local/hongkongCommon/appLoginPage?returnUrl=" + Uri.encode(booking));
        AppRule.waitFor(() -> shadowOf(rule.app).peekNextStartedActivity() != null);

        // The login page is built from the intent the web view's message started, so whatever that
        // intent holds reaches LoginActivity.
        Activity page = submit(shadowOf(rule.app).getNextStartedActivity(), "amy", "pw");
        AppRule.waitFor(page::isFinishing);

        String reloaded = shadowOf(web.getWebView()).getLastLoadedUrl();
        // Only the prefix is checked: returnUrl with UserToken=T7 and an AppEstateId parameter
        // whose value this test does not fix.
        assertTrue(reloaded, reloaded.startsWith(booking + "?UserToken=T7&AppEstateId="));
    }
}
