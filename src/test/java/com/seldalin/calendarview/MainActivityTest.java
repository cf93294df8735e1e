/*
 * Drives the calendar demo activity under Robolectric. It reads the month label and clicks the
 * next and previous month buttons. It then taps grid cells at centres computed from the view's
 * size. Each tap dispatches a down and an up event and then idles the main looper, so the toast
 * and the selection set can be checked straight after.
 */
package com.seldalin.calendarview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.welbelia.utils.widget.CalendarView;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The calendar widget's demo screen: the month buttons step the grid and its label, and a tap on
 * a pickable day toggles it and reports year, month and day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityTest {

    @Test
    public void monthButtonsStepTheGridAndATapTogglesAPickableDay() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TextView label = activity.findViewById(R.id.txt_select_month);
        CalendarView calendar = activity.findViewById(R.id.calendarView);
        // The label is compared against the first of the current month formatted as yyyy/MM, so
        // the expected text follows the machine's clock rather than a fixed month.
        LocalDate thisMonth = LocalDate.now().withDayOfMonth(1);
        assertEquals(thisMonth.toString("yyyy/MM"), label.getText().toString());

        activity.findViewById(R.id.img_select_next_month).performClick();
        assertEquals(thisMonth.plusMonths(1).toString("yyyy/MM"), label.getText().toString());

        // back to May 2017, the month of the demo's dates
        LocalDate may2017 = new LocalDate(2017, 5, 1);
        // shown mirrors the month the label should show. The loop clicks back one month per pass
        // until shown reaches the target month's first day, which works because both dates are
        // firsts of months.
        LocalDate shown = thisMonth.plusMonths(1);
        while (shown.isAfter(may2017)) {
            activity.findViewById(R.id.img_select_last_month).performClick();
            shown = shown.minusMonths(1);
        }
        assertEquals("2017/05", label.getText().toString());

        // 16 May 2017 is a Tuesday: column 2 of the third week row
        tap(calendar, 2, 2);
        assertEquals("2017年5月16天", ShadowToast.getTextOfLatestToast());
        // The tapped day was already selected, so the tap removes it while the next day stays.
        // Selected days are kept as eight-digit year, month, day strings.
        assertFalse(calendar.getSelectedDates().contains("20170516"));
        assertTrue(calendar.getSelectedDates().contains("20170517"));

        // 15 May is not among the demo's dates: nothing changes
        ShadowToast.reset();
        tap(calendar, 1, 2);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertFalse(calendar.getSelectedDates().contains("20170515"));

        // A second tap on the same cell selects the day again.
        tap(calendar, 2, 2);
        assertTrue(calendar.getSelectedDates().contains("20170516"));
    }

    private static void tap(CalendarView view, int column, int row) {
        // Cell centre: for a 700-pixel-wide view, column 2 gives 700 / 7 * 2.5 = 250. Rows split
        // the height into six the same way.
        float x = view.getWidth() / 7f * (column + 0.5f);
        float y = view.getHeight() / 6f * (row + 0.5f);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event, 50 ms after the down and at the same point, completes the tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted to the main looper, such as the toast, before the caller
        // asserts.
        ShadowLooper.shadowMainLooper().idle();
    }
}
