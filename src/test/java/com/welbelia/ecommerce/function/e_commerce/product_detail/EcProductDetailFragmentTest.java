package com.welbelia.ecommerce.function.e_commerce.product_detail;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A product opened from the shop: its name and specifications come from the server, and the
 * chosen specification goes into the shopping cart in the chosen quantity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EcProductDetailFragmentTest {

    private static final String PRODUCT = "{\"ShopId\":7,\"ShopName\":\"Fruit Shop\",\"Product\":{"
            + "\"ProductId\":501,\"ProductName\":\"Apple\",\"SoldNum\":12,\"LogoImage\":\"\","
            + "\"OriginalPrice\":15,\"Price\":10,\"IsUseGraphicDetails\":false,"
            + "\"InventoryAndPrice\":["
            + "{\"InventoryAndPriceId\":11,\"OneName\":\"Small\",\"TwoName\":\"\",\"Price\":10,\"Inventory\":5,\"LimitBuyNum\":0},"
            + "{\"InventoryAndPriceId\":12,\"OneName\":\"Big\",\"TwoName\":\"Red\",\"Price\":20,\"Inventory\":2,\"LimitBuyNum\":0}]}}";

    @Rule
    public ShopRule shop = new ShopRule(true);

    @Test
    public void theChosenSpecificationGoesIntoTheCartInTheChosenQuantity() throws Exception {
        shop.backend.reply("GetProductDetailsByIdV6", FakeBackend.ok(PRODUCT));
        shop.backend.reply("JoinShopCart", FakeBackend.ok("true"));
        ECommerceActivity.startProductDetail(RuntimeEnvironment.getApplication(), 501, "Search");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ECommerceActivity activity = Robolectric.buildActivity(ECommerceActivity.class, intent).setup().visible().get();
        final TextView name = activity.findViewById(R.id.name_tv_product_detail);
        ShopRule.waitFor(() -> name.getText().length() > 0);

        assertEquals("Apple", name.getText().toString());
        RadioGroup specs = activity.findViewById(R.id.spec_rg_product_detail);
        assertEquals(2, specs.getChildCount());
        ((RadioButton) specs.getChildAt(1)).setChecked(true);
        // Three are asked for, but only two of the big ones are in stock.
        activity.findViewById(R.id.increase_btn_product_detail).performClick();
        activity.findViewById(R.id.increase_btn_product_detail).performClick();
        assertEquals("2", ((TextView) activity.findViewById(R.id.count_tv_product_detail)).getText().toString());
        activity.findViewById(R.id.addCart_btn_product_detail).performClick();
        ShopRule.waitFor(() -> !shop.backend.requests("JoinShopCart").isEmpty()
                && "Added to the shopping cart".equals(ShadowToast.getTextOfLatestToast()));

        List<String> requests = shop.backend.requests("JoinShopCart");
        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).matches("(?s).*InventoryAndPriceId[^>]*>12<.*"));
        assertTrue(requests.get(0), requests.get(0).matches("(?s).*AddNum[^>]*>2<.*"));
        assertTrue(requests.get(0), requests.get(0).matches("(?s).*UserToken[^>]*>TOKEN-1<.*"));
        assertEquals("Added to the shopping cart", ShadowToast.getTextOfLatestToast());
    }
}
