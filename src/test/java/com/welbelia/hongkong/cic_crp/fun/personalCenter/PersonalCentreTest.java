/*
 * Robolectric tests of the personal-centre pages in the fully started app provided by HkAppRule,
 * with a user logged in. Each test opens a page through PersonalCenterActivity.start with a page
 * tag, fills in or clicks its views, and checks three things: the toast shown for local
 * validation, the requests recorded by the fake back-end, and whether the page finishes. A server
 * answer built by HkAppRule.userResult returns the changed user. Tests then check that the page or
 * the saved configuration shows the changed value.
 */
package com.welbelia.hongkong.cic_crp.fun.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.fun.HkAppRule;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.page.EditUserNickNameFragment;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.page.PersonalCenterFragment;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.page.PersonalInformationFragment;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.page.ReplacePasswordFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

/**
 * The personal centre in the app as it starts: a logged-in user opens each page, and what a page
 * sends goes to the tests' back-end; a page closes once the server takes the change.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    @Rule
    public HkAppRule hk = new HkAppRule();

    /**
     * Starts the activity for a page tag, takes the Intent that start fired from the shadow
     * application, and builds the activity through setup and visible so its views are laid out and
     * can take clicks.
     */
    private Activity open(String pageTag) {
        PersonalCenterActivity.start(RuntimeEnvironment.getApplication(), pageTag);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().visible().get();
    }

    /**
     * Reads a TextView's text by view id. It throws a ClassCastException if the id names another
     * view type.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomePageShowsTheUserAndOpensTheProfile() {
        Activity page = open(PersonalCenterFragment.PAGE_TAG);
        // The header shows the account's UserName, "chan", not the display name.
        assertEquals("chan", text(page, R.id.userNameTv_personal_center_fragment_main));

        page.findViewById(R.id.personalInformationBtn_personal_center_fragment_main).performClick();
        // The profile button starts another PersonalCenterActivity, and that activity's GOTO extra
        // names the profile page's tag.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PersonalInformationFragment.PAGE_TAG, next.getStringExtra(PersonalCenterActivity.GOTO));
    }

    @Test
    public void thePagesOpenWithNoUserLoggedIn() {
        // Clears the login. The cast selects the overload that takes a bean.
        AppConfiguration.getInstance().setUserLoginBean((UserLoginBean) null);
        for (String tag : new String[]{PersonalCenterFragment.PAGE_TAG,
                PersonalInformationFragment.PAGE_TAG, ReplacePasswordFragment.PAGE_TAG}) {
            // Each of the three pages must open without finishing itself, even with no user.
            assertFalse(tag, open(tag).isFinishing());
        }
    }

    @Test
    public void theAvatarOpensNothingWithNoUserLoggedIn() {
        AppConfiguration.getInstance().setUserLoginBean((UserLoginBean) null);
        Activity page = open(PersonalCenterFragment.PAGE_TAG);
        page.findViewById(R.id.userAvatarIv_personal_center_fragment_main).performClick();

        // A null result means the avatar click started no activity.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        // The answer carries a user renamed to "chan2", so seeing "chan2" on screen shows that the
        // server's answer was applied to the page.
        hk.backend.reply("EditUserAvatar", HkAppRule.userResult(1, HkAppRule.USER.replace("\"chan\"", "\"chan2\"")));
        // The camera and storage permissions are granted up front so the click can go straight on
        // to the picker.
        shadowOf(hk.app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        final Activity page = open(PersonalCenterFragment.PAGE_TAG);
        page.findViewById(R.id.changeImageIconIv_personal_center_fragment_main).performClick();
        // Runs the work posted by the click so the picker Intent has been started before it is
        // read.
        ShadowLooper.shadowMainLooper().idle();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 8×8 PNG is encoded so that decoding the picked image has valid bytes to read.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://gallery/1");
        // Makes the content resolver return those PNG bytes for the picked URI.
        shadowOf(page.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Delivers RESULT_OK with the URI as the data, as a gallery picker would.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        HkAppRule.waitFor(() -> "chan2".equals(text(page, R.id.userNameTv_personal_center_fragment_main)));

        assertEquals("chan2", text(page, R.id.userNameTv_personal_center_fragment_main));
        String request = hk.backend.requests("EditUserAvatar").get(0);
        // The upload must carry the user id U1 and a .jpg name.
        assertTrue(request, request.contains("U1") && request.contains(".jpg"));
    }

    @Test
    public void theProfileSendsTheNewPhoneAndCloses() throws Exception {
        // The answer returns the user with the new phone number. The last assertion checks that
        // the saved login took it from that answer.
        hk.backend.reply("EditUserInfo", HkAppRule.userResult(1, HkAppRule.USER.replace("91234567", "98765432")));
        final Activity page = open(PersonalInformationFragment.PAGE_TAG);
        assertEquals("chan", text(page, R.id.userAccountTv_personal_center_fragment_information));
        assertEquals("Chan Tai Man", text(page, R.id.userNameTv_personal_center_fragment_information));

        ((EditText) page.findViewById(R.id.mobilePhoneEt_personal_center_fragment_information)).setText("98765432");
        page.findViewById(R.id.saveBtn_personal_center_fragment_information).performClick();
        // The page finishing is the sign that the server accepted the change.
        HkAppRule.waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        assertTrue(hk.backend.requests("EditUserInfo").get(0).contains("98765432"));
        assertEquals("98765432", AppConfiguration.getInstance().getUserLoginBean().getMobilePhone());
    }

    @Test
    public void aWrongEmailIsNotSent() {
        Activity page = open(PersonalInformationFragment.PAGE_TAG);
        ((EditText) page.findViewById(R.id.emailAddressEt_personal_center_fragment_information)).setText("chan@");
        // "chan@" has no domain part, so the email fails local validation.
        page.findViewById(R.id.saveBtn_personal_center_fragment_information).performClick();

        assertEquals(page.getString(com.welbelia.pc_hk.R.string.personCenter_error_email_addr), ShadowToast.getTextOfLatestToast());
        // Nothing reached the server because validation stopped the save.
        assertTrue(hk.backend.requests("EditUserInfo").isEmpty());
    }

    @Test
    public void aNewNicknameIsSentAndATakenOneKeepsThePage() throws Exception {
        // The server answers with result type 4. This test expects that answer to show the
        // nickname-used toast while the page stays open.
        hk.backend.reply("EditUserNickName", HkAppRule.userResult(4, HkAppRule.USER));
        final Activity page = open(EditUserNickNameFragment.PAGE_TAG);
        EditText nickName = (EditText) page.findViewById(R.id.nickNameTv_personal_center_fragment_edit_user_nick_name);
        assertTrue(nickName.isEnabled());

        // "chan_1" contains an underscore, which is neither a letter nor a digit, so it is
        // rejected locally with the 1-to-20 letters-or-numbers toast.
        nickName.setText("chan_1");
        page.findViewById(R.id.submit).performClick();
        assertEquals(page.getString(com.welbelia.pc_hk.R.string.hkUtils_pc_Nickname_consists_of_1_20_numbers_or_letters_toast),
                ShadowToast.getTextOfLatestToast());

        // "chan1" passes the local check, so this one is sent.
        nickName.setText("chan1");
        page.findViewById(R.id.submit).performClick();
        final String taken = page.getString(com.welbelia.pc_hk.R.string.hkUtils_pc_The_nickname_has_been_used);
        HkAppRule.waitFor(() -> taken.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(taken, ShadowToast.getTextOfLatestToast());
        // Exactly one request proves the rejected "chan_1" was never sent.
        assertEquals(1, hk.backend.requests("EditUserNickName").size());
        assertTrue(hk.backend.requests("EditUserNickName").get(0).contains("chan1"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void theNewPasswordIsSentOnceBothEntriesMatch() throws Exception {
        // The server accepts the password change with result type 1.
        hk.backend.reply("EditPassword", HkAppRule.userResult(1, HkAppRule.USER));
        final Activity page = open(ReplacePasswordFragment.PAGE_TAG);
        ((EditText) page.findViewById(R.id.oldPasswordTv_personal_center_fragment_replace_password)).setText("old123");
        ((EditText) page.findViewById(R.id.newPasswordTv_personal_center_fragment_replace_password)).setText("new123");
        ((EditText) page.findViewById(R.id.newPasswordAgainTv_personal_center_fragment_replace_password)).setText("new124");
        // The two new entries differ ("new123" against "new124"), so submit shows the mismatch
        // toast instead of sending.
        page.findViewById(R.id.SubmitBtn_personal_center_fragment_replace_password).performClick();
        assertEquals(page.getString(com.welbelia.pc_hk.R.string.personCenter_two_password_different), ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.newPasswordAgainTv_personal_center_fragment_replace_password)).setText("new123");
        // Once both entries match, submit sends the old and the new password, and the page
        // finishes.
        page.findViewById(R.id.SubmitBtn_personal_center_fragment_replace_password).performClick();
        HkAppRule.waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        String request = hk.backend.requests("EditPassword").get(0);
        assertTrue(request, request.contains("old123") && request.contains("new123"));
    }
}
