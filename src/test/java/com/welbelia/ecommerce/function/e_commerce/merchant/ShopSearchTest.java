/*
 * Searches the shops from the shops' page. Both tests open the page, press the search button, type
 * a word into the search field and press search. They wait until the result grid shows one row,
 * with SearchShopV2 answering one shop and hot searches answering empty. The first test checks
 * that the typed word was sent and the shop's name shown. The second then searches a new word and
 * checks that its request is not tied to the first reply.
 */
package com.welbelia.ecommerce.function.e_commerce.merchant;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Searching the shops by a word, from the shops' page: the shops found show on the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopSearchTest {

    /**
     * Logged in, as for the rule's other shop pages.
     */
    @Rule
    public ShopRule shop = new ShopRule(true);

    @Test
    public void theShopsFoundShowOnThePage() throws Exception {
        // reply returns the back-end, so both replies are registered in one chain.
        shop.backend.reply("GetHotSearchV2", FakeBackend.ok("[]"))
                .reply("SearchShopV2", FakeBackend.ok("[{\"ShopId\":7,\"Name\":\"Fruit Shop\",\"ShopType\":1,\"Distance\":120}]"));
        // The same page as the shop list, started through the overload with the extra 0L, 0, 0
        // arguments.
        ECommerceActivity.start(RuntimeEnvironment.getApplication(), MerchantInformationFragment.PAGE_TAG, 0L, 0, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ECommerceActivity activity = Robolectric.buildActivity(ECommerceActivity.class, intent).setup().visible().get();
        // The search field appears only after the search button is pressed, hence the wait below.
        activity.findViewById(R.id.search).performClick();
        ShopRule.waitFor(() -> activity.findViewById(R.id.e_commerce_product_search_et) != null);
        ((TextView) activity.findViewById(R.id.e_commerce_product_search_et)).setText("fruit");
        activity.findViewById(R.id.e_commerce_product_search_bt).performClick();
        final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.e_commerce_Search_product_list)).getRefreshableView();
        // Counts laid-out children, so the row is on screen and not only in the adapter.
        ShopRule.waitFor(() -> grid.getChildCount() == 1);

        assertTrue(shop.backend.requests("SearchShopV2").get(0).contains("fruit"));
        assertEquals("Fruit Shop", ((TextView) grid.getChildAt(0).findViewById(R.id.merchantname)).getText().toString());
    }

    @Test
    public void aSecondWordIsSearchedFromTheStart() throws Exception {
        shop.backend.reply("GetHotSearchV2", FakeBackend.ok("[]"))
                .reply("SearchShopV2", FakeBackend.ok("[{\"ShopId\":7,\"Name\":\"Fruit Shop\",\"ShopType\":1,\"Distance\":120,"
                        + "\"CurrentServerTime\":\"2024-05-01T10:00:00\"}]"));
        ECommerceActivity.start(RuntimeEnvironment.getApplication(), MerchantInformationFragment.PAGE_TAG, 0L, 0, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ECommerceActivity activity = Robolectric.buildActivity(ECommerceActivity.class, intent).setup().visible().get();
        activity.findViewById(R.id.search).performClick();
        ShopRule.waitFor(() -> activity.findViewById(R.id.e_commerce_product_search_et) != null);
        TextView word = activity.findViewById(R.id.e_commerce_product_search_et);
        word.setText("fruit");
        activity.findViewById(R.id.e_commerce_product_search_bt).performClick();
        final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.e_commerce_Search_product_list)).getRefreshableView();
        ShopRule.waitFor(() -> grid.getChildCount() == 1);
        // One second of main-looper time lets anything the first answer scheduled run before the
        // second word is typed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        word.setText("milk");
        activity.findViewById(R.id.e_commerce_product_search_bt).performClick();
        // The same reply serves the second search; the test waits only for the second request to
        // arrive.
        ShopRule.waitFor(() -> shop.backend.requests("SearchShopV2").size() == 2);

        String second = shop.backend.requests("SearchShopV2").get(1);
        // The second request must carry "milk" and a CurrentServerTime equal to the pattern's
        // value, not the time the first reply carried, so the second word is searched from the
        // start.
        assertTrue(second, second.matches("(?s).*milk.*<CurrentServerTime[^>]*>2015-10-26T00:00:00<.*"));
    }
}
