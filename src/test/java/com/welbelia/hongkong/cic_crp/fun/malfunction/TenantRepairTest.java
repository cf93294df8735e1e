/*
 * Follows a tenant's repair from the report form through the records list to the detail and rating
 * pages, with HkAppRule's fake backend answering each call and the recorded requests checked
 * afterwards. No logIn is done, so the rule's default user, id U1, is the one on every request.
 * pickFirst drives the form's drop-downs, which only open once their rows have loaded, and
 * openRecords reaches the records list from the form's history icon and waits for both stubbed
 * repairs. repair builds the JSON every list and detail stub returns, differing in id and Type.
 */
package com.welbelia.hongkong.cic_crp.fun.malfunction;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.fun.HkAppRule;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart.MalfunctionClientDetailActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart.MalfunctionClientListActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart.MalfunctionEditorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A tenant's repairs from the home page's "Report Repair": the report is sent for the room picked
 * from the tenant's rooms, the records open a repair, which the tenant withdraws, or rates.
 */
@RunWith(RobolectricTestRunner.class)
public class TenantRepairTest {

    @Rule
    public HkAppRule hk = new HkAppRule();

    /** Taps the view, then the first row of the drop-down it opens. */
    private void pickFirst(Activity page, int anchorId) throws Exception {
        // The popup showing before the tap is kept so an older popup is not mistaken for the new
        // drop-down.
        final PopupWindow before = shadowOf(hk.app).getLatestPopupWindow();
        // the drop-down opens once its rows have loaded, a tap before that opens nothing: tapped
        // again each second until it opens
        final int[] checks = {0};
        HkAppRule.waitFor(() -> {
            if (checks[0]++ % 50 == 0) {
                page.findViewById(anchorId).performClick();
            }
            return shadowOf(hk.app).getLatestPopupWindow() != before;
        });
        PopupWindow popup = shadowOf(hk.app).getLatestPopupWindow();
        ListView rows = (ListView) popup.getContentView();
        // The popup's content must be a ListView; the view for position 0 is built from the
        // adapter rather than taken from laid-out children, then clicked as row 0.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        HkAppRule.waitFor(() -> true);
    }

    /** The tenant's records, opened from the report form's history icon. */
    private Activity openRecords() throws Exception {
        // Starts a fresh report form, whose first page holds the history icon.
        MalfunctionModule.getInstance().startMalfunctionEditorPage(hk.app);
        FragmentActivity editor = Robolectric.buildActivity(MalfunctionEditorActivity.class,
                shadowOf(hk.app).getNextStartedActivity()).setup().visible().get();
        editor.findViewById(R.id.post_from_1_history_img).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        // Checks that the icon leads to the records list before building the list from that
        // intent.
        assertEquals(MalfunctionClientListActivity.class.getName(), intent.getComponent().getClassName());
        final Activity records = Robolectric.buildActivity(MalfunctionClientListActivity.class, intent).setup().visible().get();
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.list_rv_malfunction_fragment_client_list);
        // Both tests stub the list with two repairs, so two children means the records have
        // arrived and been bound.
        HkAppRule.waitFor(() -> list.getChildCount() == 2);
        return records;
    }

    /**
     * The tenant reports a repair for a picked room, finds it in the records, opens it and
     * withdraws it before it is dispatched.
     */
    @Test
    public void aTenantReportsARepairSeesItInTheRecordsAndWithdrawsIt() throws Exception {
        // GetItemClass and GetUserNCHouseList answer bare arrays and the rest go through
        // FakeBackend.ok; the single room has HouseNum 12A and HouseId H1, and the list returns
        // repair 77 with Type 1, then repair 102 with Type 8.
        hk.backend.reply("GetItemClass", "[{\"ItemClassId\":\"3\",\"ItemEngName\":\"Plumbing\","
                + "\"ItemChiName\":\"Plumbing\",\"ItemSimChiName\":\"Plumbing\"}]")
                .reply("GetUserNCHouseList", "[{\"HouseNum\":\"12A\",\"HouseId\":\"H1\"}]")
                .reply("SendMalfunctionVJ", FakeBackend.ok("{\"ResultType\":1,\"MalfunctionId\":\"77\"}"))
                .reply("GetMalfunctionListVJ", FakeBackend.ok("[" + repair("77", 1) + "," + repair("102", 8) + "]"))
                .reply("GetMalfunctionDetailVJ", FakeBackend.ok(repair("77", 1)))
                .reply("UserToDel", "1");
        MalfunctionModule.getInstance().startMalfunctionEditorPage(hk.app);
        Intent intent = shadowOf(hk.app).getNextStartedActivity();
        final FragmentActivity page = Robolectric.buildActivity(MalfunctionEditorActivity.class, intent).setup().visible().get();

        // Type, then class, each taking the first row its drop-down offers.
        pickFirst(page, R.id.post_type);
        pickFirst(page, R.id.post_class);
        ((EditText) page.findViewById(R.id.post_comment)).setText("The tap leaks");
        // Next moves to the second step; its room chooser must exist before the building and the
        // room are picked.
        page.findViewById(R.id.next).performClick();
        HkAppRule.waitFor(() -> page.findViewById(R.id.choose_user_room_no_tv) != null);
        pickFirst(page, R.id.post_unit_building);
        pickFirst(page, R.id.choose_user_room_no_tv);
        // The room shown is the picked house's HouseNum.
        assertEquals("12A", ((TextView) page.findViewById(R.id.choose_user_room_no_tv)).getText().toString());
        ((EditText) page.findViewById(R.id.post_contact_name)).setText("Chan Tai Man");
        page.findViewById(R.id.commit).performClick();
        HkAppRule.waitFor(() -> !hk.backend.requests("SendMalfunctionVJ").isEmpty());

        String request = hk.backend.requests("SendMalfunctionVJ").get(0).replace("&quot;", "\"");
        // H1 is the picked room's HouseId, so the report carries the house id, not the room number
        // shown.
        assertTrue(request, request.contains("H1") && request.contains("The tap leaks"));

        Activity records = openRecords();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.list_rv_malfunction_fragment_client_list);
        // Row 0 joins the English type and category names with a bar.
        assertEquals("Plumbing|Leak", ((TextView) list.getChildAt(0).findViewById(R.id.type_and_category)).getText().toString());
        // Row 1 holds repair 102, Type 8, which the list must show as waiting for rating.
        assertEquals(records.getString(R.string.malfunction_Waiting_for_Rating),
                ((TextView) list.getChildAt(1).findViewById(R.id.post_state)).getText().toString());
        // Row 0 is repair 77; the click starts MalfunctionClientDetailActivity from the records
        // page.
        list.getChildAt(0).performClick();
        HkAppRule.waitFor(() -> true);
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(MalfunctionClientDetailActivity.class.getName(), detail.getComponent().getClassName());
        final Activity opened = Robolectric.buildActivity(MalfunctionClientDetailActivity.class, detail).setup().visible().get();
        // R-77 comes from repair("77", ...), so waiting for it ensures the detail reply, not the
        // empty layout, is on screen.
        HkAppRule.waitFor(() -> opened.findViewById(R.id.malfunction_no) != null
                && "R-77".equals(((TextView) opened.findViewById(R.id.malfunction_no)).getText().toString()));
        // The withdraw button is visible for this Type 1 repair.
        assertEquals(View.VISIBLE, opened.findViewById(R.id.backout_malfunction_fragment_detail).getVisibility());

        // Withdrawing asks for confirmation in a support AlertDialog, and its positive button is
        // what sends UserToDel.
        opened.findViewById(R.id.backout_malfunction_fragment_detail).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HkAppRule.waitFor(opened::isFinishing);

        assertTrue(opened.isFinishing());
        String withdraw = hk.backend.requests("UserToDel").get(0);
        // Each value is matched between > and <, so it must be a whole element's text, not part of
        // a longer one: 77 is the repair, U1 the user, and T1 must appear the same way.
        assertTrue(withdraw, withdraw.contains(">77<") && withdraw.contains(">U1<") && withdraw.contains(">T1<"));
    }

    @Test
    public void aRepairWaitingForRatingIsRatedFromTheRecords() throws Exception {
        // Only the list and the rating update are stubbed; the list holds 101 with Type 1 and 102
        // with Type 8.
        hk.backend.reply("GetMalfunctionListVJ", FakeBackend.ok("[" + repair("101", 1) + "," + repair("102", 8) + "]"))
                .reply("UpdateMalfunction", FakeBackend.ok("{\"ResultType\":1,\"ResultMessage\":\"\"}"));
        Activity records = openRecords();
        ((RecyclerView) records.findViewById(R.id.list_rv_malfunction_fragment_client_list)).getChildAt(1).performClick();
        HkAppRule.waitFor(() -> shadowOf(records).peekNextStartedActivity() != null);
        final Activity rating = Robolectric.buildActivity(MalfunctionActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().visible().get();
        ((RatingBar) rating.findViewById(R.id.ratingBar_malfunction_fragment_tenant_rating)).setRating(5);
        rating.findViewById(R.id.commitBtn_malfunction_fragment_tenant_rating).performClick();
        HkAppRule.waitFor(rating::isFinishing);

        assertTrue(rating.isFinishing());
        String request = hk.backend.requests("UpdateMalfunction").get(0).replace("&quot;", "\"");
        // Unescaping is needed here because the check includes the quoted MalfunctionId pair;
        // Score only has to appear somewhere.
        assertTrue(request, request.contains("\"MalfunctionId\":\"102\"") && request.contains("Score"));
    }

    /**
     * The number is "R-" plus the id, so repair("77", 1) shows as R-77; the names in all three
     * languages are the same English words, so row text reads the same whichever is chosen.
     */
    private static String repair(String id, int type) {
        return "{\"MalfunctionId\":\"" + id + "\",\"MalfunctionNo\":\"R-" + id + "\",\"RoomNo\":\"12A\",\"Type\":" + type
                + ",\"AddTime\":\"2024-05-01T10:00:00\",\"MTypeEngName\":\"Plumbing\",\"MCategoryEngName\":\"Leak\","
                + "\"MTypeChiName\":\"Plumbing\",\"MCategoryChiName\":\"Leak\",\"MTypeSimChiName\":\"Plumbing\","
                + "\"MCategorySimChiName\":\"Leak\"}";
    }
}
