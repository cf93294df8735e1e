/*
 * Tests the flash-sale pages against a fake back-end. openFlashSale asks ECommerce to open the
 * sale, waits until an activity is recorded, and returns that intent. The intent's page-tag extra
 * shows which page the home-product reply chose. Tests then build FlashSaleActivity or
 * ECommerceActivity from the intent and poll the main looper until tabs or rows reflect the
 * scripted period and product replies. The last test clicks two rows' reminder labels back to back
 * and checks that each row's label changes.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.ShopRule;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base.FlashSaleActivity;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page.FlashSaleNoProductFragment;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page.FlashSalePagerFrgment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * The flash sale, opened from the home page: the sale's periods when one is on, else the page
 * that says there is none; and the older panic-buy page, whose rows each ask for their reminder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlashSaleTest {

    /**
     * Each test gets a fresh rule, so the replies queued in one test are not seen by another.
     */
    @Rule
    public ShopRule shop = new ShopRule(true);

    /**
     * The Robolectric application is used both to open pages and to read the intents and strings
     * they leave.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The page is chosen only after the home-product reply arrives, so the start is asynchronous.
     * peekNextStartedActivity waits without consuming the intent, and getNextStartedActivity then
     * consumes it. This lets a second call in the same test read only its own intent.
     */
    private Intent openFlashSale() throws Exception {
        ECommerce.getInstance().displayFlashSaleInActivityV2(app, "Home");
        ShopRule.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aSaleOnShowsItsPeriods() throws Exception {
        // reply returns the back-end, so replies chain. A product id with IsNoLimitBuy false leads
        // to the pager page. There are two periods: one with state 2 that starts before the server
        // time, and one with state 0 that starts later.
        shop.backend.reply("GetHomePageLimitBuyProductV2", FakeBackend.ok("{\"ProductId\":501,\"IsNoLimitBuy\":false}"))
                .reply("GetLimitTimeListV2", FakeBackend.ok("[{\"ActivityTime\":\"2024-05-01T10:00:00\",\"ActivityState\":2,"
                        + "\"FlashSaleTimeId\":1,\"CurrentServerTime\":\"2024-05-01T10:30:00\"},"
                        + "{\"ActivityTime\":\"2024-05-01T14:00:00\",\"ActivityState\":0,\"FlashSaleTimeId\":2,"
                        + "\"CurrentServerTime\":\"2024-05-01T10:30:00\"}]"));
        Intent intent = openFlashSale();
        assertEquals(FlashSalePagerFrgment.PAGE_TAG, intent.getStringExtra(FlashSaleActivity.EXTRA_PAGE_TAG));

        FlashSaleActivity activity = Robolectric.buildActivity(FlashSaleActivity.class, intent).setup().visible().get();
        final TabLayout periods = activity.findViewById(R.id.flash_sale_tab);
        // The tabs are added only after the period list arrives, so the test waits for both before
        // counting.
        ShopRule.waitFor(() -> periods.getTabCount() == 2);

        assertEquals(2, periods.getTabCount());
        // Each tab label is the period's ActivityTime as HH:mm, a line break, then a state string.
        // The test expects state 2 to give PanicBuyFragment3 and state 0 to give
        // PanicBuyFragment1.
        assertEquals("10:00\n" + app.getString(R.string.PanicBuyFragment3), periods.getTabAt(0).getText().toString());
        assertEquals("14:00\n" + app.getString(R.string.PanicBuyFragment1), periods.getTabAt(1).getText().toString());
    }

    @Test
    public void aPeriodStartingInAMinuteShowsItsProductsAsComingSoon() throws Exception {
        // A single period, with state 0, starting one minute after the server's time, and one
        // product for it.
        shop.backend.reply("GetHomePageLimitBuyProductV2", FakeBackend.ok("{\"ProductId\":501,\"IsNoLimitBuy\":false}"))
                .reply("GetLimitTimeListV2", FakeBackend.ok("[{\"ActivityTime\":\"2024-05-01T10:31:00\",\"ActivityState\":0,"
                        + "\"FlashSaleTimeId\":1,\"CurrentServerTime\":\"2024-05-01T10:30:00\"}]"))
                .reply("GetLimitTimeProductV3", FakeBackend.ok("{\"ActivityTime\":\"2024-05-01T10:31:00\","
                        + "\"ProductList\":[{\"ProductId\":501,\"ProductName\":\"Apple\",\"Price\":5,\"OriginalPrice\":10}]}"));
        FlashSaleActivity activity = Robolectric.buildActivity(FlashSaleActivity.class, openFlashSale()).setup().visible().get();
        // The label exists only once a product row is bound, so finding it means the product reply
        // has been shown.
        ShopRule.waitFor(() -> activity.findViewById(R.id.buy_tv_pb) != null);

        // A product in a period that has not begun is expected to show the PanicBuyListAdapter3
        // label.
        assertEquals(app.getString(R.string.PanicBuyListAdapter3), ((TextView) activity.findViewById(R.id.buy_tv_pb)).getText().toString());
    }

    @Test
    public void noSaleOrNoAnswerOpensTheNoSalePage() throws Exception {
        // IsNoLimitBuy true sends the home entry to the no-product page.
        shop.backend.reply("GetHomePageLimitBuyProductV2", FakeBackend.ok("{\"IsNoLimitBuy\":true}"));
        assertEquals(FlashSaleNoProductFragment.PAGE_TAG, openFlashSale().getStringExtra(FlashSaleActivity.EXTRA_PAGE_TAG));

        // The next answer for the same service is a refusal with null data, and it must lead to
        // the no-product page as well.
        shop.backend.reply("GetHomePageLimitBuyProductV2", "{\"StateList\":[{\"StateCode\":2001,\"StateMsg\":\"No\"}],\"ResultData\":null}");
        assertEquals(FlashSaleNoProductFragment.PAGE_TAG, openFlashSale().getStringExtra(FlashSaleActivity.EXTRA_PAGE_TAG));
    }

    @Test
    public void twoRemindersAskedTogetherOnThePanicBuyPageEachShowOnTheirOwnRow() throws Exception {
        // This test has no home-product reply because it opens PanicBuyFragment directly.
        // GetRuleInfo is answered with null data, and LimitBuyRemindMe answers 1 for each reminder
        // asked.
        shop.backend.reply("GetLimitTimeListV2", FakeBackend.ok("[{\"ActivityTime\":\"2024-05-01T14:00:00\",\"ActivityState\":0,"
                        + "\"FlashSaleTimeId\":1,\"CurrentServerTime\":\"2024-05-01T10:30:00\"}]"))
                .reply("GetRuleInfo", FakeBackend.ok("null"))
                .reply("GetLimitTimeProductV3", FakeBackend.ok("{\"ActivityTime\":\"2024-05-01T14:00:00\",\"ProductList\":["
                        + "{\"ProductId\":501,\"ProductName\":\"Apple\",\"Price\":5,\"OriginalPrice\":10},"
                        + "{\"ProductId\":502,\"ProductName\":\"Orange\",\"Price\":5,\"OriginalPrice\":10}]}"))
                .reply("LimitBuyRemindMe", FakeBackend.ok("1"));
        ECommerceActivity.start(app, PanicBuyFragment.PAGE_TAG);
        ECommerceActivity activity = Robolectric.buildActivity(ECommerceActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        ShopRule.waitFor(() -> activity.findViewById(R.id.buy_tv_pb) != null);
        RecyclerView list = activity.findViewById(R.id.list_rv_ec_panicBuy);
        // The list has no real window, so it is measured and laid out by hand to give it child
        // rows. measure(0, 0) passes UNSPECIFIED specs, and the 4000 px height leaves room for
        // both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // Child 0 is Apple and child 1 is Orange, in the order of the product reply.
        TextView apple = list.getChildAt(0).findViewById(R.id.buy_tv_pb);
        TextView orange = list.getChildAt(1).findViewById(R.id.buy_tv_pb);

        // Both clicks happen before the looper runs, so the two reminder requests are in flight
        // together.
        apple.performClick();
        orange.performClick();
        String reminded = app.getString(R.string.PanicBuyListAdapter1);
        // contentEquals compares the CharSequence directly; both labels must show the reminded
        // text before the wait ends.
        ShopRule.waitFor(() -> reminded.contentEquals(apple.getText()) && reminded.contentEquals(orange.getText()));

        assertEquals(app.getString(R.string.PanicBuyListAdapter1), apple.getText().toString());
        assertEquals(app.getString(R.string.PanicBuyListAdapter1), orange.getText().toString());
    }
}
