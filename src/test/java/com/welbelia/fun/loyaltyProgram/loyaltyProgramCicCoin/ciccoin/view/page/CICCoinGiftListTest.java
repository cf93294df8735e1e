/*
 * Opens the gift list page of CICCoinActivity with a balance of 300 coins and three gifts. It
 * checks each row's redeem button, its missing-coins text and its out-of-stock badge, and that a
 * confirmed redemption posts SubmitGift. openGiftList stubs both replies, starts the page through
 * its starter, catches the intent, and waits until the Pen row and the balance are shown. The row
 * and text helpers return null while views are not bound yet, so they can be polled.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.page;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.LoggedInAppRule;
import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.ciccoin.impl.CICCoinActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static torsavia.project.cic_cr.host.FakeBackend.ok;
import static com.welbelia.fun.FunModuleRule.sent;
import static com.welbelia.fun.FunModuleRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The coin gifts: each gift can be redeemed when it is in stock and the user's coin balance covers
 * it, and a confirmed redemption is sent to the back-end.
 */
@RunWith(RobolectricTestRunner.class)
public class CICCoinGiftListTest {
    @Rule
    public LoggedInAppRule app = new LoggedInAppRule(true);

    /**
     * Priced against the balance of 300. The Mug costs 200 with 5 in stock, so it is covered. The
     * Bike costs 500 with 5 in stock, so it is 200 short. The Pen costs 100, which is covered, but
     * none are in stock.
     */
    private static final String GIFTS = "[{\"GiftId\":\"G1\",\"Name\":\"Mug\",\"Stamps\":200,\"SurplusStock\":5},"
            + "{\"GiftId\":\"G2\",\"Name\":\"Bike\",\"Stamps\":500,\"SurplusStock\":5},"
            + "{\"GiftId\":\"G3\",\"Name\":\"Pen\",\"Stamps\":100,\"SurplusStock\":0}]";

    /**
     * inPreviewMode goes straight to the starter; the preview test expects the redeem button to
     * stay disabled even for a covered, stocked gift.
     */
    private CICCoinActivity openGiftList(boolean inPreviewMode) throws Exception {
        app.backend.reply("GetMyCICCoin", ok("{\"CICCoin\":300,\"Activated\":true}"));
        app.backend.reply("GetGiftList", ok(GIFTS));
        Application context = RuntimeEnvironment.getApplication();
        CICCoinActivity.startCICCoinGiftListPage(context, inPreviewMode);
        Intent intent = shadowOf(context).getNextStartedActivity();
        final CICCoinActivity activity = Robolectric.buildActivity(CICCoinActivity.class, intent).setup().get();
        // The Pen is the last row, and the balance is checked separately because the two replies
        // can be handled in either order.
        waitFor(() -> row(activity, "Pen") != null && "300".equals(text(activity.findViewById(R.id.CICCoinNumTv_ciccoin_fragment_gift_list))));
        return activity;
    }

    private static View row(CICCoinActivity activity, String giftName) {
        RecyclerView list = activity.findViewById(R.id.list_rv_ciccoin_fragment_gift_list);
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (giftName.equals(text(row.findViewById(R.id.GiftNameTv_ciccoin_item_gift_list)))) {
                return row;
            }
        }
        return null;
    }

    /**
     * The cast assumes every id passed in belongs to a TextView; a missing view gives null.
     */
    private static String text(View view) {
        return view == null ? null : ((TextView) view).getText().toString();
    }

    @Test
    public void aGiftInStockThatTheBalanceCoversIsRedeemed() throws Exception {
        CICCoinActivity activity = openGiftList(false);
        // Stubbed only after the list is open, since only the redemption needs this reply.
        app.backend.reply("SubmitGift", ok("{\"ResultType\":1,\"ResultMessage\":\"OK\"}"));

        View mug = row(activity, "Mug");
        assertTrue(mug.findViewById(R.id.Redemption_ciccoin_item_gift_lis).isEnabled());
        mug.findViewById(R.id.Redemption_ciccoin_item_gift_lis).performClick();
        // The redeem click opens a confirm dialog, and only its positive button sends the request.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !app.backend.requests("SubmitGift").isEmpty());

        String request = sent(app.backend.requests("SubmitGift").get(0));
        assertTrue(request, request.contains("\"GiftId\":\"G1\""));
        // Besides the gift id, the request must carry GiftActivityId "4" and the token that
        // LoggedInAppRule logs in with.
        assertTrue(request, request.contains("\"GiftActivityId\":\"4\""));
        assertTrue(request, request.contains("\"UserToken\":\"" + LoggedInAppRule.USER_TOKEN + "\""));
    }

    @Test
    public void aGiftBeyondTheBalanceShowsTheCoinsMissingAndOneOutOfStockItsBadge() throws Exception {
        CICCoinActivity activity = openGiftList(false);

        View bike = row(activity, "Bike");
        assertFalse(bike.findViewById(R.id.Redemption_ciccoin_item_gift_lis).isEnabled());
        TextView missing = bike.findViewById(R.id.needCicCoin_ciccoin_item_gift_lis);
        assertEquals(View.VISIBLE, missing.getVisibility());
        // 500 - 300 = 200, so the missing-coins text must include 200.
        assertTrue(missing.getText().toString(), missing.getText().toString().contains("200"));
        assertEquals(View.GONE, bike.findViewById(R.id.outofstock_ciccoin_item_gift_list).getVisibility());

        View pen = row(activity, "Pen");
        // No stock disables the button even though 100 is within the balance, and the badge shows
        // instead of the missing-coins text.
        assertFalse(pen.findViewById(R.id.Redemption_ciccoin_item_gift_lis).isEnabled());
        assertEquals(View.GONE, pen.findViewById(R.id.needCicCoin_ciccoin_item_gift_lis).getVisibility());
        assertEquals(View.VISIBLE, pen.findViewById(R.id.outofstock_ciccoin_item_gift_list).getVisibility());
    }

    @Test
    public void aPreviewRedeemsNothing() throws Exception {
        CICCoinActivity activity = openGiftList(true);

        assertFalse(row(activity, "Mug").findViewById(R.id.Redemption_ciccoin_item_gift_lis).isEnabled());
    }
}
