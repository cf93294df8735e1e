/*
 * Shows a malfunction's work log from a JSON string held in the fragment arguments, with a button
 * that opens the feedback form. newInstance packs the malfunction id, the JSON list and a tab
 * position into the arguments. onCreateView binds an empty adapter, settles the button's
 * visibility and starts getWorkList with the JSON. That task parses the list off the main thread
 * into record_ rows and writes the shared isAllOver flag, then in onPostExecute hands both to the
 * adapter and may hide the button. onClick swaps AddInterruptFragment into the same container and
 * keeps this page on the back stack.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionBeanHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.adapter.WorkerConditionListItemAdapter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.worker.AddInterruptFragment;
import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkingListFragment extends CaBaseViewFragment implements View.OnClickListener {

    public static final String ADD_FEED_BACK = "addFeedBack";
    private static final String TAG = "WorkingListFragment";
    public Context mContext;
    private WorkerConditionListItemAdapter mAdapter;
    private BroadcastReceiver receiver;
    private boolean isAllOver;
    private Button addFeedBack;

    public WorkingListFragment() {
    }

    /**
     * The arguments are read back by key in onCreateView and onClick, so these three key strings
     * must match those reads; AddInterruptFragment.newInstance copies only malFunctionId onward.
     */
    public static Fragment newInstance(Context context, String malFunctionId, String workList, int tabPosition) {
        Fragment fragment = new WorkingListFragment();
        Bundle args = new Bundle();
        args.putString("malFunctionId", malFunctionId);
        args.putString("workList", workList);
        args.putInt("tabPosition", tabPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        Log.d(TAG, "onCreateView in WorkingListFragment");
        View v = inflater.inflate(R.layout.malfunction_fragment_post_content_working_log, container, false);
        ListView working_list = (ListView) v.findViewById(R.id.working_list);

        addFeedBack = (Button) v.findViewById(R.id.add_feedback);
        addFeedBack.setOnClickListener(this);
        // The adapter starts empty. Rows arrive only when getWorkList finishes and calls add on
        // this same instance.
        WorkerConditionListItemAdapter adapter = new WorkerConditionListItemAdapter(getActivity(), new ArrayList<record_>());
        working_list.setAdapter(adapter);

        Boolean b = MalfunctionBeanHelper.chooseObj8PositionType(false, false, false, true, false, false);
        SysRes.setVisibleOrGone(addFeedBack, b);
        Bundle bundle = getArguments();
        final String workList = bundle.getString("workList");
        // The JSON string is wrapped as the task's single parameter, since doInBackground reads
        // only params[0].
        String[] testData = {
                workList
        };
        new getWorkList(getActivity(), adapter).execute(testData);
        // This check runs after the helper's visibility choice, so tabs 4 and 5 hide the button
        // whatever that choice was; nothing later in this class shows it again.
        int tabPosition = bundle.getInt("tabPosition");
        if (tabPosition == 4 || tabPosition == 5) {
            addFeedBack.setVisibility(View.GONE);
        }
        return v;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_feedback) {
            Bundle bundle = getArguments();
            // Only the malfunction id from these arguments reaches the new fragment's arguments.
            Fragment fragment = AddInterruptFragment.newInstance(mContext, bundle);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.container_fl_malfunction_activity_main, fragment);
            // Adding to the back stack lets the form's cancel button pop back to this list.
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    /**
     * Holds one parsed work entry. count is the number of over entries seen up to and including
     * this one; for example, with entries over, not over, over, the third entry gets 2.
     */
    public static class record_ {
        private String startTime;
        private String endTime;
        private String remark;
        private boolean isOver;
        private int count;

        public record_(String startTime, String endTime, String remark, boolean isOver, int num) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.remark = remark;
            this.isOver = isOver;
            this.count = num;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isOver() {
            return isOver;
        }

        public int num() {
            return count;
        }
    }

    ////////////////////////// TASK ////////////////////////

    class getWorkList extends AsyncTask<String, Void, Void> {
        /**
         * The task is an inner class, so it writes the fragment's isAllOver and hides the
         * fragment's addFeedBack button directly; this adapter is the one bound in onCreateView.
         */
        private WorkerConditionListItemAdapter adapter;
        private Context context;
        private ProgressDialog progress;
        private ArrayList<record_> records;

        public getWorkList(Context context, WorkerConditionListItemAdapter adapter) {
            this.context = context;
            this.adapter = adapter;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built on the activity context passed in. Because it is cancelable, the
            // back key can dismiss it, but touches outside cannot.
            progress = new ProgressDialog(context);
            progress.setMessage(mContext.getResources().getString(R.string.util_toast_Loading));
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }


        @Override
        protected Void doInBackground(String... params) {
            int z = 0;
            String str = params[z++];
            JSONArray msgs;
            JSONObject object;
            ArrayList<record_> arrayList2 = new ArrayList<>();
            try {
                msgs = new JSONArray(str);
                int count = 0;
                // isAllOver starts true and becomes false at the first entry whose IsOver is
                // false; an empty array leaves it true and produces no rows.
                isAllOver = true;
                for (int i = 0; i < msgs.length(); i++) {
                    object = msgs.getJSONObject(i);
                    // Each of the four keys must be present with the right type, or a
                    // JSONException ends the loop.
                    String startTime = object.getString("WorkStartTime");
                    String endTime = object.getString("WorkEndTime");
                    String remark = object.getString("WorkRemark");
                    boolean isOver = object.getBoolean("IsOver");
                    if (!isOver) {
                        isAllOver = false;
                    }
                    if (isOver) {
                        count = count + 1;
                    }
                    // Example: IsOver values true, true, false give rows [e1, e1, e2] with counts
                    // 1, 1, 2, and e3 is dropped; values false, true give rows [e1, e2] with
                    // counts 0, 1.
                    record_ record2 = new record_(startTime, endTime, remark, isOver, count);
                    // The first entry is always kept, even when it is not over. Later entries are
                    // kept only when over. A first entry that is over is added twice, once here
                    // and once below: the adapter's first row shows its start time, the next row
                    // its end.
                    if (arrayList2.size() == 0) {
                        arrayList2.add(record2);
                    }
                    if (isOver) {
                        arrayList2.add(record2);
                    }
                }
                // records is assigned only after the whole array parses, so a failure partway
                // leaves it null rather than partly filled.
                records = arrayList2;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // After a parse failure the adapter keeps its old rows and all-over flag, but the list
            // is still refreshed and the dialog dismissed.
            if (records != null) {
                adapter.setAllOver(isAllOver);
                adapter.add(records);
            }
            adapter.notifyDataSetChanged();
            // Six rows is the cutoff. Because a first entry that is over fills two rows, five over
            // entries already reach it.
            if (adapter.getCount() >= 6) {
                addFeedBack.setVisibility(View.GONE);
            }
            progress.dismiss();
        }
    }
}
