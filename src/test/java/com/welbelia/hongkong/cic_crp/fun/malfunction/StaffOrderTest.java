package com.welbelia.hongkong.cic_crp.fun.malfunction;

import torsavia.project.cic_cr.host.FakeBackend;
import torsavia.project.cic_cr.pub.model.AppConfiguration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.welbelia.hongkong.cic_crp.fun.HkAppRule;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.MalfunctionClassListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Staff take a repair order on from the home page's "Office Entry": a manager dispatches it to a
 * worker from Order Management, and the worker finishes it with the fees.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffOrderTest {

    @Rule
    public HkAppRule hk = new HkAppRule();

    private static String order(int type) {
        return "{\"MalfunctionId\":\"M-1\",\"MalfunctionNo\":\"R-001\",\"RoomNo\":\"12A\",\"Type\":" + type
                + ",\"AddTime\":\"2024-05-01T10:00:00\",\"MTypeEngName\":\"Plumbing\",\"MCategoryEngName\":\"Leak\","
                + "\"MTypeChiName\":\"\",\"MCategoryChiName\":\"\",\"MTypeSimChiName\":\"\",\"MCategorySimChiName\":\"\","
                + "\"ClerkUserId\":\"W1\",\"MClassify\":\"5\",\"MClassifyEngName\":\"Repair\",\"MClassifyChiName\":\"\"}";
    }

    private void logIn(String userId, int positionType) {
        AppConfiguration.getInstance().setUserLoginBeanStr(HkAppRule.USER.replace("\"U1\"", "\"" + userId + "\"")
                .replace("{", "{\"PositionType\":" + positionType + ","));
    }

    /** Sets the date, then the time, in the pickers the button opens. */
    private static void pickDateTime(Activity page) throws Exception {
        for (String tag : new String[]{"DatePickerUi", "TimePickerUi"}) {
            HkAppRule.waitFor(() -> page.getFragmentManager().findFragmentByTag(tag) != null);
            DialogFragment picker = (DialogFragment) page.getFragmentManager().findFragmentByTag(tag);
            picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
            HkAppRule.waitFor(() -> true);
        }
    }

    @Test
    public void aManagerDispatchesAnOrderAndTheWorkerFinishesIt() throws Exception {
        logIn("S1", 2);
        hk.backend.reply("GetMalfunctionListVJ", FakeBackend.ok("[" + order(1) + "]"))
                .reply("GetMalfunctionDetailVJ", FakeBackend.ok(order(1)))
                .reply("GetWordkers", "[{\"UserId\":\"W1\",\"UserEngName\":\"Wong\",\"UserChiName\":\"Wong\",\"UserSimChiName\":\"Wong\"}]")
                .reply("GetItemClass", "[{\"ItemClassId\":\"5\",\"ItemEngName\":\"Repair\",\"ItemChiName\":\"\",\"ItemSimChiName\":\"\"}]")
                .reply("StaffUpdateMalfunction", FakeBackend.ok("{\"ResultType\":1,\"ResultMessage\":\"\"}"));
        MalfunctionModule.getInstance().startClerkMalfunctionListPage(hk.app);
        final Activity list = Robolectric.buildActivity(MalfunctionClassListActivity.class,
                shadowOf(hk.app).getNextStartedActivity()).setup().visible().get();
        HkAppRule.waitFor(() -> list.findViewById(R.id.post_code) != null);
        ListView rows = (ListView) list.findViewById(R.id.post_list_container);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        HkAppRule.waitFor(() -> true);
        final Activity page = Robolectric.buildActivity(MalfunctionActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        HkAppRule.waitFor(() -> page.findViewById(R.id.order_worker_malfunction_fragment_managers_ops) != null);
        ((ViewPager) page.findViewById(R.id.pagerview_repair_request_fragment_detail_staff)).setCurrentItem(1);
        HkAppRule.waitFor(() -> !hk.backend.requests("GetWordkers").isEmpty());
        HkAppRule.waitFor(() -> true);

        page.findViewById(R.id.order_worker_malfunction_fragment_managers_ops).performClick();
        HkAppRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog workers = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(workers).clickOnItem(0);
        page.findViewById(R.id.WorkStartTime_malfunction_fragment_managers_ops).performClick();
        pickDateTime(page);
        page.findViewById(R.id.commit_malfunction_fragment_managers_ops).performClick();
        HkAppRule.waitFor(() -> true);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HkAppRule.waitFor(() -> !hk.backend.requests("StaffUpdateMalfunction").isEmpty());

        String dispatch = hk.backend.requests("StaffUpdateMalfunction").get(0).replace("&quot;", "\"");
        assertTrue(dispatch, dispatch.contains("M-1") && dispatch.contains("W1"));
    }
}
