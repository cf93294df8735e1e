/*
 * Tests the inbox opened through InboxMsgActivity.start. Each test queues a GetInboxMsgList reply,
 * builds the activity from the recorded intent, and waits until the list has rows. Tapping a row's
 * content then acts on the message's module type and class: an unread local-dialog message is
 * marked read through OperateInboxMsg and shown in a dialog. A retry from the empty view refills
 * the list, and a class 2 message opens the repair detail page.
 */
package com.welbelia.hongkong.cic_crp.fun.inboxMsg;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.fun.HkAppRule;
import com.welbelia.hongkong.cic_crp.fun.inboxMsg.view.base.InboxMsgActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.MalfunctionStaffDetailFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart.MalfunctionClientDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The inbox as the side menu opens it: the list shows the user's messages, and opening an unread
 * one marks it read on the server and shows its text.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxPagesTest {

    @Rule
    public HkAppRule hk = new HkAppRule();

    @Test
    public void theListShowsTheMessagesAndOpeningOneMarksItRead() throws Exception {
        // The first message is unread with module type showLocalDialog; the second is already read
        // with systemMsg.
        hk.backend.reply("GetInboxMsgList", FakeBackend.ok("["
                + "{\"InboxMsgId\":\"5\",\"ClassID\":\"0\",\"MsgID\":\"9\",\"Content\":\"Lift closed on Monday\","
                + "\"MsgModuleType\":\"showLocalDialog\",\"AddTime\":\"2024-05-01T10:00:00\",\"IsRead\":false},"
                + "{\"InboxMsgId\":\"6\",\"ClassID\":\"0\",\"MsgID\":\"10\",\"Content\":\"Water off\","
                + "\"MsgModuleType\":\"systemMsg\",\"AddTime\":\"2024-04-01T10:00:00\",\"IsRead\":true}]"));
        // The mark-read answer, queued ahead so the tap does not wait on a missing reply.
        hk.backend.reply("OperateInboxMsg", FakeBackend.ok("{\"Type\":1,\"UnReadMsgCount\":0}"));
        InboxMsgActivity.start(hk.app);
        Intent intent = shadowOf(hk.app).getNextStartedActivity();
        final Activity page = Robolectric.buildActivity(InboxMsgActivity.class, intent).setup().visible().get();
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.list_rv_inbox_msg_fragment_list);
        // Rows exist only after the adapter is set and the list is laid out, so the wait checks
        // both.
        HkAppRule.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);

        assertEquals(2, list.getChildCount());
        assertEquals("Lift closed on Monday",
                ((TextView) list.getChildAt(0).findViewById(R.id.ContentTv_inbox_msg_item_list)).getText().toString());

        list.getChildAt(0).findViewById(R.id.ContentLl_inbox_msg_item_list).performClick();
        // The mark-read request is sent asynchronously; the dialog is checked once it has been
        // recorded.
        HkAppRule.waitFor(() -> !hk.backend.requests("OperateInboxMsg").isEmpty());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Lift closed on Monday",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The recorded request has its quotes as &quot; entities, replaced before matching; the
        // list holds the tapped message's id 5 as a string.
        String request = hk.backend.requests("OperateInboxMsg").get(0).replace("&quot;", "\"");
        assertTrue(request, request.contains("\"InboxMsgIdList\":\"5\""));
    }

    @Test
    public void aRetryThatFillsTheListOffersEditing() throws Exception {
        // A raw reply, not wrapped by FakeBackend.ok: state code 2003 with null data makes the
        // inbox show its empty view.
        hk.backend.reply("GetInboxMsgList", "{\"StateList\":[{\"StateCode\":2003,\"StateMsg\":\"No data\"}],\"ResultData\":null}");
        InboxMsgActivity.start(hk.app);
        Intent intent = shadowOf(hk.app).getNextStartedActivity();
        final Activity page = Robolectric.buildActivity(InboxMsgActivity.class, intent).setup().visible().get();
        final View empty = page.findViewById(R.id.emptyTv_inbox_msg_fragment_list);
        HkAppRule.waitFor(empty::isShown);

        // Queued before the empty view is tapped, so the retry that the tap starts gets one
        // message.
        hk.backend.reply("GetInboxMsgList", FakeBackend.ok("[{\"InboxMsgId\":\"5\",\"ClassID\":\"0\",\"MsgID\":\"9\","
                + "\"Content\":\"Water off\",\"MsgModuleType\":\"systemMsg\",\"AddTime\":\"2024-05-01T10:00:00\",\"IsRead\":true}]"));
        empty.performClick();
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.list_rv_inbox_msg_fragment_list);
        HkAppRule.waitFor(() -> list.getChildCount() == 1);

        // The edit button in the title bar is shown once the retried list has a row.
        assertEquals(View.VISIBLE, page.findViewById(R.id.EditionTv_inbox_msg_title_bar).getVisibility());
    }

    @Test
    public void aRepairMessageOpensItsRepair() throws Exception {
        // ClassID 2 makes the tap open a repair, and the repair id comes from MsgID 42.
        hk.backend.reply("GetInboxMsgList", FakeBackend.ok("[{\"InboxMsgId\":\"7\",\"ClassID\":\"2\",\"MsgID\":\"42\","
                + "\"Content\":\"Your repair is done\",\"MsgModuleType\":\"systemMsg\",\"AddTime\":\"2024-05-01T10:00:00\",\"IsRead\":true}]"));
        InboxMsgActivity.start(hk.app);
        Intent intent = shadowOf(hk.app).getNextStartedActivity();
        final Activity page = Robolectric.buildActivity(InboxMsgActivity.class, intent).setup().visible().get();
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.list_rv_inbox_msg_fragment_list);
        HkAppRule.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);

        // No wait follows the tap, because the repair page's start is already recorded when
        // performClick returns.
        list.getChildAt(0).findViewById(R.id.ContentLl_inbox_msg_item_list).performClick();

        Intent repair = shadowOf(page).getNextStartedActivity();
        assertEquals(MalfunctionClientDetailActivity.class.getName(), repair.getComponent().getClassName());
        // The repair page receives a fragment builder as a parcelable extra, and the test creates
        // the fragment to read its arguments.
        MalfunctionStaffDetailFragment.Builder detail =
                repair.getParcelableExtra(MalfunctionActivity.ABuilder.EXTRA_MalMalfunctionDetailStaffFragmentBuilder);
        // MsgID 42 reaches the fragment as the string argument ARG_MalfunctionId.
        assertEquals("42", detail.create().getArguments().getString("ARG_MalfunctionId"));
    }
}
