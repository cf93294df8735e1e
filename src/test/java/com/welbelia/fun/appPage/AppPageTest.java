/*
 * Tests AppPageStarterPresenter's dispatch of page addresses by attaching a recording Page view
 * and checking which start method it called and with which Uri. It also tests RouterManger's
 * mapping of page addresses to activity routes. The last test checks LocalDialogMsgActivity's
 * display of the message parameter. The class runs on a plain Application with FunModuleRule
 * instead of the app's own start. open builds a fresh presenter and view for every address, so
 * each assertion sees only that address's outcome.
 */
package com.welbelia.fun.appPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.welbelia.fun.FunModuleRule;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.fun.appPage.view.base.LocalDialogMsgActivity;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's page addresses ("App://com.welbelia.local/<module>/<page>?..."): each opens through the
 * module it names, web addresses open as web pages, routed pages become their activity's route,
 * and the local message page shows its message as it was written.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPageTest {

    @Rule
    public FunModuleRule modules = new FunModuleRule();

    /**
     * A page of the app: it records which kind of page it was asked to open, with the address.
     */
    private static class Page implements AppPageStarterView {
        /**
         * Kept in step with uris: entry i of both lists comes from the same start call.
         */
        final List<String> opened = new ArrayList<>();
        final List<Uri> uris = new ArrayList<>();

        private void open(String kind, Uri uri) {
            opened.add(kind);
            uris.add(uri);
        }

        @Override public void startWebPage(Uri uri) { open("web", uri); }
        @Override public void startAppModule1_0Common(Uri uri) { open("common", uri); }
        @Override public void startAppModule1_1HongkongCommon(Uri uri) { open("hongkongCommon", uri); }
        @Override public void startAppModule1_2MainlandCommon(Uri uri) { open("mainlandCommon", uri); }
        @Override public void startAppModule2_1GoShopEcommerce(Uri uri) { open("goShop", uri); }
        @Override public void startAppModule2_2hkOldMerchant(Uri uri) { open("merchant", uri); }
        @Override public void startAppModule2_3ClubBooking(Uri uri) { open("clubBooking", uri); }
        @Override public void startAppModule2_4Announce(Uri uri) { open("announce", uri); }
        @Override public void startAppModule2_5UniversalAnnounce(Uri uri) { open("universalAnnounce", uri); }
        @Override public void startAppModule2_6EasyLife(Uri uri) { open("easyLife", uri); }
        @Override public void startAppModule2_7PatrolTask(Uri uri) { open("patrolTask", uri); }
        @Override public void startAppModule2_8EasyActivity(Uri uri) { open("easyActivity", uri); }
        @Override public void startAppModule2_9EasyMeeting(Uri uri) { open("easyMeeting", uri); }
        /**
         * Always reports the address as handled, recording it like the other starts.
         */
        @Override public boolean startAppModule3_projectCustom(Uri uri) { open("project", uri); return true; }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        /**
         * Dialogs and messages are ignored; only the start calls are recorded.
         */
        @Override public void showDialog(String message) { }
        @Override public void showDialog(String title, String message) { }
        @Override public void showDialog(AlertDialog.Builder builder) { }
        @Override public void dismissLoadingDialog() { }
        @Override public void showLoadingDialog(boolean isCancelable) { }
        @Override public void hideDialog() { }
        @Override public void showInfo(String info) { }
        @Override public void showWarning(String warning) { }
        @Override public void showError(String error) { }
        @Override public String getResourceString(int resId) { return getContext().getString(resId); }
        @Override public String getResourceString(int resId, Object... args) { return getContext().getString(resId, args); }
    }

    /**
     * attachView comes before startAppPage because the presenter reports to the attached view; the
     * returned page may have recorded nothing.
     */
    private static Page open(String address) {
        Page page = new Page();
        AppPageStarterPresenter presenter = new AppPageStarterPresenter();
        presenter.attachView(page);
        presenter.startAppPage(address);
        return page;
    }

    @Test
    public void aPageOpensThroughTheModuleItNames() {
        // The module segment picks startAppModule2_9EasyMeeting, and the query keeps MeetingRoomId
        // 8.
        Page page = open("App://com.welbelia.local/easyMeeting/RoomDetail?MeetingRoomId=8");

        assertEquals("easyMeeting", page.opened.get(0));
        assertEquals("8", page.uris.get(0).getQueryParameter("MeetingRoomId"));
        // The address passed in has no pageSource, so the presenter adds appLocal before handing
        // the Uri on.
        assertEquals("appLocal", page.uris.get(0).getQueryParameter("pageSource"));
    }

    @Test
    public void webAddressesAndUnknownModulesHaveTheirOwnWay() {
        // The percent-encoded form of a web address opens as a web page, the same as the plain
        // form on the next line.
        assertEquals("web", open("https%3A%2F%2Fexample.org%2Fnews").opened.get(0));
        assertEquals("web", open("https://example.org/news").opened.get(0));
        // A module name the presenter has no start for falls through to the project-custom start.
        assertEquals("project", open("App://com.welbelia.local/WeatherModule/WeatherList").opened.get(0));
        // An address naming a module but no page opens nothing at all.
        assertTrue(open("App://com.welbelia.local/easyMeeting").opened.isEmpty());
    }

    @Test
    public void aRoutedPageBecomesTheRouteOfItsActivity() {
        // newAppLocalInstance builds the order page's app address; the route Uri's path is the
        // activity route name, and the page name becomes a query parameter.
        Uri uri = RouterManger.getRouteUriFromAppPageUri(Uri.parse(RouterManger.TakeoutModuleAppPage.OrderMgt.newAppLocalInstance()));

        assertEquals(RouterManger.TakeoutModuleAppPage.ROUTER_ACTIVITY_NAME_TakeoutOrderMgtActivity, uri.getPath());
        assertEquals("OrderMgt", uri.getQueryParameter(RouterManger.ROUTER_PAGE_NAME));
        // An unknown page inside a routed module yields null rather than a route.
        assertNull(RouterManger.getRouteUriFromAppPageUri(Uri.parse("App://com.welbelia.local/Takeout/Unknown")));
    }

    @Test
    public void theLocalMessagePageShowsTheMessageAsWritten() {
        // The unencoded message contains ?, & and :, and the dialog must still show the whole
        // text, not one cut at the ampersand.
        Page page = open("App://com.welbelia.local/common/showLocalDialog?title=Notice&message=Pay at 5:30? Yes & no");
        assertEquals("common", page.opened.get(0));

        LocalDialogMsgActivity.start(RuntimeEnvironment.getApplication(), page.uris.get(0));
        // start queues the intent on the application; it is taken here and the activity is built
        // from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(LocalDialogMsgActivity.class, intent).setup();

        // The message appears in a dialog, the latest one Robolectric saw created.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Pay at 5:30? Yes & no",
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
