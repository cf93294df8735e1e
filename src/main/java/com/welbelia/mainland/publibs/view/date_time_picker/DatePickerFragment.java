/*
 * Shows a date picker dialog fragment and reports the chosen date to a listener as a year plus
 * two-digit month and day strings. Callers use a showDatePickerDialog helper, which seeds the
 * picker from a TextView's date text or from today. They can also use a newInstance variant, which
 * stores the date, title and optional min/max day offsets in the arguments bundle. onCreateDialog
 * reads those arguments back, turns the offsets into limits measured from now and builds a
 * DatePickerDialog. onDateSet formats the pick and calls the listener once, then drops it.
 */
package com.welbelia.mainland.publibs.view.date_time_picker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import com.welbelia.mainland.publibs.R;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {
    public static final String EXTRA_DATE = "datePickerExtraDate";
    public static final String EXTRA_DATE_TITLE = "datePickerExtraTitle";
    public static final String EXTRA_MIN_DATE = "datePickerExtraMInDate";
    public static final String EXTRA_MAX_DATE = "datePickerExtraMaxDate";
    /**
     * Argument keys are shared by the factories and onCreateDialog; FRAGMENT_DATE_PICKER is the
     * tag passed to show.
     */
    public static final String FRAGMENT_DATE_PICKER = "FragmentDatePicker";

    /**
     * Static flags are shared by every instance and never reset to false; onCreateDialog decides
     * whether to apply limits from each fragment's own arguments instead.
     */
    private static boolean ifMinDay = false;
    private static boolean ifMaxDay = false;

    /**
     * Uses a fixed yyyy-MM-dd pattern, and empty text opens on today; text that does not match
     * makes DateTime.parse throw IllegalArgumentException before any dialog is shown.
     */
    public static void showDatePickerDialog(Context context, FragmentManager fragmentManager, TextView tv, OnDateSetListener listener) {
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd");
        String dateStr = tv.getText().toString().trim();
        DateTime selectedDate = TextUtils.isEmpty(dateStr) ? DateTime.now() : DateTime.parse(dateStr, dtf);
        String title = context.getString(R.string.please_choose_date);
        DatePickerFragment dpf = DatePickerFragment.newInstance(selectedDate, title);
        dpf.setOnDateSetListener(listener);
        dpf.show(fragmentManager, FRAGMENT_DATE_PICKER);
    }

    /**
     * Same flow as the fixed-pattern overload but parses with the caller's formatter; neither
     * overload sets any date limits.
     */
    public static void showDatePickerDialog(Context context, FragmentManager fragmentManager, TextView tv, DateTimeFormatter dtf, OnDateSetListener listener) {
        String dateStr = tv.getText().toString().trim();
        DateTime selectedDate = TextUtils.isEmpty(dateStr) ? DateTime.now() : DateTime.parse(dateStr, dtf);
        String title = context.getString(R.string.please_choose_date);
        DatePickerFragment dpf = DatePickerFragment.newInstance(selectedDate, title);
        dpf.setOnDateSetListener(listener);
        dpf.show(fragmentManager, FRAGMENT_DATE_PICKER);
    }

    /**
     * The listener is held only in this field, not in the arguments, so a fragment recreated by
     * the system has none and reports nothing.
     */
    private OnDateSetListener mOnDateSetListener;

    public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
        mOnDateSetListener = onDateSetListener;
    }

    /**
     * No min or max key is stored, so the dialog built from these arguments has no date limits.
     */
    public static DatePickerFragment newInstance(DateTime chosenDate, String title) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATE, chosenDate);
        bundle.putString(EXTRA_DATE_TITLE, title);
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setArguments(bundle);
        return datePickerFragment;
    }

    /**
     * minDay is an offset in days from the moment the dialog is built; 0 blocks dates before now,
     * and 1 blocks everything before this time tomorrow.
     */
    public static DatePickerFragment newInstanceMin(Date chosenDate, int minDay, String title) {
        ifMinDay = true;
        Bundle bundle = new Bundle();
        // onCreateDialog reads the chosen date back as a DateTime
        bundle.putSerializable(EXTRA_DATE, new DateTime(chosenDate));
        bundle.putInt(EXTRA_MIN_DATE, minDay);
        bundle.putString(EXTRA_DATE_TITLE, title);
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setArguments(bundle);
        return datePickerFragment;
    }

    public static DatePickerFragment newInstanceMax(Date chosenDate, int maxDay, String title) {
        ifMaxDay = true;
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATE, new DateTime(chosenDate));
        bundle.putInt(EXTRA_MAX_DATE, maxDay);
        bundle.putString(EXTRA_DATE_TITLE, title);
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setArguments(bundle);
        return datePickerFragment;
    }

    /**
     * For example, minDay -7 and maxDay 30 allow dates from a week ago to thirty days ahead, both
     * counted from when the dialog is created.
     */
    public static DatePickerFragment newInstanceMinMax(Date chosenDate, int minDay, int maxDay, String title) {
        ifMinDay = true;
        ifMaxDay = true;
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATE, new DateTime(chosenDate));
        bundle.putInt(EXTRA_MIN_DATE, minDay);
        bundle.putInt(EXTRA_MAX_DATE, maxDay);
        bundle.putString(EXTRA_DATE_TITLE, title);
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setArguments(bundle);
        return datePickerFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        DateTime selectedDate = (DateTime) getArguments().getSerializable(EXTRA_DATE);
        String demoDate = getArguments().getString(EXTRA_DATE_TITLE);
        // Each limit applies only when this fragment's arguments hold its offset.
        int minDay = 0;
        int maxDay = 0;
        boolean ifMinDay = getArguments().containsKey(EXTRA_MIN_DATE);
        boolean ifMaxDay = getArguments().containsKey(EXTRA_MAX_DATE);
        if (ifMinDay) {
            minDay = getArguments().getInt(EXTRA_MIN_DATE);
        }
        if (ifMaxDay) {
            maxDay = getArguments().getInt(EXTRA_MAX_DATE);
        }

        // Limits count from the current moment, including its time of day, not from the chosen
        // date.
        DateTime today = DateTime.now();
        DateTime minDayTime = today.plusDays(minDay);
        DateTime maxDayTime = today.plusDays(maxDay);
        Date date = selectedDate != null ? selectedDate.toDate() : null;


        // Calendar yields the zero-based month that DatePickerDialog expects, e.g. March gives 2.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Passing this as the callback routes the user's pick to onDateSet below.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), DatePickerDialog.THEME_HOLO_DARK, this, year, month, day);
        if (ifMinDay) {
            datePickerDialog.getDatePicker().setMinDate(minDayTime.getMillis());
        }
        if (ifMaxDay) {
            datePickerDialog.getDatePicker().setMaxDate(maxDayTime.getMillis());
        }
        datePickerDialog.setTitle(demoDate);
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        // The month is zero-based, so values 0–8 are months 1–9 and need a leading zero: month 8
        // gives "09" and month 9 gives "10".
        if (month < 9) {
            String monthStr = "0" + (month + 1);
            String dayStr = dayFormat(day);

            if (mOnDateSetListener != null) {
                mOnDateSetListener.onDateSet(year, monthStr, dayStr);
                // Clearing the listener means any later onDateSet on this fragment is ignored, so
                // each dialog delivers at most one result.
                mOnDateSetListener = null;
            }
        } else {
            String monthStr = "" + (month + 1);
            String dayStr = dayFormat(day);

            if (mOnDateSetListener != null) {
                mOnDateSetListener.onDateSet(year, monthStr, dayStr);
                mOnDateSetListener = null;
            }
        }
    }

    /**
     * Days 1–9 are padded, so 5 gives "05", while 12 stays "12".
     */
    private String dayFormat(final int day) {
        String dayStr;
        if (day <= 9) {
            dayStr = "0" + day;
        } else {
            dayStr = "" + day;
        }
        return dayStr;
    }

    /**
     * Uses the same yyyy-MM-dd pattern that the first showDatePickerDialog parses, so its output
     * can go back into the TextView and be read again.
     */
    public static String getChosenDateStr(final DateTime chosenDate) {
        return chosenDate.toString("yyyy-MM-dd");
    }

    /**
     * Month and day arrive as two-digit strings, while the year is a plain int.
     */
    public interface OnDateSetListener {
        void onDateSet(int year, String month, String day);
    }
}
