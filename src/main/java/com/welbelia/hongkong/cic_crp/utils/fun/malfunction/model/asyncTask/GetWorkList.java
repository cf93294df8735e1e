/*
 * Turns a JSON array of work records, passed as params[0], into rows for a worker-condition
 * adapter. The parsing runs in doInBackground while a progress dialog is shown. A "workdone"
 * broadcast is sent when every record is over. onPostExecute hands the kept records and the
 * all-over flag to the adapter. It then sends "workListFull" once the adapter holds six or more
 * rows.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.adapter.WorkerConditionListItemAdapterV2;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.worker.WorkingListFragmentV2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWorkList extends AsyncTask<String, Void, Void> {

    private Context context;
    private WorkerConditionListItemAdapterV2 adapter;
    private ProgressDialog progressDialog;
    private static int sRequestType = -1;

    /**
     * Starts true, so an empty array leaves it true and still sends the "workdone" broadcast.
     */
    boolean isAllOver = true;

    /**
     * Stays null when parsing fails, and onPostExecute then adds nothing.
     */
    private ArrayList<WorkingListFragmentV2.Record> parsedList;

    public GetWorkList(Context context, WorkerConditionListItemAdapterV2 adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("loading...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {

        try {
            // Any missing key or malformed item throws, and that discards the whole list.
            JSONArray array = new JSONArray(params[0]);
            ArrayList<WorkingListFragmentV2.Record> list = new ArrayList<>();
            int finishedWorks = 0;
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String startTime = item.getString("WorkStartTime");
                String endTime = item.getString("WorkEndTime");
                String remark = item.getString("WorkRemark");
                boolean isOver = item.getBoolean("IsOver");

                // finishedWorks is a running count. For items [open, over, open, over], the kept
                // records get counts 0, 1 and 2, and isAllOver ends false.
                if (!isOver)
                    isAllOver = false;
                else
                    finishedWorks++;

                WorkingListFragmentV2.Record record = new WorkingListFragmentV2.Record(startTime, endTime, remark, isOver, finishedWorks);
                // The first item is always kept, once. Later unfinished items are dropped.
                if (0 == list.size())
                    list.add(record);
                else if (isOver)
                    list.add(record);
            }
            // 全部都完成了，通知工作已完成
            if (isAllOver) {
                // Sent from the background thread once the loop is done.
                Intent mIntent = new Intent("workdone");
                // 发送广播
                mIntent.putExtra("workdone", true);
                context.sendBroadcast(mIntent);
            }
            // The adapter is changed and notified on the UI thread in onPostExecute.
            parsedList = list;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The flag is set before the rows are added.
        if (parsedList != null) {
            adapter.setIsAllover(isAllOver);
            adapter.add(parsedList);
        }
        adapter.notifyDataSetChanged();

        //列表数量到达6条时发送广播
        if (adapter.getCount() >= 6) {
            Intent mIntent = new Intent("workListFull");
            // 发送广播
            mIntent.putExtra("workListFull", true);
            context.sendBroadcast(mIntent);
        }
        progressDialog.dismiss();
    }
}
