/*
 * Opens the voucher screen two ways and checks it against replies from the fake back-end. One is
 * the user's own vouchers from the side menu, with three tabs and one list request per tab. The
 * other is the shop vouchers to choose from, which must survive the activity being re-created.
 * Expiry dates are built from the current clock, so the vouchers are still in date whenever the
 * test runs.
 */
package com.welbelia.ecommerce.function.e_commerce.voucher;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.ShopRule;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The user's vouchers, opened from the side menu: unused, used and expired, each tab asking the
 * server for its own state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyVoucherTest {

    @Rule
    public ShopRule shop = new ShopRule(true);

    @Test
    public void theUnusedTabShowsTheVouchersStillToBeUsed() throws Exception {
        // Ten days ahead of now, in a zone-less date-time form.
        String expiry = DateTime.now().plusDays(10).toString("yyyy-MM-dd'T'HH:mm:ss");
        // The same string also serves as the server's current time in the reply.
        shop.backend.reply("GetBuyVoucherListV2", FakeBackend.ok("[{\"VoucherId\":5,\"VoucherName\":\"Ten off\","
                + "\"RangeName\":\"Fruit Shop\",\"VoucherPrice\":10,\"AmountCondition\":50,\"UseWay\":1,"
                + "\"ExpirationDate\":\"" + expiry + "\",\"CurrentServerTime\":\"" + expiry + "\"}]"));
        // The side-menu entry point only starts an activity, so the intent is taken from the
        // application's shadow.
        ECommerce.getInstance().dispalyMyVoucherInActivity(RuntimeEnvironment.getApplication(), "SidePull");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final VoucherActivity activity = Robolectric.buildActivity(VoucherActivity.class, intent).setup().visible().get();
        // A voucher row is on screen once its range view exists.
        ShopRule.waitFor(() -> activity.findViewById(R.id.item_ec_voucher_usable_range) != null);

        TabLayout tabs = activity.findViewById(R.id.tabLayout_my_voucher);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Unused", tabs.getTabAt(0).getText().toString());
        assertEquals("Expired", tabs.getTabAt(2).getText().toString());
        TextView range = activity.findViewById(R.id.item_ec_voucher_usable_range);
        // isShown holds only if the view and every ancestor are visible, so the row must really be
        // displayed and not just inflated.
        assertTrue(range.isShown());
        assertEquals("Fruit Shop", range.getText().toString());
        // An amount condition of 50 reads "Spend over 50".
        assertEquals("Spend over 50", ((TextView) activity.findViewById(R.id.item_ec_voucher_usable_condition)).getText().toString());
        // Each tab asks for its own expiry and use state: unused, used, expired.
        List<String> states = new ArrayList<>();
        for (String request : shop.backend.requests("GetBuyVoucherListV2")) {
            // Reduces each request to "ExpireState/UseState". The two elements must be adjacent
            // and in that order, or the request stays whole and the comparison fails.
            states.add(request.replaceAll("(?s).*<ExpireState>(\\d)</ExpireState><UseState>(\\d)</UseState>.*", "$1/$2"));
        }
        // The tabs may send their requests in any order, so the states are sorted before they are
        // compared.
        Collections.sort(states);
        assertEquals("[0/2, 1/1, 2/1]", states.toString());
    }

    @Test
    public void theShopVouchersToChooseFromStayWhenTheScreenTurns() throws Exception {
        String expiry = DateTime.now().plusDays(10).toString("yyyy-MM-dd'T'HH:mm:ss");
        shop.backend.reply("GetBuyShopVoucherList", FakeBackend.ok("[{\"VoucherId\":6,\"VoucherName\":\"Five off\","
                + "\"RangeName\":\"Fruit Shop\",\"VoucherPrice\":5,\"AmountCondition\":30,\"UseWay\":1,"
                + "\"ExpirationDate\":\"" + expiry + "\",\"CurrentServerTime\":\"" + expiry + "\"}]"));
        // Opens the shop vouchers to choose from, which are served by the shop voucher list reply
        // rather than the user's list.
        VoucherActivity.startVoucherList(RuntimeEnvironment.getApplication(), null, 2, "60", 7L, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<VoucherActivity> controller = Robolectric.buildActivity(VoucherActivity.class, intent).setup().visible();
        ShopRule.waitFor(() -> controller.get().findViewById(R.id.item_ec_voucher_usable_range) != null);

        // Destroys and re-creates the activity as a configuration change does, saving and then
        // restoring its state.
        controller.recreate();
        // The controller now holds the new instance; the earlier one is destroyed.
        final VoucherActivity activity = controller.get();
        ShopRule.waitFor(() -> activity.findViewById(R.id.item_ec_voucher_usable_range) != null);

        assertEquals("Fruit Shop", ((TextView) activity.findViewById(R.id.item_ec_voucher_usable_range)).getText().toString());
        // A single back-stack entry means the restored fragment was not added a second time on
        // re-creation.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
