/*
 * Exercises the order centre opened from the "SidePull" source, using one canned order whose
 * status tests change by text replacement. Each test registers replies for QueryOrdersV2 and
 * QueryWaitPayOrdersV3 before openTheOrders builds the activity. It then follows a tap into a
 * detail page, a trade page or a dialog, and checks both what is shown and the bodies the fake
 * backend recorded. theListLaidOut forces a full layout so that buttons low in a row exist as
 * views. mOrders keeps the controller so a test can pause and resume the page later.
 */
package com.welbelia.ecommerce.function.e_commerce.order;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.ShopRule;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.order.fragment.OrderCenterFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The order centre, opened from the side menu: its tabs, the user's orders from the server, an
 * order's detail, an order to ship whose shop is reminded once, a reviewed order deleted, and an
 * unpaid order cancelled from its trade (whose page then closes), and the order centre opened
 * after a refund's page asked it to reload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderCenterTest {

    /**
     * A new rule per test instance keeps canned replies and recorded requests separate between
     * tests.
     */
    @Rule
    public ShopRule shop = new ShopRule(true);

    /**
     * One order with a single product line, 2 at 10 each, and ActualPayment 20. Tests change the
     * status with String.replace, which silently does nothing if the text "OrdersStatus":3 is not
     * found. That exact substring must stay as written.
     */
    private static final String ORDER = "{\"OrdersId\":1,\"OrdersNo\":\"NO-77\","
            + "\"CreateTime\":\"2024-05-01T10:00:00\",\"CurrentTime\":\"2024-05-01T10:05:00\",\"OrdersStatus\":3,"
            + "\"Shop\":{\"ShopName\":\"Fruit Shop\",\"ShopId\":7},\"Delivery\":{\"DeliveryType\":1,\"SubtractFee\":0,\"DeliveryFee\":0},\"ActualPayment\":20,\"VouchersMoney\":0,\"PayWay\":3,"
            + "\"ProductList\":[{\"Num\":2,\"ProductId\":501,\"ProductName\":\"Apple\",\"ProductPrice\":10,\"OriginalPrice\":10}]}";

    /**
     * The application Robolectric set up for this test; intents started on it are recorded rather
     * than launched.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The order centre's page, as the system holds it. */
    private ActivityController<ECommerceActivity> mOrders;

    /**
     * Starts the order centre as the app does, and assigns mOrders from the recorded intent as a
     * side effect. It then waits for the given view id, because the lists fill in from replies
     * that arrive after setup. Callers pass a view that appears only once the data they check has
     * been bound.
     */
    private ECommerceActivity openTheOrders(final int shownBy) throws Exception {
        ECommerce.getInstance().displayOrderCenterInActivity(app, "SidePull");
        Intent intent = shadowOf(app).getNextStartedActivity();
        mOrders = Robolectric.buildActivity(ECommerceActivity.class, intent).setup().visible();
        final ECommerceActivity activity = mOrders.get();
        ShopRule.waitFor(() -> activity.findViewById(shownBy) != null);
        return activity;
    }

    /** The list of the row that holds that view, laid out whole: each row in view, down to its buttons. */
    private static View theListLaidOut(ECommerceActivity orders, int rowView) {
        // The given view must sit inside a RecyclerView; the loop climbs parents until it reaches
        // one.
        View list = orders.findViewById(rowView);
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        // measure(0, 0) is UNSPECIFIED in both directions, and laying out into a 1080 by 4000 box
        // makes the list bind and lay out its rows fully. Without it, findViewById would not reach
        // the buttons at the bottom of a row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void theAllTabListsTheUsersOrders() throws Exception {
        // The all tab is filled from QueryOrdersV2; the unpaid query still gets an empty reply so
        // any request for it is answered.
        shop.backend.reply("QueryOrdersV2", FakeBackend.ok("[" + ORDER + "]"));
        shop.backend.reply("QueryWaitPayOrdersV3", FakeBackend.ok("[]"));
        ECommerceActivity activity = openTheOrders(R.id.ShopName_tv_order_shop_productlist_cv);

        TabLayout tabs = activity.findViewById(R.id.tabLayout_order_center);
        // Seven tabs: the all tab at index 0 and refunds at index 5.
        assertEquals(7, tabs.getTabCount());
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        assertEquals("Refunds", tabs.getTabAt(5).getText().toString());
        assertEquals("Fruit Shop", ((TextView) activity.findViewById(R.id.ShopName_tv_order_shop_productlist_cv)).getText().toString());
        // Only checks that NO-77 appears in the text, so any label around the number may change.
        assertTrue(((TextView) activity.findViewById(R.id.orderId1_tv_order_item)).getText().toString().contains("NO-77"));
    }

    @Test
    public void aTappedOrderShowsItsProductsAndPrice() throws Exception {
        // reply returns the backend, so registrations chain. The detail query answers with the
        // same order JSON as the list.
        shop.backend.reply("QueryOrdersV2", FakeBackend.ok("[" + ORDER + "]"))
                .reply("QueryWaitPayOrdersV3", FakeBackend.ok("[]"))
                .reply("QueryOrdersDetailsV3", FakeBackend.ok(ORDER))
                .reply("GetCustomerServiceTel", FakeBackend.ok("[]"));
        ECommerceActivity orders = openTheOrders(R.id.orderId1_tv_order_item);
        View row = orders.findViewById(R.id.orderId1_tv_order_item);
        // The id belongs to a text view inside the row; climbing to the first ancestor with a
        // click listener finds the row's clickable container, however deep the text sits.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The tap only records an intent, so the detail page is built from it here.
        final ECommerceActivity detail = Robolectric.buildActivity(ECommerceActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        final TextView price = detail.findViewById(R.id.RealPaymentPrice2_rv_order_item);
        // Non-empty price text means the detail reply has been bound; 20 is ORDER's ActualPayment.
        ShopRule.waitFor(() -> price.getText().length() > 0);

        TextView shopName = detail.findViewById(R.id.ShopName_tv_order_shop_productlist_cv);
        assertTrue(shopName.isShown());
        assertEquals("Fruit Shop", shopName.getText().toString());
        RecyclerView products = detail.findViewById(R.id.productList_rv_order_shop_productlist_cv);
        // One adapter item for the single entry in ORDER's ProductList.
        assertEquals(1, products.getAdapter().getItemCount());
        assertTrue(price.isShown());
        assertTrue(price.getText().toString(), price.getText().toString().contains("20"));
        assertTrue(((View) detail.findViewById(R.id.orderId2_tv_order_item)).isShown());
    }

    @Test
    public void theShopOfAnOrderToShipIsRemindedOnce() throws Exception {
        // ORDER as written, with its original status, gives the row the remind button;
        // RecommandToDeliver answers the reminder.
        shop.backend.reply("QueryOrdersV2", FakeBackend.ok("[" + ORDER + "]"))
                .reply("QueryWaitPayOrdersV3", FakeBackend.ok("[]"))
                .reply("RecommandToDeliver", FakeBackend.ok("true"));
        ECommerceActivity orders = openTheOrders(R.id.orderId1_tv_order_item);
        View list = theListLaidOut(orders, R.id.orderId1_tv_order_item);
        TextView remind = list.findViewById(R.id.remind_tv_for_shipment_order_item);
        assertEquals("Remind the shop", remind.getText().toString());
        // The first tap sends the reminder, and the label changes to Reminded once the reply is
        // handled.
        remind.performClick();
        ShopRule.waitFor(() -> "Reminded".equals(remind.getText().toString()));
        // Runs the main looper for a simulated second, so delayed UI work from the first reminder
        // finishes before the second tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        remind.performClick();
        // Waits a real second of wall-clock time so that any request from the second tap has time
        // to be recorded before the count.
        long aSecondOn = System.currentTimeMillis() + 1000;
        ShopRule.waitFor(() -> System.currentTimeMillis() > aSecondOn);

        assertEquals("Reminded", remind.getText().toString());
        // Two taps and still exactly one request, carrying the order number NO-77.
        assertEquals(1, shop.backend.requests("RecommandToDeliver").size());
        assertTrue(shop.backend.requests("RecommandToDeliver").get(0).contains("NO-77"));
    }

    @Test
    public void aReviewedOrderIsDeletedWithItsDeleteButton() throws Exception {
        // The status swap makes the row offer the delete button instead of the remind button;
        // DelOrders answers the deletion.
        shop.backend.reply("QueryOrdersV2", FakeBackend.ok("[" + ORDER.replace("\"OrdersStatus\":3", "\"OrdersStatus\":20") + "]"))
                .reply("QueryWaitPayOrdersV3", FakeBackend.ok("[]"))
                .reply("DelOrders", FakeBackend.ok("true"));
        ECommerceActivity orders = openTheOrders(R.id.orderId1_tv_order_item);
        View list = theListLaidOut(orders, R.id.orderId1_tv_order_item);
        // For this status the evaluationed_tv_order_item view carries the delete label, as the
        // next assertion shows.
        TextView delete = list.findViewById(R.id.evaluationed_tv_order_item);
        assertEquals("Delete order", delete.getText().toString());
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion is sent only after the dialog's positive button. The body is matched on
        // OrdersId 1, ORDER's id, not on its order number.
        ShopRule.waitFor(() -> !shop.backend.requests("DelOrders").isEmpty());

        assertTrue(shop.backend.requests("DelOrders").get(0).matches("(?s).*<OrdersId>1<.*"));
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsTrade() throws Exception {
        // The all list is empty, and the unpaid query returns one trade, T-1, holding the order
        // with its status swapped, so only the unpaid tab has rows.
        shop.backend.reply("QueryOrdersV2", FakeBackend.ok("[]"))
                .reply("QueryWaitPayOrdersV3", FakeBackend.ok("[{\"TradeNo\":\"T-1\",\"TradeCreateTime\":\"2024-05-01T10:00:00\","
                        + "\"CurrentTime\":\"2024-05-01T10:01:00\",\"OrdersList\":[" + ORDER.replace("\"OrdersStatus\":3", "\"OrdersStatus\":1") + "]}]"))
                .reply("RefundOrders", FakeBackend.ok("true"));
        // Waits only for the tab bar, since the first tab has no row to wait for.
        final ECommerceActivity orders = openTheOrders(R.id.tabLayout_order_center);
        ((TabLayout) orders.findViewById(R.id.tabLayout_order_center)).getTabAt(1).select();
        // Both conditions are needed: selecting the tab triggers the query, and the trade row
        // appears only after its reply is bound.
        ShopRule.waitFor(() -> shop.backend.requests("QueryWaitPayOrdersV3").size() > 0
                && orders.findViewById(R.id.TradingNumCode_tv_trade_item) != null);
        View list = theListLaidOut(orders, R.id.TradingNumCode_tv_trade_item);
        TextView pay = list.findViewById(R.id.pay_tv_trade_item);
        assertEquals(app.getString(R.string.pay_now), pay.getText().toString());
        ((View) pay.getParent()).performClick();
        // Tapping the pay label's parent records an intent for the trade page, which is built from
        // it here.
        ECommerceActivity trade = Robolectric.buildActivity(ECommerceActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        // Cancel opens a confirm dialog; its positive button, pressed next, sends RefundOrders.
        trade.findViewById(R.id.cancel_tv_trade_item).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The TradeItemCcv2 toast appears once the cancel reply has been handled.
        ShopRule.waitFor(() -> app.getString(R.string.TradeItemCcv2).equals(ShadowToast.getTextOfLatestToast()));

        String request = shop.backend.requests("RefundOrders").get(0);
        // The regex needs OrdersCode NO-77 before ConvertTostate 2 in the body, so both values and
        // their order are checked.
        assertTrue(request, request.matches("(?s).*<OrdersCode>NO-77<.*<ConvertTostate>2<.*"));
        assertEquals(app.getString(R.string.TradeItemCcv2), ShadowToast.getTextOfLatestToast());
        // the cancelled trade's page closes, and the orders under it ask for the unpaid ones again
        assertTrue(trade.isFinishing());
        // The count so far, so the reload shows up as exactly one more request rather than any.
        int asked = shop.backend.requests("QueryWaitPayOrdersV3").size();
        // Pausing and resuming the kept controller brings the order centre back to the front, and
        // the resume is where it queries again.
        mOrders.pause().resume();
        ShopRule.waitFor(() -> shop.backend.requests("QueryWaitPayOrdersV3").size() > asked);
        // Exactly one more request: the resume reloads the unpaid list once.
        assertEquals(asked + 1, shop.backend.requests("QueryWaitPayOrdersV3").size());
    }

    @Test
    public void aTradeMadeAMinuteAgoCountsDownItsTimeToPay() throws Exception {
        // The creation time is a minute back on the local clock, without nanoseconds, in ISO form.
        // Unlike the other trade, this one gives no CurrentTime.
        String aMinuteAgo = java.time.LocalDateTime.now().minusMinutes(1).withNano(0).toString();
        shop.backend.reply("QueryOrdersV2", FakeBackend.ok("[]"))
                .reply("QueryWaitPayOrdersV3", FakeBackend.ok("[{\"TradeNo\":\"T-1\",\"TradeCreateTime\":\"" + aMinuteAgo
                        + "\",\"OrdersList\":[" + ORDER.replace("\"OrdersStatus\":3", "\"OrdersStatus\":1") + "]}]"));
        final ECommerceActivity orders = openTheOrders(R.id.tabLayout_order_center);
        ((TabLayout) orders.findViewById(R.id.tabLayout_order_center)).getTabAt(1).select();
        ShopRule.waitFor(() -> orders.findViewById(R.id.TradingNumCode_tv_trade_item) != null);
        View list = theListLaidOut(orders, R.id.TradingNumCode_tv_trade_item);
        final TextView minutes = list.findViewById(R.id.count_down_miniter_tv);
        // The countdown is filled after binding, so the test waits for non-empty text before
        // reading it.
        ShopRule.waitFor(() -> minutes.length() > 0);

        // For a trade created one minute ago, the minutes field holds 13 followed by its colon.
        assertEquals("13:", minutes.getText().toString());
        // The countdown's container is shown for this trade.
        assertEquals(View.VISIBLE, ((View) minutes.getParent()).getVisibility());
    }

    @Test
    public void theOrdersOpenAfterASendBackConfirmedWithNoOrderCentreOpen() throws Exception {
        // The same two list replies as the first test, so the page must look the same after the
        // static call below.
        shop.backend.reply("QueryOrdersV2", FakeBackend.ok("[" + ORDER + "]"))
                .reply("QueryWaitPayOrdersV3", FakeBackend.ok("[]"));
        // the refund's page, opened from an order's detail, asks the order centre to reload its refund pages
        OrderCenterFragment.refreshPage4Drawback();
        // Opening the order centre after that static call must still build and fill the page:
        // seven tabs and the order row.
        ECommerceActivity orders = openTheOrders(R.id.ShopName_tv_order_shop_productlist_cv);

        assertEquals(7, ((TabLayout) orders.findViewById(R.id.tabLayout_order_center)).getTabCount());
        assertEquals("Fruit Shop", ((TextView) orders.findViewById(R.id.ShopName_tv_order_shop_productlist_cv)).getText().toString());
    }
}
