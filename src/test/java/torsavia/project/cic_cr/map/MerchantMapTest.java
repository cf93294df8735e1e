/*
 * Opens a shop's page two ways against canned back-end replies and checks that tapping its map
 * control starts MapActivity with the shop's coordinates. Each test registers the SOAP reply
 * before starting the page and waits for the reply's data to show on screen. It then clicks and
 * reads the started map intent through openedAt. The two back-end methods give coordinates
 * differently: GetShopDetails as strings named Latitude and Longitude, GetShopDetailsV2 as numbers
 * named Lat and Lng.
 */
package torsavia.project.cic_cr.map;

import torsavia.project.cic_cr.host.FakeBackend;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.AppRule;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.base.MemberCardActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A shop's map, from the merchants' page and from the shop's own page: the map opens at the
 * shop's latitude and longitude, as the back-end gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantMapTest {

    /**
     * As used here, the rule supplies the app, a FakeBackend, waitFor and openStartedPage.
     */
    @Rule
    public AppRule rule = new AppRule();

    private LatLng openedAt() throws Exception {
        // Waits until an intent is queued, since the map may start after the click returns.
        AppRule.waitFor(() -> shadowOf(rule.app).peekNextStartedActivity() != null);
        Intent map = shadowOf(rule.app).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The location travels as a parcelable LatLng extra; if the extra is missing, this returns
        // null and the callers' field reads fail.
        return map.getParcelableExtra(MapActivity.EXTRA_LocationLatLng);
    }

    @Test
    public void theMerchantsPageOpensTheMapAtTheShop() throws Exception {
        // Registered before the page starts, so its first request gets this answer instead of a
        // SOAP fault.
        rule.backend.reply("GetShopDetails", FakeBackend.ok("{\"ShopId\":\"7\",\"Name\":\"Fruit Shop\","
                + "\"Address\":\"Shop 5\",\"Latitude\":\"22.283654\",\"Longitude\":\"114.147892\"}"));
        MemberCardActivity.startMerchantDetail(rule.app, "7");
        Activity page = rule.openStartedPage();
        final TextView title = page.findViewById(R.id.titleTv_ecard_member_card_title_bar);
        // The shop's name in the title shows the reply has been applied, so the click below acts
        // on the loaded shop.
        AppRule.waitFor(() -> "Fruit Shop".equals(title.getText().toString()));
        page.findViewById(R.id.mapIv_ecard_merchant_fragment_detail).performClick();

        LatLng at = openedAt();
        assertEquals(22.283654, at.latitude, 1e-9);
        assertEquals(114.147892, at.longitude, 1e-9);
    }

    @Test
    public void theShopsPageOpensTheMapAtTheShop() throws Exception {
        // Here the coordinates are JSON numbers under Lat and Lng, not strings, so both parsings
        // are covered.
        rule.backend.reply("GetShopDetailsV2", FakeBackend.ok("{\"Name\":\"Fruit Shop\",\"ShopType\":1,"
                + "\"Addr\":\"Shop 5\",\"Lat\":22.283654,\"Lng\":114.147892}"));
        ECommerceActivity.startMerchantDetail(rule.app, 7, 1, "Fruit Shop");
        Activity page = rule.openStartedPage();
        final TextView address = page.findViewById(com.welbelia.ecommerce.R.id.merchant_address);
        // contains rather than equals, so extra text around the Addr value doesn't fail the wait.
        AppRule.waitFor(() -> address.getText().toString().contains("Shop 5"));
        // On this page the address row itself is the control that opens the map.
        address.performClick();

        LatLng at = openedAt();
        assertEquals(22.283654, at.latitude, 1e-9);
        assertEquals(114.147892, at.longitude, 1e-9);
    }
}
