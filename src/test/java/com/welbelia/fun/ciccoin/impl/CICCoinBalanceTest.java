/*
 * Tests the coin home and record pages for the user LoggedInAppRule logs in, against the rule's
 * per-test back-end. home queues the balance and scale replies, then starts the home page through
 * its static starter. It builds the activity from the queued intent and waits until the balance
 * 120 is shown, after which each test checks the expiry line. The record test queues entries of
 * types 1, 2 and 4 and checks each row's title, amount, date and remaining balance.
 */
package com.welbelia.fun.ciccoin.impl;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.LoggedInAppRule;
import com.welbelia.fun.ciccoin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static torsavia.project.cic_cr.host.FakeBackend.ok;
import static com.welbelia.fun.FunModuleRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's coins: the balance with the date it expires (or, once expired, the number to call),
 * and the record of coins earned, paid for gifts and expired.
 */
@RunWith(RobolectricTestRunner.class)
public class CICCoinBalanceTest {
    /**
     * true stores the logged-in user before each test, and a new back-end takes that test's
     * requests.
     */
    @Rule
    public LoggedInAppRule app = new LoggedInAppRule(true);

    private static CICCoinActivity open() {
        // Takes the intent that the caller's preceding start call queued.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CICCoinActivity.class, intent).setup().get();
    }

    /**
     * Returns null when the view is not there yet, so a waitFor on the text keeps polling instead
     * of throwing.
     */
    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private CICCoinActivity home(String expireTime) throws Exception {
        // The two tests pass an expiry on either side of CurrentServerTime: the later one shows
        // its date, the earlier one shows CICTelphone.
        app.backend.reply("GetMyCICCoin", ok("{\"CICCoin\":120,\"Activated\":true,\"CICCoinExpireTime\":\"" + expireTime
                + "\",\"CurrentServerTime\":\"2026-12-01T00:00:00\",\"CICTelphone\":\"21234567\"}"))
                .reply("GetUserIntergralScaleVJ", ok("[{\"Content\":\"Sign in\",\"Score\":\"10\"}]"));
        CICCoinActivity.startCICCoinHomePage(RuntimeEnvironment.getApplication());
        final CICCoinActivity page = open();
        // Waiting for the balance text means the balance reply has been handled before the expiry
        // line is read.
        waitFor(() -> "120".equals(text(page.getWindow().getDecorView(), R.id.CICCoinNumTv_ciccoin_fragment_home)));
        return page;
    }

    @Test
    public void theBalanceShowsTheDateItExpires() throws Exception {
        CICCoinActivity page = home("2027-06-30T00:00:00");

        // ciccoin_15 is filled with the date part of CICCoinExpireTime only, without the time of
        // day.
        assertEquals(String.format(page.getString(R.string.ciccoin_15), "2027-06-30"), text(page.getWindow().getDecorView(), R.id.expireTime_ciccoin_fragment_home));
    }

    @Test
    public void anExpiredBalanceShowsTheNumberToCall() throws Exception {
        CICCoinActivity page = home("2026-11-30T00:00:00");

        // Once expired, ciccoin_22 is filled with the CICTelphone number from the reply.
        assertEquals(String.format(page.getString(R.string.ciccoin_22), "21234567"), text(page.getWindow().getDecorView(), R.id.expireTime_ciccoin_fragment_home));
    }

    @Test
    public void theRecordShowsCoinsEarnedPaidAndExpired() throws Exception {
        app.backend.reply("GetUserCICCoinList", ok("[{\"Type\":1,\"RuleName\":\"Sign in\",\"Stamps\":10,\"SurplusStamps\":\"130\","
                + "\"AddTime\":\"2026-12-01T09:30:00\"},{\"Type\":2,\"GiftName\":\"Mug\",\"Stamps\":200,\"SurplusStamps\":\"120\","
                + "\"AddTime\":\"2026-11-20T10:00:00\"},{\"Type\":4,\"RechargeRemarks\":\"Expired\",\"Stamps\":50,\"SurplusStamps\":\"320\","
                + "\"AddTime\":\"2026-11-01T00:00:00\"}]"));
        CICCoinActivity.startCICCoinListPage(RuntimeEnvironment.getApplication());
        CICCoinActivity page = open();
        final RecyclerView list = page.findViewById(R.id.list_rv_ciccoin_fragment_list);
        // Three children once all three entries are bound.
        waitFor(() -> list.getChildCount() == 3);

        // Every amount ends with a space and the coin unit string.
        String coins = " " + page.getString(R.string.ciccoin_7_CICCoin_s);
        View earned = list.getChildAt(0);
        assertEquals("Sign in", text(earned, R.id.titleTv_ciccoin_item_list));
        // A type 1 row shows a plus sign, and its date is shown as year/month/day hour:minute.
        assertEquals("+10" + coins, text(earned, R.id.ciccoinRecordTv_ciccoin_item_list));
        assertEquals("2026/12/01 09:30", text(earned, R.id.datetimeTv_ciccoin_item_list));
        View paid = list.getChildAt(1);
        assertEquals("Mug", text(paid, R.id.titleTv_ciccoin_item_list));
        // A type 2 row shows a minus sign, and the gift name as its title.
        assertEquals("-200" + coins, text(paid, R.id.ciccoinRecordTv_ciccoin_item_list));
        // The remaining balance is SurplusStamps exactly as sent.
        assertEquals("120", text(paid, R.id.SurplusCicCoinTv_ciccoin_item_list));
        View expired = list.getChildAt(2);
        assertEquals("Expired", text(expired, R.id.titleTv_ciccoin_item_list));
        // The type 4 row shows only the space and unit, without the 50 from Stamps, and takes
        // RechargeRemarks as its title.
        assertEquals("" + coins, text(expired, R.id.ciccoinRecordTv_ciccoin_item_list));
    }
}
