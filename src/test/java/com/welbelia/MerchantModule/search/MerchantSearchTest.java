/*
 * Walks a merchant search from start to result. It registers replies for the class list and the
 * other lookups the search page makes, then opens the search page from its start intent. It taps a
 * class and one of its kinds, types words and presses the search button. The result page is
 * rebuilt from the intent the search page started, and the test checks both its row and the
 * request the list call sent.
 */
package com.welbelia.MerchantModule.search;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welbelia.MerchantModule.MerchantRule;
import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.oldMerchant.MerchantActivityV2;
import com.welbelia.MerchantModule.oldMerchant.SearchActivity;
import com.welbelia.MerchantModule.widget.SearchView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Searching merchants: the search page lists the merchant classes and their kinds from the
 * server; the classes and kinds chosen and the words typed find the merchants on the result page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MerchantSearchTest {

    @Rule
    public MerchantRule merchants = new MerchantRule();

    /**
     * A fixed measure and layout create the row views, so getChildAt returns bound rows once the
     * adapter has filled.
     */
    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
    }

    @Test
    public void theChosenClassKindAndWordsFindTheMerchants() throws Exception {
        // Two classes: Food, id 5, with the kinds Tea (id 12) and Cakes (id 14), and Shopping, id
        // 6, with none. The other calls get empty lists so their parts of the page load without
        // data.
        merchants.backend.reply("GetmShopTypeList", FakeBackend.ok("[{\"Name\":\"Food\",\"mShopTypeId\":5,"
                        + "\"mShopTypeEntity\":[{\"mShopTypeId\":12,\"Name\":\"Tea\"},{\"mShopTypeId\":14,\"Name\":\"Cakes\"}],"
                        + "\"CurrentServerTime\":\"2024-05-01T10:00:00\"},"
                        + "{\"Name\":\"Shopping\",\"mShopTypeId\":6,\"mShopTypeEntity\":[],\"CurrentServerTime\":\"2024-05-01T10:00:00\"}]"))
                .reply("GetAreaByProvince", FakeBackend.ok("[]"))
                .reply("HotKeyWordBySearchList", FakeBackend.ok("[]"))
                .reply("KeyWordBySearchList", FakeBackend.ok("[]"))
                .reply("GetShopsListVJ", FakeBackend.ok("[{\"ShopId\":11,\"Name\":\"Tea House\",\"ShopTypeInfo\":\"Food\","
                        + "\"Distance\":\"120\",\"BusinessStatus\":1,\"DeliveryWay\":0,\"CurrentServerTime\":\"2024-05-01T10:00:00\"}]"));
        SearchActivity.startSearchListPage(merchants.app);
        Activity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(merchants.app).getNextStartedActivity()).setup().visible().get();
        final RecyclerView classes = search.findViewById(R.id.list_rv_search_fragment_list);
        // The class list arrives asynchronously, so the wait for exactly two rows means the reply
        // has been bound.
        MerchantRule.waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 2);
        layOut(classes);
        assertEquals("Food", ((TextView) classes.getChildAt(0).findViewById(R.id.titleTv_search_item_list)).getText().toString());
        assertEquals("Shopping", ((TextView) classes.getChildAt(1).findViewById(R.id.titleTv_search_item_list)).getText().toString());

        // Tapping the first class fills the kinds list with that class's kinds.
        classes.getChildAt(0).performClick();
        ShadowLooper.shadowMainLooper().idle();
        RecyclerView kinds = search.findViewById(R.id.list_rv_shop_type_entity_search_fragment_list);
        layOut(kinds);
        // The second kind row is Cakes, id 14, which the search should carry.
        assertEquals("Cakes", ((TextView) kinds.getChildAt(1).findViewById(R.id.titleTv_search_item_list)).getText().toString());
        kinds.getChildAt(1).performClick();
        ((SearchView) search.findViewById(R.id.search_input)).setText("tea ");
        search.findViewById(R.id.tv_search).performClick();
        ShadowLooper.shadowMainLooper().idle();

        // The search button starts the result page from the search activity, so its intent is read
        // from that activity's shadow.
        Intent resultIntent = shadowOf(search).getNextStartedActivity();
        Activity results = Robolectric.buildActivity(MerchantActivityV2.class, resultIntent).setup().visible().get();
        final RecyclerView rows = results.findViewById(R.id.rcv_merchant_list);
        MerchantRule.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        layOut(rows);

        assertEquals("Tea House", ((TextView) rows.getChildAt(0).findViewById(R.id.designview1_item_textView)).getText().toString());
        String request = merchants.backend.requests("GetShopsListVJ").get(0).replace("&quot;", "\"");
        // The words must arrive as tea with the space dropped.
        assertTrue(request, request.contains("tea") && !request.contains("tea "));
        // Class 5 and kind 14 are sent joined by a comma, as 5,14.
        assertTrue(request, request.contains("5,14"));
    }
}
