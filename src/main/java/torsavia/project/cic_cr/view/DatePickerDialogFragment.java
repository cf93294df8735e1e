/*
 * Shows a date picker dialog that opens at a date passed in the arguments bundle. It reports the
 * picked date to a registered listener as a year plus zero-padded month and day strings. Create it
 * with newInstance, because onCreateDialog reads the date from the arguments. The listener is set
 * separately with setDateSelectedListener and is skipped while null. Days before the moment the
 * dialog is built cannot be picked.
 */
package torsavia.project.cic_cr.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.DatePicker;

import torsavia.project.cic_cr.R;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

@SuppressLint("NewApi")
public class DatePickerDialogFragment extends DialogFragment implements
        DatePickerDialog.OnDateSetListener {
    public static final String EXTRA_DATE = "com.welbelia.cic_cr.date";
    private Date mDate;

    public interface OnDateListener {
        public void setDate(int year, String month1, String day);
    }

    private OnDateListener callback;

    public void setDateSelectedListener(OnDateListener callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the bundle built by newInstance; Calendar.setTime throws on a null date.
        mDate = (Date) getArguments().getSerializable(EXTRA_DATE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDate);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog date = new DatePickerDialog(getActivity(), this, year,
                month, day);
        DateTime dateTime = new DateTime();
        // The minimum is set one second before now, so earlier days are blocked while today stays
        // selectable.
        long lD = dateTime.getMillis() - 1000L;
        date.getDatePicker().setMinDate(lD);
        date.setTitle(R.string.select_date);
        return date;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        System.out.println("year: " + year);
        System.out.println("month: " + month);
        System.out.println("month: "+ day);
        // DatePicker months are zero-based. Months 0 to 8 become "01" to "09" with a leading zero,
        // so month 2 gives "03"; months 9 to 11 become "10" to "12".
        if (month < 9) {
            int tempMonth = month + 1;
            StringBuilder stringBuilder = new StringBuilder("" + 0);
            String SmonthSelected = stringBuilder
                        .append(tempMonth).toString();
            String sDayOfMonthSelected = dayFormat(day);
            if (callback != null) {
                callback.setDate(year, SmonthSelected, sDayOfMonthSelected);
            }
        } else {
            int tempMonth = month + 1;
            String SmonthSelected = "" + tempMonth;
            String sDayOfMonthSelected = dayFormat(day);
            if (callback != null) {
                callback.setDate(year, SmonthSelected, sDayOfMonthSelected);
            }
        }
    }

    private String dayFormat(int dayOfMonthSelected) {

        // Pads single-digit days: 7 gives "07", while 10 stays "10".
        return dayOfMonthSelected > 9 ? "" + dayOfMonthSelected : 0
                + "" + dayOfMonthSelected;
    }

    /**
     * Returns the plain Fragment type, so callers must cast to reach setDateSelectedListener.
     */
    public static Fragment newInstance(Date date) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DATE, date);

        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
        datePickerDialogFragment.setArguments(args);
        return datePickerDialogFragment;
    }
}
