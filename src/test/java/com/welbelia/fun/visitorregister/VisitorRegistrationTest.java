/*
 * Tests visitor registration at two levels. One test drives RegisterRecordActivity's real pickers
 * and form; the others attach small view stubs to the presenters and count which callbacks fire. A
 * single back-end serves the whole class, with replies scripted per service name before each
 * action. last() reads the newest request of a service, with escaped quotes restored, so its JSON
 * can be searched. Detail pages are opened through startRegisterRecordDetailPage, built from the
 * recorded intent, and their lists measured and laid out by hand so rows can be read.
 */
package com.welbelia.fun.visitorregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.welbelia.fun.FunModuleRule;
import com.welbelia.fun.LoggedInView;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordMultiListPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordMultiListView;

import org.joda.time.DateTime;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import torsavia.project.cic_cr.host.FakeBackend;

/**
 * Registering visitors in the app (the owner's side): the visit day with its hours, picked in
 * the pickers, and the visitors go to the back-end for the logged-in user and the record opens,
 * and the answer's result type decides success; the user's records then list page by page, no records showing the empty list. A
 * record's page shows its visitors with their ID numbers masked, and marks it lapsed once its day
 * is past by the server's date.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorRegistrationTest {

    /**
     * Static and shared by every test in the class, so requests from earlier tests stay recorded;
     * this is why tests read only the last request of a service.
     */
    private static FakeBackend backend;

    /**
     * Started before the app, so the app's start points the visitor modules at it.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        // Created in a BeforeClass method, so it exists for the whole class rather than being
        // remade per test.
        backend = new FakeBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /**
     * Keeps the result of a successful upload and counts failed ones. Its picker actions return
     * empty observables, so any picker the presenter opens completes without emitting a value.
     */
    private static class RegisterPage extends LoggedInView implements RegisterRecordCreatorView {
        ResultBean registered;
        int failed;

        @Override public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg arg) { }
        /**
         * Stores the back-end's ResultBean; the stub makes no other use of it.
         */
        @Override public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg, ResultBean result) { registered = result; }
        /**
         * A counter rather than a flag, so a test can tell one failure from several.
         */
        @Override public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg) { failed++; }
        @Override public void showEstimatedDoneTimeUi(DateTime estimatedDoneTime) { }
        @Override public Observable<DateTime> showDateTimePickerUiAction(DateTime initial, DateTime min, DateTime max) { return Observable.empty(); }
        @Override public Observable<DateTime> showDatePickerUiAction(DateTime initial, DateTime min, DateTime max) { return Observable.empty(); }
        @Override public Observable<DateTime> showTimePickerUiAction(DateTime initial, DateTime min, DateTime max) { return Observable.empty(); }
    }

    /**
     * Counts the calls to the list-shown and empty-list callbacks; the other callbacks are
     * ignored.
     */
    private static class RecordsPage extends LoggedInView implements RegisterRecordMultiListView {
        int shown;
        int empty;

        @Override public void showRegisterRecordListUi() { shown++; }
        @Override public void showEmptyRegisterRecordListUi() { empty++; }
        @Override public void showFailRegisterRecordListUi() { }
        @Override public void showLoadingRegisterRecordListUi(boolean isClearOldAdapter, boolean showRefresh, boolean showEmpty) { }
        @Override public void showSelectedRegisterRecordUiAction(RegisterRecordBean registerRecordBean) { }
    }

    /**
     * With no recorded request for the method, size() - 1 is -1 and get throws, so call this only
     * after the request has been waited for.
     */
    private static String last(String method) {
        List<String> requests = backend.requests(method);
        // The SOAP body carries the JSON with &quot; for each quote; sent restores the quotes so
        // contains can match the JSON keys.
        return FunModuleRule.sent(requests.get(requests.size() - 1));
    }

    /**
     * The form as the registration page fills it: a visit on 5 March, its hours picked on
     * another day, and one visitor.
     */
    private static RegisterPage register() {
        // Builds the form's bean directly instead of filling the page, so only the presenter and
        // the back-end are exercised.
        RegisterRecordBean record = new RegisterRecordBean();
        record.setBuilding("N/A");
        record.setFLOOR("N/A");
        record.setUnit("N/A");
        record.setVisitorDate(new DateTime(2026, 3, 5, 0, 0));
        record.setVisitorStartTime(new DateTime(2026, 3, 1, 10, 0));
        record.setVisitorEndTime(new DateTime(2026, 3, 1, 12, 30));
        // The one visitor is passed as a single comma-separated string.
        record.setVisitorItemStr("Ann Lee,1,A123456,91234567");
        RegisterPage page = new RegisterPage();
        RegisterRecordCreatorPresenter presenter = new RegisterRecordCreatorPresenter();
        // The same bean goes both to the presenter and into the upload argument it sends.
        presenter.setRecordBean(record);
        presenter.getUploadBuzObjArg().setRegisterRecordArg(record);
        // The view is attached before the upload, so the upload's result has a view to report to.
        presenter.attachView(page);
        // The upload is asynchronous; callers poll the returned page's counters for its outcome.
        presenter.uploadEditedRegisterRecord();
        return page;
    }

    @Test
    public void aVisitIsRegisteredOnThePageAndItsRecordOpens() throws Exception {
        // The log-in comes first, so the submitted request can carry the user's token.
        LoggedInView.logInToTheApp();
        backend.reply("VisitorRegisterSubmit", FakeBackend.ok(
                "{\"ResultType\":1,\"ResultMessage\":\"Registered\",\"QRCodeStr\":\"QR-7\",\"KeyId\":\"K7\"}"));
        Application app = RuntimeEnvironment.getApplication();
        RegisterRecordActivity.startRegisterRecordCreatorPage(app, null);
        RegisterRecordActivity page = Robolectric.buildActivity(RegisterRecordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        // the arrival date, two days on, and the hours, each in its picker
        DateTime visit = DateTime.now().plusDays(2);
        // Clicking the date field opens a DatePickerDialog fragment tagged DatePickerUi, which
        // exists only after the main looper has run.
        page.findViewById(com.welbelia.fun.visitorregisterimpl.R.id.dateTv_visitor_register_fragment_create).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog datePicker = (DatePickerDialog) page.getFragmentManager().findFragmentByTag("DatePickerUi");
        // Joda months run from 1 to 12 and the picker's from 0 to 11, so a month of 3 goes in as
        // 2.
        datePicker.onDayOfMonthSelected(visit.getYear(), visit.getMonthOfYear() - 1, visit.getDayOfMonth());
        datePicker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        TextView start = page.findViewById(com.welbelia.fun.visitorregisterimpl.R.id.startTimeTv_visitor_register_fragment_create);
        // The start picker's time is accepted as shown, and the start field's text is used later
        // to build the expected StartTime.
        start.performClick();
        ShadowLooper.idleMainLooper();
        pickShownTime(page);
        // Lets the start choice settle before the end picker opens.
        ShadowLooper.idleMainLooper();
        page.findViewById(com.welbelia.fun.visitorregisterimpl.R.id.endTimeTv_visitor_register_fragment_create).performClick();
        ShadowLooper.idleMainLooper();
        pickShownTime(page);
        RecyclerView visitors = page.findViewById(com.welbelia.fun.visitorregisterimpl.R.id.recyclerView_visitor_register_fragment);
        // The list is given an exact width of 1080 px and at most 1920 px of height, then laid
        // out, so that row 0 exists to type into.
        visitors.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        visitors.layout(0, 0, 1080, 1920);
        ((TextView) visitors.getChildAt(0).findViewById(com.welbelia.fun.visitorregisterimpl.R.id.visitorNameTv_visitor_register_fragment_submit_item)).setText("Ann Lee");
        ((CheckBox) page.findViewById(com.welbelia.fun.visitorregisterimpl.R.id.statement_trade_fragment_release)).setChecked(true);
        // Submitting shows a confirmation dialog after the looper runs; its positive button sends
        // the request.
        page.findViewById(com.welbelia.fun.visitorregisterimpl.R.id.submitTv_registerrecord_title_bar).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The record page is started from the activity, so the wait reads that activity's shadow,
        // not the application's.
        FunModuleRule.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);

        String request = last("VisitorRegisterSubmit");
        // StartTime must be the picked date, then T, then the start field's text. For example, if
        // the picker showed 10:00, StartTime begins with the visit's yyyy-MM-dd followed by
        // T10:00.
        assertTrue(request, request.contains("\"UserToken\":\"TOKEN-U1\"") && request.contains("\"VisitorItemStr\":\"Ann Lee,1,")
                && request.contains("\"StartTime\":\"" + visit.toString("yyyy-MM-dd") + "T" + start.getText()));
        String day = visit.toString("yyyy-MM-dd");
        // The detail reply for K7 is dated on the visit day and has a single visitor.
        backend.reply("GetRegisterRecordDetails", FakeBackend.ok("{\"KeyId\":\"K7\",\"QRCodeStr\":\"QR-7\",\"AddTime\":\"" + day + "T09:00:00\","
                + "\"VisitorStartTime\":\"" + day + "T10:00:00\",\"VisitorEndTime\":\"" + day + "T12:30:00\",\"CurrentServerTime\":\"" + day + "T09:00:00\","
                + "\"VisitorItem\":[{\"UserName\":\"Ann Lee\",\"IDType\":1}]}"));
        // The record page is built from the intent the form page started, and is not made visible.
        RegisterRecordActivity record = Robolectric.buildActivity(RegisterRecordActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView seen = record.findViewById(com.welbelia.fun.visitorregisterimpl.R.id.recycler_registerRecord_detial_fragment);
        // The detail list's adapter is set only after the reply arrives, so the wait needs both a
        // non-null adapter and its single item.
        FunModuleRule.waitFor(() -> seen.getAdapter() != null && seen.getAdapter().getItemCount() == 1);
        seen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        seen.layout(0, 0, 1080, 1920);
        assertEquals("Ann Lee", ((TextView) seen.getChildAt(0).findViewById(com.welbelia.fun.visitorregisterimpl.R.id.nameTv_visitor_register_fragment_detail_list_item)).getText().toString());
        // The detail request must carry K7, the KeyId that the submit reply returned.
        assertTrue(last("GetRegisterRecordDetails"), last("GetRegisterRecordDetails").contains("K7"));
    }

    /**
     * Takes the time the time picker shows.
     */
    private static void pickShownTime(RegisterRecordActivity page) {
        // Finds the time picker by its tag and presses OK, keeping whatever time it was preset to.
        TimePickerDialog picker = (TimePickerDialog) page.getFragmentManager().findFragmentByTag("TimePickerUi");
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
    }

    @Test
    public void aRefusedRegistrationSaysSo() throws Exception {
        // A ResultType of 0 with an empty message is expected to reach the fail callback exactly
        // once.
        backend.reply("VisitorRegisterSubmit", FakeBackend.ok("{\"ResultType\":0,\"ResultMessage\":\"\"}"));
        RegisterPage page = register();
        FunModuleRule.waitFor(() -> page.failed == 1);

        assertEquals(1, page.failed);
        // The message shown is expected to be the generic submission-failed text, not the reply's
        // empty message.
        assertEquals(page.getContext().getString(R.string.utils_text_Submission_Failed), page.infos.get(0));
    }

    @Test
    public void theUsersRecordsListAndNoneShowTheEmptyList() throws Exception {
        // Two records, returned in the order the list should keep.
        backend.reply("GetRegisterRecord", FakeBackend.ok("[{\"RegisterRecordId\":\"1\",\"KeyId\":\"K1\",\"CurrentServerTime\":\"2026-03-02T09:00:00\"},"
                + "{\"RegisterRecordId\":\"2\",\"KeyId\":\"K2\",\"CurrentServerTime\":\"2026-03-02T09:00:00\"}]"));
        RecordsPage page = new RecordsPage();
        RegisterRecordMultiListPresenter records = new RegisterRecordMultiListPresenter(null);
        records.attachView(page);
        // Loads the first page; the request sent below must say page 1.
        records.reLoadFirstPage();
        FunModuleRule.waitFor(() -> page.shown == 2);

        assertEquals(2, records.getRegisterRecordListSize());
        // Position 1 holds the second record of the reply, K2, so the reply's order is kept.
        assertEquals("K2", records.getRegisterRecordBean8Position(1).getKeyId());
        String request = last("GetRegisterRecord");
        assertTrue(request, request.contains("\"page\":1") && request.contains("\"UserToken\":\"TOKEN-U1\""));

        // A refusal is expected to give the empty-list callback, a list of size 0, and no
        // messages; it is not treated as an error.
        backend.reply("GetRegisterRecord", FunModuleRule.refused(2003, "No data"));
        records.reLoadFirstPage();
        FunModuleRule.waitFor(() -> page.empty == 1);

        assertEquals(1, page.empty);
        assertEquals(0, records.getRegisterRecordListSize());
        assertTrue(page.infos.isEmpty());
    }

    /**
     * The record's page, once the back-end's record of that day is shown, as the server dates it.
     */
    private static RegisterRecordActivity openRecord(String serverTime) throws Exception {
        // The visit's start and end fall on one day and only the server time varies, so the lapsed
        // marker depends on that time alone.
        backend.reply("GetRegisterRecordDetails", FakeBackend.ok("{\"KeyId\":\"K7\",\"QRCodeStr\":\"QR-7\","
                + "\"AddTime\":\"2026-03-01T09:00:00\",\"VisitorStartTime\":\"2026-03-05T10:00:00\","
                + "\"VisitorEndTime\":\"2026-03-05T12:30:00\",\"CurrentServerTime\":\"" + serverTime + "\","
                + "\"VisitorItem\":[{\"UserName\":\"Ann Lee\",\"IDType\":1,\"IDNumber\":\"A1234567\",\"TelPhone\":\"91234567\"}]}"));
        Application app = RuntimeEnvironment.getApplication();
        RegisterRecordActivity.startRegisterRecordDetailPage(app, "K7");
        RegisterRecordActivity page = Robolectric.buildActivity(RegisterRecordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView visitors = page.findViewById(com.welbelia.fun.visitorregisterimpl.R.id.recycler_registerRecord_detial_fragment);
        // Waits for the adapter before the list is laid out by hand, since rows cannot exist
        // without it.
        FunModuleRule.waitFor(() -> visitors.getAdapter() != null);
        visitors.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        visitors.layout(0, 0, 1080, 1920);
        return page;
    }

    @Test
    public void aRecordShowsItsVisitorsMaskedAndLapsesAfterItsDay() throws Exception {
        LoggedInView.logInToTheApp();
        // Server time late on the visit day itself.
        RegisterRecordActivity sameDay = openRecord("2026-03-05T23:00:00");

        RecyclerView visitors = sameDay.findViewById(com.welbelia.fun.visitorregisterimpl.R.id.recycler_registerRecord_detial_fragment);
        View row = visitors.getChildAt(0);
        assertEquals("Ann Lee", ((TextView) row.findViewById(com.welbelia.fun.visitorregisterimpl.R.id.nameTv_visitor_register_fragment_detail_list_item)).getText().toString());
        // The ID A1234567 is expected as A123****: the first four characters stay and each later
        // one becomes an asterisk.
        assertEquals("A123****", ((TextView) row.findViewById(com.welbelia.fun.visitorregisterimpl.R.id.numberTv_visitor_register_fragment_detail_list_item)).getText().toString());
        // On the visit day the lapsed marker stays hidden.
        assertEquals(View.GONE, sameDay.findViewById(com.welbelia.fun.visitorregisterimpl.R.id.outtimeTv_detail_fragment).getVisibility());
        assertTrue(last("GetRegisterRecordDetails"), last("GetRegisterRecordDetails").contains("K7"));

        // By the next morning's server time the marker shows, so lapsing is judged from the
        // server's time that the reply carries.
        RegisterRecordActivity nextDay = openRecord("2026-03-06T08:00:00");
        assertEquals(View.VISIBLE, nextDay.findViewById(com.welbelia.fun.visitorregisterimpl.R.id.outtimeTv_detail_fragment).getVisibility());
    }

    @Test
    public void aRecordWithNoStartTimeShowsNoneInItsPlace() throws Exception {
        LoggedInView.logInToTheApp();
        // The record has no VisitorStartTime, only an end time.
        backend.reply("GetRegisterRecordDetails", FakeBackend.ok("{\"KeyId\":\"K8\",\"QRCodeStr\":\"QR-8\","
                + "\"AddTime\":\"2026-03-01T09:00:00\",\"VisitorEndTime\":\"2026-03-05T12:30:00\","
                + "\"CurrentServerTime\":\"2026-03-05T09:00:00\",\"VisitorItem\":[{\"UserName\":\"Ann Lee\",\"IDType\":1}]}"));
        Application app = RuntimeEnvironment.getApplication();
        RegisterRecordActivity.startRegisterRecordDetailPage(app, "K8");
        RegisterRecordActivity page = Robolectric.buildActivity(RegisterRecordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView time = page.findViewById(com.welbelia.fun.visitorregisterimpl.R.id.timeTv_visitor_register_fragment_record_detial);
        // The time text is set only after the reply arrives, so the test waits until it is
        // non-empty.
        FunModuleRule.waitFor(() -> time.getText().length() > 0);

        // With no start time, nothing appears before the dash and only the end time, 12:30, is
        // shown.
        assertEquals("-12:30", time.getText().toString());
    }

    @Test
    public void theShareOfARecordThatFailedToLoadOpensNothing() throws Exception {
        LoggedInView.logInToTheApp();
        // The detail request is refused, so no record is loaded.
        backend.reply("GetRegisterRecordDetails", FunModuleRule.refused(2001, "Not found"));
        Application app = RuntimeEnvironment.getApplication();
        RegisterRecordActivity.startRegisterRecordDetailPage(app, "K9");
        RegisterRecordActivity page = Robolectric.buildActivity(RegisterRecordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewAnimator states = page.findViewById(com.welbelia.fun.visitorregisterimpl.R.id.viewAnimator);
        // Waits for the animator to show its child at index 3 after the refusal.
        FunModuleRule.waitFor(() -> states.getDisplayedChild() == 3);

        // After the share click the animator must still show the same child.
        page.findViewById(com.welbelia.fun.visitorregisterimpl.R.id.shareIv_registerrecord_title_bar).performClick();
        assertEquals(3, states.getDisplayedChild());
    }
}
