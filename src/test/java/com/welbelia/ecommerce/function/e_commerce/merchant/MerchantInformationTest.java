/*
 * Opens the estate's shop list page and checks the shop listed and the request the page sent. The
 * back-end answers an empty category list and one shop. The page is started through the intent
 * ECommerceActivity.start sends for MerchantInformationFragment.PAGE_TAG. The test waits for the
 * grid's adapter to hold that one shop, then checks its row and the sort and category fields of
 * the GetShopList request.
 */
package com.welbelia.ecommerce.function.e_commerce.merchant;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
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
 * The shops of the estate, as the server lists them: recommended first, of every category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MerchantInformationTest {

    /**
     * Logged in, as for the rule's other shop pages.
     */
    @Rule
    public ShopRule shop = new ShopRule(true);

    @Test
    public void theShopsOfTheEstateAreListed() throws Exception {
        // No categories, so no category is chosen when the shops are asked for.
        shop.backend.reply("GetShopCategoryList", FakeBackend.ok("[]"));
        shop.backend.reply("GetShopList", FakeBackend.ok("[{\"ShopId\":7,\"ShopType\":1,\"Name\":\"Fruit Shop\","
                + "\"LogoImage\":\"\",\"CanCOD\":true,\"IsDeliverying\":true,\"CanOnlinePay\":true,\"CanSelf\":false,"
                + "\"Distance\":120,\"CurrentServerTime\":\"2024-05-01T10:00:00\"}]"));
        ECommerceActivity.start(RuntimeEnvironment.getApplication(), MerchantInformationFragment.PAGE_TAG);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ECommerceActivity activity = Robolectric.buildActivity(ECommerceActivity.class, intent).setup().visible().get();
        // The pull-to-refresh view wraps a GridView; getRefreshableView gives the inner grid that
        // holds the adapter.
        final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.merchant_PTRGV)).getRefreshableView();
        ShopRule.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);

        // Asking the adapter for row 0 with no convert view builds the row directly, without
        // laying out the grid.
        View shopRow = grid.getAdapter().getView(0, null, grid);
        assertEquals("Fruit Shop", ((TextView) shopRow.findViewById(R.id.merchantname)).getText().toString());
        String request = shop.backend.requests("GetShopList").get(0);
        // (?s) lets "." match line breaks, so the elements may sit on different lines of the body.
        // Sort must be 1 and ShopCategoryId 0, in that order.
        assertTrue(request, request.matches("(?s).*<Sort>1<.*<ShopCategoryId>0<.*"));
    }
}
