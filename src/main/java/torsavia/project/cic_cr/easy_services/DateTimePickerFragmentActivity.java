/*
 * Hosts one fragment in the fragmentContainer view, supplied by a subclass through createFragment.
 * It also offers static helpers that turn the text of a date or time TextView into the starting
 * value of a picker dialog fragment. onCreate calls createFragment only when the container holds
 * no fragment yet.
 */
package torsavia.project.cic_cr.easy_services;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.TextView;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.view.DatePickerDialogFragment;
import torsavia.project.cic_cr.view.TimePickerDialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DateTimePickerFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragmentContainer);

        // After a configuration change the fragment manager restores the earlier fragment into the
        // container, so adding a new one every time would stack a duplicate on top of it.
        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        }
    }

    protected abstract Fragment createFragment();

    /**
     * Expects yyyy-MM-dd text. Empty or unparseable text falls back to the current moment, and
     * parse failures are only printed, so the picker then opens on now.
     */
    public static DatePickerDialogFragment sendDateToDatePicker(TextView mDateTextView) {
        Date currentDate = new Date();
        String selectDate = mDateTextView.getText().toString().trim();
        if (!TextUtils.isEmpty(selectDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                currentDate = sdf.parse(selectDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return (DatePickerDialogFragment) DatePickerDialogFragment.newInstance(currentDate);
    }

    public static TimePickerDialogFragment sendTimeToTimePicker(TextView mTimeTextView) {
        Date currentTime = new Date();
        String selectTime = mTimeTextView.getText().toString().trim();
        if (!TextUtils.isEmpty(selectTime)) {
            // Only hours and minutes are parsed, so text such as 14:30 yields a Date on the epoch
            // day at that local time. Parse failures keep the current time.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            try {
                currentTime = sdf.parse(selectTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return (TimePickerDialogFragment) TimePickerDialogFragment.newInstance(currentTime);
    }
}
