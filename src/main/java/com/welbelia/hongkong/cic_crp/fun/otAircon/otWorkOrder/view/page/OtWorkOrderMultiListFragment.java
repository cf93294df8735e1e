/*
 * Shows the work orders of one status as a paged list in a RecyclerView, where the presenter owns
 * the data and this fragment only draws it. The Builder puts a status bean and a staff role into
 * the fragment arguments, and createPresenter reads them back. Once the view exists, uiAction
 * finds the views, sets them up and asks the presenter for the first page. The presenter then
 * calls the show methods, which switch the ViewAnimator between child 0 (list), 1 (loading), 2
 * (empty) and 3 (failed). Rows are read from the presenter by position, and a tapped row goes back
 * through presenter.selectRepair.
 */
package com.welbelia.hongkong.cic_crp.fun.otAircon.otWorkOrder.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.cic_crp.fun.otAircon.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.OtFormatHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderBeanHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.OtWorkOrderBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter.OtWorkOrderMultiListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderMultiListView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.model.bean.OtWorkOrderStatusBean;
import com.welbelia.utils.resource.SysRes;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 当前的任务报修单列表
 */
public class OtWorkOrderMultiListFragment extends OtWorkOrderBaseFragment<OtWorkOrderMultiListView, OtWorkOrderMultiListPresenter> implements OtWorkOrderMultiListView {

    /**
     * Parcelable factory that holds the status bean and role until create() builds the fragment,
     * so the caller never touches argument keys directly.
     */
    public static class Builder extends OtWorkOrderFragmentBuilder<OtWorkOrderMultiListFragment> implements Parcelable {
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
        /**
         * Written into the arguments under ARG_StateBean; the adapter and presenter both read it
         * from there later, not from this field.
         */
        private OtWorkOrderStatusBean mStateBean;
        private String mAppStaffRole;

        public Builder(Context act, OtWorkOrderStatusBean stateBean, String appStaffRole) {
            super(act);
            mStateBean = stateBean;
            mAppStaffRole = appStaffRole;
        }

        /**
         * Each call builds a new fragment whose arguments carry the two builder fields, so they
         * survive fragment recreation.
         */
        @Override
        public OtWorkOrderMultiListFragment create() {
            OtWorkOrderMultiListFragment frag = new OtWorkOrderMultiListFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_StateBean, mStateBean);
            args.putString(ARG_AppStaffRole, mAppStaffRole);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the bean first and then the role; the Parcel constructor below must read them
         * back in this same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this.mStateBean);
            dest.writeString(this.mAppStaffRole);
        }

        /**
         * Restores the fields in the order writeToParcel wrote them, bean first and then role.
         */
        protected Builder(Parcel in) {
            this.mStateBean = (OtWorkOrderStatusBean) in.readSerializable();
            this.mAppStaffRole = in.readString();
        }
    }

    /**
     * Simple class name, returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = OtWorkOrderMultiListFragment.class.getSimpleName();

    /**
     * Set in initViews and used by the adapter to inflate rows, so it must be set before any
     * adapter exists.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Argument keys shared by Builder.create and every method that reads getArguments(); renaming
     * one breaks the other side.
     */
    public static final String ARG_StateBean = "ARG_StateBean";
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";
    public static final String ARG_Go2CommentList = "ARG_Go2CommentList";

    private RepairListAdapter mRepairListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    TextView mEmptyTv;
    TextView mFailTv;

    @Override
    public void showGetRepairListFirstPageSuccUi() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ot_fragment_order_list, container, false);
        return view;
    }

    /**
     * Builds the presenter from the arguments, which Builder.create must have set; without them
     * getArguments() returns null.
     */
    @Override
    public OtWorkOrderMultiListPresenter createPresenter() {
        OtWorkOrderStatusBean stateBean = (OtWorkOrderStatusBean) getArguments().getSerializable(ARG_StateBean);
        String appStaffRole = getArguments().getString(ARG_AppStaffRole);
        return new OtWorkOrderMultiListPresenter(stateBean, appStaffRole);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        uiAction();
    }

    /**
     * Order matters: views must be found before initUI wires them, and both must be done before
     * the first-page load triggers show callbacks.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls presenter.checkRefresh on every resume, including the first one after the initial
        // load.
        presenter.checkRefresh();
    }
    private void findViews(View rootView) {
        mSwipeRefreshLayout = rootView.findViewById(R.id.SwipeRefreshLayout_ot_fragment_order_list);
        mRecyclerView = rootView.findViewById(R.id.list_rv_ot_fragment_order_list);
        mViewAnimator = rootView.findViewById(R.id.viewAnimator_ot_fragment_order_list);
        mEmptyTv = rootView.findViewById(R.id.emptyTv_ot_fragment_order_list);
        mFailTv = rootView.findViewById(R.id.failTv_ot_fragment_order_list);
    }
    private void initArgs() {
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * The layout manager is kept in a field because the scroll listener reads its counts to detect
     * the end of the list.
     */
    private void initViews() {
        getToolBarManager().setTitle(R.string.ot_list_title_Application_Records);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reLoadFirstPage();
            }
        });
        // Loads the next page once the last item becomes visible. For example, with 5 children on
        // screen, first visible position 15 and 20 items, 5 + 15 >= 20 triggers loadNextPage.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {//向下滑动，加载下一页
                    // The check runs on every downward scroll event, so loadNextPage may be called
                    // several times while the end of the list stays in view.
                    if (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                        presenter.loadNextPage();
                    }
                }
            }
        });
        // The empty and failed screens both reload the first page when tapped.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLoadFirstPage();
            }
        });
    }

    public void reLoadFirstPage() {
        presenter.reLoadFirstPage();
    }

    /**
     * Shows the list child and creates the adapter the first time, or again if the RecyclerView
     * lost it. Otherwise it only calls notifyDataSetChanged, because the adapter keeps no copy and
     * reads the presenter's data on every bind.
     */
    @Override
    public void showRepairListUi() {
        mViewAnimator.setDisplayedChild(0);
        if (mRepairListAdapter == null || null == mRecyclerView.getAdapter()) {
            OtWorkOrderStatusBean stateBean = (OtWorkOrderStatusBean) getArguments().getSerializable(ARG_StateBean);
            mRepairListAdapter = new RepairListAdapter(stateBean);
            mRecyclerView.setAdapter(mRepairListAdapter);
        } else {
            mRepairListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A first-page load covers the list with the loading child, while later pages keep the list
     * visible. Any load not started by a swipe turns the swipe spinner off; during a swipe refresh
     * the spinner is left running.
     */
    @Override
    public void showLoadingRepairListUi(boolean isFirstPage, boolean isSwipeRefresh, boolean hasNextPage) {
        if (isFirstPage) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isSwipeRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyRepairListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRepairListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Opens the detail page for the selected order, passing the role from the arguments and the
     * order's id.
     */
    @Override
    public void showSelectedRepairUiAction(OtWorkOrderBean bean) {
        String appStaffRole = getArguments().getString(ARG_AppStaffRole);
        String otWorkOrderID = bean.getOtWorkOrderID();
        showOtWorkOrderDetailPage(getActivity(), this, appStaffRole, otWorkOrderID)
                .subscribe(new Action1<Result<OtWorkOrderMultiListFragment>>() {
                    @Override
                    public void call(Result<OtWorkOrderMultiListFragment> resultResult) {
                        // Only a RESULT_OK result reloads the list. The reload goes through the
                        // fragment carried by the Result, not a captured reference, so it runs on
                        // the instance that receives the result.
                        if(resultResult.resultCode() == Activity.RESULT_OK){
                            resultResult.targetUI().afterDetailChange();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * A change made on the detail page is shown by reloading from the first page, which resets
     * paging.
     */
    private void afterDetailChange() {
        reLoadFirstPage();
    }

    /**
     * Inner, not static, because it reads the fragment's presenter, inflater and arguments
     * directly. It keeps only the status bean, which decides which row sections are visible.
     */
    public class RepairListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private OtWorkOrderStatusBean mStateBean;

        public RepairListAdapter(OtWorkOrderStatusBean stateBean) {
            mStateBean = stateBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RepairVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final RepairVh repairHolder = (RepairVh) holder;
            // Fetches the row's bean from the presenter by position each time, so binds always
            // reflect the presenter's current list.
            final OtWorkOrderBean repairBean8Position = presenter.getRepairBean8Position(position);
            //id
            repairHolder.mIdTv.setText("" + repairBean8Position.getOtWorkOrderID());
            //序号
            String repairNummber = repairBean8Position.getOtWorkOrderNo();
            // The "" + concatenation above turns the id into text; a null id would show as "null".
            repairHolder.mOtWorkOrderNoTv.setText(repairNummber);
            //创建时间
            repairHolder.mCreateTimeTv.setText(OtFormatHelper.getDateTimeText(repairBean8Position.getCreateTime()));
            //根据状态的id获取是否显示状态名称
            boolean isShowStatus = OtWorkOrderStatusBean.getObj8StateId(mStateBean.getId(),true,false,false,false,false,true,true,true,false, true).booleanValue();
            SysRes.setVisibleOrGone(repairHolder.mStatusNameLl, isShowStatus);
            // The name is only looked up when the section is visible, and a null resource id from
            // the helper falls back to an empty string.
            if(isShowStatus){
                //状态名称
                Integer nameResID = OtWorkOrderBeanHelper.getOtWorkOrderStatusName8Role(repairBean8Position, getArguments().getString(ARG_AppStaffRole));
                String statusName = nameResID != null ? getString(nameResID) : "";
                repairHolder.mStatusNameTv.setText(statusName);
            }
            //已完成/未完成/延迟/取消时段
            String completedTimeStr = OtWorkOrderBeanHelper.getCompletedNum(repairBean8Position) + "";
            String incompleteTimeStr = OtWorkOrderBeanHelper.getIncompleteNum(repairBean8Position) + "";
            String delayTimeStr = OtWorkOrderBeanHelper.getDelayNum(repairBean8Position) + "";
            String cancelTimeStr = OtWorkOrderBeanHelper.getCancelNum(repairBean8Position) + "";
            // The four counts fill the format string's placeholders in the order completed,
            // incomplete, delay, cancel.
            String timeSlotsStatisticsText = String.format(getString(R.string.ot_field_Completed_Incomplete_Delay_Cancel), completedTimeStr, incompleteTimeStr, delayTimeStr, cancelTimeStr);
            repairHolder.mTimeSlotsStatisticsTv.setText(timeSlotsStatisticsText);
            // The same lookup with another flag set decides whether the time-slot statistics are
            // visible.
            boolean isShowTimeStatistics = OtWorkOrderStatusBean.getObj8StateId(mStateBean.getId(),true,true,true,true,true,true,true,true,true, true).booleanValue();
            SysRes.setVisibleOrGone(repairHolder.mTimeSlotsStatisticsLl, isShowTimeStatistics);
            //物业编号
            repairHolder.mPropertyCodeTv.setText(repairBean8Position.getPropertyCode());
            //服务周期
            repairHolder.mServicePeriodTv.setText(OtWorkOrderBeanHelper.getServicePeriod(repairBean8Position));
            // Another flag set decides whether the service period is visible; its text is set
            // above either way.
            boolean isShowServicePeriod = OtWorkOrderStatusBean.getObj8StateId(mStateBean.getId(),true,false,false,true,false,true,true,false,true, true).booleanValue();
            SysRes.setVisibleOrGone(repairHolder.mServicePeriodLl, isShowServicePeriod);
            //item事件
            repairHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.selectRepair(repairHolder.getAdapterPosition());
                }
            });
        }

        /**
         * Taken from the presenter, so it must agree with the list that getRepairBean8Position
         * reads.
         */
        @Override
        public int getItemCount() {
            return presenter.getRepairBeanListSize();
        }
    }

    /**
     * Caches every row view once at creation, so binding does not repeat findViewById for each
     * item.
     */
    public static class RepairVh extends RecyclerView.ViewHolder {

        LinearLayout mOtWorkOrderNoLl;
        LinearLayout mTimeSlotsStatisticsLl;
        LinearLayout mStatusNameLl;
        LinearLayout mCreateTimeLl;
        LinearLayout mPropertyIDLl;
        LinearLayout mServicePeriodLl;

        TextView mIdTv;
        TextView mOtWorkOrderNoTv;
        TextView mStatusNameTv;
        TextView mCreateTimeTv;
        TextView mPropertyCodeTv;
        TextView mServicePeriodTv;
        TextView mTimeSlotsStatisticsTv;

        /**
         * Inflates with attachToRoot false because the RecyclerView adds the row to the parent
         * itself.
         */
        private static RepairVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.ot_item_order_list, parent, false);
            return new RepairVh(itemView);
        }

        public RepairVh(View v) {
            super(v);
            mOtWorkOrderNoLl = v.findViewById(R.id.OtWorkOrderNoLl_ot_order_item_list);
            mTimeSlotsStatisticsLl = v.findViewById(R.id.TimeSlotsStatisticsLl_ot_order_item_list);
            mStatusNameLl = v.findViewById(R.id.StatusNameLl_ot_order_item_list);
            mCreateTimeLl = v.findViewById(R.id.CreateTimeLl_ot_order_item_list);
            mPropertyIDLl = v.findViewById(R.id.PropertyIDLl_ot_order_item_list);
            mServicePeriodLl = v.findViewById(R.id.ServicePeriodLl_ot_order_item_list);
            mIdTv = v.findViewById(R.id.IdTv_ot_order_item_list);
            mOtWorkOrderNoTv = v.findViewById(R.id.OtWorkOrderNoTv_ot_order_item_list);
            mStatusNameTv = v.findViewById(R.id.StatusNameTv_ot_order_item_list);
            mCreateTimeTv = v.findViewById(R.id.CreateTimeTv_ot_order_item_list);
            mPropertyCodeTv = v.findViewById(R.id.PropertyCodeTv_ot_order_item_list);
            mServicePeriodTv = v.findViewById(R.id.ServicePeriodTv_ot_order_item_list);
            mTimeSlotsStatisticsTv = v.findViewById(R.id.TimeSlotsStatisticsTv_ot_order_item_list);

        }
    }
}
