/*
 * Binds work records to two-part ListView rows: an upper section with a label and the start date
 * and time, and a lower section with a label and the end date and time, shown only when the record
 * reports isOver(). The first row's upper label says start work and all other rows say continue
 * work. A finished record's lower label is a break label with the remark, except on the last row,
 * where the first value given to setType chooses between an end-work label with the remark and the
 * remark alone. setType must therefore be called before a finished last row is drawn.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.worker.WorkingListFragmentV2;

import java.util.ArrayList;
import java.util.List;

public class WorkerConditionListItemAdapterV2 extends BaseAdapter {

    private Context context;
    private ArrayList<WorkingListFragmentV2.Record> mRecords;
    private boolean isAllover;
    private static final String TAG = "WorkerConditionListItemAdapterV2";
    /**
     * setType appends to this list, and getView reads only element 0, only for a finished last
     * row; an empty list at that point makes get(0) throw.
     */
    private List<Integer> mType = new ArrayList<>();

    public WorkerConditionListItemAdapterV2(Context context, ArrayList<WorkingListFragmentV2.Record> records) {
        this.context = context;
        this.mRecords = records;
    }

    @Override
    public int getCount() {
        return mRecords.size();
    }

    @Override
    public WorkingListFragmentV2.Record getItem(int i) {
        return mRecords.get(i);
    }

    public void setIsAllover(boolean allover) {
        isAllover = allover;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is nothing to recycle, so a row is inflated and its holder
        // stored as the tag; otherwise the stored holder is reused.
        if (view == null) {
            holder = new ViewHolder();
            //设置view
            view = LayoutInflater.from(context).inflate(R.layout.malfunction_item_post_content_worker_condition_listv2, null);
            //开始时间
            holder.startDate = (TextView) view.findViewById(R.id.start_date);
            holder.startTime = (TextView) view.findViewById(R.id.start_time);
            //结束时间
            holder.endDate = (TextView) view.findViewById(R.id.end_date);
            holder.endTime = (TextView) view.findViewById(R.id.end_time);
            //操作
            holder.startFeedback = (TextView) view.findViewById(R.id.start_time_feedback);
            holder.endFeedback = (TextView) view.findViewById(R.id.end_time_feedback);

            //时间节点
            holder.startTimeDivider = (ImageView) view.findViewById(R.id.start_date_time_divider);
            holder.endTimeDivider = (ImageView) view.findViewById(R.id.end_date_time_divider);

            // Every branch sets endTimeLy to GONE or VISIBLE, so a recycled row never keeps the
            // lower section of the record it showed before.
            holder.startTimeLy = (LinearLayout) view.findViewById(R.id.start_time_ly);
            holder.endTimeLy = (LinearLayout) view.findViewById(R.id.end_time_ly);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        WorkingListFragmentV2.Record record = getItem(i);
        Log.i("num",record.num()+"");
        // Position 0 is tested first, so a one-record list is drawn as a first row and never
        // reaches the setType check.
        if (i == 0) {
            if (!record.isOver()) {
                    /*
                    没结束
                    */
                holder.startFeedback.setText((context.getResources().getString(R.string.malfunction_start_work)));
                // Text before the first "T" fills the date field and text after it the time field;
                // a timestamp with no "T" has no index 1 and throws.
                String date_time[] = record.getStartTime().split("T");
                holder.startDate.setText(date_time[0]);
                holder.startTime.setText(date_time[1]);
                holder.startTimeDivider.setBackgroundResource(R.drawable.work_record_bg_old);
                /*没结束下面文字不展示*/
                holder.endTimeLy.setVisibility(View.GONE);
            }else{
                //已结束
                holder.startFeedback.setText((context.getResources().getString(R.string.malfunction_start_work)));
                holder.startTimeDivider.setBackgroundResource(R.drawable.work_record_bg_old);
                String date_time[] = record.getStartTime().split("T");
                /*开始日期和时间*/
                holder.startDate.setText(date_time[0]);
                holder.startTime.setText(date_time[1]);
                /*如果结束 , 下面展示中断*/
                holder.endTimeDivider.setBackgroundResource(R.drawable.work_record_feedback_bg);
                // A finished first record shows the break label, two spaces and the remark in the
                // lower section.
                holder.endFeedback.setText((context.getResources().getString(R.string.malfunction_add_feedback_break)+"  "+record.getRemark()));
                holder.endTimeLy.setVisibility(View.VISIBLE);
                // The end timestamp is read only for finished records, so an unfinished record's
                // end time is never split.
                String date_time1[] = record.getEndTime().split("T");
                holder.endDate.setText(date_time1[0]);
                holder.endTime.setText(date_time1[1]);

            }


        }else if (i == getCount()-1) {
            if (!record.isOver()) {
                    /*
                    没结束
                    */
                holder.startFeedback.setText((context.getResources().getString(R.string.malfunction_continue_work)));
                String date_time[] = record.getStartTime().split("T");
                holder.startDate.setText(date_time[0]);
                holder.startTime.setText(date_time[1]);
                holder.startTimeDivider.setBackgroundResource(R.drawable.work_record_bg_old);
                /*没结束下面文字不展示*/
                holder.endTimeLy.setVisibility(View.GONE);
            }else{
                /*已结束*/
                holder.startFeedback.setText((context.getResources().getString(R.string.malfunction_continue_work)));
                holder.startTimeDivider.setBackgroundResource(R.drawable.work_record_bg_old);
                String date_time[] = record.getStartTime().split("T");
                holder.startDate.setText(date_time[0]);
                holder.startTime.setText(date_time[1]);
                /*如果结束 , 下面展示*/
                holder.endTimeLy.setVisibility(View.VISIBLE);
                // Only the first element is compared, unboxed to int; later setType calls append
                // after it and do not change the outcome.
                if(mType.get(0) == 8) {
                    holder.endFeedback.setText((context.getResources().getString(R.string.malfunction_end_work)+"  "+ record.getRemark()));
                    holder.endTimeDivider.setBackgroundResource(R.drawable.work_record_feedback_bg);
                } else {
                    // Without the match, only the remark is shown with no label, while the divider
                    // gets the same background in both cases.
                    holder.endFeedback.setText(record.getRemark());
                    holder.endTimeDivider.setBackgroundResource(R.drawable.work_record_feedback_bg);
                }
                String date_time1[] = record.getEndTime().split("T");
                holder.endDate.setText(date_time1[0]);
                holder.endTime.setText(date_time1[1]);
            }
        } else {
            // Middle rows follow the first row's logic, with the continue label in place of the
            // start label.
            if (!record.isOver()) {
                    /*
                    没结束
                    */
                holder.startFeedback.setText((context.getResources().getString(R.string.malfunction_continue_work)));
                String date_time[] = record.getStartTime().split("T");
                holder.startDate.setText(date_time[0]);
                holder.startTime.setText(date_time[1]);
                holder.startTimeDivider.setBackgroundResource(R.drawable.work_record_bg_old);
                /*没结束下面文字不展示*/
                holder.endTimeLy.setVisibility(View.GONE);
            }else{
                /*已结束*/
                holder.startFeedback.setText((context.getResources().getString(R.string.malfunction_continue_work)));
                holder.startTimeDivider.setBackgroundResource(R.drawable.work_record_bg_old);
                String date_time[] = record.getStartTime().split("T");
                holder.startDate.setText(date_time[0]);
                holder.startTime.setText(date_time[1]);
                /*如果结束 , 下面展示中断*/
                holder.endTimeDivider.setBackgroundResource(R.drawable.work_record_feedback_bg);
                holder.endFeedback.setText((context.getResources().getString(R.string.malfunction_add_feedback_break)+"  "+record.getRemark()));
                holder.endTimeLy.setVisibility(View.VISIBLE);
                String date_time1[] = record.getEndTime().split("T");
                holder.endDate.setText(date_time1[0]);
                holder.endTime.setText(date_time1[1]);
            }
        }

        return view;
    }

    /**
     * Replaces the list reference instead of appending to it.
     */
    public void add(ArrayList<WorkingListFragmentV2.Record> records) {
        this.mRecords = records;
    }

    /**
     * Appends rather than replaces, so a second call keeps the first call's element at index 0.
     */
    public void setType(List<Integer> type) {
        mType.addAll(type);
    }


    /**
     * Caches the row's views; start and end fields mirror each other for the upper and lower
     * sections.
     */
    class ViewHolder {
        TextView startDate, startTime;//开始
        TextView endDate, endTime;//结束
        TextView startFeedback, endFeedback;//操作

        ImageView startTimeDivider, endTimeDivider;//时间节点

        LinearLayout startTimeLy, endTimeLy;
    }

}
