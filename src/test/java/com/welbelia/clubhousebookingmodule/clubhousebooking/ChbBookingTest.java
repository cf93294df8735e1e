/*
 * Robolectric tests that drive the booking activity through its views against the fake back-end.
 * openTimes scripts the facility list, details and sessions replies, starts the facility page,
 * taps the only facility and opens time selection; each test then checks what is listed, chosen or
 * sent. firstSession asks the session list's adapter for a row view directly, so it can be polled
 * before the list is laid out. Asynchronous loads are awaited with ChbRule.waitFor, and the main
 * looper is idled after clicks so toasts and dialogs exist before they are read.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welbelia.clubhousebookingmodule.ChbRule;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ClubHouseBookingActivity;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Booking a clubhouse facility: the estate's facilities, the chosen one's sessions of the day, and
 * the chosen session booked once the user confirms; booking with no session chosen asks for one,
 * and no more sessions than the facility allows a day can be chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChbBookingTest {

    /**
     * A new rule per test gives each test its own fake back-end and a freshly initialised module.
     */
    @Rule
    public ChbRule clubhouse = new ChbRule();

    /**
     * Builds a one-hour session: session("A1", "2030-05-01", 10) starts at 2030-05-01T10:00:00 and
     * closes at 2030-05-01T11:00:00. The hour is not zero-padded, so an hour below 10 would give a
     * form like T9:00:00; the tests use 10 and above.
     */
    private static String session(String code, String day, int hour) {
        return "{\"BookCode\":\"" + code + "\",\"BookType\":0,\"SessionStartTime\":\"" + day + "T" + hour + ":00:00\","
                + "\"SessionCloseTime\":\"" + day + "T" + (hour + 1) + ":00:00\"}";
    }

    /** The time of the first session the booking page lists, or null while it lists none. */
    private static String firstSession(Activity page) {
        ListView sessions = page.findViewById(R.id.timebucker_list);
        // Returns null while the list view, its adapter or its rows are missing, so waitFor can
        // poll this before the sessions reply is shown.
        if (sessions == null || sessions.getAdapter() == null || sessions.getAdapter().getCount() == 0) {
            return null;
        }
        // A fresh view from the adapter, rather than the list's children, lets the text be read
        // even when the ListView has laid out no rows.
        View row = sessions.getAdapter().getView(0, null, sessions);
        return ((TextView) row.findViewById(R.id.timebucketTv_chb_item_time_bucket)).getText().toString();
    }

    /**
     * Opens the list's one facility, with these sessions open today, and turns to its times: the
     * page opens on the first day open to booking.
     */
    private ClubHouseBookingActivity openTimes(String facility, String name, String sessions) throws Exception {
        // Replies are registered before the page starts, so the requests it sends on creation find
        // them; the list reply wraps the one facility in an array, and the details reply is that
        // same object.
        clubhouse.backend.reply("GetFacilityNameListVJ", FakeBackend.ok("[" + facility + "]"))
                .reply("GetFacilityDetailsVJ", FakeBackend.ok(facility))
                .reply("GetAvaliableSessionsByDateVJ", FakeBackend.ok("[" + sessions + "]"));
        ClubHouseBookingActivity.startChbFacility(clubhouse.app);
        final ClubHouseBookingActivity activity = Robolectric.buildActivity(ClubHouseBookingActivity.class,
                shadowOf(clubhouse.app).getNextStartedActivity()).setup().visible().get();
        final RecyclerView facilities = activity.findViewById(R.id.club_house_booking_list);
        ChbRule.waitFor(() -> facilities.getAdapter() != null && facilities.getAdapter().getItemCount() == 1);
        // The RecyclerView creates child rows only once it is measured and laid out; without this,
        // getChildAt(0) would return null.
        facilities.measure(0, 0);
        facilities.layout(0, 0, 1080, 2000);
        assertEquals(name, ((TextView) facilities.getChildAt(0).findViewById(R.id.facility_name)).getText().toString());

        // The wait is for the date text of the operation page to be filled, which shows that the
        // first bookable day has loaded.
        facilities.getChildAt(0).performClick();
        ChbRule.waitFor(() -> activity.findViewById(R.id.tv_select_date_chb_fragment_booking_operation) != null
                && ((TextView) activity.findViewById(R.id.tv_select_date_chb_fragment_booking_operation)).length() > 0);
        activity.findViewById(R.id.rly_time_selection).performClick();
        return activity;
    }

    @Test
    public void theChosenSessionIsBookedOnceConfirmed() throws Exception {
        String today = LocalDate.now().toString();
        String court = "{\"FacilityId\":3,\"FacilityName\":\"Tennis Court\",\"NeedBook\":true,\"MaxUnitPerDay\":1,"
                + "\"BookLargerThan\":0,\"BookSmallerThan\":7}";
        // The booking reply is registered up front so the confirmed booking finds it; the test
        // later checks only what was sent.
        clubhouse.backend.reply("BookFacilityVJ", FakeBackend.ok("{\"ResultType\":1,\"CurrentServerTime\":\"" + today + "T09:00:00\"}"));
        final ClubHouseBookingActivity activity = openTimes(court, "Tennis Court",
                session("A1", today, 10) + "," + session("A2", today, 11));
        // Rows show the start and close times as hours and minutes joined by ~, so session A1
        // reads 10:00~11:00.
        ChbRule.waitFor(() -> "10:00~11:00".equals(firstSession(activity)));
        assertEquals("10:00~11:00", firstSession(activity));
        ListView sessions = activity.findViewById(R.id.timebucker_list);

        // no session chosen: nothing is sent
        activity.findViewById(R.id.btn_book).performClick();
        ShadowLooper.shadowMainLooper().idle();
        // Booking with nothing chosen only shows this prompt; that no request went out is checked
        // once the confirm dialog is up.
        assertEquals(activity.getString(R.string.chb_choose_timebucket), ShadowToast.getTextOfLatestToast());

        // Chooses A1. The facility's MaxUnitPerDay is 1, so choosing a second session goes over
        // the daily limit.
        sessions.performItemClick(sessions.getAdapter().getView(0, null, sessions), 0, 0);
        // one session a day at this facility: a second is refused
        sessions.performItemClick(sessions.getAdapter().getView(1, null, sessions), 1, 1);
        ShadowLooper.shadowMainLooper().idle();
        // The limit message is formatted with the facility's MaxUnitPerDay, 1 here.
        assertEquals(activity.getString(R.string.chb_You_can_only_reserve_n_sessions, 1), ShadowToast.getTextOfLatestToast());
        // Advances the main looper's clock two seconds, running anything posted with a delay up to
        // then, before the booking tap.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.btn_book).performClick();
        ShadowLooper.shadowMainLooper().idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is sent while the confirm dialog is open; only its positive button sends the
        // booking.
        assertTrue(clubhouse.backend.requests("BookFacilityVJ").isEmpty());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChbRule.waitFor(() -> !clubhouse.backend.requests("BookFacilityVJ").isEmpty());

        String request = ChbRule.sent(clubhouse.backend.requests("BookFacilityVJ").get(0));
        // Only the first choice is booked; the refused A2 must not appear in the request.
        assertTrue(request, request.contains("A1") && !request.contains("A2"));
        assertTrue(request, request.contains(ChbRule.USER_TOKEN));
    }

    @Test
    public void aBlockFollowedByItsCleaningSessionIsChosenWhole() throws Exception {
        String today = LocalDate.now().toString();
        // MaxUnitPerDay is 4, above the two sessions the block takes, so the daily limit does not
        // decide what gets chosen.
        String hall = "{\"FacilityId\":5,\"FacilityName\":\"Party Room\",\"NeedBook\":true,\"MaxUnitPerDay\":4,"
                + "\"BookLargerThan\":0,\"BookSmallerThan\":7,\"IsNeedClean\":true}";
        // a two-session block from 10:00, the cleaning session at 12:00 free, 13:00 already taken
        final ClubHouseBookingActivity activity = openTimes(hall, "Party Room",
                session("P10", today, 10).replace("\"BookType\":0", "\"BookType\":0,\"IsSpecial\":true,\"FirstSection\":2")
                        + "," + session("P11", today, 11) + "," + session("P12", today, 12)
                        + "," + session("P13", today, 13).replace("\"BookType\":0", "\"BookType\":1"));
        // P10 becomes the block's start by replacing its BookType field with one that also carries
        // IsSpecial and FirstSection 2, and P13's BookType is set to 1 the same way.
        ChbRule.waitFor(() -> "10:00~11:00".equals(firstSession(activity)));
        ListView sessions = activity.findViewById(R.id.timebucker_list);

        // Only the first row is tapped; the asserted text lists both the 10:00 and the 11:00
        // session, comma separated, and not the 12:00 one.
        sessions.performItemClick(sessions.getAdapter().getView(0, null, sessions), 0, 0);
        ShadowLooper.shadowMainLooper().idle();

        assertEquals("10:00~11:00,11:00~12:00",
                ((TextView) activity.findViewById(R.id.tv_select_time_chb_fragment_booking_operation)).getText().toString());
    }

    @Test
    public void aSessionIsChosenByTappingItsRow() throws Exception {
        String today = LocalDate.now().toString();
        String room = "{\"FacilityId\":4,\"FacilityName\":\"Function Room\",\"NeedBook\":true,\"MaxUnitPerDay\":1,"
                + "\"BookLargerThan\":0,\"BookSmallerThan\":7}";
        // A single one-hour session from 14:00, at a facility that allows one a day.
        final ClubHouseBookingActivity activity = openTimes(room, "Function Room", session("F14", today, 14));
        ChbRule.waitFor(() -> "14:00~15:00".equals(firstSession(activity)));
        final ListView sessions = activity.findViewById(R.id.timebucker_list);
        // laid out again until its row is there (a layout of the same size before the rows came
        // is not redone)
        ChbRule.waitFor(() -> {
            sessions.requestLayout();
            // EXACTLY specs give the list a fixed 1080 by 2000 size, so its rows get a real width
            // to hit.
            sessions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            sessions.layout(0, 0, 1080, 2000);
            return sessions.getChildCount() > 0;
        });

        // the user's finger lands on the session's text, in its row
        View row = sessions.getChildAt(0);
        float x = row.getWidth() * 0.75f;
        // getTop is relative to the ListView that receives the events, so y is the row's vertical
        // middle in the list's own coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, are dispatched to the list itself, so
        // the tap goes through the list's own hit testing instead of performItemClick.
        sessions.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        sessions.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A ListView posts its item click to run after the touch ends, so the looper is idled for
        // it to reach the item listener.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));

        assertEquals("14:00~15:00",
                ((TextView) activity.findViewById(R.id.tv_select_time_chb_fragment_booking_operation)).getText().toString());
    }
}
