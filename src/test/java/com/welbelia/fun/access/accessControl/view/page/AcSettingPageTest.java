/*
 * Checks that the settings page's two toggles show and write the shake-to-open and automatic-open
 * choices kept by AccessControlDataManager. The test saves a known state and starts
 * AccessControlActivity from a bare activity. It shows the settings fragment through its Builder,
 * taps both toggles and asserts that each saved value flipped.
 */
package com.welbelia.fun.access.accessControl.view.page;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welbelia.access.fun.accessControl.model.AccessControlDataManager;
import com.welbelia.accessImpl.R;
import com.welbelia.fun.access.accessControl.view.base.AccessControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The door-opening settings page, as the home's settings button opens it: its switches show the
 * saved choices, so a tap on "shake to open" that is on turns it off, and the other is saved too.
 * The page runs in the app as it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AcSettingPageTest {

    @Test
    public void theSwitchesShowAndChangeTheSavedChoices() {
        // Opposite starting values, so one tap is checked turning a choice off and the other
        // turning one on.
        AccessControlDataManager.setShakeOpenDoor(true);
        AccessControlDataManager.setAutoOpenDoor(false);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // start only queues an intent on the home; the next line takes it so the activity is built
        // with the same extras.
        AccessControlActivity.start(home);
        Intent start = shadowOf(home).getNextStartedActivity();
        AccessControlActivity activity = Robolectric.buildActivity(AccessControlActivity.class, start).setup().get();

        new AcSettingFragmentCRL.Builder(activity).display();
        // Idling the main looper runs the queued fragment transaction, so the toggle views exist
        // before findViewById looks for them.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.ShakeOpenDoor_toggleButton_ac_fragment_setting).performClick();
        activity.findViewById(R.id.AutoOpenDoor_toggleButton_ac_fragment_setting).performClick();

        // One tap each: shake goes from true to false and automatic from false to true.
        assertFalse(AccessControlDataManager.isShakeOpenDoor());
        assertTrue(AccessControlDataManager.isAutoOpenDoor());
    }
}
