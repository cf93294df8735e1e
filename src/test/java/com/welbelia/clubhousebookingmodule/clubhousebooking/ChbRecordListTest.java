/*
 * Drives the clubhouse booking record page under Robolectric against the FakeBackend that ChbRule
 * starts, scripting a reply for each back-end operation by name and then checking the rows the
 * RecyclerView shows and the requests the back-end received. Each test opens the page through
 * ClubHouseBookingActivity.startRecordPage, takes the intent that call started from the shadow
 * application, and builds the activity from that intent. ChbRule.waitFor runs the main looper
 * until the list load or the cancel request has come through. A cancel always takes three steps in
 * order: click the row's cancel button, idle the main looper so the confirm dialog is shown, then
 * press the dialog's positive button.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.TextView;

import com.welbelia.clubhousebookingmodule.ChbRule;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ChbDataManager;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubHouseBookingPresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ClubHouseBookingActivity;
import com.welbelia.utils.helper.Helper_SpV2;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The user's booking records from the side menu: each booking with its state; a booking still
 * standing can be cancelled, one no longer standing cannot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChbRecordListTest {

    /**
     * For each test the rule builds a new FakeBackend, sets up the module with user "7" holding
     * TOKEN-7, and afterwards settles the app and closes the back-end.
     */
    @Rule
    public ChbRule clubhouse = new ChbRule();

    /**
     * Only the id, Status and Canceling change between records; the facility (id 3, "Tennis
     * Court") and all the times are fixed, so the tests below pair status 1 with Canceling true
     * for a standing booking and status 4 or 2 with false for one no longer standing.
     */
    private static String booking(long bookId, int status, boolean canceling) {
        return "{\"BookId\":" + bookId + ",\"FacilityId\":3,\"FacilityName\":\"Tennis Court\",\"Status\":" + status
                + ",\"Canceling\":" + canceling + ",\"UseDate\":\"2030-05-01T00:00:00\",\"UseStartTime\":\"2030-05-01T10:00:00\","
                + "\"UseEndTime\":\"2030-05-01T11:00:00\",\"BookTime\":\"2030-04-20T09:00:00\",\"CurrentTime\":\"2030-04-21T09:00:00\"}";
    }

    @Test
    public void aStandingBookingIsListedAndCancelled() throws Exception {
        // The list answers with booking 41 (status 1, cancellable) first and booking 40 (status 4,
        // not cancellable) second; the cancel answers ResultType 1.
        clubhouse.backend.reply("GetBookStatusListVJ", FakeBackend.ok("[" + booking(41, 1, true) + "," + booking(40, 4, false) + "]"))
                .reply("CancelBookingVJ", FakeBackend.ok("{\"ResultType\":1}"));
        // startRecordPage only starts an intent on the application; getNextStartedActivity hands
        // that intent back, so the activity is built with the extras the call put in it.
        ClubHouseBookingActivity.startRecordPage(clubhouse.app);
        ClubHouseBookingActivity activity = Robolectric.buildActivity(ClubHouseBookingActivity.class,
                shadowOf(clubhouse.app).getNextStartedActivity()).setup().visible().get();
        final RecyclerView records = activity.findViewById(R.id.rv_chb_fragment_record_list);
        // The list comes from a background request, so the wait lasts until both records are in
        // the adapter before any layout is done.
        ChbRule.waitFor(() -> records.getAdapter() != null && records.getAdapter().getItemCount() >= 2);
        records.measure(0, 0);
        // The 4000-pixel height leaves room for both rows, so getChildAt(0) and getChildAt(1)
        // below find views for bookings 41 and 40.
        records.layout(0, 0, 1080, 4000);

        // Rows keep the order of the reply: 41 at position 0, 40 at position 1.
        View standing = records.getChildAt(0);
        View cancelled = records.getChildAt(1);
        assertEquals("Tennis Court", ((TextView) standing.findViewById(R.id.facility_name_chb_item_clubhouse_booking_record)).getText().toString());
        assertEquals(activity.getString(R.string.chb_state_Booking_Success),
                ((TextView) standing.findViewById(R.id.booked_state_chb_item_clubhouse_booking_record)).getText().toString());
        // with no offline payment, a booking no longer standing reads as abolished
        assertEquals(activity.getString(R.string.chb_state_abolish),
                ((TextView) cancelled.findViewById(R.id.booked_state_chb_item_clubhouse_booking_record)).getText().toString());
        // The cancel button shows only on the row for status 1 with Canceling true.
        assertEquals(View.VISIBLE, standing.findViewById(R.id.cancel_booking_btn_chb_item_clubhouse_booking_record).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.cancel_booking_btn_chb_item_clubhouse_booking_record).getVisibility());

        // Clicking only opens the confirm dialog; the idle lets it appear, and its positive button
        // is what sends the cancel.
        standing.findViewById(R.id.cancel_booking_btn_chb_item_clubhouse_booking_record).performClick();
        ShadowLooper.shadowMainLooper().idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChbRule.waitFor(() -> !clubhouse.backend.requests("CancelBookingVJ").isEmpty());

        // sent() turns &quot; back into quotes; here the body must name booking 41 and carry the
        // rule's user token.
        String request = ChbRule.sent(clubhouse.backend.requests("CancelBookingVJ").get(0));
        assertTrue(request, request.contains("41") && request.contains(ChbRule.USER_TOKEN));
    }

    @Test
    public void aFirstPageThatArrivesBeforeThePageResumesIsListed() throws Exception {
        // A single record, so the count asserted at the end tells a listed first page apart from a
        // missing one.
        clubhouse.backend.reply("GetBookStatusListVJ", FakeBackend.ok("[" + booking(41, 1, true) + "]"));
        ClubHouseBookingActivity.startRecordPage(clubhouse.app);
        // create().start() without resume, so the first page can come back while the page is not
        // yet resumed.
        ActivityController<ClubHouseBookingActivity> page = Robolectric.buildActivity(ClubHouseBookingActivity.class,
                shadowOf(clubhouse.app).getNextStartedActivity()).create().start();
        // the list's first page has come back and is kept before the page resumes
        for (int i = 0; i < 1500 && ChbDataManager.getResOrderDataCache().getRecordListLastPageIndex() == 0; i++) {
            // The loop sleeps instead of running the main looper, so only the background request
            // moves on; after 1500 rounds of 20 ms (30 s) it stops without failing and the
            // assertion below decides.
            Thread.sleep(20);
        }
        // Only now does the page resume; the record kept in the cache must still reach the list.
        page.postCreate(null).resume().visible();
        final RecyclerView records = page.get().findViewById(R.id.rv_chb_fragment_record_list);
        ChbRule.waitFor(() -> records.getAdapter() != null);

        // Exactly one row: the page resuming neither drops the cached booking 41 nor lists it a
        // second time.
        assertEquals(1, records.getAdapter().getItemCount());
    }

    @Test
    public void theBookingAskedAboutIsCancelledThoughTheListReloadedMeanwhile() throws Exception {
        clubhouse.backend.reply("GetBookStatusListVJ", FakeBackend.ok("[" + booking(41, 1, true) + "]"))
                .reply("CancelBookingVJ", FakeBackend.ok("{\"ResultType\":1}"));
        ClubHouseBookingActivity.startRecordPage(clubhouse.app);
        ActivityController<ClubHouseBookingActivity> page = Robolectric.buildActivity(ClubHouseBookingActivity.class,
                shadowOf(clubhouse.app).getNextStartedActivity()).setup().visible();
        final RecyclerView records = page.get().findViewById(R.id.rv_chb_fragment_record_list);
        // Waits for exactly the single booking 41 before laying out the list and opening its
        // confirm dialog.
        ChbRule.waitFor(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        records.measure(0, 0);
        records.layout(0, 0, 1080, 4000);
        records.getChildAt(0).findViewById(R.id.cancel_booking_btn_chb_item_clubhouse_booking_record).performClick();
        ShadowLooper.shadowMainLooper().idle();
        // The dialog is kept so it can be confirmed after the list has changed under it.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();

        // the user leaves and comes back before confirming: the list, reloaded, has a new booking on top
        clubhouse.backend.reply("GetBookStatusListVJ", FakeBackend.ok("[" + booking(52, 1, true) + "," + booking(41, 1, true) + "]"));
        // Pausing and resuming reloads the list; the wait for two rows shows the reload, with 52
        // now in row 0, reached the adapter before the dialog is confirmed.
        page.pause().resume();
        ChbRule.waitFor(() -> records.getAdapter().getItemCount() == 2);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChbRule.waitFor(() -> !clubhouse.backend.requests("CancelBookingVJ").isEmpty());

        String request = ChbRule.sent(clubhouse.backend.requests("CancelBookingVJ").get(0));
        // The cancel must name 41, the booking the dialog was opened for, and not 52, which now
        // sits in the position 41 had.
        assertTrue(request, request.contains("\"BookId\":41") && !request.contains("\"BookId\":52"));
    }

    @Test
    public void aCancelledBookingsCalendarEventIsForgottenAndTheOthersKept() throws Exception {
        // the calendar events that booking 41 and 52 added, as the booking page stores them
        LongSparseArray<Double> events = new LongSparseArray<>();
        // Booking id to calendar event id, stored as JSON under the presenter's key as the booking
        // page would leave it; the values 99 and 77 make each entry recognisable.
        events.put(41, 99d);
        events.put(52, 77d);
        Helper_SpV2.put(clubhouse.app, ClubHouseBookingPresenter.KEY_ClubHouseBooking_InsertCalendarEventsIdList, new Gson().toJson(events));
        shadowOf(clubhouse.app).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        // After the cancel, CheckBookListStatus reports 41 with status 2 and no longer
        // cancellable, while 52 is still standing with status 1.
        clubhouse.backend.reply("GetBookStatusListVJ", FakeBackend.ok("[" + booking(41, 1, true) + "]"))
                .reply("CancelBookingVJ", FakeBackend.ok("{\"ResultType\":1}"))
                .reply("CheckBookListStatus", FakeBackend.ok("[" + booking(41, 2, false) + "," + booking(52, 1, true) + "]"));
        ClubHouseBookingActivity.startRecordPage(clubhouse.app);
        ClubHouseBookingActivity activity = Robolectric.buildActivity(ClubHouseBookingActivity.class,
                shadowOf(clubhouse.app).getNextStartedActivity()).setup().visible().get();
        final RecyclerView records = activity.findViewById(R.id.rv_chb_fragment_record_list);
        ChbRule.waitFor(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        records.measure(0, 0);
        records.layout(0, 0, 1080, 4000);
        records.getChildAt(0).findViewById(R.id.cancel_booking_btn_chb_item_clubhouse_booking_record).performClick();
        ShadowLooper.shadowMainLooper().idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the server says 41 is cancelled: its event is deleted and the stored map forgets it
        ChbRule.waitFor(() -> ClubHouseBookingPresenter.getChbBookIdCalendarIdKeyValueArray(clubhouse.app).indexOfKey(41) < 0);
        // A negative indexOfKey means booking 41 has no entry left in the map read back from
        // storage.
        assertTrue(ClubHouseBookingPresenter.getChbBookIdCalendarIdKeyValueArray(clubhouse.app).indexOfKey(41) < 0);
        // Booking 52, still standing, keeps its event id 77 after the stored map is rewritten.
        assertEquals(Double.valueOf(77d), ClubHouseBookingPresenter.getChbBookIdCalendarIdKeyValueArray(clubhouse.app).get(52));
    }
}
