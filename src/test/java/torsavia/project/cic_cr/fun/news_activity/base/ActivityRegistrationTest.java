/*
 * Tests the activity-registration screens hosted by NaActivity; each test opens one fragment by
 * page tag through an NaActivity.ABuilder and that fragment's builder. State runs through a shared
 * static cache: NaDataManager.sNaActivityRegisterDataModel holds the order being built, which
 * order() reads and payFor writes. leaveRegistration clears the cache after every test, so tests
 * do not leak into each other. Pages talk to app.backend, the tests wait with waitFor until
 * replies are shown, and then inspect the bodies sent with sent. Started activities are collected
 * into mStarted because getNextStartedActivity removes each intent as it is read.
 */
package torsavia.project.cic_cr.fun.news_activity.base;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welbelia.fun.LoggedInAppRule;
import com.welbelia.fun.l_register_activity.register.model.NaDataManager;
import com.welbelia.fun.l_register_activity.register.model.NaServerInterface;
import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.fun.l_register_activity.register.view.page.NaActivityOrderDetailFragment;
import com.welbelia.fun.l_register_activity.register.view.page.NaActivityOrderMultiListFragment;
import com.welbelia.fun.l_register_activity.register.view.page.NaActivityRegisterUserInfoFragment;
import com.welbelia.fun.l_register_activity.register.view.page.NaActivityTicketListFragment;
import com.welbelia.fun.l_register_activity.register.view.page.NaApplyFeeConfirmFragment;
import com.welbelia.fun.l_register_activity.PayModel.view.base.NaLibPaymentActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import torsavia.project.cic_cr.R;

import static torsavia.project.cic_cr.host.FakeBackend.ok;
import static com.welbelia.fun.FunModuleRule.sent;
import static com.welbelia.fun.FunModuleRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering for an activity: the ticket and count chosen within the stock and the purchase limit,
 * then the order submitted with its total and paid online, or left to pay offline.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityRegistrationTest {
    /**
     * Submitted orders must carry this rule's LoggedInAppRule.USER_TOKEN.
     */
    @Rule
    public LoggedInAppRule app = new LoggedInAppRule(true);

    /**
     * Builds the activity bean from JSON with Gson. Only the id, times, tips and the
     * offline-payment flag are set; the flag decides which page follows payment in payFor.
     */
    private static NaListBean activity(boolean offlinePayment) {
        return new Gson().fromJson("{\"EasyActivityId\":7,\"StartTime\":\"2026-12-20T10:00:00\","
                + "\"EndTime\":\"2026-12-20T12:00:00\",\"TipsText\":\"Bring the ticket\",\"IsOfflinePayment\":"
                + offlinePayment + "}", NaListBean.class);
    }

    /**
     * Reads the order argument from the shared cache on every call, so it reflects what the ticket
     * page or payFor last wrote.
     */
    private static NaServerInterface.SubmitPropertyContentArg order() {
        return NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().getSubmitPropertyContentArg();
    }

    /**
     * displayActivity starts NaActivity through the application; the intent is taken back, which
     * removes it from the queue, and the page is built from it.
     */
    private static NaActivity open(NaActivity.ABuilder builder) {
        builder.displayActivity();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NaActivity.class, intent).setup().get();
    }

    @After
    public void leaveRegistration() {
        // Without clearing the static cache, a ticket or count chosen in one test would remain for
        // the next.
        NaDataManager.sNaActivityRegisterDataModel.destroyAllCache();
    }

    @Test
    public void aPaidActivitysDetailShowsItsPriceRange() throws Exception {
        app.backend.reply("GetEasyActivityDetails", ok("{\"EasyActivityId\":7,\"Name\":\"Workshop\",\"IsNeedpayment\":true,"
                + "\"MinPrice\":\"80\",\"MaxPrice\":\"120\",\"StartTime\":\"2026-12-20T10:00:00\",\"EndTime\":\"2026-12-20T12:00:00\"}"));
        // Starts the detail page for activity 7, whose request is answered by the queued
        // GetEasyActivityDetails reply.
        NaActivity.startNaActivityDetail(RuntimeEnvironment.getApplication(), 7);
        NaActivity page = Robolectric.buildActivity(NaActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        final TextView price = page.findViewById(R.id.na_activity_detail_price_range_tv);
        waitFor(() -> price.getText().length() > 0);

        // MinPrice 80 and MaxPrice 120 each get an HK$ prefix and are joined by a spaced dash.
        assertEquals("HK$80 - HK$120", price.getText().toString());
    }

    @Test
    public void aTicketIsChosenWithinItsStockAndThePurchaseLimit() throws Exception {
        // The first ticket has a LimitedBuy of 3 with 1 already bought, so 2 more may be chosen.
        // The second has SubtractInventory equal to its Inventory of 5, and the test treats it as
        // sold out.
        app.backend.reply("GetTicketList", ok("[{\"TicketId\":11,\"Name\":\"Adult\",\"Price\":50,\"Inventory\":10,"
                + "\"SubtractInventory\":0,\"LimitedBuy\":3,\"AlreadyPurchase\":1},"
                + "{\"TicketId\":12,\"Name\":\"Child\",\"Price\":20,\"Inventory\":5,\"SubtractInventory\":5,\"LimitedBuy\":9}]"));
        final NaActivity page = open(new NaActivity.ABuilder(RuntimeEnvironment.getApplication(), NaActivityTicketListFragment.PAGE_TAG)
                .setNaActivityTicketListFragmentBuilder(new NaActivityTicketListFragment.Builder(RuntimeEnvironment.getApplication(), activity(false))));
        final TextView count = page.findViewById(R.id.na_activity_ticket_list_cnt_tv);
        // Once the list arrives the page preselects the first ticket with a count of 1.
        waitFor(() -> "1".equals(count.getText().toString()));
        assertTrue(sent(app.backend.requests("GetTicketList").get(0)).contains("\"EasyActivityId\":7"));

        // the first ticket comes chosen once; one more reaches the limit with the one bought before
        page.findViewById(R.id.na_activity_ticket_list_increase_btn).performClick();
        // The count of 2 plus the 1 already bought reaches the limit of 3, so increase is
        // disabled.
        assertEquals("2", count.getText().toString());
        assertFalse(page.findViewById(R.id.na_activity_ticket_list_increase_btn).isEnabled());
        assertEquals(11, order().getTicketId());
        // The total is price 50 times 2; BigDecimal.equals also compares scale, so the cached
        // total must be exactly 100.00.
        assertEquals(new BigDecimal("100.00"), order().getToTalPayment());

        // the sold-out ticket can't be chosen
        RecyclerView tickets = page.findViewById(R.id.list_rv_na_activity_ticket_list);
        // Clicking the second row leaves both the ticket id and the count unchanged.
        tickets.getChildAt(1).performClick();
        assertEquals(11, order().getTicketId());
        assertEquals(2, order().getNum());

        page.findViewById(R.id.na_activity_ticket_list_next_btn).performClick();
        // Idling the main looper runs pending work, so the user-info fragment is in place when it
        // is looked up.
        shadowOf(page.getMainLooper()).idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag(NaActivityRegisterUserInfoFragment.PAGE_TAG));
    }

    /**
     * Intents drained from the application's started-activity queue, kept in start order so
     * repeated checks still see them.
     */
    private final List<Intent> mStarted = new ArrayList<>();

    /**
     * Whether the app has started the page (the started pages are kept in order), showing the
     * fragment of the tag when one is given.
     */
    private boolean started(Class<?> page, String pageTag) {
        Intent next;
        // Drain the queue first; each getNextStartedActivity call removes the intent it returns.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            mStarted.add(next);
        }
        for (Intent intent : mStarted) {
            // A match needs the same class name and, when pageTag is given, the same
            // EXTRA_PAGE_TAG extra; a null pageTag accepts any tag.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(page.getName())
                    && (pageTag == null || pageTag.equals(intent.getStringExtra(NaActivity.ABuilder.EXTRA_PAGE_TAG)))) {
                return true;
            }
        }
        return false;
    }

    private void payFor(boolean offlinePayment, Class<?> nextPage, String nextPageTag) throws Exception {
        // The order is filled in the cache directly rather than through the ticket page: ticket
        // 11, price 50, count 2, for a total of 100.
        order().setTicketId(11);
        order().setPrice(new BigDecimal("50"));
        order().setNum(2);
        // The reply's online amount follows the payment mode: 0 when offline, the full 100
        // otherwise.
        app.backend.reply("SubmitEasyActivity", ok("{\"OrdersId\":\"O1\",\"OrderNo\":\"N1\",\"ActualToTalPayment\":100,"
                + "\"ActualOnlinePayment\":" + (offlinePayment ? 0 : 100) + "}"));
        NaActivity page = open(new NaActivity.ABuilder(RuntimeEnvironment.getApplication(), NaApplyFeeConfirmFragment.PAGE_TAG)
                .setNaApplyFeeConfirmFragmentBuilder(new NaApplyFeeConfirmFragment.Builder(RuntimeEnvironment.getApplication(), activity(offlinePayment))));
        page.findViewById(R.id.na_apply_fee_confirm_pay_btn).performClick();
        // Polls until the expected page has started; each poll also records every intent for the
        // checks made after payFor returns.
        waitFor(() -> started(nextPage, nextPageTag));
    }

    @Test
    public void anOrderPaidOnlineIsSubmittedWithItsTotalAndOpensThePayment() throws Exception {
        payFor(false, NaLibPaymentActivity.class, null);

        String request = sent(app.backend.requests("SubmitEasyActivity").get(0));
        // The JSON body must carry activity 7, ticket 11, count 2, a total and an online amount of
        // 100, and the rule's token.
        assertTrue(request, request.contains("\"EasyActivityId\":7") && request.contains("\"TicketId\":11")
                && request.contains("\"Num\":2") && request.contains("\"ToTalPayment\":100")
                && request.contains("\"OnlinePayment\":100") && request.contains("\"UserToken\":\"" + LoggedInAppRule.USER_TOKEN + "\""));
        assertTrue(started(NaLibPaymentActivity.class, null));
    }

    @Test
    public void anOrderPaidOfflineSendsNoOnlinePaymentAndShowsTheOrders() throws Exception {
        payFor(true, NaActivity.class, NaActivityOrderMultiListFragment.PAGE_TAG);

        String request = sent(app.backend.requests("SubmitEasyActivity").get(0));
        // Offline, the total is still 100 but the online amount sent is 0.
        assertTrue(request, request.contains("\"ToTalPayment\":100") && request.contains("\"OnlinePayment\":0"));
        // started reads mStarted, so these checks still see the intents drained while payFor was
        // polling.
        assertFalse(started(NaLibPaymentActivity.class, null));
        assertTrue(started(NaActivity.class, NaActivityOrderMultiListFragment.PAGE_TAG));
    }

    @Test
    public void anUnpaidOrderThatCanNoLongerBeCancelledCanStillBePaid() throws Exception {
        // The order has DaysBeforeCancel 0, which the test takes to mean it can no longer be
        // cancelled, yet its pay button must still show.
        app.backend.reply("GetOrdersDetails", ok("{\"OrdersId\":5,\"OrderNo\":\"N5\",\"OrdersStatus\":1,\"DaysBeforeCancel\":0,"
                + "\"CreateTime\":\"2026-12-01T10:00:00\",\"CurrentServerTime\":\"2026-12-01T10:05:00\"}"));
        final NaActivity page = open(new NaActivity.ABuilder(RuntimeEnvironment.getApplication(), NaActivityOrderDetailFragment.PAGE_TAG)
                .setNaActivityOrderDetailFragmentBuilder(new NaActivityOrderDetailFragment.Builder(RuntimeEnvironment.getApplication(), "5")));
        // The order number appearing shows that the detail reply has been applied.
        waitFor(() -> "N5".equals(((TextView) page.findViewById(R.id.na_activity_order_detail_order_number_tv)).getText().toString()));

        assertEquals(View.VISIBLE, page.findViewById(R.id.na_activity_order_detail_pay_btn).getVisibility());
    }
}
