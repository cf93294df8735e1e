/*
 * Tests the news sign-up form opened as form 3 for activity 42. Fields are filled by id and the
 * commit button is pressed. A complete form sends a SendEmailForActivityVJ request and finishes
 * the page. An incomplete one shows a toast and sends nothing.
 */
package com.welbelia.hongkong.cic_crp.fun.cbNews;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.welbelia.hongkong.cic_crp.fun.HkAppRule;
import com.welbelia.hongkong.cic_crp.fun.cbNews.view.activity.CbNewsFormActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import torsavia.project.cic_cr.R;

/**
 * Signing up for a news activity on its form (form 3, as the news page opens it): the filled form
 * is mailed through the server and the page closes; an incomplete form is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsSignUpTest {

    @Rule
    public HkAppRule hk = new HkAppRule();

    private Activity openForm() {
        // The form number is passed as a long, and the activity id and organiser address travel in
        // the same intent as the news page would give.
        Intent intent = new Intent(hk.app, CbNewsFormActivity.class)
                .putExtra(CbNewsFormActivity.NEWS_FORM_NUM, 3L)
                .putExtra(CbNewsFormActivity.NEWS_ACTIVITY_ID, 42L)
                .putExtra(CbNewsFormActivity.NEWS_EMAIL, "organizer@example.com");
        // Made visible so clicks on the form's views act as on a shown page.
        return Robolectric.buildActivity(CbNewsFormActivity.class, intent).setup().visible().get();
    }

    private static void fill(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void theFilledFormIsMailedAndThePageCloses() throws Exception {
        // ResultType 1 is the answer after which the page finishes.
        hk.backend.reply("SendEmailForActivityVJ", FakeBackend.ok("{\"ResultType\":1}"));
        final Activity page = openForm();
        fill(page, R.id.residential_unit, "12A");
        fill(page, R.id.contacts, "Chan");
        fill(page, R.id.contact_phone, "91234567");
        fill(page, R.id.contact_email, "chan@example.com");
        fill(page, R.id.number_of_participants, "2");
        page.findViewById(R.id.commit).performClick();
        // The send is asynchronous, so the test waits until the activity is finishing.
        HkAppRule.waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        String request = hk.backend.requests("SendEmailForActivityVJ").get(0);
        // The request must carry the activity id, the contact email and the unit typed into the
        // form.
        assertTrue(request, request.contains("42") && request.contains("chan@example.com") && request.contains("12A"));
    }

    @Test
    public void anIncompleteFormIsNotSent() {
        Activity page = openForm();
        fill(page, R.id.residential_unit, "12A");
        // Only the unit is filled, and the checks follow the click with no waiting, so the form's
        // check takes place before any request would be sent.
        page.findViewById(R.id.commit).performClick();

        assertEquals(page.getString(com.welbelia.fun.cbNews.R.string.fill_in_complete_information), ShadowToast.getTextOfLatestToast());
        assertTrue(hk.backend.requests("SendEmailForActivityVJ").isEmpty());
        // The page stays open so the user can finish the form.
        assertFalse(page.isFinishing());
    }
}
