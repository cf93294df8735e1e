/*
 * Binds work records to ListView rows, each showing a date, a time and a feedback text. getView
 * picks the content by position: the first row shows a start label with the start time, the last
 * row shows the end time with an end label only after setAllOver(true), and every other row shows
 * the remark with the end time.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.WorkingListFragment;

import java.util.ArrayList;

public class WorkerConditionListItemAdapter extends BaseAdapter {


    /**
     * Holds the three TextViews found in a freshly inflated row, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        TextView date,Time;
        TextView feedback;
    }


    private Context context;
    private ArrayList<WorkingListFragment.record_> mRecords;
    /**
     * Stays false until setAllOver is called, and only the last row reads it.
     */
    private boolean isAllOver;

    public WorkerConditionListItemAdapter(Context context, ArrayList<WorkingListFragment.record_> records) {
        this.context = context;
        this.mRecords = records;
    }

    @Override
    public int getCount() {
        return mRecords.size();
    }

    @Override
    public WorkingListFragment.record_ getItem(int i) {
        return mRecords.get(i);
    }

    public void setAllOver(boolean allOver) {
        isAllOver = allOver;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is nothing to recycle, so a row is inflated and its holder
        // stored as the view's tag; otherwise that tag is read back.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.malfunction_item_post_content_worker_condition_list, null);
            holder.date = (TextView) view.findViewById(R.id.start_date);
            holder.Time = (TextView) view.findViewById(R.id.start_time);
            holder.feedback = (TextView) view.findViewById(R.id.interrupt_feedback);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        WorkingListFragment.record_ record2 = getItem(i);
        Log.i("num",record2.num()+"");
        // With a single record, position 0 is also the last position, but this branch is tested
        // first, so that row shows the start label and start time.
        if (i == 0) {

                holder.feedback.setText((context.getResources().getString(R.string.malfunction_start_work)));
                holder.feedback.setTextColor(context.getResources().getColor(R.color.red));
                // Text before the first "T" fills the date field and text after it the time field;
                // with no "T" the array has one element and index 1 throws.
                String date_time[] = record2.getStartTime().split("T");
                holder.date.setText(date_time[0]);
                holder.Time.setText(date_time[1]);


        }else if (i == getCount()-1) {

            // isAllOver only decides whether the end label goes before the remark; both cases show
            // the end time.
            if (isAllOver) {

                holder.feedback.setText((context.getResources().getString(R.string.malfunction_end_work) + "    " + record2.getRemark()));
                holder.feedback.setTextColor(context.getResources().getColor(R.color.red));

            }else{

                holder.feedback.setText(record2.getRemark());
            }
            String date_time[] = record2.getEndTime().split("T");
            holder.date.setText(date_time[0]);
            holder.Time.setText(date_time[1]);
        } else {

            holder.feedback.setText(record2.getRemark());
            String date_time[] = record2.getEndTime().split("T");
            holder.date.setText(date_time[0]);
            holder.Time.setText(date_time[1]);

        }


        return view;
    }

    /**
     * Replaces the list reference instead of appending to it.
     */
    public void add(ArrayList<WorkingListFragment.record_> record2s) {
        this.mRecords = record2s;
    }

}
