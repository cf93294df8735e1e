/*
 * Demo screen for CalendarView. It fills the calendar's optional and selected dates from one fixed
 * list of eight-digit date strings and shows the current month text in a label. Two image buttons
 * move the calendar back or forward a month. Tapping a date shows its year, month and day in a
 * toast and logs each selected date.
 */
package com.seldalin.calendarview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welbelia.utils.widget.CalendarView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The same list is passed as both the optional and the selected dates.
     */
    private List<String> mDatas;
    private CalendarView mCalendarView;
    private ImageButton mLastMonthView;
    private ImageButton mNextMonthView;
    private TextView mTextSelectMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mTextSelectMonth = findViewById(R.id.txt_select_month);
        mLastMonthView = findViewById(R.id.img_select_last_month);
        mNextMonthView = findViewById(R.id.img_select_next_month);
        mCalendarView = findViewById(R.id.calendarView);

        mLastMonthView.setOnClickListener(this);
        mNextMonthView.setOnClickListener(this);

        // initData must run before the setters below, since mDatas is null until then.
        initData();
        mCalendarView.setOptionalDate(mDatas);
        mCalendarView.setSelectedDates(mDatas);
        mCalendarView.setClickable(false);
        mCalendarView.setOnClickDate(new CalendarView.OnClickListener() {
            @Override
            public void onClickDateListener(int year, int month, int day) {
                Toast.makeText(getApplication(), year + "年" + month + "月" + day + "天", Toast.LENGTH_SHORT).show();

                // Reads the calendar's current selection on each tap, not the initial list.
                List<String> strings = mCalendarView.getSelectedDates();
                for (String str : strings){
                    Log.e("test","date: " + str);
                }
            }
        });

        // The label is set once here and refreshed by onClick after each month change.
        mTextSelectMonth.setText(mCalendarView.getDate());
    }

    private void initData() {
        mDatas = new ArrayList<>();
        mDatas.add("20170501");
        mDatas.add("20170502");
        mDatas.add("20170503");
        mDatas.add("20170516");
        mDatas.add("20170517");
        mDatas.add("20170526");
        mDatas.add("20170610");
        mDatas.add("20170611");
        mDatas.add("20170612");
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener: the view id picks the direction, and the label is
        // refreshed after the calendar changes month.
        int id = v.getId();
        if (id == R.id.img_select_last_month) {
            mCalendarView.setLastMonth();
            mTextSelectMonth.setText(mCalendarView.getDate());
        } else if (id == R.id.img_select_next_month) {
            mCalendarView.setNextMonth();
            mTextSelectMonth.setText(mCalendarView.getDate());
        }
    }
}
