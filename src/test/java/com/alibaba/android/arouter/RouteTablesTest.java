/*
 * Checks two things against ARouter as the app uses it. First, each route name the app builds a
 * postcard for resolves to the expected activity class. Second, navigating through a RouterManger
 * helper starts that activity with extras its fields read back. Routes are resolved directly with
 * LogisticsCenter, so the first test launches no activity; the second relies on Robolectric
 * recording the started intent.
 */
package com.alibaba.android.arouter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.MerchantModule.oldMerchant.MerchantStartActivity;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.fun.ciccoin.impl.CICCoinActivity;
import com.welbelia.fun.givingGift.gift.impl.GiftActivity;
import com.welbelia.fun.takeout.ordermgt.TakeoutOrderMgtActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.map.MapActivity;
import torsavia.project.cic_cr.settings.SettingsActivity;

/**
 * The committed route tables as the app's start loads them (RouterManger.initRouter): each group
 * gives the page of the app's route names, and a page opened by its route gets its parameters
 * from its Autowired class.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {

    @Test
    public void everyGroupResolvesTheAppsRoutes() {
        // One route per module group, so a group table absent from the loaded tables fails its own
        // row.
        Object[][] routes = {
                {RouterManger.CommonAppPage.ROUTER_ACTIVITY_NAME_CommonMapActivity, MapActivity.class},
                {RouterManger.HongkongCommon.ROUTER_ACTIVITY_NAME_SettingsActivity, SettingsActivity.class},
                {RouterManger.MerchantModuleAppPage.ROUTER_ACTIVITY_NAME_MerchantStartActivity, MerchantStartActivity.class},
                {RouterManger.TakeoutModuleAppPage.ROUTER_ACTIVITY_NAME_TakeoutOrderMgtActivity, TakeoutOrderMgtActivity.class},
                {RouterManger.CICCoinAppPage.ROUTER_ACTIVITY_NAME_CICCoinActivity, CICCoinActivity.class},
                {RouterManger.GiftAppPage.ROUTER_ACTIVITY_NAME_GiftActivity, GiftActivity.class}};
        for (Object[] route : routes) {
            Postcard postcard = ARouter.getInstance().build((String) route[0]);
            // Completes the postcard from the loaded route tables, which is what sets the
            // destination checked next.
            LogisticsCenter.completion(postcard);
            // The route name is the failure message, so a broken row names its route.
            assertEquals((String) route[0], route[1], postcard.getDestination());
        }
    }

    @Test
    public void aRoutedPageGetsItsParameters() {
        RouterManger.CommonAppPage.Map.routerNavigation("CR", "114.1", "22.3", "CR Building");
        // Robolectric records the start instead of running it; the recorded intent is replayed
        // into the page below.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), started.getComponent().getClassName());

        // setup() runs the page's creation with the recorded intent, so the page's fields are
        // filled from that intent's extras.
        MapActivity page = Robolectric.buildActivity(MapActivity.class, started).setup().get();
        TextView address = page.findViewById(R.id.merchantAddress_pub_activity_map);
        // The fourth argument given to the navigation helper is what ends up in the address view.
        assertEquals("CR Building", address.getText().toString());
    }
}
