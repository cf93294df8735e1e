/*
 * Exercises meeting-room booking against a fake back-end that is started once for the class and
 * shared by all tests. Two tests drive the booking presenter directly through FeeConfirmPage, a
 * view stub that keeps what the submit callback delivers. The others open real EmActivity pages
 * from a builder's intent and click through them, reading requests back from the back-end. Booking
 * data passes between pages through EmBookInfo1Bean rows stored with LitePal, so tests clear that
 * table first. The calendar test registers DeviceCalendar under the calendar authority and checks
 * what the calendar presenter inserts into it.
 */
package com.welbelia.fun.easyMeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.welbelia.fun.FunModuleRule;
import com.welbelia.fun.LoggedInView;
import com.welbelia.fun.easyMeeting.impl.view.EmActivity;
import com.welbelia.fun.easyMeeting.impl.view.page.EmBookFeeConfirmFragment;
import com.welbelia.fun.easyMeeting.impl.view.page.EmBookInfo1Fragment;
import com.welbelia.fun.easyMeeting.impl.view.page.NaActivityRegisterUserInfoFragment;
import com.welbelia.fun.easyMeeting.model.NaDataManager;
import com.welbelia.fun.easyMeeting.model.bean.EmBookInfo1Bean;
import com.welbelia.fun.easyMeeting.model.bean.EmMeetingRoomListBean;
import com.welbelia.fun.easyMeeting.model.NaServerInterface;
import com.welbelia.fun.easyMeeting.presenter.EmBookFeeConfirmPresenter;
import com.welbelia.fun.easyMeeting.presenter.NaActivitySubmitPropertyContentPresenter;
import com.welbelia.fun.easyMeeting.view.inter.EmBookFeeConfirmView;
import com.welbelia.utils.calendar.model.Helper_Calendar;
import com.welbelia.utils.calendar.presenter.CalendarEditionPresenter;
import com.welbelia.utils.calendar.view.inter.CalendarEditionView;

import org.joda.time.DateTime;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import torsavia.project.cic_cr.host.FakeBackend;

/**
 * Booking a meeting room in the app: the fee confirmation page submits the booking for the
 * logged-in user and gets the order to pay; a slot booked meanwhile or a changed price is refused
 * with its own message and the cached form is dropped. The first page offers the free times of the
 * day chosen in the date picker and keeps the one chosen for the later pages; the fee page adds
 * the chosen services to the room's fee and pays what the room's payment mode asks online; the
 * paid booking is added to the device's calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingRoomBookingTest {

    /**
     * Static and shared, so requests from earlier tests stay recorded. Request counts and last()
     * must account for that.
     */
    private static FakeBackend backend;

    /**
     * Started before the app, so the app's start points the meeting module at it.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new FakeBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /**
     * Stands in for the fee page's view. Only the submit-success callback keeps anything; all
     * loading, empty and fail callbacks are ignored. Messages shown through LoggedInView are read
     * from infos.
     */
    private static class FeeConfirmPage extends LoggedInView implements EmBookFeeConfirmView {
        /**
         * Null until the presenter reports a successful submit. It therefore also shows that a
         * refused submit never reached success.
         */
        NaServerInterface.SubmitPropertyContentArg submitted;

        @Override public void showSubmitPropertyContentSuccUi(NaServerInterface.SubmitPropertyContentArg arg) { submitted = arg; }
        @Override public void showLoadingSubmitPropertyContentUi() { }
        @Override public void showEmptySubmitPropertyContentUi() { }
        @Override public void showFailSubmitPropertyContentSuccUi() { }
        @Override public void showLoadingEmBookFeeConfirmUi() { }
        @Override public void showEmptyEmBookFeeConfirmUi() { }
        @Override public void showFailEmBookFeeConfirmUi() { }
        @Override public void showEmBookFeeConfirmUi() { }
        @Override public void showLoadingEmServiceUi() { }
        @Override public void showEmptyEmServiceUi() { }
        @Override public void showFailEmServiceUi() { }
        @Override public void showEmServiceUi() { }
    }

    /**
     * A fresh instance per test method, since JUnit creates a new test object for each one.
     */
    private final FeeConfirmPage page = new FeeConfirmPage();

    /**
     * The inner submit presenter comes from the fee-confirm presenter, built for room 8, only
     * after the view is attached. The submit callbacks then land on page.
     */
    private NaActivitySubmitPropertyContentPresenter submitter() {
        EmBookFeeConfirmPresenter presenter = new EmBookFeeConfirmPresenter(8, 0);
        presenter.attachView(page);
        return presenter.getNaActivitySubmitPropertyContentPresenter();
    }

    /**
     * The form as the fee page fills it: room 8 from 14:00 to 16:00, 300 in all, the deposit of
     * 100 paid online.
     */
    private static NaServerInterface.SubmitPropertyContentArg booking() {
        // Worked numbers: the room fee of 300 with no added services gives the total of 300, of
        // which the deposit of 100 is paid online. Service time id 3 and layout id 2 are passed
        // through as given.
        NaServerInterface.SubmitPropertyContentArg arg = new NaServerInterface.SubmitPropertyContentArg();
        arg.setMeetingRoomId("8");
        arg.setMeetingRoomServiceTimeId("3");
        arg.setBaseFee(new BigDecimal("300"));
        arg.setBookingStartTime("2026-03-02T14:00:00");
        arg.setBookingEndTime("2026-03-02T16:00:00");
        arg.setMeetingRoomPositionModeId("2");
        arg.setToTalPayment(new BigDecimal("300"));
        arg.setOnlinePayment(new BigDecimal("100"));
        arg.setAddedServiceJsonStr("[]");
        arg.setPropertyContentJsonStr("[]");
        return arg;
    }

    /**
     * Takes the newest SubmitPropertyContent request, because other tests in the class also
     * submit.
     */
    private static String lastSubmission() {
        List<String> requests = backend.requests("SubmitPropertyContent");
        return FunModuleRule.sent(requests.get(requests.size() - 1));
    }

    @Test
    public void theBookingIsSubmittedForTheUserAndGivesTheOrderToPay() throws Exception {
        // A successful reply naming the order and the amount to pay online; the presenter should
        // keep these as its success bean.
        backend.reply("SubmitPropertyContent", FakeBackend.ok("{\"OrdersId\":\"31\",\"OrderNo\":\"EM-31\","
                + "\"CreateTime\":\"2026-03-02T13:00:00\",\"ActualOnlinePayment\":100,\"CurrentServerTime\":\"2026-03-02T13:00:05\"}"));
        NaActivitySubmitPropertyContentPresenter submitter = submitter();
        submitter.submitPropertyContent(booking());
        FunModuleRule.waitFor(() -> page.submitted != null);

        assertEquals("EM-31", submitter.getSubmitPropertyContentSuccBean().getOrderNo());
        // compareTo rather than equals, because BigDecimal.equals also compares scale and the
        // parsed value's scale is not fixed.
        assertEquals(0, new BigDecimal("100").compareTo(submitter.getSubmitPropertyContentSuccBean().getActualOnlinePayment()));
        String request = lastSubmission();
        // The request must carry the logged-in user's token along with the room, start time and
        // both payment figures, with the amounts sent as JSON numbers.
        assertTrue(request, request.contains("\"UserToken\":\"TOKEN-U1\"") && request.contains("\"MeetingRoomId\":\"8\"")
                && request.contains("\"BookingStartTime\":\"2026-03-02T14:00:00\"") && request.contains("\"OnlinePayment\":100")
                && request.contains("\"ToTalPayment\":300"));
    }

    @Test
    public void aSlotBookedMeanwhileOrAChangedPriceIsRefused() throws Exception {
        // A cached, non-null register list is set up so the final check can show that a refusal
        // clears it to null.
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().setNaRegisterUserInfoListBeen(new ArrayList<>());
        // Each reply is queued just before its submit. The first refusal must be shown before the
        // second reply replaces it in the queue.
        backend.reply("SubmitPropertyContent", changed(4));
        submitter().submitPropertyContent(booking());
        FunModuleRule.waitFor(() -> page.infos.size() == 1);
        backend.reply("SubmitPropertyContent", changed(1));
        submitter().submitPropertyContent(booking());
        FunModuleRule.waitFor(() -> page.infos.size() == 2);

        // ChangeType 4 gives the booked-period message and ChangeType 1 the unable-to-book one, in
        // that order.
        assertEquals(page.getContext().getString(R.string.em_activity_time_period_booked_toast), page.infos.get(0));
        assertEquals(page.getContext().getString(R.string.em_activity_unable_to_book), page.infos.get(1));
        // Neither refusal reaches the success callback.
        assertNull(page.submitted);
        assertNull(NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().getNaRegisterUserInfoListBeen());
    }

    /**
     * The server's answer when the ticket or the slot changed since the page was filled.
     */
    private static String changed(int changeType) {
        // A reply whose state list carries a change code, with the kind of change in
        // ResultData.ChangeType.
        return "{\"StateList\":[{\"StateCode\":2009,\"StateMsg\":\"Changed\"}],\"ResultData\":{\"ChangeType\":" + changeType + "}}";
    }

    @Test
    public void theFeePageAddsTheChosenServicesAndPaysTheDepositOnline() throws Exception {
        LoggedInView.logInToTheApp();
        // as the booking's first page leaves it: one stored booking
        DataSupport.deleteAll(EmBookInfo1Bean.class);
        // Stands in for what the first page stores: a chosen slot with value-added service 5
        // selected.
        EmBookInfo1Bean booked = new EmBookInfo1Bean();
        booked.setMeetingRoomServiceDate("2026-03-02T00:00:00");
        booked.setMeetingRoomServiceTimeId("3");
        booked.setBookingStartTime("2026-03-02T14:00:00");
        booked.setBookingEndTime("2026-03-02T16:00:00");
        booked.setMeetingRoomPositionModeId("2");
        // A mutable list, since LitePal may modify or rebuild the list while saving.
        booked.setMeetingRoomValueAddedServiceIdList(new ArrayList<>(Arrays.asList("5")));
        booked.save();
        // PaymentMode 2 with a deposit of 100 is what makes the page ask for the deposit online.
        // HasAddService makes it load the service list.
        EmMeetingRoomListBean room = new Gson().fromJson("{\"MeetingRoomId\":8,\"MeetingRoomName\":\"Room A\",\"TimeModel\":1,"
                + "\"BaseFee\":300,\"PaymentMode\":2,\"Deposit\":100,\"HasAddService\":true}", EmMeetingRoomListBean.class);
        // Coffee (id 5, 50) is the stored choice and Tea (id 6, 20) is not. The submit is refused
        // because only the request it sends is checked, not what follows.
        backend.reply("GetMRAddedService", FakeBackend.ok("[{\"MeetingRoomServiceCategoryId\":1,\"ServiceCategoryName\":\"Drinks\","
                + "\"MeetingRoomServiceEntity\":[{\"MeetingRoomValueAddedServiceId\":\"5\",\"ServiceContent\":\"Coffee\",\"ServicePrice\":50},"
                + "{\"MeetingRoomValueAddedServiceId\":\"6\",\"ServiceContent\":\"Tea\",\"ServicePrice\":20}]}]"))
                .reply("SubmitPropertyContent", FunModuleRule.refused(2002, "Closed"));
        Application app = RuntimeEnvironment.getApplication();
        new EmActivity.ABuilder(app, EmBookFeeConfirmFragment.PAGE_TAG)
                .setEmBookFeeConfirmFragmentBuilder(new EmBookFeeConfirmFragment.Builder(app, room)).displayActivity();
        // displayActivity only records the intent; the fee page opens when Robolectric builds it.
        EmActivity feePage = Robolectric.buildActivity(EmActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView total = feePage.findViewById(com.welbelia.fun.easyMeeting.impl.R.id.em_book_fee_confirm_total_fee_tv);
        // Waits for the services to load. The total is the room fee 300 plus the chosen Coffee at
        // 50, giving $350.00; Tea's 20 is not added.
        FunModuleRule.waitFor(() -> "$350.00".equals(total.getText().toString()));

        assertEquals("$350.00", total.getText().toString());
        Button pay = feePage.findViewById(com.welbelia.fun.easyMeeting.impl.R.id.em_book_fee_confirm_pay_btn);
        // The button text shows this page asks for the deposit rather than the full amount.
        assertEquals(app.getString(com.welbelia.fun.easyMeeting.impl.R.string.em_book_fee_confirm_btn_text_pay_deposit), pay.getText().toString());

        // The count is taken first because requests from earlier tests remain. Waiting for any
        // request at all could pass on an old one.
        int before = backend.requests("SubmitPropertyContent").size();
        pay.performClick();
        FunModuleRule.waitFor(() -> backend.requests("SubmitPropertyContent").size() > before);

        String request = lastSubmission();
        // Total 350 with 100 online. BaseFee stays 300 and excludes services, and only the chosen
        // service's name appears.
        assertTrue(request, request.contains("\"ToTalPayment\":350") && request.contains("\"OnlinePayment\":100")
                && request.contains("\"BaseFee\":300") && request.contains("Coffee") && !request.contains("Tea")
                && request.contains("\"BookingEndTime\":\"2026-03-02T16:00:00\""));
    }

    /**
     * The device's calendar provider: one calendar, keeping the events added to it.
     */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Static so the test can read what was inserted into the provider instance that
         * Robolectric created.
         */
        static final List<ContentValues> events = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its URI or selection, finds exactly one calendar with _ID 1. The
         * presenter therefore always has a calendar to insert into.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor calendars = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            calendars.addRow(new Object[]{1});
            return calendars;
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // Only inserts whose URI path is exactly /events are recorded; other tables are
            // accepted but not kept.
            if ("/events".equals(uri.getPath())) {
                events.add(values);
            }
            // Every insert reports success with row id 1, so the caller sees a non-null URI.
            return Uri.withAppendedPath(uri, "1");
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    /**
     * Stub calendar view that records the outcome of an operation.
     */
    private static class CalendarPage extends LoggedInView implements CalendarEditionView {
        /**
         * Null until the presenter reports. The test waits on that, then checks for true, which
         * success sets.
         */
        Boolean added;

        @Override public void showOperationSuccView() { added = true; }
        @Override public void showOperationFailView(int action) { added = false; }
        @Override public void showGooglePlayServicesAvailabilityErrorDialog(int connectionStatusCode) { }
        /**
         * The account chooser and preferences are stubbed out; this test expects no account flow
         * to be started.
         */
        @Override public void startActivityForResult(Intent intent, int requestCode) { }
        @Override public SharedPreferences getPreferences(int modePrivate) { return null; }
        @Override public void showChooseAccountUi(Intent intent, int requestCode) { }
        @Override public void showOperationLoadingView() { }
        @Override public void dismissOperationLoadingView() { }
    }

    @Test
    public void thePaidBookingIsAddedToTheDeviceCalendar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both calendar permissions are granted up front, so the presenter can use the provider
        // without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Registered under the standard calendar authority, so CalendarContract URIs reach
        // DeviceCalendar.
        Robolectric.buildContentProvider(DeviceCalendar.class).create("com.android.calendar");
        CalendarPage calendarPage = new CalendarPage();
        CalendarEditionPresenter calendar = new CalendarEditionPresenter();
        calendar.attachView(calendarPage);

        // as the fee page adds the booking once it is paid
        DateTime start = new DateTime("2026-03-02T14:00:00");
        // Start and end are passed as ISO strings two hours apart; the event is built by
        // Helper_Calendar.
        calendar.startBatchInsertLocalEvent(new ArrayList<>(Arrays.asList(Helper_Calendar.createEvent4Hk("Easy Meeting:Room A",
                start.toString(), start.plusHours(2).toString()))));
        FunModuleRule.waitFor(() -> calendarPage.added != null);

        assertEquals(1, DeviceCalendar.events.size());
        // DTSTART must equal the start as epoch millis. A zone mismatch between string and millis
        // would change it.
        assertEquals(start.getMillis(), (long) DeviceCalendar.events.get(0).getAsLong(CalendarContract.Events.DTSTART));
        assertTrue(calendarPage.added);
    }

    @Test
    public void theFirstPageKeepsTheChosenFreeTimeForTheLaterPages() throws Exception {
        LoggedInView.logInToTheApp();
        DataSupport.deleteAll(EmBookInfo1Bean.class);
        // Three days ahead, not the first date the page offers. This proves the page reloads times
        // for the picked day.
        DateTime otherDate = DateTime.now().plusDays(3);
        String day = otherDate.toString("yyyy-MM-dd");
        // The fixed room is serialised again as the room-details reply, so page and reply agree.
        EmMeetingRoomListBean room = new Gson().fromJson("{\"MeetingRoomId\":8,\"MeetingRoomName\":\"Room A\",\"TimeModel\":2,"
                + "\"A_BeforeDaysStart\":1,\"A_BeforeDaysEnd\":7}", EmMeetingRoomListBean.class);
        // Slot 3 is available but already occupied by a client submission, and should be refused
        // on click. Slot 4 is free at 300.
        backend.reply("GetMeetingRoomDetails", FakeBackend.ok(new Gson().toJson(room)))
                .reply("GetMRBookingTime", FakeBackend.ok("[{\"MeetingRoomServiceTimeId\":3,\"BookingTimeStart\":\"" + day + "T09:00:00\","
                        + "\"BookingTimeEnd\":\"" + day + "T11:00:00\",\"Available\":true,\"ClientSubmitTimeHasOccupy\":true,\"BaseFee\":200},"
                        + "{\"MeetingRoomServiceTimeId\":4,\"BookingTimeStart\":\"" + day + "T14:00:00\",\"BookingTimeEnd\":\"" + day + "T16:00:00\","
                        + "\"Available\":true,\"ClientSubmitTimeHasOccupy\":false,\"BaseFee\":300}]"));
        Application app = RuntimeEnvironment.getApplication();
        new EmActivity.ABuilder(app, EmBookInfo1Fragment.PAGE_TAG)
                .setEmBookInfo1FragmentBuilder(new EmBookInfo1Fragment.Builder(app, room)).displayActivity();
        EmActivity firstPage = Robolectric.buildActivity(EmActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // another date than the first one offered, through the date picker
        TextView date = firstPage.findViewById(com.welbelia.fun.easyMeeting.impl.R.id.dateTv_em_book_info1_fragment);
        // The date text fills once the page has loaded, and the picker can only be opened after
        // that.
        FunModuleRule.waitFor(() -> date.getText().length() > 0);
        date.performClick();
        // Lets the click's posted work run so the picker fragment is added before it is looked up.
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) firstPage.getFragmentManager().findFragmentByTag("DatePickerUi");
        // The picker's months run 0 to 11 while Joda's run 1 to 12, hence the minus one: March is
        // passed as 2.
        picker.onDayOfMonthSelected(otherDate.getYear(), otherDate.getMonthOfYear() - 1, otherDate.getDayOfMonth());
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        assertEquals(day, date.getText().toString());
        RecyclerView times = firstPage.findViewById(com.welbelia.fun.easyMeeting.impl.R.id.timeRv_em_book_info1_fragment);
        // Both slots for the picked day must be in the adapter.
        FunModuleRule.waitFor(() -> times.getAdapter() != null && times.getAdapter().getItemCount() == 2);
        // Without measure and layout the RecyclerView creates no child views, so getChildAt would
        // return null.
        times.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        times.layout(0, 0, 1080, 1920);

        // The occupied slot shows the booked-period toast instead of being chosen.
        times.getChildAt(0).performClick();
        assertEquals(app.getString(R.string.em_activity_time_period_booked_toast), ShadowToast.getTextOfLatestToast());
        // Choosing slot 4, then next, stores the choice and starts the following page.
        times.getChildAt(1).performClick();
        firstPage.findViewById(com.welbelia.fun.easyMeeting.impl.R.id.nextTv_em_title_bar).performClick();
        FunModuleRule.waitFor(() -> shadowOf(firstPage).peekNextStartedActivity() != null);

        // The stored row is what later pages read; the table was cleared above, so the first row
        // is this booking.
        EmBookInfo1Bean kept = DataSupport.findFirst(EmBookInfo1Bean.class);
        assertEquals("4", kept.getMeetingRoomServiceTimeId());
        assertEquals(day + "T14:00:00", kept.getBookingStartTime());
        assertEquals(day + "T16:00:00", kept.getBookingEndTime());
        // The slot's BaseFee is kept as the service price, as a string parsed here for comparison.
        assertEquals(0, new BigDecimal("300").compareTo(new BigDecimal(kept.getServicePrice())));
        Intent next = shadowOf(firstPage).getNextStartedActivity();
        assertEquals(NaActivityRegisterUserInfoFragment.PAGE_TAG, next.getStringExtra(EmActivity.ABuilder.EXTRA_PAGE_TAG));
        // The times request and the stored service date both use the picked day at midnight.
        assertTrue(last("GetMRBookingTime"), last("GetMRBookingTime").contains(day + "T00:00:00"));
        assertEquals(day + "T00:00:00", kept.getMeetingRoomServiceDate());
    }

    @Test
    public void aRoomWithoutLayoutsToChooseCanStillBeBooked() throws Exception {
        LoggedInView.logInToTheApp();
        DataSupport.deleteAll(EmBookInfo1Bean.class);
        // Tomorrow, inside the room's window of one to seven days ahead.
        String day = DateTime.now().plusDays(1).toString("yyyy-MM-dd");
        EmMeetingRoomListBean room = new Gson().fromJson("{\"MeetingRoomId\":8,\"MeetingRoomName\":\"Room A\",\"TimeModel\":2,"
                + "\"A_BeforeDaysStart\":1,\"A_BeforeDaysEnd\":7,\"HasPositionModel\":true}", EmMeetingRoomListBean.class);
        // The room claims to have layouts, but the layout reply is empty.
        backend.reply("GetMeetingRoomDetails", FakeBackend.ok(new Gson().toJson(room)))
                .reply("GetPositionModel", FakeBackend.ok("[]"))
                .reply("GetMRBookingTime", FakeBackend.ok("[{\"MeetingRoomServiceTimeId\":4,\"BookingTimeStart\":\"" + day + "T14:00:00\","
                        + "\"BookingTimeEnd\":\"" + day + "T16:00:00\",\"Available\":true,\"ClientSubmitTimeHasOccupy\":false,\"BaseFee\":300}]"));
        Application app = RuntimeEnvironment.getApplication();
        new EmActivity.ABuilder(app, EmBookInfo1Fragment.PAGE_TAG)
                .setEmBookInfo1FragmentBuilder(new EmBookInfo1Fragment.Builder(app, room)).displayActivity();
        EmActivity firstPage = Robolectric.buildActivity(EmActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView times = firstPage.findViewById(com.welbelia.fun.easyMeeting.impl.R.id.timeRv_em_book_info1_fragment);
        View layouts = firstPage.findViewById(com.welbelia.fun.easyMeeting.impl.R.id.positionModelLy_em_book_info1_fragment);
        // Waits for the one slot and for the layout section to be hidden because there is nothing
        // to choose.
        FunModuleRule.waitFor(() -> times.getAdapter() != null && times.getAdapter().getItemCount() == 1 && layouts.getVisibility() == View.GONE);
        times.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        times.layout(0, 0, 1080, 1920);

        // With no layout to pick, choosing a slot is enough for next to start the following page.
        times.getChildAt(0).performClick();
        firstPage.findViewById(com.welbelia.fun.easyMeeting.impl.R.id.nextTv_em_title_bar).performClick();
        FunModuleRule.waitFor(() -> shadowOf(firstPage).peekNextStartedActivity() != null);

        Intent next = shadowOf(firstPage).getNextStartedActivity();
        assertEquals(NaActivityRegisterUserInfoFragment.PAGE_TAG, next.getStringExtra(EmActivity.ABuilder.EXTRA_PAGE_TAG));
    }

    /**
     * Same as lastSubmission but for any method; it fails with an index error if none was sent.
     */
    private static String last(String method) {
        List<String> requests = backend.requests(method);
        return FunModuleRule.sent(requests.get(requests.size() - 1));
    }
}
