/*
 * Drives the points mall screens through Robolectric against the fake back-end that the rule
 * holds. Each test first registers the replies the screens will ask for, then opens the mall
 * through the shop's entry point. It waits for the list or fragment to fill, and checks what the
 * rows show or what the redeem flow sends. The mall list's data rows sit after its header views,
 * so every row lookup starts at the header count. Requests are read back from the back-end by name
 * and matched as text.
 */
package com.welbelia.ecommerce.function.e_commerce.points_mall;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.ShopRule;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The points mall, opened from the user's points: the vouchers the server offers for points, with
 * their value and price in points, a voucher redeemed from its detail, and the record of the
 * vouchers the user took for points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PointsMallTest {

    /**
     * Applied around each test; its backend field is where replies are registered and where the
     * requests the screens sent are read back.
     */
    @Rule
    public ShopRule shop = new ShopRule(true);

    /**
     * Opens the mall as the app would. A bare host activity asks the shop to show the mall, and
     * the intent that call started is used to build the mall activity, set up and visible so its
     * list lays out.
     */
    private PointsMallActivity openTheMall() {
        Activity points = Robolectric.buildActivity(Activity.class).setup().get();
        ECommerce.getInstance().displayPointMallInActivity(points);
        // Robolectric records started activities instead of launching them, so the intent the mall
        // needs must be taken from the host's shadow.
        Intent intent = shadowOf(points).getNextStartedActivity();
        return Robolectric.buildActivity(PointsMallActivity.class, intent).setup().visible().get();
    }

    @Test
    public void theMallListsTheVouchersOnOfferWithTheirPoints() throws Exception {
        // One voucher on offer. Its price comes as a string and its points as a number, and the
        // assertions below check how each is shown.
        shop.backend.reply("GetVoucherListBuy", FakeBackend.ok("[{\"VoucherId\":5,\"VoucherName\":\"Ten off\","
                + "\"VoucherPrice\":\"10\",\"Point\":100,\"ExpirationDate\":\"2030-01-01T00:00:00\","
                + "\"CurrentServerTime\":\"2024-05-01T10:00:00\"}]"));
        final PointsMallActivity activity = openTheMall();
        // The pull-to-refresh widget wraps a plain ListView, which holds both the adapter and the
        // header views.
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.points_mall_LV)).getRefreshableView();
        // The list counts as ready only once the adapter holds more items than the list has
        // headers, that is, at least one voucher row.
        ShopRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());

        ListAdapter adapter = list.getAdapter();
        // Builds the first voucher row straight from the adapter at the position after the
        // headers, without depending on layout.
        View voucher = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Ten off", ((TextView) voucher.findViewById(R.id.title_integral)).getText().toString());
        // A price of "10" shows as "$10.00": a dollar sign and two decimal places.
        assertEquals("$10.00", ((TextView) voucher.findViewById(R.id.price_tv)).getText().toString());
        // The points appear as the bare number, with no unit appended here.
        assertEquals("100", ((TextView) voucher.findViewById(R.id.item_integral_tv)).getText().toString());
    }

    /** The first record row the list shows, or null while it shows none. */
    private static View firstRecord(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // No adapter yet, or an adapter holding only header items, means there is no record row to
        // return.
        if (adapter == null || adapter.getCount() <= list.getHeaderViewsCount()) {
            return null;
        }
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        // A row without the record's information view is not a record row, so the caller's wait
        // goes on until a real one is built.
        return row.findViewById(R.id.item_rc_voucher_information) == null ? null : row;
    }

    @Test
    public void theRecordsListTheVouchersTakenForPoints() throws Exception {
        // The mall list is answered empty so that only the records matter; the single record
        // carries each field the row is checked for below.
        shop.backend.reply("GetVoucherListBuy", FakeBackend.ok("[]"))
                .reply("GetBuyVoucherListV2", FakeBackend.ok("[{\"VoucherUserRelationId\":9,\"VoucherName\":\"Ten off\","
                        + "\"VoucherPrice\":10,\"RangeName\":\"All shops\",\"Point\":100,\"ObtainTime\":\"2024-04-02T09:00:00\","
                        + "\"CurrentServerTime\":\"2024-05-01T10:00:00\"}]"));
        PointsMallActivity activity = openTheMall();
        // The records page is reached through the toolbar button, which adds the fragment by a
        // transaction run on the main looper.
        activity.findViewById(R.id.toolbar_record_conversion).performClick();
        // Runs the pending transaction so that the lookup by tag on the next line finds the
        // fragment instead of returning null.
        ShadowLooper.shadowMainLooper().idle();
        RecordConversionFragment records = (RecordConversionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RecordConversionFragment.PAGE_TAG);
        final ListView list = records.getPullToRefreshListView().getRefreshableView();
        ShopRule.waitFor(() -> firstRecord(list) != null);

        // The records request must carry the signed-in user's token from the rule.
        assertTrue(shop.backend.requests("GetBuyVoucherListV2").get(0).contains(ShopRule.USER_TOKEN));
        View record = firstRecord(list);
        assertEquals("Ten off", ((TextView) record.findViewById(R.id.item_rc_voucher_information)).getText().toString());
        assertEquals("All shops", ((TextView) record.findViewById(R.id.item_rc_voucher_use_range)).getText().toString());
        assertEquals("100", ((TextView) record.findViewById(R.id.item_rc_voucher_take_integral)).getText().toString());
        // Only the day part of the obtain time is shown; the time of day is dropped.
        assertEquals("2024-04-02", ((TextView) record.findViewById(R.id.item_rc_voucher_exchange_time)).getText().toString());
    }

    @Test
    public void aVoucherIsRedeemedFromItsDetail() throws Exception {
        // Replies for every step of redeeming: the list, the voucher's detail, the user's points
        // balance, the purchase itself and the records list.
        shop.backend.reply("GetVoucherListBuy", FakeBackend.ok("[{\"VoucherId\":5,\"VoucherName\":\"Ten off\","
                + "\"VoucherPrice\":\"10\",\"Point\":100,\"ExpirationDate\":\"2030-01-01T00:00:00\","
                + "\"CurrentServerTime\":\"2024-05-01T10:00:00\"}]"))
                .reply("GetVoucherDetailsBuy", FakeBackend.ok("{\"VoucherId\":5,\"VoucherName\":\"Ten off\",\"Point\":100,"
                        + "\"VoucherPrice\":10,\"VoucherStock\":9,\"RangeName\":\"All shops\",\"ExpirationDate\":\"2030-01-01T00:00:00\"}"))
                .reply("GetUserIntergral", FakeBackend.ok("{\"Score\":500}"))
                .reply("BuyObtainVoucher", FakeBackend.ok("true"))
                .reply("GetBuyVoucherListV2", FakeBackend.ok("[]"));
        final PointsMallActivity activity = openTheMall();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.points_mall_LV)).getRefreshableView();
        ShopRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Tapping the first voucher row opens its detail.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        // The detail counts as ready only when both the balance of 500 and the voucher's name are
        // on screen, since they come from separate requests.
        ShopRule.waitFor(() -> activity.findViewById(R.id.voucher_detail_integral) != null
                && "500".equals(((TextView) activity.findViewById(R.id.voucher_detail_integral)).getText().toString())
                && "Ten off".equals(((TextView) activity.findViewById(R.id.voucher_information)).getText().toString()));

        // The quantity to redeem starts at one.
        assertEquals("1", ((TextView) activity.findViewById(R.id.voucher_nums)).getText().toString());
        // The price in points shows as the number followed by the unit string.
        assertEquals("100" + activity.getString(R.string.ec_integral), ((TextView) activity.findViewById(R.id.voucher_integral)).getText().toString());
        // Redeeming first asks for confirmation in a dialog, and the positive button confirms it.
        activity.findViewById(R.id.voucher_detail_exchange).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success is seen only through the toast, so waiting for it also waits for the purchase
        // reply to be handled.
        ShopRule.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.redeem_success)));

        String request = shop.backend.requests("BuyObtainVoucher").get(0);
        // (?s) lets the dot cross line breaks. The pattern needs the token, voucher id 5 and
        // quantity 1 as elements, in that order.
        assertTrue(request, request.matches("(?s).*<UserToken>TOKEN-1<.*<VoucherId>5<.*<Quantity>1<.*"));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.redeem_success)));
    }
}
