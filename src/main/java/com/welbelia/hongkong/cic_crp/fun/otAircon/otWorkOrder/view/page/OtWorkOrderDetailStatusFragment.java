/*
 * Shows one air-conditioning work order: its detail fields, a role- and status-dependent pair of
 * action buttons, and a timeline of service log entries. Two presenters share the work order id
 * from the arguments. The detail presenter loads the order and reports back through the
 * show*OrderDetailUi callbacks, which switch children of mViewAnimator. The status presenter is
 * built in createPresenter, attached in onViewCreated and detached in onDestroyView. Cancel opens
 * a separate page and waits for its result; confirm calls the status presenter directly. Success
 * refreshes the parent container and marks the activity result OK.
 */
package com.welbelia.hongkong.cic_crp.fun.otAircon.otWorkOrder.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.hongkong.cic_crp.fun.otAircon.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.OtAirconRoleHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.OtFormatHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderBeanHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.OTAirServiceLogBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.OtWorkOrderBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter.OtWorkOrderDetailPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter.OtWorkOrderUpdateStatusOpsPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderDetailView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderUpdateStatusOpsView;
import com.welbelia.utils.resource.SysRes;

import rx.Observable;
import rx.functions.Action1;

import rx_activity_result.Result;

public class OtWorkOrderDetailStatusFragment
        extends OtWorkOrderBaseFragment<OtWorkOrderDetailView, OtWorkOrderDetailPresenter>
        implements OtWorkOrderDetailView, OtWorkOrderUpdateStatusOpsView {
    /**
     * Tag that Builder.getPageTag hands to the page container for this fragment.
     */
    public static final String PAGE_TAG = OtWorkOrderDetailStatusFragment.class.getSimpleName();
    /**
     * Bundle key under which Builder.create stores the work order id; createPresenter reads it
     * back with the same key.
     */
    public static final String ARG_DefectId = "ARG_DefectBean";

    // ========== vars normal >>>>>>>>>>
    private LayoutInflater mLayoutInflater;
    /**
     * Extra key put into the activity result by showUpdateStatusFailUi, always with the value 1.
     */
    public static final String EXTRA_DefectListTargetIndex = "EXTRA_DefectListTargetIndex";
    // ========== vars normal <<<<<<<<<<

    @Override
    public OtWorkOrderDetailPresenter createPresenter() {
        // Both presenters get the same id from the arguments, so the fragment must be made through
        // Builder.create (or be given equivalent arguments); otherwise getArguments() is null
        // here.
        String otWorkOrderId = getArguments().getString(ARG_DefectId);
        String AppStaffRole = getArguments().getString("ARG_AppStaffRole");
        // Built here as a side effect so it exists before onViewCreated attaches it and before the
        // confirm button can call closeOrder.
        mOtWorkOrderUpdateStatusOpsPresenter = new OtWorkOrderUpdateStatusOpsPresenter(otWorkOrderId);
        return new OtWorkOrderDetailPresenter(otWorkOrderId,AppStaffRole);
    }

    /**
     * These fields are filled by findViews, not by ButterKnife.bind.
     */
    TextView mEmptyTv;
    TextView mFailTv;
    ViewAnimator mViewAnimator;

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
     * Its displayed child is chosen by initBtns, and it is hidden entirely when the current role
     * may not operate.
     */
    ViewAnimator mBtnViewAnimator;
    Button mCancelBtn;
    Button mConfirmBtn;
    RecyclerView mOTAirServiceLogRv;
    /**
     * Created lazily by initLogList the first time details are shown, and again after the view is
     * recreated.
     */
    private OTAirServiceLogListAdapter mOTAirServiceLogListAdapter;
    private OtWorkOrderUpdateStatusOpsPresenter mOtWorkOrderUpdateStatusOpsPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ot_fragment_detail_status, container, false);
        // Paired with ButterKnife.unbind in onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before the load starts, because the presenter's callbacks write into
        // mViewAnimator and the detail views.
        uiAction();
        // Starts loading the order; the presenter answers through
        // showLoading/Empty/Fail/OrderDetail UI callbacks.
        presenter.updateRepairDetail(true);
        mOtWorkOrderUpdateStatusOpsPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Mirrors the attach in onViewCreated so the status presenter does not call into a
        // destroyed view.
        mOtWorkOrderUpdateStatusOpsPresenter.detachView(false);
    }

    void uiAction() {
        // getView() is non-null here only because this runs from onViewCreated, after onCreateView
        // returned the inflated view.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_ot_fragment_detail_info);
        mFailTv = (TextView) view.findViewById(R.id.failTv_ot_fragment_detail_info);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ot_fragment_detail_info);
        mOtWorkOrderNoLl = (LinearLayout) view.findViewById(R.id.OtWorkOrderNoLl_ot_fragment_detail_info);
        mTimeSlotsStatisticsLl = (LinearLayout) view.findViewById(R.id.TimeSlotsStatisticsLl_ot_fragment_detail_info);
        mStatusNameLl = (LinearLayout) view.findViewById(R.id.StatusNameLl_ot_fragment_detail_info);
        mCreateTimeLl = (LinearLayout) view.findViewById(R.id.CreateTimeLl_ot_fragment_detail_info);
        mPropertyIDLl = (LinearLayout) view.findViewById(R.id.PropertyIDLl_ot_fragment_detail_info);
        mServicePeriodLl = (LinearLayout) view.findViewById(R.id.ServicePeriodLl_ot_fragment_detail_info);
        mIdTv = (TextView) view.findViewById(R.id.IdTv_ot_fragment_detail_info);
        mOtWorkOrderNoTv = (TextView) view.findViewById(R.id.OtWorkOrderNoTv_ot_fragment_detail_info);
        mStatusNameTv = (TextView) view.findViewById(R.id.StatusNameTv_ot_fragment_detail_info);
        mCreateTimeTv = (TextView) view.findViewById(R.id.CreateTimeTv_ot_fragment_detail_info);
        mPropertyCodeTv = (TextView) view.findViewById(R.id.PropertyCodeTv_ot_fragment_detail_info);
        mServicePeriodTv = (TextView) view.findViewById(R.id.ServicePeriodTv_ot_fragment_detail_info);
        mTimeSlotsStatisticsTv = (TextView) view.findViewById(R.id.TimeSlotsStatisticsTv_ot_fragment_detail_info);
        mBtnViewAnimator = (ViewAnimator) view.findViewById(R.id.BtnViewAnimator_ful_defect_fragment_detail_matter_list);
        mCancelBtn = (Button) view.findViewById(R.id.CancelBtn_ot_layout_operation_btns);
        mConfirmBtn = (Button) view.findViewById(R.id.ConfirmBtn_ot_layout_operation_btns);
        mOTAirServiceLogRv = (RecyclerView) view.findViewById(R.id.OTAirServiceLogRv_ot_fragment_detail_info);
    }

    @Override
    public void showOrderDetailUi() {
        // Reads whatever bean the presenter holds now; all three init steps use it, then child 0
        // (the content) is shown.
        OtWorkOrderBean otWorkOrderBean = presenter.getOtWorkOrderBean();
        initInfo(otWorkOrderBean);
        initBtns(otWorkOrderBean);
        initLogList();
        mViewAnimator.setDisplayedChild(0);
    }

    private void initLogList() {
        // The adapter is reused only if the RecyclerView still has it. After the view is destroyed
        // and recreated, the new RecyclerView has no adapter, so a fresh one is built and attached
        // instead of notifying a detached one.
        if (mOTAirServiceLogListAdapter != null && mOTAirServiceLogRv.getAdapter() != null) {
            mOTAirServiceLogListAdapter.notifyDataSetChanged();
        } else {
            // The adapter pulls size and items from the presenter on demand, so a later
            // notifyDataSetChanged is enough to show reloaded logs.
            mOTAirServiceLogListAdapter = new OTAirServiceLogListAdapter();
            mOTAirServiceLogRv.setAdapter(mOTAirServiceLogListAdapter);
        }
    }

    private void initBtns(OtWorkOrderBean otWorkOrderBean) {
        int status = otWorkOrderBean.getStatus();
        String staffRole = getArguments().getString("ARG_AppStaffRole");
        // The helper decides from status and staff role whether the client operation buttons
        // appear at all.
        boolean isShow = OtWorkOrderBeanHelper.isShowClientOperateBtn(status,staffRole);
        if (isShow) {
            // The result is used directly as the child index. Of the seven candidates only the
            // sixth is 1, so the order status that selects it shows child 1; every other status
            // shows child 0.
            int btnIndex = OtWorkOrderBeanHelper.getObj8OrderStatus(status,0,0,0,0,0,1,0);
            mBtnViewAnimator.setDisplayedChild(btnIndex);
        }
        // Runs in both cases, so the buttons are hidden when isShow is false, and the child index
        // is only changed when they are visible.
        SysRes.setVisibleOrGone(mBtnViewAnimator, isShow);
    }

    private void initInfo(OtWorkOrderBean otWorkOrderBean) {
        mIdTv.setText(otWorkOrderBean.getOtWorkOrderID());
        String otWorkOrderNo = otWorkOrderBean.getOtWorkOrderNo();
        mOtWorkOrderNoTv.setText(otWorkOrderNo);
        String addTime = OtFormatHelper.getDateTimeText(otWorkOrderBean.getCreateTime());
        mCreateTimeTv.setText(addTime);
        // A null resource id yields an empty label, since getString cannot take null.
        Integer statusNameResId = OtWorkOrderBeanHelper.getOtWorkOrderStatusName8Role(otWorkOrderBean,getArguments().getString("ARG_AppStaffRole"));
        String statusName = statusNameResId != null
                ? getString(statusNameResId)
                : "";
        mStatusNameTv.setText(statusName);
        // Counts are turned into strings in the order Completed, Incomplete, Delay, Cancel to
        // match the format arguments; for example counts 3, 1, 0, 2 become "3", "1", "0", "2".
        String Completed = "" + OtWorkOrderBeanHelper.getCompletedNum(otWorkOrderBean);
        String Incomplete = "" +  OtWorkOrderBeanHelper.getIncompleteNum(otWorkOrderBean);
        String Delay = "" +  OtWorkOrderBeanHelper.getDelayNum(otWorkOrderBean);
        String Cancel = "" +  OtWorkOrderBeanHelper.getCancelNum(otWorkOrderBean);
        String text = String.format(getString(R.string.ot_field_Completed_Incomplete_Delay_Cancel),Completed,Incomplete,Delay,Cancel);
        mTimeSlotsStatisticsTv.setText(text);
        mPropertyCodeTv.setText(otWorkOrderBean.getPropertyCode());
        mServicePeriodTv.setText(OtWorkOrderBeanHelper.getServicePeriod(otWorkOrderBean));
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mOTAirServiceLogRv.setLayoutManager(layoutManager);
        // Disabling nested scrolling lets the list scroll together with the surrounding scrolling
        // layout rather than on its own.
        mOTAirServiceLogRv.setNestedScrollingEnabled(false);
        // The adapter's onCreateViewHolder uses this inflater, so it must be set before the first
        // detail callback creates the adapter.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel goes through a separate page. Confirm closes directly through the status
                // presenter, which reports back via showUpdateStatusSuccUi or
                // showUpdateStatusFailUi.
                cancelOrder();
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOtWorkOrderUpdateStatusOpsPresenter.closeOrder();
            }
        });
    }

    private void cancelOrder() {
        OtWorkOrderBean bean = presenter.getOtWorkOrderBean();
        String otWorkOrderID = bean.getOtWorkOrderID();
        // Opens the cancel page for this order and emits the page's result along with the fragment
        // it targets.
        Observable<Result<OtWorkOrderDetailStatusFragment>> pageObservable = showOtWorkOrderCancelOpsPage(getActivity(), this, otWorkOrderID);
        pageObservable.subscribe(new Action1<Result<OtWorkOrderDetailStatusFragment>>() {
            @Override
            public void call(Result<OtWorkOrderDetailStatusFragment> fragmentResult) {
                // Only RESULT_OK triggers the refresh. It calls through the delivered targetUI()
                // rather than a captured reference, so it reaches the fragment instance the result
                // was delivered to.
                if (fragmentResult.resultCode() == Activity.RESULT_OK) {
                    fragmentResult.targetUI().showUpdateStatusSuccUi(1);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors from the result stream are only printed; the page state is left
                // unchanged.
                throwable.printStackTrace();
            }
        });
    }

    private void initArgs() {
    }

    @Override
    public void showLoadingOrderDetailUi() {
        // ViewAnimator children are expected in this order: 0 content, 1 loading, 2 empty, 3 fail.
        // The layout must keep it.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyOrderDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailOrderDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void closePage() {
        // Delegates going back to the hosting container view from the base fragment.
        getContainerView().pageBack();
    }

    @Override
    public void showUpdateStatusSuccUi(int ContentChildIndex) {
        ((OtWorkOrderDetailContainerFragment) getParentFragment()).updateRepairDetail();
        // Tells the launching activity that the order changed, without any extra data.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void showSubmitCheckUi() {
        OtWorkOrderBean otWorkOrderBean = presenter.getOtWorkOrderBean();
    }

    @Override
    public void showUpdateStatusFailUi(int status, int errType) {
        // Only errType 2 reacts. It reloads the detail and returns RESULT_OK with
        // EXTRA_DefectListTargetIndex set to 1; other error types change nothing here.
        if (errType == 2) {
            presenter.updateRepairDetail();
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DefectListTargetIndex, 1);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * Parcelable so the builder itself can be passed around and later turned into the fragment
     * with the same id and role.
     */
    public static class Builder extends OtWorkOrderFragmentBuilder<OtWorkOrderDetailStatusFragment>
            implements Parcelable {
        private String mDefectId;
        private String mAppStaffRole;

        /**
         * param1 is the work order id and param2 the staff role; create() puts them into the
         * arguments.
         */
        public Builder(Context context, String param1, String param2) {
            super(context);
            mDefectId = param1;
            mAppStaffRole = param2;
        }

        @Override
        public OtWorkOrderDetailStatusFragment create() {
            OtWorkOrderDetailStatusFragment defectDetailStatusFragment = new OtWorkOrderDetailStatusFragment();
            Bundle arguments = new Bundle();
            arguments.putString(ARG_DefectId, mDefectId);
            // This key must match the string literal read in createPresenter, initBtns, initInfo
            // and the adapter constructor.
            arguments.putString("ARG_AppStaffRole", mAppStaffRole);
            defectDetailStatusFragment.setArguments(arguments);
            return defectDetailStatusFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the read order in the Parcel constructor: id first, then
            // role.
            dest.writeString(this.mDefectId);
            dest.writeString(this.mAppStaffRole);
        }

        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
            this.mAppStaffRole = in.readString();
        }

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
    }

    /**
     * Non-static inner class because it reads the outer fragment's presenter, arguments, inflater
     * and resources.
     */
    public class OTAirServiceLogListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String mRoleType;

        public OTAirServiceLogListAdapter() {
            // The role is captured once when the adapter is built, so a new adapter is needed to
            // reflect a changed argument.
            mRoleType = getArguments().getString("ARG_AppStaffRole");
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            DefectVh vh = DefectVh.newHolder(mLayoutInflater, parent);
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DefectVh vh = (DefectVh) holder;
            // For a null bean the method returns early and the holder keeps whatever a previous
            // binding put into its views.
            OTAirServiceLogBean bean = presenter.getOTAirServiceLogBean8Position(position);
            if (bean == null) {
                return;
            }
            vh.mOpsTitleTv.setText(getOpsTitleTextResId(bean,mRoleType));
            vh.mOpsUserNameTv.setText(bean.getOperatorName());
            vh.mAddTimeTv.setText(OtFormatHelper.getDateTimeText(bean.getAddTime()));
            vh.mStatusIv.setImageResource(getStatusIvResId(bean,mRoleType));
            String message = bean.getMessage();
            vh.mMessageTv.setText(message);
            // The message row is shown only when the message is neither null nor empty.
            SysRes.setVisibleOrGone(vh.mMessageLl,!TextUtils.isEmpty(message));
            // The connector line below an entry is hidden only on the last row; with 3 entries,
            // position 2 hides it and positions 0 and 1 keep it.
            boolean isLastItem = position == getItemCount() - 1;
            SysRes.setVisibleOrGone(vh.mTimeLineDownView,!isLastItem);
            boolean isfirstItem = position == 0;
            // Position 0 gets the selected dot and the accent text color; every other row gets the
            // unselected dot and gray text.
            vh.mIsLatestIv.setImageResource(isfirstItem ? R.drawable.ot_shape_oval_ic_selected : R.drawable.ot_shape_oval_ic_unselected);
            final int txtColor = getResources().getColor(isfirstItem ? R.color.colorAccent : R.color.ot_gray_818182);
            vh.mOpsTitleTv.setTextColor(txtColor);
            vh.mOpsUserNameTv.setTextColor(txtColor);
            vh.mAddTimeTv.setTextColor(txtColor);

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public int getItemCount() {
            // Size comes from the same presenter that supplies the beans by position, so count and
            // items stay consistent.
            return presenter.getOTAirServiceLogSize();
        }
    }

    /**
     * Two lookups combine here. OtAirconRoleHelper picks one of six candidates by role, and
     * getObj8OrderStatus picks one of seven by the log entry's status. Two flags choose between
     * paired strings: isRollBack gives Recalled_by instead of Applied_by, and isSystemClose gives
     * Closed_by instead of Confirmed_by. For example, a rolled-back entry whose status selects the
     * first candidate gets Recalled_by.
     */
    public static int getOpsTitleTextResId(OTAirServiceLogBean bean,String roleType) {
        int obj8RoleType = OtAirconRoleHelper.getObj8RoleType(roleType,
                R.string.ot_detail_Assigned_by,
                R.string.ot_detail_Assigned_by,
                R.string.ot_detail_Assigned_by,
                R.string.ot_detail_Assigned_by,
                R.string.ot_detail_Waiting_for_execution,
                R.string.ot_detail_Waiting_for_execution);
        int textResId_Complete = OtAirconRoleHelper.getObj8RoleType(roleType,
                R.string.ot_detail_Waiting_for_confirmation,
                R.string.ot_detail_Complete_by,
                R.string.ot_detail_Complete_by,
                R.string.ot_detail_Complete_by,
                R.string.ot_detail_Complete_by,
                R.string.ot_detail_Complete_by);
        int textResId_Close_Confirm = bean.getIsSystemClose() ? R.string.ot_detail_Closed_by : R.string.ot_detail_Confirmed_by;
        int textResId_Pending_Applied = bean.getIsRollBack() ? R.string.ot_detail_Recalled_by : R.string.ot_detail_Applied_by;
        int titleTextResId = OtWorkOrderBeanHelper.getObj8OrderStatus(bean.getStatus(),
                textResId_Pending_Applied,
                R.string.ot_detail_Cancelled_by,
                R.string.ot_detail_Acknowledged_by,
                R.string.ot_detail_Reject_by,
                obj8RoleType,
                textResId_Complete,
                textResId_Close_Confirm);
        return titleTextResId;
    }

    /**
     * Mirrors getOpsTitleTextResId with icon ids instead of strings. The rollback flag picks the
     * icon for the first status slot, and the role decides the icons for the fifth and sixth
     * status slots.
     */
    public static int getStatusIvResId(OTAirServiceLogBean bean,String roleType) {
        int staffIco_Pending_Applied = bean.getIsRollBack() ? R.mipmap.time_04_ic : R.mipmap.time_06_ic;
        int obj8RoleType = OtAirconRoleHelper.getObj8RoleType(roleType,
                R.mipmap.time_04_ic,
                R.mipmap.time_04_ic,
                R.mipmap.time_04_ic,
                R.mipmap.time_04_ic,
                R.mipmap.time_03_ic,
                R.mipmap.time_04_ic);
        int textResId_Complete = OtAirconRoleHelper.getObj8RoleType(roleType,
                R.mipmap.time_06_ic,
                R.mipmap.time_03_ic,
                R.mipmap.time_03_ic,
                R.mipmap.time_03_ic,
                R.mipmap.time_03_ic,
                R.mipmap.time_04_ic);
        int titleTextResId = OtWorkOrderBeanHelper.getObj8OrderStatus(bean.getStatus(),
                staffIco_Pending_Applied,
                R.mipmap.time_01_ic,
                R.mipmap.time_05_ic,
                R.mipmap.time_05_ic,
                obj8RoleType,
                textResId_Complete,
                R.mipmap.time_02_ic);
        return titleTextResId;
    }

    /**
     * Holds the views of one service log row; the adapter creates it through newHolder and casts
     * it back in onBindViewHolder.
     */
    public static class DefectVh extends RecyclerView.ViewHolder {
        public TextView mOpsTitleTv;
        private final TextView mOpsUserNameTv;
        private final TextView mAddTimeTv;
        private final ImageView mIsLatestIv;
        private final View mTimeLineDownView;
        private final LinearLayout mMessageLl;
        private final TextView mMessageTv;
        private final ImageView mStatusIv;

        private static DefectVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View view = layoutInflater.inflate(R.layout.ot_item_service_log, parent, false);
            return new DefectVh(view);
        }

        public DefectVh(View itemView) {
            super(itemView);
            mOpsTitleTv = (TextView) itemView.findViewById(R.id.OpsTitleTv_ot_item_service_log);
            mOpsUserNameTv = (TextView) itemView.findViewById(R.id.OpsUserNameTv_ot_item_service_log);
            mAddTimeTv = (TextView) itemView.findViewById(R.id.AddTimeTv_ot_item_service_log);
            mIsLatestIv = (ImageView) itemView.findViewById(R.id.IsLatestIv_ot_item_service_log);
            mTimeLineDownView = itemView.findViewById(R.id.TimeLineDownView_ot_item_service_log);
            mMessageLl = (LinearLayout) itemView.findViewById(R.id.MessageLl_ot_item_service_log);
            mMessageTv = (TextView) itemView.findViewById(R.id.MessageTv_ot_item_service_log);
            mStatusIv = (ImageView) itemView.findViewById(R.id.StatusIv_ot_item_service_log);
        }
    }
}
