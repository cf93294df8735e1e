/*
 * Shows a date picker dialog that opens at a given date and reports the picked date to a listener
 * as a year plus zero-padded month and day strings. The range can be limited to a booking window
 * that starts now and spans bookMaxDay days. Arguments come from newInstance and are read in
 * onCreateDialog. Before building the dialog, onCreateDialog applies the language mode stored in
 * the default shared preferences. It extends the framework DialogFragment, not the support one.
 */
package torsavia.project.cic_cr.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.DatePicker;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class EasySportDatePicker extends DialogFragment implements
        DatePickerDialog.OnDateSetListener {

    public static final String SELECTED_DATE = "sportSelectedDate";
    public static final String BOOK_MAX_DAY = "bookMaxDay";
    public static final String TAG = "EasySportDatePicker";
    private Date mDate;
    private boolean processFlag = true;

    private int mBookMaxDay;

    public interface OnSportDateListener {
        void setDate(int year, String month1, String day);
    }


    private OnSportDateListener mCallBack;

    public void setDateSelectedListener(OnSportDateListener callback) {
        this.mCallBack = callback;
    }

    /**
     * bookMaxDay is narrowed to int when it is stored in the bundle.
     */
    public static EasySportDatePicker newInstance(Date date, long bookMaxDay) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(SELECTED_DATE, date);
        bundle.putInt(BOOK_MAX_DAY, (int) bookMaxDay);
        EasySportDatePicker easySportDatePicker = new EasySportDatePicker();
        easySportDatePicker.setArguments(bundle);
        return easySportDatePicker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // setting up locale for screen
        CommonUtilsClass.setLanguageMode(
                getActivity(),
                Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(
                        getActivity()).getString(
                        "language_mode", "1")));

        // Needs the arguments from newInstance. A missing BOOK_MAX_DAY reads as 0, which turns off
        // the date limits below.
        mDate = (Date) getArguments().getSerializable(SELECTED_DATE);
        mBookMaxDay = getArguments().getInt(BOOK_MAX_DAY);
        // minimum day
        DateTime sMinDate = new DateTime();
        // The window counts today as day one, so bookMaxDay 7 allows today through six days ahead.
        DateTime sMaxDate = sMinDate.plusDays(mBookMaxDay - 1);

        Calendar sCalendar = Calendar.getInstance();
        sCalendar.setTime(mDate);
        int lYear = sCalendar.get(Calendar.YEAR);
        int lMonth = sCalendar.get(Calendar.MONTH);
        int lDay = sCalendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog lDatePickerDialog = new DatePickerDialog(
                getActivity(), this, lYear, lMonth, lDay);
        // With bookMaxDay 0 no bounds are set and any date can be picked; otherwise the minimum is
        // the current moment.
        if (mBookMaxDay != 0) {
            lDatePickerDialog.getDatePicker().setMinDate(
                    sMinDate.getMillis());
            lDatePickerDialog.getDatePicker().setMaxDate(sMaxDate.getMillis());
        }
        // set up title for dialog
        lDatePickerDialog.setTitle(R.string.select_date);
        return lDatePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                          int dayOfMonth) {
        String sSelectedMonth;
        String sSelectedDayOfMonth;

        // monthOfYear is zero-based. Values 0 to 8 become "01" to "09", so 4 gives "05"; values 9
        // to 11 give "10" to "12".
        if (monthOfYear < 9) {
            int tempMonth = monthOfYear + 1;

            StringBuilder stringBuilder = new StringBuilder("" + 0);
            sSelectedMonth = stringBuilder.append(tempMonth).toString();
            sSelectedDayOfMonth = getFormatDay(dayOfMonth);

            if (mCallBack != null) {
                mCallBack.setDate(year, sSelectedMonth, sSelectedDayOfMonth);
            }
        } else {
            int tempMonth = monthOfYear + 1;
            sSelectedMonth = "" + tempMonth;
            sSelectedDayOfMonth = getFormatDay(dayOfMonth);
            if (mCallBack != null) {
                mCallBack.setDate(year, sSelectedMonth, sSelectedDayOfMonth);
            }
        }
    }

    /**
     * Day 3 gives "03"; days 10 and above are returned unchanged.
     */
    private String getFormatDay(int dayOfMonthSelected) {

        return dayOfMonthSelected > 9 ? "" + dayOfMonthSelected : 0 + ""
                + dayOfMonthSelected;
    }

    /**
     * Resets processFlag after a short delay.
     */
    private class TimeThread extends Thread {
        /**
         * Sleeps 500 ms on this background thread, then sets processFlag to true. An interrupt
         * skips the reset and only prints the stack trace.
         */
        @Override
        public void run() {
            try {
                sleep(500);
                processFlag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
