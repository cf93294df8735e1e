/*
 * Opens a shop's own page through the intent startMerchantDetail sends, with a GetShopDetailsV2
 * reply naming its opening hours and four services marked true. The test waits until the service
 * tag group has three children and the hours text is filled in. It then checks each tag's text in
 * order and the hours line.
 */
package com.welbelia.ecommerce.function.e_commerce.merchant;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.ShopRule;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A shop's own page: its services drawn as tags, and the rest of the page kept around them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MerchantDetailTest {

    /**
     * Logged in, as for the rule's other shop pages.
     */
    @Rule
    public ShopRule shop = new ShopRule(true);

    @Test
    public void theShopsServicesShowAsTagsBesideItsDetails() throws Exception {
        // Delivery, free shipping, self pickup and online payment are all true here.
        shop.backend.reply("GetShopDetailsV2", FakeBackend.ok("{\"Name\":\"Fruit Shop\",\"ShopType\":1,"
                + "\"BusinessHours\":\"09:00-21:00\",\"IsDeliverying\":true,\"IsFreeShipping\":true,\"CanSelf\":true,"
                + "\"CanOnlinePay\":true}"));
        ECommerceActivity.startMerchantDetail(RuntimeEnvironment.getApplication(), 7, 9, "Merchantinfo");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ECommerceActivity activity = Robolectric.buildActivity(ECommerceActivity.class, intent).setup().visible().get();
        final ViewGroup services = activity.findViewById(R.id.merchant_detail_viewGroup_ll);
        final TextView hours = activity.findViewById(R.id.shop_hours);
        // Three tags from four true flags: delivery and free shipping together show as the single
        // "Free delivery" tag.
        ShopRule.waitFor(() -> services.getChildCount() == 3 && hours.getText().length() > 0);

        // The tags are drawn in a fixed order: delivery, then pickup, then payment.
        assertEquals("Free delivery", ((TextView) services.getChildAt(0)).getText().toString());
        assertEquals("Self pickup", ((TextView) services.getChildAt(1)).getText().toString());
        assertEquals("Online payment", ((TextView) services.getChildAt(2)).getText().toString());
        // The hours keep the server's text after an "Opening hours: " prefix and stay visible
        // beside the tags.
        assertEquals("Opening hours: 09:00-21:00", hours.getText().toString());
        assertTrue(hours.isShown());
    }
}
