/*
 * Each test sets the back-end's answer for a named call, then either opens a page through its
 * start method and openStartedPage or subscribes to the data model directly, runs the main looper
 * until the answer reaches the views or the subscriber, and checks both what is shown and the
 * request the back-end recorded. The last test also installs a maps package before the page opens,
 * so that a map intent, if the page sent one, would have an app to reach and be recorded.
 */
package torsavia.project.cic_cr.fun.Property;

import torsavia.project.cic_cr.host.FakeBackend;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.welbelia.utils.thirdParty.ThirdPartyUtils;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.AppRule;
import torsavia.project.cic_cr.fun.Property.buildmanagent.impl.BuildManagentActivity;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentDataManager;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.bean.BuildManagentBean;
import torsavia.project.cic_cr.fun.Property.unitmanagement.impl.UnitManagementActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Property info: the building management list the home page opens, a building fetched by its id,
 * a building's page, and a unit's page, whose views its binder finds in its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class PropertyInfoTest {

    /**
     * A new rule per test gives each a fresh back-end and a logged-out app, and settles running
     * requests after.
     */
    @Rule
    public AppRule rule = new AppRule();

    @Test
    public void theBuildingsOfTheFirstPageAreListed() throws Exception {
        // Two buildings, so a count of two tells the answer apart from an empty list.
        rule.backend.reply("GetBuildingManagementList", FakeBackend.ok("[{\"BuildingManagementId\":\"B1\",\"Name\":\"Tower A\"},"
                + "{\"BuildingManagementId\":\"B2\",\"Name\":\"Tower B\"}]"));
        BuildManagentActivity.startBuildManagentListPage(rule.app);
        Activity page = rule.openStartedPage();
        final RecyclerView list = page.findViewById(R.id.list_rv_buildmanagent_fragment_list);
        AppRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // measure(0, 0) passes unspecified specs; the layout that follows creates the row views,
        // without which findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);

        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameTv_buildmanagent_item_list);
        assertEquals("Tower A", first.getText().toString());
        String request = AppRule.sent(rule.backend.requests("GetBuildingManagementList").get(0));
        // The list asks for page 1, sent as an unquoted number.
        assertTrue(request, request.contains("\"page\":1"));
    }

    @Test
    public void aBuildingIsFetchedByItsId() throws Exception {
        rule.backend.reply("GetBuildingManagementDetails", FakeBackend.ok("{\"BuildingManagementId\":\"B1\",\"Name\":\"Tower A\"}"));
        final BuildManagentBean[] fetched = new BuildManagentBean[1];
        // The result is kept in an array because the lambda can only capture a final local; a
        // failure leaves it null after waitFor's thirty seconds.
        BuildManagentDataManager.sBuildManagentDataModel.getOtherBuildManagentObservable("B1").subscribe(bean -> fetched[0] = bean, error -> { });
        AppRule.waitFor(() -> fetched[0] != null);

        assertEquals("Tower A", fetched[0].getName());
        String request = AppRule.sent(rule.backend.requests("GetBuildingManagementDetails").get(0));
        assertTrue(request, request.contains("\"BuildingManagementId\":\"B1\""));
    }

    @Test
    public void aUnitPageShowsTheUnit() throws Exception {
        // The empty ImageList makes the page show its placeholder; the Unit field, not the id, is
        // what the title shows.
        rule.backend.reply("GetUnitManagementDetails", FakeBackend.ok("{\"UnitManagementId\":\"U3\",\"Unit\":\"12A\",\"Introduction\":\"<p>Sea view</p>\",\"ImageList\":[]}"));
        UnitManagementActivity.startUnitManagementDetailPage(rule.app, "U3");
        final Activity page = rule.openStartedPage();
        final ViewAnimator state = page.findViewById(R.id.viewAnimator);
        // Child 0 of this animator is taken as the shown state; waitFor returns after its time
        // limit without failing.
        AppRule.waitFor(() -> state.getDisplayedChild() == 0);

        // Asserted again because waitFor does not fail when the condition never holds.
        assertEquals(0, state.getDisplayedChild());
        // no images: the placeholder
        assertEquals(2, ((ViewAnimator) page.findViewById(R.id.ViewAnimator_unitmanagent_fragment_detrail)).getDisplayedChild());
        // The title bar shows the Unit value 12A, not the id U3 the page was opened with.
        assertEquals("12A", ((TextView) page.findViewById(R.id.titleTv_unitmanagement_title_bar)).getText().toString());
        String request = AppRule.sent(rule.backend.requests("GetUnitManagementDetails").get(0));
        assertTrue(request, request.contains("\"UnitManagementId\":\"U3\""));
    }

    @Test
    public void aBuildingWithoutCoordinatesStaysOpenWhenItsAddressIsTapped() throws Exception {
        rule.backend.reply("GetBuildingManagementDetails", FakeBackend.ok("{\"BuildingManagementId\":\"B1\",\"Name\":\"Tower A\","
                + "\"Address\":\"1 Harbour Road\",\"Introduction\":\"<p>G/F</p>\",\"ImageList\":[]}"));
        // With a maps app installed, a map intent would be recorded, so a null next activity shows
        // the page chose not to send one.
        PackageInfo maps = new PackageInfo();
        maps.packageName = ThirdPartyUtils.GOOGLE_MAPS_PACKAGE;
        shadowOf(rule.app.getPackageManager()).installPackage(maps);
        BuildManagentActivity.startBuildManagentDetailPage(rule.app, "B1");
        Activity page = rule.openStartedPage();
        final TextView title = page.findViewById(R.id.titleTv_buildmanagent_title_bar);
        // The title matching the name marks the details as bound before the address is tapped.
        AppRule.waitFor(() -> "Tower A".equals(title.getText().toString()));
        page.findViewById(R.id.addressTv_buildmanagent_fragment_detail).performClick();
        // Runs whatever the click posted to the main looper before the checks.
        ShadowLooper.shadowMainLooper().idle();

        // no coordinates: no map, and the page stays
        assertNull(shadowOf(rule.app).getNextStartedActivity());
        assertEquals(0, ((ViewAnimator) page.findViewById(R.id.viewAnimator_buildmanagent_fragment_detail)).getDisplayedChild());
    }
}
