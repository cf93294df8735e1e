package com.welbelia.ecommerce.function.e_commerce.points_mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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

/**
 * The points mall, opened from the user's points: the vouchers the server offers for points, with
 * their value and price in points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PointsMallTest {

    @Rule
    public ShopRule shop = new ShopRule(true);

    @Test
    public void theMallListsTheVouchersOnOfferWithTheirPoints() throws Exception {
        shop.backend.reply("GetVoucherListBuy", ShopRule.ok("[{\"VoucherId\":5,\"VoucherName\":\"Ten off\","
                + "\"VoucherPrice\":\"10\",\"Point\":100,\"ExpirationDate\":\"2030-01-01T00:00:00\","
                + "\"CurrentServerTime\":\"2024-05-01T10:00:00\"}]"));
        Activity points = Robolectric.buildActivity(Activity.class).setup().get();
        ECommerce.getInstance().displayPointMallInActivity(points);
        Intent intent = shadowOf(points).getNextStartedActivity();
        final PointsMallActivity activity = Robolectric.buildActivity(PointsMallActivity.class, intent).setup().visible().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.points_mall_LV)).getRefreshableView();
        ShopRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());

        ListAdapter adapter = list.getAdapter();
        View voucher = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Ten off", ((TextView) voucher.findViewById(R.id.title_integral)).getText().toString());
        assertEquals("$10.00", ((TextView) voucher.findViewById(R.id.price_tv)).getText().toString());
        assertEquals("100", ((TextView) voucher.findViewById(R.id.item_integral_tv)).getText().toString());
    }
}
