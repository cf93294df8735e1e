/*
 * Drives the product search page against the fake back-end. It covers the hot words the page asks
 * for on opening, a search started by a hot word or by typed text, a further page fetched by a
 * pull-up, and a new search after that. Each test registers the hot-word reply, then opens the
 * page with one search reply in place. The last test registers a new search reply before each
 * step, relying on the newest reply for a name to answer the next request. Found products are read
 * from the grid that the pull-to-refresh widget wraps.
 */
package com.welbelia.ecommerce.function.e_commerce.product_search;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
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

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Searching the shop's products: the hot words from the server, one of them searched for, and the
 * products found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductSearchTest {

    /**
     * Holds the fake back-end whose replies serve the page and whose requests are read back.
     */
    @Rule
    public ShopRule shop = new ShopRule(true);

    /**
     * The search page, whose search finds one product.
     */
    private ECommerceActivity openSearch() {
        // Every search is answered with this one product until a test registers another reply.
        shop.backend.reply("SearchProductListV5", FakeBackend.ok("[{\"ProductId\":501,\"ProductName\":\"Green apple\","
                + "\"Price\":10,\"OriginalPrice\":10,\"ShopName\":\"Fruit Shop\",\"CurrentServerTime\":\"2024-05-01T10:00:00\"}]"));
        // The page is started from the application, so its intent is taken from the application's
        // shadow.
        ECommerceActivity.startProductSearchPage(RuntimeEnvironment.getApplication(), 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ECommerceActivity.class, intent).setup().visible().get();
    }

    @Test
    public void aHotWordSearchesForItsProducts() throws Exception {
        shop.backend.reply("GetHotSearchV2", FakeBackend.ok("[{\"HotKeywordsId\":1,\"Name\":\"Apple\"},{\"HotKeywordsId\":2,\"Name\":\"Milk\"}]"));
        final ECommerceActivity activity = openSearch();
        final ViewGroup hotWords = activity.findViewById(R.id.e_commerce_flowLayout);
        // The hot words are ready once the flow layout holds one view per word in the reply.
        ShopRule.waitFor(() -> hotWords.getChildCount() == 2);

        assertEquals("Apple", ((TextView) hotWords.getChildAt(0)).getText().toString());
        // Tapping a hot word starts a search for it, with nothing typed.
        hotWords.getChildAt(0).performClick();
        final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.e_commerce_Search_product_list)).getRefreshableView();
        ShopRule.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);

        // The search request must carry the word that was tapped.
        assertTrue(shop.backend.requests("SearchProductListV5").get(0).contains("Apple"));
        // The result grid must be shown once there are results.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.e_commerce_Search_product_list).getVisibility());
        View product = grid.getAdapter().getView(0, null, grid);
        assertEquals("Green apple", ((TextView) product.findViewById(R.id.e_commerce_product_name)).getText().toString());
    }

    @Test
    public void theProductsFoundShowOnThePage() throws Exception {
        shop.backend.reply("GetHotSearchV2", FakeBackend.ok("[]"));
        final ECommerceActivity activity = openSearch();
        ((TextView) activity.findViewById(R.id.e_commerce_product_search_et)).setText("apple");
        activity.findViewById(R.id.e_commerce_product_search_bt).performClick();
        final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.e_commerce_Search_product_list)).getRefreshableView();
        // Waits for a laid-out child rather than for the adapter count, so the product is checked
        // as actually placed in the grid.
        ShopRule.waitFor(() -> grid.getChildCount() == 1);

        assertEquals("Green apple", ((TextView) grid.getChildAt(0).findViewById(R.id.e_commerce_product_name)).getText().toString());
    }

    @Test
    public void aNewSearchAfterMorePagesShowsOnlyItsOwnProducts() throws Exception {
        shop.backend.reply("GetHotSearchV2", FakeBackend.ok("[]"));
        final ECommerceActivity activity = openSearch();
        TextView box = activity.findViewById(R.id.e_commerce_product_search_et);
        box.setText("apple");
        activity.findViewById(R.id.e_commerce_product_search_bt).performClick();
        final PullToRefreshGridView list = activity.findViewById(R.id.e_commerce_Search_product_list);
        final GridView grid = list.getRefreshableView();
        // The first page holds one product.
        ShopRule.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);

        // The next page, as a pull-up at the end of the list asks for it.
        shop.backend.reply("SearchProductListV5", FakeBackend.ok("[{\"ProductId\":502,\"ProductName\":\"Red apple\","
                + "\"Price\":12,\"OriginalPrice\":12,\"ShopName\":\"Fruit Shop\",\"CurrentServerTime\":\"2024-05-01T11:00:00\"}]"));
        // The widget calls this listener on a pull-up gesture. Reading the private field by
        // reflection lets the test call the listener directly, with the same effect as pulling at
        // the end of the list.
        Field pull = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        pull.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<GridView>) pull.get(list)).onPullUpToRefresh(list);
        // The next page is appended to the first, giving 2 items.
        ShopRule.waitFor(() -> grid.getAdapter().getCount() == 2);

        // The reply for the new search, with a product that differs from both earlier pages.
        shop.backend.reply("SearchProductListV5", FakeBackend.ok("[{\"ProductId\":503,\"ProductName\":\"Fresh milk\","
                + "\"Price\":8,\"OriginalPrice\":8,\"ShopName\":\"Dairy\",\"CurrentServerTime\":\"2024-05-01T12:00:00\"}]"));
        box.setText("milk");
        // A second tap on the search button counts only after the button's debounce time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This is the third search request, after the first search and the next page.
        activity.findViewById(R.id.e_commerce_product_search_bt).performClick();
        ShopRule.waitFor(() -> shop.backend.requests("SearchProductListV5").size() == 3);
        // The request goes out before the grid is updated, so the test waits for the count to
        // leave 2 before checking it.
        ShopRule.waitFor(() -> grid.getAdapter().getCount() != 2);

        // One item means the new search replaced the earlier results; had the two earlier pages
        // stayed, the count would be 3.
        assertEquals(1, grid.getAdapter().getCount());
        View product = grid.getAdapter().getView(0, null, grid);
        assertEquals("Fresh milk", ((TextView) product.findViewById(R.id.e_commerce_product_name)).getText().toString());
    }
}
