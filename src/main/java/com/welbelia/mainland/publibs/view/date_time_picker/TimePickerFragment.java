/*
 * Shows a time picker dialog fragment and reports the picked hour and minute as two-digit strings.
 * showTimePickerDialog reads HH:mm text from a TextView, or uses now, and adds 30 minutes. It
 * passes that time with a title to newInstance, which stores both in the arguments bundle.
 * onCreateDialog takes the hour and minute from it and builds a TimePickerDialog in the device's
 * 12- or 24-hour mode.
 */
package com.welbelia.mainland.publibs.view.date_time_picker;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welbelia.mainland.publibs.R;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TimePickerFragment extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {

    public static final String EXTRA_TIME = "datePickerExtraTime";
    public static final String EXTRA_TIME_TITLE = "datePickerExtraTimeTitle";
    public static final String FRAGMENT_TIME_PICKER = "FragmentTimePicker";

    /**
     * The listener lives only in this field, not in the arguments, so a fragment recreated by the
     * system has none.
     */
    OnTimeSetListener mOnTimeSetListener;

    public static void showTimePickerDialog(Context context, FragmentManager fragmentManager, TextView tv, OnTimeSetListener listener) {

        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");
        String today = DateTime.now().toString("yyyy-MM-dd");

        String dateStr = tv.getText().toString().trim();
        // Today's date is put in front so the yyyy-MM-dd HH:mm pattern can parse a bare time, e.g.
        // "09:15" becomes today at 09:15; text that does not match throws.
        DateTime selectedTime = TextUtils.isEmpty(dateStr) ? DateTime.now() : DateTime.parse(today + " " + dateStr, dtf);
        // The picker opens 30 minutes after the shown or current time; 23:50 becomes 00:20, and
        // only the hour and minute are used later.
        selectedTime = selectedTime.plusMinutes(30);
        String timeTitle = context.getString(R.string.please_chose_time);

        TimePickerFragment tpf = TimePickerFragment.newInstance(selectedTime,timeTitle);
        tpf.setOnTimeSetListener(listener);
        tpf.show(fragmentManager, FRAGMENT_TIME_PICKER);
    }

    public static TimePickerFragment newInstance(DateTime chosenTime, String timeTitle) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_TIME, chosenTime);
        bundle.putString(EXTRA_TIME_TITLE, timeTitle);

        TimePickerFragment timePickerFragment = new TimePickerFragment();
        timePickerFragment.setArguments(bundle);

        return timePickerFragment;
    }

    public void setOnTimeSetListener(OnTimeSetListener onTimeSetListener) {
        mOnTimeSetListener = onTimeSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        DateTime selectedTime = (DateTime) getArguments().getSerializable(EXTRA_TIME);
        String timeTitle = getArguments().getString(EXTRA_TIME_TITLE);
        Date date = selectedTime != null ? selectedTime.toDate() : null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // HOUR_OF_DAY gives 0–23 whether or not the dialog shows a 12-hour clock.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), TimePickerDialog.THEME_HOLO_DARK,
                this, hour, minute, DateFormat.is24HourFormat(getContext()));

        timePickerDialog.setTitle(timeTitle);
        return timePickerDialog;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int h, int min) {
        // Pads whichever part is below 10, e.g. h 7 and min 5 give "07" and "05"; h 14 and min 30
        // take the else branch and give "14" and "30".
        if (min < 10 || h < 10) {
            String hour;
            String minit;
            if (h < 10) {
                hour = "0" + h;
            } else {
                hour = Integer.toString(h);
            }
            if (min < 10) {
                minit = "0" + min;
            } else {
                minit = Integer.toString(min);
            }
            if (mOnTimeSetListener != null) {
                // Unlike in DatePickerFragment, the listener is not cleared here, so repeated
                // calls each reach it.
                mOnTimeSetListener.onTimeSet(hour, minit);
            }
        } else {
            if (mOnTimeSetListener != null) {
                mOnTimeSetListener.onTimeSet(Integer.toString(h), Integer.toString(min));
            }
        }
    }

    public interface OnTimeSetListener {
        void onTimeSet(String h, String min);
    }
}
