/*
 * Opens SettingsActivity through its own start method, builds it from the started intent and works
 * its PreferenceFragment rows as a user does. It does this via tap, which finds a row by key in
 * the fragment's ListView, clicks it and idles the main looper. Tests that need a user call
 * LoggedInView.logInToTheApp first. Tests that reach the network open a FakeBackend in
 * try-with-resources, so the back-end URL property gets its earlier value back. Several tests
 * drain the started-activity queue, so later checks see only intents their own step started. The
 * JVM's default Locale is restored after each test because choosing a language changes it.
 */
package torsavia.project.cic_cr.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.LoggedInView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.data.CustomSharedPreferences;
import torsavia.project.cic_cr.fun.AppRule;
import torsavia.project.cic_cr.fun.login.view.base.ChangePasswordActivity;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import torsavia.project.cic_cr.host.FakeBackend;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.pushMsg.view.page.AppPushMsgActivity;
import torsavia.project.cic_cr.pub.view.page.activity.WebViewActivity;

/**
 * The settings page and the contact-us page of the side menu (one activity): the language chosen
 * becomes the app's and the main page starts again in it; logging out, once confirmed, forgets
 * the user; changing the password is open to a logged-in user; the version row uploads the app's
 * log; push notifications switched off keep pushed messages and notifications away until they are
 * switched on again; each contact-us row opens its web page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test instance is made, before the test body runs, so it holds the locale the
     * test began with.
     */
    private final Locale jvmLocale = Locale.getDefault();

    /**
     * A language chosen becomes the whole JVM's default; the next tests start in the one they had.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(jvmLocale);
    }

    private SettingsActivity open(boolean isSettings) {
        // false opens the contact-us fragment in the same activity, as the last test uses.
        SettingsActivity.start(app, isSettings);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The page is built from the intent start queued, so it sees the extras start set.
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private static PreferenceFragment fragmentOf(SettingsActivity page) {
        // Both variants put their fragment in container_fragment, so one lookup serves either.
        return (PreferenceFragment) page.getFragmentManager().findFragmentById(R.id.container_fragment);
    }

    /**
     * Taps the row of the preference with the given key, as the user does.
     */
    private static void tap(PreferenceFragment fragment, String key) {
        // Rows are matched by key through the adapter, not by title, so the search works in any
        // language.
        ListView list = fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof android.preference.Preference && key.equals(((android.preference.Preference) item).getKey())) {
                // The view passed is the i-th laid-out child, which matches adapter position i
                // while the list sits at its top. The idle lets the click's handling run.
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                ShadowLooper.shadowMainLooper().idle();
                return;
            }
        }
        // A key with no row fails the test at once instead of tapping nothing.
        throw new AssertionError("no row " + key);
    }

    @Test
    public void aLanguageChosenBecomesTheAppsAndTheMainPageRestartsInIt() {
        // Each entry holds the ListPreference value, the expected language mode, then the expected
        // settings, change-password and push titles in that language. Example: value "1" must give
        // zh_TW.
        String[][] languages = {{"0", "zh_CN", "设置", "修改密码", "推送通知"}, {"1", "zh_TW", "設定", "修改密碼", "推送通知"}};
        for (String[] language : languages) {
            SettingsActivity page = open(true);
            ListPreference choice = (ListPreference) fragmentOf(page).findPreference(SettingsFragment.KEY_LANGUAGE_MODE);

            choice.setValue(language[0]);
            // The idle lets whatever the new value sets off on the main looper, including the main
            // page's restart, run before the checks.
            ShadowLooper.shadowMainLooper().idle();

            assertEquals(language[1], AppConfiguration.getInstance().getLanguageMode().toString());
            Intent restart = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
            // Building the main page from the restart intent shows its side-menu text now in the
            // chosen language.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
            assertEquals(language[2], ((TextView) main.findViewById(R.id.settingTv_main_fragment_left_menu)).getText().toString());
            // Draining means the next open(true) reads its own settings intent and not one the
            // main page queued.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the pages the main page started itself
            }
            // A freshly built settings page must show its row titles in the new language too.
            PreferenceFragment settings = fragmentOf(open(true));
            assertEquals(language[3], settings.findPreference(SettingsFragment.KEY_CHANGE_PASSWORD).getTitle().toString());
            assertEquals(language[4], settings.findPreference(SettingsFragment.KEY_NOTIFICATION).getTitle().toString());
        }
    }

    @Test
    public void loggingOutForgetsTheUserOnlyOnceConfirmed() throws Exception {
        // Logs a user in; the check below expects id U1 to remain after a cancelled logout.
        LoggedInView.logInToTheApp();
        SettingsActivity page = open(true);
        PreferenceFragment fragment = fragmentOf(page);

        tap(fragment, SettingsFragment.KEY_LOGOUT);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Negative cancels, so the user must still be logged in.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals("U1", AppConfiguration.getInstance().getUserLoginBean().getUserId());

        tap(fragment, SettingsFragment.KEY_LOGOUT);
        confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Positive confirms. Afterwards getUserLoginBean throws UserNotLoginException, which is
        // how a missing user shows.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.shadowMainLooper().idle();

        try {
            AppConfiguration.getInstance().getUserLoginBean();
            throw new AssertionError("still logged in");
        } catch (UserNotLoginException expected) {
            // the user is forgotten
        }
        // The fragment already open disables change password once no one is logged in.
        assertFalse(fragment.findPreference(SettingsFragment.KEY_CHANGE_PASSWORD).isEnabled());
    }

    @Test
    public void changePasswordOpensItsPageOnlyForALoggedInUser() {
        PreferenceFragment fragment = fragmentOf(open(true));
        // Before login the row is disabled, so tapping it would open nothing.
        assertFalse(fragment.findPreference(SettingsFragment.KEY_CHANGE_PASSWORD).isEnabled());

        LoggedInView.logInToTheApp();
        // A new page is opened after login so that its row reflects the logged-in state.
        SettingsActivity page = open(true);
        tap(fragmentOf(page), SettingsFragment.KEY_CHANGE_PASSWORD);

        // The page started it, so it is read from the activity's shadow rather than the
        // application's.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), started.getComponent().getClassName());
        // setup shows the password page can be built from that intent without throwing.
        Robolectric.buildActivity(ChangePasswordActivity.class, started).setup();
    }

    @Test
    public void aNewPasswordEditedAfterItsConfirmationIsNotSent() throws Exception {
        LoggedInView.logInToTheApp();
        // Saves the comma-separated id, token and name value in preferences alongside the login.
        CustomSharedPreferences.saveUserIdAndToken(app, "U1,TOKEN-U1,amy");
        try (FakeBackend backend = new FakeBackend()) {
            // A reply must be registered for requests() to recognise a UserChangePassword body at
            // all, so the empty check below can detect a send.
            backend.reply("UserChangePassword", "0");
            ChangePasswordActivity page = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
            EditText newPassword = page.findViewById(R.id.new_password);
            EditText confirmPassword = page.findViewById(R.id.confirm_password);
            ((EditText) page.findViewById(R.id.old_password)).setText("old123");
            // The new password is edited after the confirmation already matched it, leaving two
            // fields that no longer agree and a new password only three characters long.
            newPassword.requestFocus();
            newPassword.setText("new12345");
            confirmPassword.requestFocus();
            confirmPassword.setText("new12345");
            newPassword.requestFocus();
            newPassword.setText("new");
            View button = page.findViewById(R.id.confirm_to_change);
            // Touch down and up rather than performClick, so any touch listener on the button runs
            // as it would in use.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            ShadowLooper.shadowMainLooper().idle();

            // The length message shows the short new password was caught before anything was sent.
            assertEquals(page.getString(R.string.longer_than_6), ShadowToast.getTextOfLatestToast());
            // The pause gives a request started on a background thread time to reach the server
            // before the empty check.
            Thread.sleep(500);
            assertTrue(backend.requests("UserChangePassword").isEmpty());
        }
    }

    @Test
    public void theVersionRowUploadsTheLogThatHoldsTheAppsLines() throws Exception {
        LoggedInView.logInToTheApp();
        // Storage permissions are granted so reading and writing the log isn't stopped by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (FakeBackend backend = new FakeBackend()) {
            // The FileUrl in the first reply must come back in the second request, which links the
            // two calls.
            backend.reply("AccessUserUploadFile", FakeBackend.ok("{\"FileUrl\":\"http://files/log1.xlog\"}"))
                    .reply("UploadAccessLogFile", FakeBackend.ok("{\"ResultType\":1}"));
            SettingsActivity page = open(true);
            tap(fragmentOf(page), "version");
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits until the dialog's positive button has run the upload to its end.
            // String.valueOf keeps the check null-safe while no toast has shown yet.
            AppRule.waitFor(() -> "Saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

            String file = backend.requests("AccessUserUploadFile").get(0);
            // 18 is the length of <currentFileBytes>, so the substring is exactly the base64 text
            // between the tags.
            String bytes = file.substring(file.indexOf("<currentFileBytes>") + 18, file.indexOf("</currentFileBytes>"));
            // The decoded upload must contain an app log line carrying this label.
            assertTrue(new String(Base64.getDecoder().decode(bytes), StandardCharsets.UTF_8).contains("/语言设置: "));
            assertTrue(backend.requests("UploadAccessLogFile").get(0).contains("http://files/log1.xlog"));
            assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void pushSwitchedOffKeepsMessagesAndNotificationsAwayUntilSwitchedOnAgain() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        SettingsActivity page = open(true);
        // Draining here means the null check below can only fail on a page a push started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages started before the push arrives
        }
        // The first tap switches push off; the second tap below switches it back on.
        tap(fragmentOf(page), SettingsFragment.KEY_NOTIFICATION);
        assertFalse(AppConfiguration.getInstance().isJPushEnable());

        JPushInterface.deliverMessage(app, "Lifts stop tonight", "{\"classID\":0,\"msgID\":\"7\"}");
        JPushInterface.deliverNotification(app, 9, "CIC CR", "New shops", "{\"classID\":4,\"msgID\":\"9\"}");
        ShadowLooper.shadowMainLooper().idle();
        // Neither the message nor the notification may have started a page.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Nor may the notification have been posted under id 9.
        assertNull(shadowOf(notifications).getNotification(9));

        // Switched on again, the same deliveries must now reach the user.
        tap(fragmentOf(page), SettingsFragment.KEY_NOTIFICATION);
        JPushInterface.deliverMessage(app, "Lifts stop tonight", "{\"classID\":0,\"msgID\":\"7\"}");
        JPushInterface.deliverNotification(app, 9, "CIC CR", "New shops", "{\"classID\":4,\"msgID\":\"9\"}");
        ShadowLooper.shadowMainLooper().idle();
        // The message starts the push page at once, and the notification is posted.
        assertEquals(AppPushMsgActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(shadowOf(notifications).getNotification(9));
    }

    @Test
    public void eachContactUsRowOpensItsWebPage() {
        // false opens the contact-us variant, which the title must show.
        SettingsActivity page = open(false);
        assertEquals(page.getString(R.string.contact_us),
                ((TextView) page.findViewById(R.id.pageTitleTv_pub_title_bar)).getText().toString());

        // Each entry pairs a row key with a part of the address its web page must carry in the
        // started intent's extras.
        String[][] rows = {{SettingsContactUsFragment.KEY_CR_WEB, "http://www.property.example/"},
                {SettingsContactUsFragment.KEY_CIC_WEB, "http://www.developer.example"}};
        for (String[] row : rows) {
            // The fragment is looked up again on each pass, and each tap queues one intent on the
            // application.
            tap(fragmentOf(page), row[0]);

            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
            // The extras are compared in their string form, which holds the URL; on failure the
            // message shows them all.
            assertTrue(String.valueOf(started.getExtras()), String.valueOf(started.getExtras()).contains(row[1]));
        }
    }
}
