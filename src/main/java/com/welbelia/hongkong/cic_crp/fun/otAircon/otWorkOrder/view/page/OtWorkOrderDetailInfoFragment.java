/*
 * Shows the details of one overtime air-conditioning work order and lets the user expand each
 * booked date into its list of time slots. The presenter is built from the defect id and staff
 * role that Builder puts in the arguments. After the view exists, the fragment wires up its
 * widgets and asks the presenter for the order detail. showOrderDetailUi then fills the header
 * fields from the presenter's OtWorkOrderBean and binds a date list whose rows hold nested
 * time-slot lists. Each date's expanded state is stored on its PropertyOtDateBean, so the date
 * adapter, the click handler and rebinding all read the same flag.
 */
package com.welbelia.hongkong.cic_crp.fun.otAircon.otWorkOrder.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.hongkong.cic_crp.fun.otAircon.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.OtFormatHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model.bean.OtTimeSlotModuleBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderBeanHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.OtWorkOrderBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.PropertyOtDateBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.PropertyOtTimeSlotBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter.OtWorkOrderDetailPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderDetailView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

import java.math.BigDecimal;

import org.joda.time.DateTime;

public class OtWorkOrderDetailInfoFragment
        extends OtWorkOrderBaseFragment<OtWorkOrderDetailView, OtWorkOrderDetailPresenter>
        implements OtWorkOrderDetailView {
    /**
     * Derived from the class's simple name; Builder.getPageTag returns it so the page is
     * identified by the same tag everywhere.
     */
    public static final String PAGE_TAG = OtWorkOrderDetailInfoFragment.class.getSimpleName();
    /**
     * Argument key for the defect id: Builder.create writes under it and createPresenter reads
     * from it, so both ends must keep using this constant.
     */
    public static final String ARG_DefectId = "ARG_DefectBean";
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    private TextView mTotalPriceTv, mRemarkApplyTv, mTimeOfApplicationTv, mRemarkCancelTv;
    private ImageView mSignatureApplyIv, mSignatureCancelIv;
    private LinearLayout mCancelLl;
    /**
     * Set in initViews and used by both adapters to inflate rows, so no row can be created before
     * initViews has run.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Kept across calls so that a repeated showOrderDetailUi refreshes the existing list instead
     * of building a new adapter.
     */
    private OtDateModuleListAdapter mOtDateModuleListAdapter;


    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.ot_fragment_detail_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public OtWorkOrderDetailPresenter createPresenter() {
        // getArguments() is null if the fragment was not made through Builder.create, in which
        // case this line throws.
        String abnormalDefectBean = getArguments().getString(ARG_DefectId);
        // Literal key that must stay identical to the one written in Builder.create.
        String appStaffRole = getArguments().getString("ARG_AppStaffRole");
        return new OtWorkOrderDetailPresenter(abnormalDefectBean, appStaffRole);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so anything started here cannot touch views.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // uiAction must come first: the detail callbacks use the views, the layout manager and
        // mLayoutInflater that it sets up.
        presenter.updateRepairDetail(true);
    }

    void uiAction() {
        // getView() returns the view created in onCreateView, which is available here because
        // onViewCreated follows it.
        findViews(getView());
        initUI();
    }

    private void findViews(View v) {
        mEmptyTv = (TextView) v.findViewById(R.id.emptyTv_ot_fragment_detail_info);
        mFailTv = (TextView) v.findViewById(R.id.failTv_ot_fragment_detail_info);
        mViewAnimator = (ViewAnimator) v.findViewById(R.id.viewAnimator_ot_fragment_detail_info);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.list_rv_ot_fragment_detail_info);
        mTotalPriceTv = (TextView) v.findViewById(R.id.TotalPriceTv_ot_fragment_detail_info);
        mRemarkApplyTv = (TextView) v.findViewById(R.id.RemarkApplyTv_ot_fragment_detail_info);
        mTimeOfApplicationTv = (TextView) v.findViewById(R.id.TimeOfApplicationTv_ot_fragment_detail_info);
        mSignatureApplyIv = (ImageView) v.findViewById(R.id.SignatureApplyIv_ot_fragment_detail_info);
        mRemarkCancelTv = (TextView) v.findViewById(R.id.RemarkCancelTv_ot_fragment_detail_info);
        mSignatureCancelIv = (ImageView) v.findViewById(R.id.SignatureCancelIv_ot_fragment_detail_info);
        mCancelLl = (LinearLayout) v.findViewById(R.id.CancelLl_ot_fragment_detail_info);
    }

    private void initInfo(OtWorkOrderBean otWorkOrderBean) {

    }

    private void initArgs() {
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {

    }

    private void initViews() {
        // The toolbar's service-phone button opens a confirmation dialog instead of dialing at
        // once.
        getToolBarManager().setTitle(R.string.ot_detail_Application_Details)
                .clickServicePhone(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cantactPhone();
                    }
                })
                .showServicePhone(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The list needs a layout manager before its adapter can lay out any rows.
        mRecyclerView.setLayoutManager(layoutManager);
        mLayoutInflater = LayoutInflater.from(getActivity());

    }

    private void cantactPhone() {
        presenter.showDialogWithCancel(getString(R.string.ot_detail_Confirm_contact_customer_service),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The number is read when the user confirms, so it comes from the bean the
                        // presenter holds at that moment.
                        callPhone(presenter.getOtWorkOrderBean().getContactTel());
                    }
                });

    }

    @Override
    public void showLoadingOrderDetailUi() {
    }

    @Override
    public void showOrderDetailUi() {

        OtWorkOrderBean otWorkOrderBean = presenter.getOtWorkOrderBean();
        initInfo(otWorkOrderBean);
        // Both checks must hold to reuse the adapter; on the first call the field is null, so a
        // new adapter is created and attached, and later calls only rebind every row from the
        // presenter.
        if (mOtDateModuleListAdapter != null && mRecyclerView.getAdapter() != null) {
            mOtDateModuleListAdapter.notifyDataSetChanged();
        } else {
            mOtDateModuleListAdapter = new OtDateModuleListAdapter();
            mRecyclerView.setAdapter(mOtDateModuleListAdapter);
        }

        mTotalPriceTv.setText(OtFormatHelper.getPriceText(otWorkOrderBean.getTotalPrice()));
        mRemarkApplyTv.setText(otWorkOrderBean.getRemarks());
        new ImageBuilder().display(mSignatureApplyIv, otWorkOrderBean.getApplyProofPicture());
        mRemarkCancelTv.setText(otWorkOrderBean.getCancelRemark());
        new ImageBuilder().display(mSignatureCancelIv, otWorkOrderBean.getCancelProofPicture());
        // Creation time is shown through the shared formatter, so it has the same format as the
        // dates in the list.
        mTimeOfApplicationTv.setText(OtFormatHelper.getDateTimeText(otWorkOrderBean.getCreateTime()));
        // the cancel section is only shown for status 1
        SysRes.setVisibleOrGone(mCancelLl, otWorkOrderBean.getStatus() == 1);
        // Displays the animator's first child; which panel that is depends on the order of
        // children in the layout, so reordering them changes what appears here.
        mViewAnimator.setDisplayedChild(0);

    }

    @Override
    public void showEmptyOrderDetailUi() {
    }

    @Override
    public void showFailOrderDetailUi() {
    }

    /**
     * view holder of a date item
     */
    public static class OtDateModuleVh extends RecyclerView.ViewHolder {
        /**
         * Nested list of time slots for this date, shown only while the date is expanded.
         */
        public RecyclerView mRv;
        ImageView mIv;
        TextView mAvailableDateTv, mRefMessageTv, mTotalPriceOfAvailableTimeTv;

        public OtDateModuleVh(View itemView) {
            super(itemView);
            mAvailableDateTv = (TextView) itemView.findViewById(R.id.AvailableDateTv_ot_item_list_date);
            mRefMessageTv = (TextView) itemView.findViewById(R.id.RefMessageTv_ot_item_list_date);
            mTotalPriceOfAvailableTimeTv = (TextView) itemView.findViewById(R.id.TotalPriceOfAvailableTimeTv_ot_item_list_date);
            mIv = (ImageView) itemView.findViewById(R.id.arrowIv_ot_item_list_date);
            mRv = (RecyclerView) itemView.findViewById(R.id.Rv_ot_item_list_date);
        }


        private static OtDateModuleVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // The parent is passed so the row gets proper layout params, while attachToRoot is
            // false because RecyclerView attaches holders itself.
            return new OtDateModuleVh(inflater.inflate(R.layout.ot_item_list_date, parent, false));
        }
    }

    /**
     * An inner class so it can reach presenter, mLayoutInflater and getActivity(); every row's
     * data comes from the presenter by position.
     */
    public class OtDateModuleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return OtDateModuleVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only returns OtDateModuleVh.
            final OtDateModuleVh lHolder = (OtDateModuleVh) holder;
            final PropertyOtDateBean otDateBean = presenter.getOtDateModuleBean8Position(position);
            DateTime otDate = otDateBean.getOtDate();

            lHolder.mAvailableDateTv.setText(OtFormatHelper.getDateText(otDate));
            BigDecimal totalPrice = otDateBean.getTotalPriceOfAvailableTime();
            lHolder.mTotalPriceOfAvailableTimeTv.setText(OtFormatHelper.getPriceText(totalPrice));
            // The expanded flag lives on the bean rather than the holder, so it survives
            // recycling; for example, if a recycled holder from an expanded date is rebound to a
            // collapsed one, this hides its nested list and resets the arrow to the dropdown icon.
            boolean isExpanded = otDateBean.isExpand();
            lHolder.mIv.setImageResource(isExpanded ? R.mipmap.ot_dropup_ic : R.mipmap.ot_dropdown_ic);
            SysRes.setVisibleOrGone(lHolder.mRv, isExpanded);
            if (isExpanded) {
                lHolder.mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                // A fresh adapter bound to this date's position is attached on every bind while
                // expanded.
                lHolder.mRv.setAdapter(new OtTimeSlotModuleListAdapter(position));
            }
            lHolder.mRv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // toggles the time slot list of the clicked date
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the holder's current adapter position at click time rather than the
                    // position captured at bind time, which may be stale after the list changes.
                    int adapterPosition = lHolder.getAdapterPosition();
                    PropertyOtDateBean otDateModuleBean8Position = presenter.getOtDateModuleBean8Position(adapterPosition);
                    // Toggles the stored flag and updates only this row's views in place instead
                    // of notifying the adapter; going from collapsed to expanded switches to the
                    // dropup arrow, shows the nested list and gives it a new adapter for this
                    // date.
                    otDateModuleBean8Position.setExpand(!otDateModuleBean8Position.isExpand());
                    lHolder.mIv.setImageResource(otDateModuleBean8Position.isExpand() ? R.mipmap.ot_dropup_ic : R.mipmap.ot_dropdown_ic);
                    SysRes.setVisibleOrGone(lHolder.mRv, otDateModuleBean8Position.isExpand());
                    if (otDateModuleBean8Position.isExpand()) {
                        lHolder.mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                        lHolder.mRv.setAdapter(new OtTimeSlotModuleListAdapter(adapterPosition));
                    }

                }
            };
            // The whole row toggles the date when tapped.
            lHolder.itemView.setOnClickListener(onClickListener);
        }

        @Override
        public int getItemCount() {
            // Taken from the presenter, so it always matches the list that
            // getOtDateModuleBean8Position indexes.
            return presenter.getOtDateModuleListSize();
        }
    }

    public class OtTimeSlotModuleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Index of the parent date, fixed at construction; every slot lookup and the count are
         * made within that date.
         */
        private final int mDatePosition;

        public OtTimeSlotModuleListAdapter(int datePosition) {
            mDatePosition = datePosition;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return OtTimeSlotModuleVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int timeSlotPosition) {
            OtTimeSlotModuleVh lHolder = (OtTimeSlotModuleVh) holder;
            final PropertyOtTimeSlotBean otTimeSlotModuleBean8Position = presenter.getOtTimeSlotModuleBean8Position(mDatePosition, timeSlotPosition);
            // With no bean the holder is left unchanged, so a recycled holder keeps the texts it
            // showed before.
            if (otTimeSlotModuleBean8Position == null) {
                return;
            }
            lHolder.mTimeRangeTv.setText(OtFormatHelper.getTimeRange(otTimeSlotModuleBean8Position.getStartTime(), otTimeSlotModuleBean8Position.getEndTime()));
            lHolder.mPriceTv.setText(OtFormatHelper.getPriceText(otTimeSlotModuleBean8Position.getPrice()));
            // The helper picks one of four values from the status. The string call below passes
            // the In Progress, Completed, Delay and Cancelled texts in the same slot order, so the
            // first two states get the dark colour and the last two get gray.
            int boolToResId8State = OtWorkOrderBeanHelper.getObj8TimeSlotState(
                    otTimeSlotModuleBean8Position.getStatus(),
                    R.color.ot_black_222222,
                    R.color.ot_black_222222,
                    R.color.ot_gray_999999,
                    R.color.ot_gray_999999
            );
            // Resolves the chosen colour resource id into an actual colour value.
            int color = getResources().getColor(boolToResId8State);
            lHolder.mTimeRangeTv.setTextColor(color);
            lHolder.mMessageTv.setTextColor(color);
            int statusToResId8State =
                    OtWorkOrderBeanHelper.getObj8TimeSlotState(
                            otTimeSlotModuleBean8Position.getStatus(),
                            R.string.ot_time_status_In_Progress,
                            R.string.ot_time_status_Completed,
                            R.string.ot_time_status_Delay,
                            R.string.ot_time_status_Cancelled
                    );
            lHolder.mMessageTv.setText(statusToResId8State);
            // Only the fourth slot, whose text is Cancelled, yields true, so the status message is
            // visible for cancelled slots and hidden for all other states.
            boolean setVisibleOrGone = OtWorkOrderBeanHelper.getObj8TimeSlotState(otTimeSlotModuleBean8Position.getStatus(),
                    false, false, false, true);
            SysRes.setVisibleOrGone(lHolder.mMessageTv, setVisibleOrGone);
            // The price uses the same status colour as the time range and message.
            lHolder.mPriceTv.setTextColor(color);

        }

        @Override
        public int getItemCount() {
            // Counted within the date this adapter was built for.
            return presenter.getOtTimeSlotModuleListSize(mDatePosition);
        }
    }

    public static class OtTimeSlotModuleVh extends RecyclerView.ViewHolder {
        TextView mTimeRangeTv;
        public TextView mPriceTv;
        public TextView mMessageTv;

        /**
         * Inflates without attaching for the same reason as the date row holder.
         */
        private static OtTimeSlotModuleVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new OtTimeSlotModuleVh(inflater.inflate(R.layout.ot_item_list_time_slot, parent, false));
        }

        public OtTimeSlotModuleVh(View itemView) {
            super(itemView);
            mTimeRangeTv = (TextView) itemView.findViewById(R.id.TimeRangeTv_ot_item_list_time_slot);
            mPriceTv = (TextView) itemView.findViewById(R.id.PriceTv_ot_item_list_time_slot);
            mMessageTv = (TextView) itemView.findViewById(R.id.MessageTv_ot_item_list_time_slot);
        }

        public void bindTo(OtTimeSlotModuleBean otDateModuleBean) {
        }
    }

    /**
     * Parcelable so the builder itself can be stored or passed along; create turns its two fields
     * into the fragment's arguments.
     */
    public static class Builder extends OtWorkOrderFragmentBuilder<OtWorkOrderDetailInfoFragment> implements Parcelable {
        private String mDefectId;
        private String mAppStaffRole;


        @Override
        public OtWorkOrderDetailInfoFragment create() {
            // Each call returns a new fragment with its own argument bundle.
            OtWorkOrderDetailInfoFragment fragment = new OtWorkOrderDetailInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_DefectId, mDefectId);
            bundle.putString("ARG_AppStaffRole", mAppStaffRole);
            fragment.setArguments(bundle);
            return fragment;
        }


        /**
         * The role comes before the defect id here, the reverse of the order in which create and
         * writeToParcel handle them.
         */
        public Builder(Context context, String appStaffRole, String defectId) {
            super(context);
            mAppStaffRole = appStaffRole;
            mDefectId = defectId;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the flag is zero.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor; changing one
            // alone would swap the defect id and the role.
            dest.writeString(mDefectId);
            dest.writeString(mAppStaffRole);

        }

        protected Builder(Parcel in) {
            // Fields are read back in the order writeToParcel wrote them.
            mDefectId = in.readString();
            mAppStaffRole = in.readString();
        }

        /**
         * Parcelable needs this static CREATOR field to rebuild a Builder from a Parcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                // Returns an array of the requested size whose entries are still null.
                return new Builder[size];
            }
        };
    }
}
