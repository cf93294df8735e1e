/*
 * Checks the map page two ways. In the first, a place's name, coordinates and address go through
 * the router's Map address and must come out as the started page's title, address row and
 * location. In the second, MapActivity.start gets a coordinate it can't read and must start
 * nothing and show the map-not-available toast. The routed test waits for the router's background
 * interceptors before it reads the started intent.
 */
package torsavia.project.cic_cr.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.fun.FunModuleRule;
import com.welbelia.fun.appPage.router.RouterManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import torsavia.project.cic_cr.R;

/**
 * The map page: an app page address for a place opens it through the router, with the place's
 * name as the title and its address under it; coordinates that can't be read open no page.
 */
@RunWith(RobolectricTestRunner.class)
public class MapPageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRoutedPlaceShowsItsNameAndAddress() throws Exception {
        // The router keeps the first Application of the test run; start it again on this one.
        ARouter.getInstance().destroy();
        RouterManger.initRouter(app);
        // The arguments are name, longitude, latitude, then address: the assertions below read
        // 114.175415 back as longitude and 22.280352 as latitude.
        RouterManger.CommonAppPage.Map.routerNavigation("CR Building", "114.175415", "22.280352", "26 Harbour Road");
        // the router's interceptors run off the main thread before it starts the page
        FunModuleRule.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent that peek only looked at, so it won't be seen
        // again.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());

        // The page is built from the routed intent itself, so it reads the extras the router put
        // there.
        MapActivity page = Robolectric.buildActivity(MapActivity.class, intent).setup().get();

        assertEquals("CR Building", ((TextView) page.findViewById(R.id.pageTitleTv_pub_title_bar)).getText().toString());
        TextView address = page.findViewById(R.id.merchantAddress_pub_activity_map);
        assertEquals("26 Harbour Road", address.getText().toString());
        assertEquals(View.VISIBLE, address.getVisibility());
        // The 1e-9 tolerance accepts the double parsed from the string without demanding bit-exact
        // equality.
        assertEquals(22.280352, page.mLocation.latitude, 1e-9);
        assertEquals(114.175415, page.mLocation.longitude, 1e-9);
    }

    @Test
    public void unreadableCoordinatesOpenNoPage() {
        // The coordinate argument carries a single number, and start must refuse it before any
        // activity starts.
        MapActivity.start(app, "22.280352", MapActivity.MERCHANT_TYPE, "CR Building", "26 Harbour Road");

        // Null means nothing was started; the toast is what tells the user why.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.util_toast_map_not_available), ShadowToast.getTextOfLatestToast());
    }
}
