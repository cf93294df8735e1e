/*
 * Drives PostActivity in its complaint mode. open starts it the way the side menu does and builds
 * the page from the recorded intent, and fill types the three text fields. The tests either pick a
 * building from the drop-down and commit, leave the phone blank and commit, or rotate the page
 * mid-entry. They then read the started intents, the latest toast and whether the page is
 * finishing.
 */
package torsavia.project.cic_cr.contact_us;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import torsavia.project.cic_cr.R;

/**
 * Posting a complaint from the side menu: the form is sent as an e-mail to the office of the
 * building chosen, and the page closes; an incomplete form stays open with a hint.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplainTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * PostActivity.start only records the intent on the shadow application. Building the activity
     * from that same intent keeps the post type extra exactly as start sets it, and setup runs the
     * activity through to resumed.
     */
    private PostActivity open() {
        PostActivity.start(app, PostActivity.POST_TYPE_1_COMPLAIN_SERVICE);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PostActivity.class, intent).setup().get();
    }

    private static void fill(PostActivity page, String name, String phone, String content) {
        ((EditText) page.findViewById(R.id.post_name)).setText(name);
        ((EditText) page.findViewById(R.id.post_contact_num)).setText(phone);
        ((EditText) page.findViewById(R.id.complain_content)).setText(content);
    }

    @Test
    public void theComplaintIsMailedToTheChosenBuildingsOffice() {
        PostActivity page = open();
        TextView building = page.findViewById(R.id.post_complain_building_select_tv);
        building.performClick();
        PopupWindow dropDown = shadowOf(app).getLatestPopupWindow();
        ListView buildings = (ListView) dropDown.getContentView();
        // Position 2 is the third building in the list, which the page shows as Kapok; idling runs
        // any work the click posted before the label is read.
        buildings.performItemClick(null, 2, 2);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals("Kapok", building.getText().toString());

        fill(page, "Chan Tai Man", "55501000", "The lift on floor 3 is out of order");
        page.findViewById(R.id.commit).performClick();

        // The mail arrives wrapped in a chooser, so the ACTION_SEND intent is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"reception@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Chan Tai Man") && text.contains("55501000")
                && text.contains("The lift on floor 3 is out of order"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anIncompleteFormStaysOpen() {
        PostActivity page = open();
        // A phone number made only of spaces counts as not filled in, so the form is rejected.
        fill(page, "Chan Tai Man", "  ", "The lift is out of order");

        page.findViewById(R.id.commit).performClick();

        assertEquals(page.getString(R.string.fill_in_complete_information), ShadowToast.getTextOfLatestToast());
        // open already took its own start from the queue, so any intent found here would have come
        // from the commit.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void theTypedComplaintOutlivesARotation() {
        PostActivity.start(app, PostActivity.POST_TYPE_1_COMPLAIN_SERVICE);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<PostActivity> controller = Robolectric.buildActivity(PostActivity.class, intent).setup();
        fill(controller.get(), "Chan Tai Man", "55501000", "The lift is out of order");

        // recreate destroys and rebuilds the activity as a rotation does. The typed text must be
        // restored, and the back stack must still hold exactly one entry rather than a second
        // fragment added on top.
        PostActivity page = controller.recreate().get();

        assertEquals("The lift is out of order",
                ((EditText) page.findViewById(R.id.complain_content)).getText().toString());
        assertEquals(1, page.getSupportFragmentManager().getBackStackEntryCount());
    }
}
