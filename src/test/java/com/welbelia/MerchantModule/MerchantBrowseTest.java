/*
 * Drives the merchants page under Robolectric against the scripted back-end that MerchantRule sets
 * up fresh for each test, and opens it by the same route call the app's menu uses. Each test first
 * scripts replies by back-end method name, then opens the intent the router started, waits on the
 * main looper until the data has arrived, and checks what the views and the recorded requests
 * hold.
 */
package com.welbelia.MerchantModule;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welbelia.MerchantModule.oldMerchant.MerchantActivityV2;
import com.welbelia.fun.appPage.router.RouterManger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The merchants page as the app's menu opens it (its route): the merchants the shop's back-end
 * lists, and a merchant's detail opened from the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MerchantBrowseTest {

    /**
     * Two shops for the list; the first, ShopId 11, is also the one whose detail reply is scripted
     * in the first test.
     */
    private static final String SHOPS = "[{\"ShopId\":11,\"Name\":\"Tea House\",\"ShopTypeInfo\":\"Food\",\"Distance\":\"120\","
            + "\"BusinessStatus\":1,\"DeliveryWay\":0,\"CurrentServerTime\":\"2024-05-01T10:00:00\"},"
            + "{\"ShopId\":12,\"Name\":\"Book Shop\",\"ShopTypeInfo\":\"Shopping\",\"Distance\":\"0\","
            + "\"BusinessStatus\":2,\"DeliveryWay\":0,\"CurrentServerTime\":\"2024-05-01T10:00:00\"}]";

    /**
     * The rule's before() runs ahead of each test, so each test gets a new backend and an
     * application with the estate, language, text size and router set up.
     */
    @Rule
    public MerchantRule merchants = new MerchantRule();

    /**
     * setup() takes the activity through create, start and resume, and visible() attaches it to a
     * window so its views can be laid out.
     */
    private Activity open(Intent intent) {
        return Robolectric.buildActivity(MerchantActivityV2.class, intent).setup().visible().get();
    }

    @Test
    public void theListShowsTheMerchantsAndOpensOnesDetail() throws Exception {
        merchants.backend.reply("GetLimitBuyAdListVJ", FakeBackend.ok("{\"Advertisement\":[]}"))
                .reply("GetShopsListVJ", FakeBackend.ok(SHOPS))
                .reply("m_GetShopDetailsReturnDataRZ", FakeBackend.ok("{\"ShopId\":11,\"Name\":\"Tea House\","
                        + "\"Desc\":\"Tea and cakes\",\"Phone\":\"12345678\",\"IsCatering\":true}"));

        RouterManger.MerchantModuleAppPage.Merchant.routerNavigation();
        // The router starts its page from the application, so the intent is taken from the
        // application's shadow rather than from an activity.
        final Activity list = open(shadowOf(merchants.app).getNextStartedActivity());
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.rcv_merchant_list);
        MerchantRule.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt(0) below would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);

        assertEquals(2, rows.getAdapter().getItemCount());
        TextView name = (TextView) rows.getChildAt(0).findViewById(R.id.designview1_item_textView);
        assertEquals("Tea House", name.getText().toString());

        rows.getChildAt(0).performClick();
        // Runs the work the click posted to the main looper, so the detail page's start is
        // recorded before it is read.
        ShadowLooper.shadowMainLooper().idle();
        // The detail is started from the list activity, so its intent is taken from that
        // activity's shadow, not from the application's.
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        final Activity detail = open(detailIntent);
        MerchantRule.waitFor(() -> !merchants.backend.requests("m_GetShopDetailsReturnDataRZ").isEmpty()
                && ((TextView) detail.findViewById(R.id.MerchantModule_MerchantDetail_Tv_Desc)).getText().length() > 0);

        // The recorded request holds its quotes as &quot;, which are turned back into quotes so
        // the JSON key can be matched.
        String request = merchants.backend.requests("m_GetShopDetailsReturnDataRZ").get(0).replace("&quot;", "\"");
        assertTrue(request, request.contains("\"shopId\":11"));
        assertEquals("Tea and cakes", ((TextView) detail.findViewById(R.id.MerchantModule_MerchantDetail_Tv_Desc)).getText().toString());
    }

    @Test
    public void oneNewestMerchantIsShownInTheNewestPager() throws Exception {
        merchants.backend.reply("GetLimitBuyAdListVJ", FakeBackend.ok("{\"Advertisement\":[]}"))
                .reply("GetShopsListVJ", FakeBackend.ok("[{\"ShopId\":11,\"Name\":\"Tea House\",\"ShopTypeInfo\":\"Food\","
                        + "\"Distance\":\"120\",\"BusinessStatus\":1,\"DeliveryWay\":0,\"CurrentServerTime\":\"2024-05-01T10:00:00\"}]"));

        RouterManger.MerchantModuleAppPage.Merchant.routerNavigation();
        final Activity list = open(shadowOf(merchants.app).getNextStartedActivity());
        final ViewPager newest = (ViewPager) list.findViewById(R.id.MerchantModule_Newest_merchant_list_Viewpager);
        // Passes only once the shop list has been requested at least twice and the newest pager
        // has an adapter.
        MerchantRule.waitFor(() -> merchants.backend.requests("GetShopsListVJ").size() >= 2 && newest.getAdapter() != null);

        assertTrue("the newest pager has no pages", newest.getAdapter() != null);
        // the one shop's page, with its copy before and after it
        assertEquals(3, newest.getAdapter().getCount());
    }
}
