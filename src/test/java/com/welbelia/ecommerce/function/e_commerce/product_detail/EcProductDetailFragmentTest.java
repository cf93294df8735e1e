/*
 * Opens the product detail screen two ways, from a tap on the home page and straight from its
 * start method, against replies from the fake back-end. It checks the request the screen sends and
 * what the screen does with the answer. The shared product has two specifications with different
 * prices and stock. This lets the cart test show that the chosen specification is sent rather than
 * the first, and that the count stops at that specification's stock.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.ShopRule;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.home.view.base.ECHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * A product opened from the shop: the one tapped on the home page is asked for with the user's
 * token; its name and specifications come from the server, and the
 * chosen specification goes into the shopping cart in the chosen quantity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EcProductDetailFragmentTest {

    /**
     * One product with two specifications: id 11 "Small" at price 10 with five in stock, and id 12
     * "Big"/"Red" at price 20 with two in stock.
     */
    private static final String PRODUCT = "{\"ShopId\":7,\"ShopName\":\"Fruit Shop\",\"Product\":{"
            + "\"ProductId\":501,\"ProductName\":\"Apple\",\"SoldNum\":12,\"LogoImage\":\"\","
            + "\"OriginalPrice\":15,\"Price\":10,\"IsUseGraphicDetails\":false,"
            + "\"InventoryAndPrice\":["
            + "{\"InventoryAndPriceId\":11,\"OneName\":\"Small\",\"TwoName\":\"\",\"Price\":10,\"Inventory\":5,\"LimitBuyNum\":0},"
            + "{\"InventoryAndPriceId\":12,\"OneName\":\"Big\",\"TwoName\":\"Red\",\"Price\":20,\"Inventory\":2,\"LimitBuyNum\":0}]}}";

    /**
     * Holds the fake back-end whose replies the screens get and whose requests the tests read
     * back.
     */
    @Rule
    public ShopRule shop = new ShopRule(true);

    @Test
    public void theProductTappedOnTheHomePageOpens() throws Exception {
        // The home page's products: one shop with one product, which has the same id, 501, that
        // the detail request is checked for.
        shop.backend.reply("GetHomePageProductList", FakeBackend.ok("[{\"ShopId\":7,\"ShopName\":\"Fruit Shop\",\"ShopType\":1,"
                + "\"CurrentTime\":\"2024-05-01T10:00:00\",\"ProductList\":[{\"ProductId\":501,\"ProductName\":\"Apple\",\"Price\":10}]}]"));
        shop.backend.reply("GetProductDetailsByIdV6", FakeBackend.ok(PRODUCT));
        Application app = RuntimeEnvironment.getApplication();
        ECommerce.getInstance().displayECHomeInActivity(app);
        // Showing the home page only starts an activity, so the home activity is built from the
        // intent taken from the application's shadow.
        ECHomeActivity home = Robolectric.buildActivity(ECHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        // Lets the main looper run the work posted for the next 600 ms, so tasks the home page
        // delays have run before the list is checked.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(600));
        final RecyclerView shops = home.findViewById(R.id.ec_home_merchant_rv);
        ShopRule.waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() > 1);
        // A RecyclerView creates its item views only when it is laid out. measure(0, 0) passes
        // unspecified size specs, and the layout gives the list a 1080 by 2000 area for its first
        // items.
        shops.measure(0, 0);
        shops.layout(0, 0, 1080, 2000);
        // Tapping the first shop item's image starts the detail, and the detail activity is built
        // from the intent the home page started.
        shops.getChildAt(0).findViewById(R.id.item_ec_home_mp1_img).performClick();
        ECommerceActivity activity = Robolectric.buildActivity(ECommerceActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        final TextView name = activity.findViewById(R.id.name_tv_product_detail);
        // The name is filled only once the detail reply has been handled, so a non-empty name
        // marks the screen as loaded.
        ShopRule.waitFor(() -> name.getText().length() > 0);

        assertEquals("Apple", name.getText().toString());
        String request = shop.backend.requests("GetProductDetailsByIdV6").get(0);
        // [^>]* allows attributes or a namespace between the element name and its closing bracket,
        // so id 501 and the rule's token match whatever the tag carries.
        assertTrue(request, request.matches("(?s).*ProductId[^>]*>501<.*") && request.matches("(?s).*UserToken[^>]*>TOKEN-1<.*"));
    }

    @Test
    public void theChosenSpecificationGoesIntoTheCartInTheChosenQuantity() throws Exception {
        // Two replies: the product, and success for adding it to the cart.
        shop.backend.reply("GetProductDetailsByIdV6", FakeBackend.ok(PRODUCT));
        shop.backend.reply("JoinShopCart", FakeBackend.ok("true"));
        // Starts the detail straight for product 501, without going through the home page.
        ECommerceActivity.startProductDetail(RuntimeEnvironment.getApplication(), 501, "Search");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ECommerceActivity activity = Robolectric.buildActivity(ECommerceActivity.class, intent).setup().visible().get();
        final TextView name = activity.findViewById(R.id.name_tv_product_detail);
        ShopRule.waitFor(() -> name.getText().length() > 0);

        assertEquals("Apple", name.getText().toString());
        RadioGroup specs = activity.findViewById(R.id.spec_rg_product_detail);
        // The group holds one radio button per specification in the reply.
        assertEquals(2, specs.getChildCount());
        ((RadioButton) specs.getChildAt(1)).setChecked(true);
        // Three are asked for, but only two of the big ones are in stock.
        activity.findViewById(R.id.increase_btn_product_detail).performClick();
        activity.findViewById(R.id.increase_btn_product_detail).performClick();
        // The count stops at 2, the stock of specification 12, whatever the number of clicks.
        assertEquals("2", ((TextView) activity.findViewById(R.id.count_tv_product_detail)).getText().toString());
        activity.findViewById(R.id.addCart_btn_product_detail).performClick();
        // Waits for both the request and the toast, since the toast shows only after the reply is
        // handled.
        ShopRule.waitFor(() -> !shop.backend.requests("JoinShopCart").isEmpty()
                && "Added to the shopping cart".equals(ShadowToast.getTextOfLatestToast()));

        List<String> requests = shop.backend.requests("JoinShopCart");
        // Exactly one request, so the tap must not add the product twice.
        assertEquals(1, requests.size());
        // Specification 12 is the second button, checked above, and 2 is the count the screen
        // showed.
        assertTrue(requests.get(0), requests.get(0).matches("(?s).*InventoryAndPriceId[^>]*>12<.*"));
        assertTrue(requests.get(0), requests.get(0).matches("(?s).*AddNum[^>]*>2<.*"));
        assertTrue(requests.get(0), requests.get(0).matches("(?s).*UserToken[^>]*>TOKEN-1<.*"));
        assertEquals("Added to the shopping cart", ShadowToast.getTextOfLatestToast());
    }
}
