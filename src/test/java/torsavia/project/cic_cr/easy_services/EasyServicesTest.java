/*
 * Tests the easy-services pages under Robolectric against a fake back-end, with
 * LoggedInView.logInToTheApp run before each test. Some tests open the services grid and tap its
 * first cell, which requests a web URL and then opens a page or shows a refusal. Others start the
 * transform activity for one service and wait for the category, item and product requests it
 * makes, then check the chosen values, which sections are visible, or the request bodies. Helpers
 * build category JSON with one name in all three language fields, open the last started activity,
 * pick rows from the latest popup list and wait for a request count with the loading dialog gone.
 * Teardown drains the serial AsyncTask queue before closing the back-end.
 */
package torsavia.project.cic_cr.easy_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbelia.fun.FunModuleRule;
import com.welbelia.fun.LoggedInView;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.login.view.base.LoginActivity;
import torsavia.project.cic_cr.host.FakeBackend;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The easy services page from the home page: its grid lists the services, and a service's cell
 * asks the back-end for the service's web page and opens it for the logged-in user; a refusal
 * opens nothing; a user who logs in on the page gets the service's page for that user. A service's
 * own start opens its page, which shows the categories the back-end gives. The services' own order
 * pages (post, celebration, the old meeting page, sport) list the choices the back-end gives and
 * send the filled order.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyServicesTest {

    /**
     * Activities started through this application are recorded by its shadow, which the helpers
     * read and consume.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created fresh for each test and closed in tearDown.
     */
    private FakeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new FakeBackend();
        LoggedInView.logInToTheApp();
    }

    @After
    public void tearDown() throws Exception {
        // The pages' product lists load in AsyncTasks, one after another: once this task has run,
        // each earlier one has posted its result, which is delivered here and not in the next test.
        CountDownLatch loaded = new CountDownLatch(1);
        // Both AsyncTask.SERIAL_EXECUTOR and the latch's countdown are used so that the task only
        // runs after the earlier queued tasks.
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        // Waits at most 30 seconds, and the result of the wait is not checked; idling the main
        // looper then delivers whatever the earlier tasks posted.
        loaded.await(30, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        // Closed last, once the pending results have been delivered.
        backend.close();
    }

    private GridView openGrid() {
        // With Robolectric, start only records the intent, so the page is built from that recorded
        // intent in the next two lines.
        EasyServicesActivityV2.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        EasyServicesActivityV2 page = Robolectric.buildActivity(EasyServicesActivityV2.class, intent).setup().get();
        GridView grid = page.findViewById(R.id.easy_service_gridView);
        // Nine cells are expected, which also means the grid has been laid out for getChildAt.
        assertEquals(9, grid.getAdapter().getCount());
        return grid;
    }

    /**
     * Categories as the back-end gives them, one name in every language.
     */
    private static String categories(String idKey, String... idTemplateName) {
        // idTemplateName is read in triples of id, template and name; for example
        // "411","1","Shirts","412","1","Suits" gives two objects. Ids and templates are inserted
        // unquoted, so they must be numeric text; with no arguments the result is [], and a length
        // that is not a multiple of 3 throws ArrayIndexOutOfBoundsException.
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < idTemplateName.length; i += 3) {
            String name = idTemplateName[i + 2];
            json.append(i == 0 ? "" : ",").append("{\"").append(idKey).append("\":").append(idTemplateName[i])
                    .append(",\"Template\":").append(idTemplateName[i + 1])
                    .append(",\"ChiName\":\"").append(name).append("\",\"SimChiName\":\"").append(name)
                    .append("\",\"EngName\":\"").append(name).append("\"}");
        }
        return json.append("]").toString();
    }

    /**
     * The page the service's start opened.
     */
    private ActivityController<EasyServiceTransformActivity> openStarted() {
        // Consumes the recorded intent, so a second call reads the next start instead.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(EasyServiceTransformActivity.class, intent).setup();
    }

    private static void tapLaundry(GridView grid) {
        TextView title = grid.getChildAt(0).findViewById(R.id.textItem);
        // Checks that the first cell really is laundry before clicking it.
        assertEquals(grid.getContext().getString(R.string.easy_laundry), title.getText().toString());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
    }

    @Test
    public void nextOnTheGroupBuyingPageBeforeItsItemsLoadStaysOnThePage() throws Exception {
        // One category named Fruit and an empty second-level list, so the page has a type to show
        // but no items to choose from.
        backend.reply("GetEasyServiceFirst", categories("EasyServiceClassId", "91", "1", "Fruit"));
        backend.reply("GetEasyServiceSecond", "[]");
        EasyServiceTransformActivity.startEasyGroupBuyer(app);
        EasyServiceTransformActivity page = openStarted().get();
        TextView type = page.findViewById(R.id.choose_buyer_type);
        // The type field showing Fruit shows that the first reply has been applied.
        FunModuleRule.waitFor(() -> "Fruit".equals(type.getText().toString()));

        page.findViewById(R.id.next).performClick();
        // Pressing next with no items loaded must not add the delivery fragment.
        assertNull(page.getSupportFragmentManager().findFragmentByTag(EasyServiceTransformActivity.EASY_GB_DELIVER_FRAGMENT));
    }

    @Test
    public void aServiceOpensTheWebPageTheBackEndGives() throws Exception {
        backend.reply("GetWebUrl", FakeBackend.ok("{\"WebUrl\":\"https://laundry.localhost/order?u=U1\"}"));
        tapLaundry(openGrid());
        // peek waits without consuming, so the intent is still there for getNextStartedActivity.
        FunModuleRule.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent web = shadowOf(app).getNextStartedActivity();
        // The URL only has to appear somewhere in the extras' string form; no extra key is fixed
        // here.
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("https://laundry.localhost/order?u=U1"));
        String request = FunModuleRule.sent(backend.requests("GetWebUrl").get(0));
        // The first request, as given by FunModuleRule.sent, must carry UrlType 2 and the
        // logged-in user's token.
        assertTrue(request, request.contains("\"UrlType\":2") && request.contains("\"UserToken\":\"TOKEN-U1\""));
    }

    @Test
    public void aRefusedServiceOpensNothing() throws Exception {
        // The reply is refused with state 2002 and the message the toast is then checked for.
        backend.reply("GetWebUrl", FunModuleRule.refused(2002, "Laundry closed"));
        tapLaundry(openGrid());
        FunModuleRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Laundry closed", ShadowToast.getTextOfLatestToast());
        // No activity may have been started, the web page included.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theLaundryPageKeepsItsCompanyAndPagesWhenTheScreenTurns() throws Exception {
        backend.reply("GetEasyServiceFirst", categories("EasyServiceClassId", "41", "1", "Wash Co"));
        backend.reply("GetEasyServiceSecond", categories("EasyServiceId", "411", "1", "Shirts", "412", "1", "Suits"));
        backend.reply("GetProductList", "[]");
        EasyServiceTransformActivity.startEasyLaundry(app);
        ActivityController<EasyServiceTransformActivity> controller = openStarted();
        // The adapter being set shows that the second-level reply has been applied before the page
        // is rebuilt.
        FunModuleRule.waitFor(() -> ((ViewPager) controller.get().findViewById(R.id.easy_laundry_viewPager)).getAdapter() != null);

        // Destroys and rebuilds the activity the way a configuration change does; the checks below
        // read the new instance through controller.get().
        controller.recreate();

        ViewPager pages = controller.get().findViewById(R.id.easy_laundry_viewPager);
        assertNotNull(pages.getAdapter());
        // Two pages, one for each second-level category, with the first one titled Shirts.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("Shirts", pages.getAdapter().getPageTitle(0));
        assertEquals("Wash Co", ((TextView) controller.get().findViewById(R.id.choose_laundry_company_v2)).getText().toString());
    }

    @Test
    public void aServiceAfterLoggingInOnThePageCarriesTheUser() throws Exception {
        // With the saved login cleared, the tap leads to LoginActivity instead of the web page.
        AppConfiguration.getInstance().setUserLoginBean((UserLoginBean) null).commitSave();
        backend.reply("GetWebUrl", FakeBackend.ok("{\"WebUrl\":\"https://laundry.localhost/order\"}"));
        GridView grid = openGrid();
        tapLaundry(grid);
        FunModuleRule.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // logged in as the login page leaves it
        UserLoginBean user = new UserLoginBean();
        user.setUserId("U7");
        user.setUserToken("T7");
        // Saves a user the way the login page does when it finishes, without running that page.
        AppConfiguration.getInstance().setUserLoginBean(user).commitSave();

        tapLaundry(grid);
        // The first start was consumed above, so this peek can only see the start made by the
        // second tap, and there must also be a second GetWebUrl request.
        FunModuleRule.waitFor(() -> backend.requests("GetWebUrl").size() == 2 && shadowOf(app).peekNextStartedActivity() != null);
        String request = FunModuleRule.sent(backend.requests("GetWebUrl").get(1));
        // The second request must carry the new user's token and id.
        assertTrue(request, request.contains("\"UserToken\":\"T7\"") && request.contains("\"UserId\":\"U7\""));
        assertTrue(String.valueOf(shadowOf(app).getNextStartedActivity().getExtras()).contains("https://laundry.localhost/order"));
    }

    @Test
    public void theTravelPageShowsTheFieldsOfItsFirstServicesTemplate() throws Exception {
        // A travel category with Template 2 and no second-level items.
        backend.reply("GetEasyServiceFirst", categories("EasyServiceClassId", "71", "2", "Theme parks"));
        backend.reply("GetEasyServiceSecond", "[]");
        EasyServiceTransformActivity.startEasyTravel(app);
        EasyServiceTransformActivity page = openStarted().get();
        TextView service = page.findViewById(R.id.choose_service_item);
        FunModuleRule.waitFor(() -> "Theme parks".equals(service.getText().toString()));

        // With this reply the item-type row is shown and the consult dial is hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.easy_travel_item_type_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.easy_travel_dial_to_consult).getVisibility());
    }

    @Test
    public void dialingTheTravelHotlineWithoutANumberDoesNothing() throws Exception {
        // Template 1 this time, so the category differs from the previous test only in that field
        // and its name.
        backend.reply("GetEasyServiceFirst", categories("EasyServiceClassId", "71", "1", "Car hire"));
        backend.reply("GetEasyServiceSecond", "[]");
        EasyServiceTransformActivity.startEasyTravel(app);
        EasyServiceTransformActivity page = openStarted().get();
        TextView service = page.findViewById(R.id.choose_service_item);
        FunModuleRule.waitFor(() -> "Car hire".equals(service.getText().toString()));

        page.findViewById(R.id.easy_travel_dial_to_consult).performClick();
        // The click with no number configured must start no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private EasyServiceTransformActivity openService(Intent intent) {
        return Robolectric.buildActivity(EasyServiceTransformActivity.class, intent).setup().get();
    }

    private Intent serviceIntent(int serviceId) {
        // Only records the intent; the caller passes it to openService.
        EasyServiceTransformActivity.start(app, serviceId);
        return shadowOf(app).getNextStartedActivity();
    }

    private static String names(String name) {
        // One name repeated in the three language fields, as a JSON fragment to splice into an
        // object.
        return "\"ChiName\":\"" + name + "\",\"SimChiName\":\"" + name + "\",\"EngName\":\"" + name + "\"";
    }

    private static void pick(TextView field, int position) {
        field.performClick();
        choose(position);
    }

    private static void choose(int position) {
        // The latest popup's content view is taken to be a ListView; its row at the given position
        // is clicked with a null view.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, position);
        // Idling lets the handlers of the selection run before the caller checks anything.
        ShadowLooper.shadowMainLooper().idle();
    }

    private void waitForReply(String method, int count) throws Exception {
        // Done once the method has been requested count times and the latest dialog, the loading
        // one, has closed; the dialog is read directly, so one must already have been shown.
        FunModuleRule.waitFor(() -> backend.requests(method).size() == count
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sendingMailWithNoDetailsFromTheBackEndKeepsThePostPage() throws Exception {
        // The post category and its item are given, but the second list for post is empty.
        backend.reply("GetEasyServiceFirst", "[{\"EasyServiceClassId\":31,\"Template\":1," + names("Mail") + "}]");
        backend.reply("GetEasyServiceItem", "[{\"EasyServiceItemId\":25,\"Type\":5," + names("Send mail") + "}]");
        backend.reply("GetEasyServiceSecondForPost", "[]");
        EasyServiceTransformActivity page = openService(serviceIntent(EasyServicesActivityV2.EASY_POST));
        waitForReply("GetEasyServiceSecondForPost", 1);

        assertEquals("Send mail", ((TextView) page.findViewById(R.id.choose_mail_type)).getText().toString());
        // With no second-level details, the page must keep the item's name and stay open rather
        // than finish.
        assertFalse(page.isFinishing());
    }

    @Test
    public void aCelebrationInItsOnlyBuildingListsThatBuildingsSets() throws Exception {
        backend.reply("GetEasyServiceFirst", "[{\"EasyServiceClassId\":81,\"Template\":2," + names("Harbour Hotel") + "}]");
        backend.reply("GetEasyServiceSecond", "[{\"EasyServiceId\":91,\"Number\":80," + names("Ballroom") + "}]");
        backend.reply("GetEasyServiceItem", "[{\"EasyServiceItemId\":66,\"Type\":2," + names("Banquet") + "}]");
        EasyServiceTransformActivity page = openService(serviceIntent(EasyServicesActivityV2.EASY_CELEBRATE));
        // The page makes three item requests before it settles.
        waitForReply("GetEasyServiceItem", 3);

        assertEquals("Harbour Hotel", ((TextView) page.findViewById(R.id.choose_building)).getText().toString());
        assertEquals("Banquet", ((TextView) page.findViewById(R.id.choose_meeting_place_set)).getText().toString());
        String request = backend.requests("GetEasyServiceItem").get(2);
        // The third request must carry 81, the only building's class id, as element content.
        assertTrue(request, request.contains(">81<"));
    }

    @Test
    public void aMeetingInThePickedBuildingAsksForThatBuildingsItems() throws Exception {
        // Two buildings with ids 41 and 42; the second row in the picker is the second one.
        backend.reply("GetEasyServiceFirst", "[{\"EasyServiceClassId\":41,\"Template\":1," + names("CR Building") + "},"
                + "{\"EasyServiceClassId\":42,\"Template\":2," + names("Outside CR") + "}]");
        backend.reply("GetEasyServiceSecond", "[{\"EasyServiceId\":51,\"Number\":20," + names("Lobby Room") + "}]");
        backend.reply("GetEasyServiceItem", "[]");
        backend.reply("GetProductList", "[{\"ProductId\":71,\"Price\":200," + names("Per hour") + "}]");
        // as the new meeting page opens the old one
        Intent intent = new Intent(app, EasyServiceTransformActivity.class);
        // These extras open the older meeting page at position 1.
        intent.putExtra("EasyServicePositionId", 1);
        intent.putExtra("EasyMeetingIsNewWay", false);
        EasyServiceTransformActivity page = openService(intent);
        waitForReply("GetProductList", 1);
        // the CR building's rooms: their capacity and free add-ons
        assertEquals(View.VISIBLE, page.findViewById(R.id.max_participant_num_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.free_value_add_layout).getVisibility());

        // Picks the second row, Outside CR, which triggers further item requests.
        pick(page.findViewById(R.id.choose_building), 1);
        // Two more item requests after the pick bring the total to four.
        waitForReply("GetEasyServiceItem", 4);

        assertEquals("Outside CR", ((TextView) page.findViewById(R.id.choose_building)).getText().toString());
        // The budget input is shown once the second building is chosen.
        assertEquals(View.VISIBLE, page.findViewById(R.id.input_meeting_place_budget).getVisibility());
        // Requests three and four, made after the pick, must both carry 42.
        for (String request : backend.requests("GetEasyServiceItem").subList(2, 4)) {
            assertTrue(request, request.contains(">42<"));
        }
    }

    @Test
    public void aSportBookingSendsTheCommentTyped() throws Exception {
        backend.reply("GetEasyServiceFirst", "[{\"EasyServiceClassId\":11,\"Template\":1," + names("Tennis") + "}]");
        backend.reply("GetEasyServiceSecond", "[{\"EasyServiceId\":21,\"BookMaxDay\":0,\"WeekList\":\"1,2,3,4,5,6,7\","
                + names("Court 1") + "}]");
        backend.reply("GetTimesLineList", "[{\"StartTime\":\"10:00\",\"EndTime\":\"11:00\"}]");
        // The send request is answered with a plain true.
        backend.reply("SendEmailForEasyService", "true");
        // The start read the back-end setting before this back-end ran: the server requests (the
        // time lines) are pointed at it again, as the start does.
        AppApplication application = (AppApplication) app;
        MMKVHelper.initObjs4BgServerOption(application.getBgServerOption());
        ServerRequest.getInstance().destroy();
        // Order matters: the option is stored first, then the request singleton is destroyed and
        // initialised again from the stored option.
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, MMKVHelper.getBgServerOption()));
        EasyServiceTransformActivity page = openService(serviceIntent(EasyServicesActivityV2.EASY_SPORT));
        waitForReply("GetEasyServiceSecond", 1);

        page.findViewById(R.id.choose_appoint_date).performClick();
        // Idling shows the date dialog, whose positive button accepts the date it offers.
        ShadowLooper.shadowMainLooper().idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView time = page.findViewById(R.id.choose_appoint_time);
        // the times open once the back-end has given them
        FunModuleRule.waitFor(() -> {
            time.performClick();
            return shadowOf(app).getLatestPopupWindow() != null;
        });
        // Picks the only time slot, 10:00 to 11:00.
        choose(0);
        ((EditText) page.findViewById(R.id.easy_sport_comment)).setText("Please bring rackets");
        page.findViewById(R.id.next).performClick();
        // Idling commits the submit fragment, so it can be found by its tag straight away.
        ShadowLooper.shadowMainLooper().idle();

        View form = page.getSupportFragmentManager().findFragmentByTag("easySubmitFragment").getView();
        ((EditText) form.findViewById(R.id.easy_service_submit_rent_comp_name)).setText("Acme Ltd");
        ((EditText) form.findViewById(R.id.easy_service_submit_building_unit)).setText("Tower 1, 12/F");
        ((EditText) form.findViewById(R.id.easy_service_submit_contact_person)).setText("Chan Tai Man");
        ((EditText) form.findViewById(R.id.easy_service_submit_contact_num)).setText("55501000");
        ((EditText) form.findViewById(R.id.easy_service_submit_contact_email)).setText("chan@acme.example.com");
        // The contact form is filled first, then the order is sent.
        form.findViewById(R.id.commit).performClick();
        waitForReply("SendEmailForEasyService", 1);

        String request = backend.requests("SendEmailForEasyService").get(0);
        // The comment typed on the sport page must reach the send request made from the submit
        // form.
        assertTrue(request, request.contains("Please bring rackets"));
    }
}
