package torsavia.project.cic_cr.fun.clubhouseBooking;

import android.support.v4.app.FragmentActivity;

import com.welbelia.clubhousebookingmodule.clubhousebooking.view.page.ChbFacilityFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.AppRule;
import torsavia.project.cic_cr.fun.clubhouseBooking.view.base.ClubHouseBookingActivity;

import static org.junit.Assert.assertTrue;

/**
 * Clubhouse booking from the home page: the app's booking page shows the module's facility list
 * in the container the module's pages go to.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubhouseBookingTest {

    @Rule
    public AppRule rule = new AppRule();

    @Test
    public void theHomePagesEntryShowsTheFacilities() throws Exception {
        rule.logIn("U2", "T2");
        ClubHouseBookingActivity.startHomePage(rule.app);
        FragmentActivity page = rule.openStartedPage();
        AppRule.waitFor(() -> true);

        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container_fl_chb_activity_main)
                instanceof ChbFacilityFragment);
    }
}
