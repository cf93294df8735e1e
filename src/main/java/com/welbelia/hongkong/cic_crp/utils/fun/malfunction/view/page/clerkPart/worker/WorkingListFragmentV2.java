/*
 * Shows the work-log records of one malfunction order and decides which of three action buttons
 * (add feedback, end working, continue working) the user sees. onActivityCreated builds the list
 * view and a broadcast receiver, then requests the order detail through an async task. The
 * receiver's detail branch rebuilds the shared lists mWorkRecordDataList, mRecords, mType and
 * mLaborCost, feeds the adapter and sets button visibility. Button clicks open other screens
 * through reactive activity results, which reload the detail or finish the activity. The continue
 * action goes through a presenter whose success callback reloads the detail.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.worker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.GetMalfunctionDetail;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalFunctionDetailData;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.WorkRecordData;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionWorkerDoPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.adapter.WorkerConditionListItemAdapterV2;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionWorkerDoView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

import rx.functions.Action1;

import rx_activity_result.Result;

public class WorkingListFragmentV2 extends MalfunctionBaseFragment implements View.OnClickListener, MalfunctionWorkerDoView {

    /**
     * Each of these action names is registered in onResume, and WORK_LIST_FULL and WORK_DONE are
     * also read as boolean extra keys in the receiver.
     */
    public static final String ARG_MalfunctionId = "malFunctionId";
    public static final String WORK_LIST_FULL = "workListFull";
    public static final String WORK_DONE = "workdone";
    private BroadcastReceiver receiver;
    private static final String TAG = "WorkingListFragmentV2";
    /**
     * Flattened work records from every detail entry; the visibility checks and isAllLogOver read
     * the last element or all elements.
     */
    private List<WorkRecordData> mWorkRecordDataList;
    /**
     * One Record per work record, in the same order as mWorkRecordDataList; rebuilt by
     * setWorkRecordData and handed to the adapter.
     */
    private ArrayList<Record> mRecords;
    private String mMalfunctionId;

    /**
     * Passed as the second constructor argument of each GetMalfunctionDetail task.
     */
    private boolean mIsNewRequestMethod = true;

    public Context mContext;

    private final String TYPE = "3";  //功能仍為維修詳情
    private List<MalFunctionDetailData> mMalFunctionDetailDataList;
    /**
     * mType and mLaborCost get one entry per detail entry in setWorkListData; only index 0 of each
     * is read.
     */
    private List<Integer>mType;
    private List<Float>mLaborCost;
    private MalfunctionWorkerDoPresenter mMalfunctionWorkerDoPresenter;
    private boolean IsContinueWork= false;
    public WorkingListFragmentV2(){}
    private int tabPosition;
    /**
     * Used by newInstance, which stores the context in mContext alongside the arguments bundle.
     */
    public WorkingListFragmentV2(Context context){
        mContext = context;
    }

    /**
     * Packs the order id and tab position into the arguments; onCreate reads them back under the
     * same keys.
     */
    public static Fragment newInstance(Context context, String malFunctionId, String workListFull, int mTabPosition) {
        WorkingListFragmentV2 workingListFragment = new WorkingListFragmentV2(context);
        Bundle args = new Bundle();
        args.putString(ARG_MalfunctionId, malFunctionId);
        args.putString("workList", workListFull);
        args.putInt("tabPosition", mTabPosition);
        workingListFragment.setArguments(args);
        return workingListFragment;
    }

    /**
     * Starts an async detail request as the current module user, with arguments in the order type,
     * user id, order id, token.
     */
    private void getMalFuncDetailData() {

        UserInterface user = MalfunctionModule.getInstance().getUser();
        String userId = user.getUserId();
        String token = user.getUserToken();
        new GetMalfunctionDetail(getActivity(), mIsNewRequestMethod).execute(TYPE, userId, mMalfunctionId, token);

    }

    /**
     * Rebuilds mRecords from mWorkRecordDataList, giving each Record a running count of finished
     * records so far. For isOver values true, false, true the nums are 1, 1, 2. A null source
     * leaves mRecords empty.
     */
    private void setWorkRecordData() {
        mRecords.clear();
        if (null == mWorkRecordDataList)
            return;
        int overCount = 0;
        for (WorkRecordData workRecordData : mWorkRecordDataList) {
            String startTime = workRecordData.getWorkStartTime();
            String endTime = workRecordData.getWorkEndTime();
            String remark = workRecordData.getWorkRemark();
            boolean isOver = workRecordData.isOver();

            Log.d(TAG, "startTime: " + startTime + " endTime: " + endTime + " remark: " + remark + " isOver: " + isOver);
            if (isOver)
                overCount++;
            Record record = new Record(startTime, endTime, remark, isOver,overCount);
            mRecords.add(record);
        }
    }


    /**
     * Must run before setWorkRecordData, which reads the list this fills; every detail entry's
     * working list is appended in order.
     */
    private void setWorkListData() {
        mWorkRecordDataList.clear();
        if (null == mMalFunctionDetailDataList)
            return;
        for (MalFunctionDetailData malFunctionDetailData : mMalFunctionDetailDataList) {
            mWorkRecordDataList.addAll(malFunctionDetailData.getWorkingList());
            mType.add((int)malFunctionDetailData.getType());
            mLaborCost.add(malFunctionDetailData.getLaborCost());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is built in uiAction during onActivityCreated, which runs before onResume,
        // so it is non-null here.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WORK_LIST_FULL);
        filter.addAction("malFunctionDetailData");
        filter.addAction(WORK_DONE);
        // From API 33 on, the flag overload registers the receiver as not exported, so other apps'
        // broadcasts don't reach it; older versions lack that overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is live only while the fragment
        // is resumed.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // All four lists are created here before any view or broadcast work, so the setters can
        // call clear() on them.
        mWorkRecordDataList = new ArrayList<>();
        mRecords = new ArrayList<>();
        mType = new ArrayList<>();
        mLaborCost = new ArrayList<>();
        Bundle args = getArguments();
        mMalfunctionId = args.getString(ARG_MalfunctionId);
        tabPosition = args.getInt("tabPosition");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG,"onCreateView()");
        View view = inflater.inflate(R.layout.malfunction_fragment_post_content_working_logv2, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // uiAction must run before the request so the receiver and adapter exist to take its
        // result.
        uiAction(getView());

        getMalFuncDetailData();

        // The presenter is attached after the first request; it is only used when the continue
        // dialog is confirmed.
        mMalfunctionWorkerDoPresenter = new MalfunctionWorkerDoPresenter();
        mMalfunctionWorkerDoPresenter.attachView(this);
    }

    private void uiAction(View view) {
        final TextView note_tv = (TextView) view.findViewById(R.id.note_tv);
        ListView workingList = (ListView) view.findViewById(R.id.working_list);

        final Button addFeedBackBut = (Button) view.findViewById(R.id.add_feedback);
        addFeedBackBut.setOnClickListener(this);

        final Button endWorking = (Button) view.findViewById(R.id.end_working);
        endWorking.setOnClickListener(this);

        final Button ContinueWork = (Button) view.findViewById(R.id.working_log_continue);
        ContinueWork.setOnClickListener(this);

        //初始化list并设置adapter
        final ArrayList<Record> list = new ArrayList<>();
        // The adapter starts with an empty list and is filled only from the receiver's detail
        // branch.
        final WorkerConditionListItemAdapterV2 workerConditionListItemAdapter = new WorkerConditionListItemAdapterV2(getActivity(), list);
        workingList.setAdapter(workerConditionListItemAdapter);

        //根据角色类型设定按钮是否显示
        int user_position = MalfunctionModule.getInstance().getUser().getPositionType();
        // Position type 3 shows the feedback button; types 1 and 2 hide the note and all three
        // buttons; other values leave the layout defaults.
        if(user_position == 3){
            addFeedBackBut.setVisibility(View.VISIBLE);
        }else if(user_position == 1||user_position ==2){
            addFeedBackBut.setVisibility(View.GONE);
            note_tv.setVisibility(View.GONE);
            endWorking.setVisibility(View.GONE);
            ContinueWork.setVisibility(View.GONE);
        }

        // Tabs 4 and 5 hide the note and all buttons whatever the user's position type.
        if(tabPosition ==4||tabPosition==5){
            addFeedBackBut.setVisibility(View.GONE);
            endWorking.setVisibility(View.GONE);
            note_tv.setVisibility(View.GONE);
            ContinueWork.setVisibility(View.GONE);
        }

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                String action = intent.getAction();
                // When the list is reported full, feedback is hidden and the end button is
                // recentred with a 10 pixel drawable gap.
                if (action.equals(WORK_LIST_FULL)) {
                    boolean isRecordFull = intent.getBooleanExtra(WORK_LIST_FULL, false);
                    Log.d(TAG, "isRecordFull: " + isRecordFull);
                    if (isRecordFull) {
                        addFeedBackBut.setVisibility(View.GONE);
                        endWorking.setGravity(Gravity.CENTER_HORIZONTAL);
                        endWorking.setCompoundDrawablePadding(10);
                    }
                } else if (action.equals(WORK_DONE)){
                    // Marks the host activity's result as OK before checking the flag, so the
                    // caller sees a change even when the extra is false.
                    getActivity().setResult(Activity.RESULT_OK);
                    boolean isWorkDone = intent.getBooleanExtra(WORK_DONE,false);
                    if(isWorkDone){
                        endWorking.setVisibility(View.GONE);
                        addFeedBackBut.setVisibility(View.GONE);
                    }
                } else if (action.equals("malFunctionDetailData")) {
                    getActivity().setResult(Activity.RESULT_OK);

                    // The list comes through a serializable extra; a missing extra gives null,
                    // which setWorkListData turns into empty data.
                    mMalFunctionDetailDataList = (List<MalFunctionDetailData>) intent.getSerializableExtra("malFunctionDetailDataList");
                    setWorkListData();
                    setWorkRecordData();
                    //请求结束，展示工作历史记录列表
                    boolean isWorkOver = isAllLogOver();
                    // The all-over flag is given to the adapter before the records are added and
                    // the view is refreshed.
                    workerConditionListItemAdapter.setIsAllover(isWorkOver);

                    workerConditionListItemAdapter.add(mRecords);
                    workerConditionListItemAdapter.setType(mType);
                    workerConditionListItemAdapter.notifyDataSetChanged();
                    //根据加载到的数据来判断按钮是否显示
                    if (isWorkOver) {
                        if(MalfunctionModule.getInstance().getUser().getPositionType()==3){
                            if(tabPosition==4){
                            }
                        }
                        endWorking.setVisibility(View.GONE);
                        addFeedBackBut.setVisibility(View.GONE);

                    }
                    // A first detail entry of type 8 hides the end and feedback buttons.
                    if(mType!=null&&mType.size()!=0&& mType.get(0) == 8){
                        endWorking.setVisibility(View.GONE);
                        addFeedBackBut.setVisibility(View.GONE);
                    }
                    // With five or more records the layout matches the full-list case above.
                    if (mRecords.size() > 4) {
                        addFeedBackBut.setVisibility(View.GONE);
                        endWorking.setGravity(Gravity.CENTER_HORIZONTAL);
                        endWorking.setCompoundDrawablePadding(10);
                    }

                    // These three calls decide the final visibility of all three buttons from the
                    // current record list, overriding the earlier choices in this branch.
                    boolean isContinueVisible = IfContinueWorkVisible();
                    SysRes.setVisibleOrGone(ContinueWork,isContinueVisible);
                    boolean isFeedBackVisible = IfAddFeedBackVisible();
                    SysRes.setVisibleOrGone(addFeedBackBut,isFeedBackVisible);
                    boolean isEndWorkingVisible = IfEndWorkingVisible();
                    SysRes.setVisibleOrGone(endWorking,isEndWorkingVisible);
                }
            }
        };
    }


    /**
     * Shown only for types 5, 6 or 7, and when there are no records or the last one is over with
     * fewer than five records. For example, three records with the last over gives true, and five
     * gives false.
     */
    private boolean IfContinueWorkVisible() {
        if(!isInStatus7()){
            return false;
        }
        if(mWorkRecordDataList == null){
            return true;
        }
        int size = mWorkRecordDataList.size();
        if(size == 0){
            return true;
        }
        boolean lastIsOver = mWorkRecordDataList.get(size-1).isOver();
        int recordCounts = 5;
        boolean limitNum = size >= 0 && size <recordCounts;
        return lastIsOver && limitNum;
    }
    /**
     * Shown for types 5, 6 or 7 when at least one and fewer than five records exist and the last
     * one is not over. For example, two records with the last open gives true.
     */
    private boolean IfAddFeedBackVisible() {
        if(!isInStatus7()){
            return false;
        }
        if(mWorkRecordDataList == null){
            return false;
        }
        int size = mWorkRecordDataList.size();
        if(size == 0){
            return false;
        }
        boolean Over = mWorkRecordDataList.get(size-1).isOver();
        int recordCounts = 5;
        boolean limitNum = size >= 0 && size <recordCounts;
        return !Over && limitNum;
    }
    /**
     * Shown for types 5, 6 or 7 when at least one record exists and the last one is not over; the
     * count check passes for any size.
     */
    private boolean IfEndWorkingVisible() {
        if(!isInStatus7()){
            return false;
        }
        if(mWorkRecordDataList == null){
            return false;
        }
        int size = mWorkRecordDataList.size();
        if(size == 0){
            return false;
        }
        boolean Over = mWorkRecordDataList.get(size-1).isOver();
        int recordCounts = 0;
        boolean limitNum = size >= recordCounts;
        return !Over && limitNum;
    }

    /**
     * Reads the type of the first detail entry; a null or empty list throws, and the catch turns
     * that into false.
     */
    private boolean isInStatus7(){
        try{
            long status = mMalFunctionDetailDataList.get(0).getType();
            return status == 7 || status == 6 || status == 5;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Returns true for an empty list, because the loop finds no open record.
     */
    private boolean isAllLogOver(){
        if(mWorkRecordDataList == null)
            return false;
        for(WorkRecordData workRecordData: mWorkRecordDataList){
            if(!workRecordData.isOver())
                return false;
        }
        return true;
    }


    /**
     * Row model for the adapter; num is the running count of finished records set by
     * setWorkRecordData.
     */
    public static class Record {
        private String startTime;
        private String endTime;
        private String remark;
        private boolean isOver;

        private int num;

        public Record(String startTime, String endTime, String remark, boolean isOver, int num) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.remark = remark;
            this.isOver = isOver;
            this.num = num;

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

        public int num(){
            return num;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The order id is read again from the arguments rather than from mMalfunctionId; both come
        // from the same key.
        if (id == R.id.add_feedback) {
            Bundle args = getArguments();
            String malFunctionId = args.getString(ARG_MalfunctionId);
            MalfunctionActivity.startAddInterrupt(getActivity(), this, malFunctionId)
                    .subscribe(new Action1<Result<WorkingListFragmentV2>>() {
                        @Override
                        public void call(Result<WorkingListFragmentV2> result) {
                            if (result.resultCode() == Activity.RESULT_OK) {
                                // The fragment in the result, not the enclosing one, is reloaded,
                                // so the refresh runs on the instance the result is delivered to.
                                WorkingListFragmentV2 fragment = result.targetUI();
                                fragment.getMalFuncDetailData();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        } else if (id == R.id.working_log_continue) {
            // A confirmed dialog asks the presenter to resume work; success leads to
            // showMalfunctionWorkerDoSuccUi.
            IsContinueWork =  true;
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.malfunction_worker_continue)
                    .setMessage(R.string.malfunction_working_log_continue)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mMalfunctionWorkerDoPresenter.workerDo(mMalfunctionId);
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, null)
                    .show();
        } else if (id == R.id.end_working) {
            // The labour cost falls back to zero when no detail has been loaded.
            float laborCost = 0;
            if(mLaborCost!=null&&mLaborCost.size()!=0){
                laborCost= mLaborCost.get(0);
            }

            //点击结束工单按钮
            int totalHours = getTotalMinutes(mRecords);
            // The value passed is minutes from getTotalMinutes. On an OK result the fragment shows
            // a toast, sets OK on its activity and finishes it.
            MalfunctionActivity.startMalClerkDoneFragment(getActivity(), this, mMalfunctionId, totalHours)
                    .subscribe(new Action1<Result<WorkingListFragmentV2>>() {
                        @Override
                        public void call(Result<WorkingListFragmentV2> result) {
                            if (result.resultCode() == Activity.RESULT_OK) {
                                WorkingListFragmentV2 fragment = result.targetUI();
                                Toast.Short(fragment.getActivity(),fragment.getString(R.string.malfunction_commit_success));
                                fragment.getActivity().setResult(Activity.RESULT_OK);
                                fragment.getActivity().finish();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Sums the seconds of every record and rounds up to whole minutes; null gives 0.
     */
    private int getTotalMinutes(ArrayList<Record> records) {
        int seconds = 0;
        if (null != records) {
            for (int i = 0; i < records.size(); i++) {
                Record record = records.get(i);
                DateTime startDateTime = new DateTime(record.getStartTime());
                // The last record is measured up to now instead of its end time. For example,
                // spans of 65 and 60 seconds give 125 seconds, and 125/60 = 2 plus 1 for the 5
                // left over gives 3 minutes.
                long Interval = Seconds.secondsBetween(startDateTime, i == records.size() - 1 ? DateTime.now() : new DateTime(record.getEndTime())).getSeconds();
                seconds += Interval;
            }
        }
        //不足1分钟的，按1分钟计
        int minutes = seconds / 60 + (seconds % 60 > 0 ? 1 : 0);
        // Clamps the result at zero, so a start after its end can't yield a negative total.
        return ((minutes > 0) ? minutes : 0);
    }

    @Override
    public void showMalfunctionWorkerDoSuccUi(MalfunctionServerInterface.WorkerDoArg workerDoArg, ResultBean resultBean) {
        // Marks the activity result OK and reloads the detail, which arrives through the receiver
        // and refreshes the list and buttons.
        getActivity().setResult(Activity.RESULT_OK);
        getMalFuncDetailData();
    }

    /**
     * A failed continue request leaves the screen as it is.
     */
    @Override
    public void showMalfunctionWorkerDoFailUi(MalfunctionServerInterface.WorkerDoArg workerDoArg) {

    }
}
