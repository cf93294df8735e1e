/*
 * Opens a time picker preset from a Date in the fragment arguments and hands the chosen time to an
 * OnTimeListener as two-digit hour and minute strings. newInstance must build it, so that the Date
 * is in the arguments onCreateDialog reads.
 */
package torsavia.project.cic_cr.view;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import torsavia.project.cic_cr.R;

import java.util.Calendar;
import java.util.Date;

public class TimePickerDialogFragment extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {
    private static final String EXTRA_TIME = "com.welbelia.cic_cr.time";
    private OnTimeListener callback;
    private Date mTime;

    public void setTimeSelectedListener(OnTimeListener callback){
        this.callback=callback;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mTime = (Date) getArguments().getSerializable(EXTRA_TIME);
        // Hour and minute come from the Date in the default time zone, and the picker follows the
        // device's 12- or 24-hour setting.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mTime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog dialog = new TimePickerDialog(getActivity(),
                this,
                hour,
                minute,
                DateFormat.is24HourFormat(getActivity()));

        dialog.setTitle(R.string.select_time);
        return dialog;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        System.out.println("hour: "+hourOfDay);
        System.out.println("minute:"+minute);
        String hour,min;
        // Any value below 10 gets a leading zero, and values of 10 or more already have two
        // digits; 9:05 gives "09" and "05", and 14:30 gives "14" and "30".
        if((minute<10)||(hourOfDay<10)){
            if(hourOfDay<10){
                hour="0"+hourOfDay;
            }else {
                hour=Integer.toString(hourOfDay);
            }
            if(minute<10){
                min="0"+minute;
            }else {
                min=Integer.toString(minute);
            }
            // With no listener set, the chosen time is dropped.
            if(callback!=null){
                callback.setTime(hour,min);
            }
        }else {
            if(callback!=null){
                callback.setTime(Integer.toString(hourOfDay),Integer.toString(minute));
            }
        }

    }

    public  interface OnTimeListener{
        void setTime(String hour,String minutes);
    }


    public static Fragment newInstance(Date time) {
        Bundle args = new Bundle();
        // The Date goes into the arguments Bundle under EXTRA_TIME, the same key onCreateDialog
        // reads it back from.
        args.putSerializable(EXTRA_TIME, time);
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
