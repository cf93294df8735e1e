/*
 * Drives the staff side of a repair order through the app's pages under Robolectric, with
 * HkAppRule's fake backend answering every server call and the recorded requests checked at the
 * end. Robolectric only records the intents a page starts, so each step takes the latest intent
 * and builds the next activity from it by hand. logIn rewrites the rule's user JSON before any
 * page opens, and order builds the one order every stub returns, differing only in Type. The first
 * test dispatches order 101 to the only listed worker; the second starts the order, ends its
 * working entry and submits the fees.
 */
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
import android.widget.EditText;
import android.widget.ListView;

import com.welbelia.hongkong.cic_crp.fun.HkAppRule;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.MalfunctionClassListActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.worker.WorkingActivity;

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

    /**
     * Supplies the fake backend in hk.backend and the application in hk.app, which every step
     * below uses.
     */
    @Rule
    public HkAppRule hk = new HkAppRule();

    /**
     * Builds the JSON for order 101 in room 12A, with ClerkUserId 31 and one working entry whose
     * IsOver is false; only Type changes between calls: the dispatch test gets Type 1, the worker
     * test Type 4 and then Type 6.
     */
    private static String order(int type) {
        return "{\"MalfunctionId\":\"101\",\"MalfunctionNo\":\"R-001\",\"RoomNo\":\"12A\",\"Type\":" + type
                + ",\"AddTime\":\"2024-05-01T10:00:00\",\"MTypeEngName\":\"Plumbing\",\"MCategoryEngName\":\"Leak\","
                + "\"MTypeChiName\":\"\",\"MCategoryChiName\":\"\",\"MTypeSimChiName\":\"\",\"MCategorySimChiName\":\"\","
                + "\"ClerkUserId\":\"31\",\"MClassify\":\"5\",\"MClassifyEngName\":\"Repair\",\"MClassifyChiName\":\"\","
                + "\"WorkingList\":[{\"WorkingNo\":\"1\",\"WorkStartTime\":\"2024-05-02T09:00:00\","
                + "\"WorkEndTime\":\"2024-05-02T10:30:00\",\"WorkRemark\":\"Fixing\",\"IsOver\":false}]}";
    }

    /**
     * Edits HkAppRule.USER: every quoted "U1" becomes the given id, and a PositionType field goes
     * after every opening brace, since String.replace changes all matches. For a user string
     * shaped like {"UserId":"U1"}, logIn("21", 2) stores {"PositionType":2,"UserId":"21"}. Both
     * tests call it before starting any page.
     */
    private void logIn(String userId, int positionType) {
        AppConfiguration.getInstance().setUserLoginBeanStr(HkAppRule.USER.replace("\"U1\"", "\"" + userId + "\"")
                .replace("{", "{\"PositionType\":" + positionType + ","));
    }

    /** Sets the date, then the time, in the pickers the button opens. */
    private static void pickDateTime(Activity page) throws Exception {
        // Each picker is waited for by its fragment tag before its OK button is pressed, so the
        // time picker is only looked up after the date picker has been confirmed; whatever value
        // each picker shows when it opens is accepted as it is.
        for (String tag : new String[]{"DatePickerUi", "TimePickerUi"}) {
            HkAppRule.waitFor(() -> page.getFragmentManager().findFragmentByTag(tag) != null);
            DialogFragment picker = (DialogFragment) page.getFragmentManager().findFragmentByTag(tag);
            picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
            // Gives the click one more pass through HkAppRule.waitFor before the next picker is
            // sought; the condition itself never holds it back.
            HkAppRule.waitFor(() -> true);
        }
    }

    @Test
    public void aManagerDispatchesAnOrderToAWorker() throws Exception {
        // User 21 with PositionType 2 opens the list; the order's ClerkUserId stays 31, the same
        // id as the worker picked later.
        logIn("21", 2);
        // GetWordkers and GetItemClass are answered with bare arrays, the other calls through
        // FakeBackend.ok; the single worker has UserId 31, the id the dispatch must carry.
        hk.backend.reply("GetMalfunctionListVJ", FakeBackend.ok("[" + order(1) + "]"))
                .reply("GetMalfunctionDetailVJ", FakeBackend.ok(order(1)))
                .reply("GetWordkers", "[{\"UserId\":\"31\",\"UserEngName\":\"Wong\",\"UserChiName\":\"Wong\",\"UserSimChiName\":\"Wong\"}]")
                .reply("GetItemClass", "[{\"ItemClassId\":\"5\",\"ItemEngName\":\"Repair\",\"ItemChiName\":\"\",\"ItemSimChiName\":\"\"}]")
                .reply("StaffUpdateMalfunction", FakeBackend.ok("{\"ResultType\":1,\"ResultMessage\":\"\"}"));
        MalfunctionModule.getInstance().startClerkMalfunctionListPage(hk.app);
        // The module starts the clerk order list from the application context, and the activity is
        // built from that recorded intent because Robolectric does not launch it.
        final Activity list = Robolectric.buildActivity(MalfunctionClassListActivity.class,
                shadowOf(hk.app).getNextStartedActivity()).setup().visible().get();
        HkAppRule.waitFor(() -> list.findViewById(R.id.post_code) != null);
        ListView rows = (ListView) list.findViewById(R.id.post_list_container);
        // Row 0 is the only order the list stub returns; clicking it starts the detail page from
        // the list activity.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        HkAppRule.waitFor(() -> true);
        final Activity page = Robolectric.buildActivity(MalfunctionActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        HkAppRule.waitFor(() -> page.findViewById(R.id.order_worker_malfunction_fragment_managers_ops) != null);
        ((ViewPager) page.findViewById(R.id.pagerview_repair_request_fragment_detail_staff)).setCurrentItem(1);
        HkAppRule.waitFor(() -> !hk.backend.requests("GetWordkers").isEmpty());
        // the order's detail in: the worker button works from then on
        HkAppRule.waitFor(() -> page.findViewById(R.id.order_worker_malfunction_fragment_managers_ops).hasOnClickListeners());

        page.findViewById(R.id.order_worker_malfunction_fragment_managers_ops).performClick();
        // the workers' list, not a dialog that an earlier page left
        HkAppRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        // ShadowAlertDialog tracks framework android.app.AlertDialog instances, so this finds the
        // worker chooser, while the confirmation after commit is a support AlertDialog read
        // through ShadowDialog.
        AlertDialog workers = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the only worker in the stub, UserId 31.
        shadowOf(workers).clickOnItem(0);
        // Opens the start-time pickers, which pickDateTime then accepts in turn.
        page.findViewById(R.id.WorkStartTime_malfunction_fragment_managers_ops).performClick();
        pickDateTime(page);
        // Commit shows a support confirmation dialog; its positive button is what the test expects
        // to send StaffUpdateMalfunction.
        page.findViewById(R.id.commit_malfunction_fragment_managers_ops).performClick();
        HkAppRule.waitFor(() -> true);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HkAppRule.waitFor(() -> !hk.backend.requests("StaffUpdateMalfunction").isEmpty());

        // The &quot; entities are turned back into quotes so a failure message reads as JSON;
        // "101" and "31" hold no quote, so the check itself does not depend on it.
        String dispatch = hk.backend.requests("StaffUpdateMalfunction").get(0).replace("&quot;", "\"");
        // 101 is the order id and 31 the picked worker's UserId.
        assertTrue(dispatch, dispatch.contains("101") && dispatch.contains("31"));
    }

    @Test
    public void theWorkerStartsAndFinishesTheOrderWithItsFees() throws Exception {
        // Logs in as user 31, the order's ClerkUserId, with PositionType 3.
        logIn("31", 3);
        // ClerkUserDo answers a bare "0"; the fee settings give a first half-hour fee of 60 and an
        // added-hour fee of 100, which the test never reads back.
        hk.backend.reply("GetMalfunctionDetailVJ", FakeBackend.ok(order(4)))
                .reply("ClerkUserDo", "0")
                .reply("GetChargeFeeSettingsVJ", FakeBackend.ok("{\"EngContent\":\"http://localhost/fees.pdf\","
                        + "\"FirstHalfHourFee\":60,\"AddHourFee\":100,\"LaborCostRuleEng\":\"Per hour\"}"))
                .reply("ClerkUserDoneVJ", FakeBackend.ok("[{\"ResultType\":1}]"));
        // Opens order 101's detail straight from the module, with no list page in between.
        MalfunctionModule.getInstance().startClerkMalfunctionDetailPage(hk.app, "101");
        final Activity page = Robolectric.buildActivity(MalfunctionActivity.class,
                shadowOf(hk.app).getNextStartedActivity()).setup().visible().get();
        // start_working must be present and shown, since a view can sit in the layout while
        // hidden.
        HkAppRule.waitFor(() -> page.findViewById(R.id.start_working) != null && page.findViewById(R.id.start_working).isShown());
        page.findViewById(R.id.start_working).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The start only counts as done once the page finishes after the confirmation.
        HkAppRule.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());

        // The same method is stubbed again with Type 6, so the detail page opened next is expected
        // to show working_log instead of start_working.
        hk.backend.reply("GetMalfunctionDetailVJ", FakeBackend.ok(order(6)));
        MalfunctionModule.getInstance().startClerkMalfunctionDetailPage(hk.app, "101");
        final Activity working = Robolectric.buildActivity(MalfunctionActivity.class,
                shadowOf(hk.app).getNextStartedActivity()).setup().visible().get();
        HkAppRule.waitFor(() -> working.findViewById(R.id.working_log) != null && working.findViewById(R.id.working_log).isShown());
        working.findViewById(R.id.working_log).performClick();
        // peek leaves the intent in place for getNextStartedActivity on the next line to take.
        HkAppRule.waitFor(() -> shadowOf(working).peekNextStartedActivity() != null);
        final Activity workLog = Robolectric.buildActivity(WorkingActivity.class,
                shadowOf(working).getNextStartedActivity()).setup().visible().get();
        // end_working showing goes with the order's one working entry having IsOver false.
        HkAppRule.waitFor(() -> workLog.findViewById(R.id.end_working).isShown());
        assertTrue(workLog.findViewById(R.id.end_working).isShown());
        workLog.findViewById(R.id.end_working).performClick();
        HkAppRule.waitFor(() -> shadowOf(workLog).peekNextStartedActivity() != null);
        // Ending work starts another MalfunctionActivity, the finish page where the fees are
        // typed.
        final Activity done = Robolectric.buildActivity(MalfunctionActivity.class,
                shadowOf(workLog).getNextStartedActivity()).setup().visible().get();
        HkAppRule.waitFor(() -> !hk.backend.requests("GetChargeFeeSettingsVJ").isEmpty());
        HkAppRule.waitFor(() -> true);
        ((EditText) done.findViewById(R.id.repair_people_price_finish_work)).setText("100");
        ((EditText) done.findViewById(R.id.repair_material_price_finish_work)).setText("50");
        done.findViewById(R.id.commit).performClick();
        // This confirmation is a framework AlertDialog, unlike the support one after the start
        // button, so ShadowAlertDialog finds it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HkAppRule.waitFor(() -> done.isFinishing());

        assertTrue(done.isFinishing());
        String finish = hk.backend.requests("ClerkUserDoneVJ").get(0);
        // Not unescaped, unlike the dispatch check: "101" and "50" match without any quotes.
        assertTrue(finish, finish.contains("101") && finish.contains("50"));
    }
}
