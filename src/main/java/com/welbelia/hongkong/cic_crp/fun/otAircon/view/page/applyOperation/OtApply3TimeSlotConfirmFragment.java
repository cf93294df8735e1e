/*
 * Runs the third step of an air-conditioning application: it loads the bookable dates for the
 * chosen property and shows them as an expandable list, where each date opens a nested list of its
 * time slots. Two presenters cooperate. The base-class presenter (OtDateModuleListPresenter) loads
 * and holds the date and slot beans. mOtWorkOrderApplyPresenter holds the application argument
 * (UploadRepairArg) that supplies the query inputs, and it also receives the loaded dates. A
 * ViewAnimator switches among four children: list (0), loading (1), empty (2) and failure (3).
 * Both adapters read straight from the date presenter by position and keep no copy of their own.
 */
package com.welbelia.hongkong.cic_crp.fun.otAircon.view.page.applyOperation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.cic_crp.fun.otAircon.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.OtFormatHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.model.bean.OtDateModuleBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.presenter.OtDateModuleListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.view.inter.OtDateModuleListView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model.bean.OtTimeSlotModuleBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter.OtWorkOrderApplyPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderApplyView;
import com.welbelia.utils.resource.SysRes;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Implements both view interfaces so that each presenter can report back to this one fragment: the
 * date presenter through OtDateModuleListView and the apply presenter through
 * OtWorkOrderApplyView.
 */
public class OtApply3TimeSlotConfirmFragment
        extends OtWorkOrderBaseFragment<OtDateModuleListView, OtDateModuleListPresenter>
        implements OtDateModuleListView, OtWorkOrderApplyView {

    /**
     * Assigned in initViews and used by both adapters' onCreateViewHolder, so initViews must run
     * before the list gets an adapter.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * This presenter is not managed by the base class generics. It is assigned only in
     * createPresenter and attached in onViewCreated, so every use after that depends on
     * createPresenter having run first.
     */
    private OtWorkOrderApplyPresenter mOtWorkOrderApplyPresenter;

    /**
     * Created lazily the first time showOtDateModuleListUi runs, then reused for refreshes.
     */
    private OtDateModuleListAdapter mOtDateModuleListAdapter;

    /**
     * The tag under which Builder.getPageTag registers this page.
     */
    public static final String PAGE_TAG = OtApply3TimeSlotConfirmFragment.class.getSimpleName();

    /**
     * Child indices used by the show*Ui callbacks are 0 for the list, 1 for loading, 2 for empty
     * and 3 for failure.
     */
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    RecyclerView mRecyclerView;
    TextView mAvailableTimeSizeTv;
    TextView mTotalValueTv;
    Button mNextBtn;


    /**
     * Fragments need a public no-argument constructor so the system can re-create them. Any
     * arguments go through Builder.create.
     */
    public OtApply3TimeSlotConfirmFragment() {
    }

    private void initArgs() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ot_fragment_apply3_time_confirm, container, false);
    }

    @Override
    public OtDateModuleListPresenter createPresenter() {
        // Side effect: the second presenter is created here together with the one returned to the
        // base class.
        mOtWorkOrderApplyPresenter = new OtWorkOrderApplyPresenter();
        return new OtDateModuleListPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Attached before the calls below, so the presenter already has this view to report to
        // while they run.
        mOtWorkOrderApplyPresenter.attachView(this);


        // Must come before updateOtDateModuleList, which reads the property, search dates and
        // selected slots from this presenter's argument.
        mOtWorkOrderApplyPresenter.updateApplyArgument();

        updateOtDateModuleList();
    }

    void uiAction() {
        // getView() returns the view that onCreateView inflated, because this runs from
        // onViewCreated.
        findViews(getView());
        initUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void findViews(View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ot_fragment_apply3_time_confirm);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_ot_fragment_apply3_time_confirm);
        mFailTv = (TextView) view.findViewById(R.id.failTv_ot_fragment_apply3_time_confirm);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_ot_fragment_apply3_time_confirm);
        mAvailableTimeSizeTv = (TextView) view.findViewById(R.id.availableTimeSumTv_ot_fragment_apply3_time_confirm);
        mTotalValueTv = (TextView) view.findViewById(R.id.TotalValueTv_ot_fragment_apply3_time_confirm);
        mNextBtn = (Button) view.findViewById(R.id.NextBtn_ot_fragment_apply3_time_confirm);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager()
                .showApplication(true)
                .clickApplication(v -> showOtOrderListPage(getActivity(), OtApply3TimeSlotConfirmFragment.this, "-1"))
                .setTitle(R.string.ot_apply_Air_conditioning_application);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // Tapping the empty message or the failure message repeats the same query, which works as
        // a retry.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOtDateModuleList();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOtDateModuleList();
            }
        });

        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No navigation happens here. The click is handed to the apply presenter.
                mOtWorkOrderApplyPresenter.clickTImeSlotConfirmNext();
            }
        });
    }

    @Override
    public void showCreateOtWorkOrderArgumentInfoUi() {
        // Next is enabled only when the argument reports a non-zero available time size. For
        // example, a size of 0 disables it and a size of 3 enables it.
        mNextBtn.setEnabled(mOtWorkOrderApplyPresenter.getUploadBuzObjArg().getAvailableTimeSize() != 0);
        mAvailableTimeSizeTv.setText(mOtWorkOrderApplyPresenter.getAvailableTimeSizeText());
        mTotalValueTv.setText(OtFormatHelper.getPriceText(mOtWorkOrderApplyPresenter.getUploadBuzObjArg().getTotalValue()));
    }

    @Override
    public void goNextUiAction() {
        // Opens the tenant info step. The result is ignored and errors are only printed.
        showOtApply4TenantInfoPage(getActivity(), this)
                .subscribe(new Action1<Result<OtApply3TimeSlotConfirmFragment>>() {
                    @Override
                    public void call(Result<OtApply3TimeSlotConfirmFragment> otApply3TimeSlotConfirmFragmentResult) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void updateOtDateModuleList() {
        // Builds the date query from the apply presenter's argument: the selected property's id,
        // the list of search dates and the time slots already selected.
        OtWorkOrderServerInterface.UploadRepairArg uploadBuzObjArg = mOtWorkOrderApplyPresenter.getUploadBuzObjArg();
        String propertyId = uploadBuzObjArg.getSelectedPropertyBean().getPropertyId();
        ArrayList<OtTimeSlotModuleBean> selectedTimeSlotModuleList = uploadBuzObjArg.getSelectedTimeSlotModuleList();
        presenter.updateOtDateModuleList(propertyId, uploadBuzObjArg.getSearchDateList(), selectedTimeSlotModuleList);
    }

    @Override
    public void showOtDateModuleListUi() {
        // Passes the freshly loaded date beans to the apply presenter before they are drawn, so
        // both presenters refer to the same list.
        mOtWorkOrderApplyPresenter.setSelectedOtDateModuleBeanList(presenter.getOtDateModuleBeanList());

        // A new adapter is also set if the RecyclerView has lost its adapter. Otherwise the
        // existing one is told to rebind from the presenter.
        if (mOtDateModuleListAdapter == null || mRecyclerView.getAdapter() == null) {
            mOtDateModuleListAdapter = new OtDateModuleListAdapter();
            mRecyclerView.setAdapter(mOtDateModuleListAdapter);
        } else {
            mOtDateModuleListAdapter.notifyDataSetChanged();
        }
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingOtDateModuleListUi() {
        mViewAnimator.setDisplayedChild(1);

    }

    @Override
    public void showEmptyOtDateModuleListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailOtDateModuleListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedOtDateModuleUiAction(OtDateModuleBean bean) {
        // Shows the bean's reference message as an info message.
        showInfo(bean.getRefMessage());
    }

    @Override
    public void closePage() {

    }

    @Override
    public void showCreateOtWorkOrderFailUi() {

    }

    /**
     * Has no data of its own. The item count and every row come from the date presenter, so this
     * adapter must be notified whenever that list changes.
     */
    public class OtDateModuleListAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return OtDateModuleVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final OtDateModuleVh lHolder = (OtDateModuleVh) holder;

            // The bean is looked up by adapter position on every bind.
            OtDateModuleBean otDateModuleBean = presenter.getOtDateModuleBean8Position(position);

            DateTime availableDate = otDateModuleBean.getAvailableDate();
            lHolder.mAvailableDateTv.setText(OtFormatHelper.getDateEEEText(availableDate));
            lHolder.mRefMessageTv.setText(otDateModuleBean.getRefMessage());

            BigDecimal totalPriceOfAvailableTime = otDateModuleBean.getTotalPriceOfAvailableTime();
            lHolder.mTotalPriceOfAvailableTimeTv.setText(OtFormatHelper.getPriceText(totalPriceOfAvailableTime));

            // The expanded state lives on the bean, not on the holder, so it survives when rows
            // are recycled. While a date is expanded, each bind gives the nested list a new layout
            // manager and a new slot adapter for that date.
            final boolean expand = otDateModuleBean.isExpand();
            lHolder.mIv.setImageResource(expand ? R.mipmap.ot_dropup_ic : R.mipmap.ot_dropdown_ic);
            SysRes.setVisibleOrGone(lHolder.mRv, expand);
            if (expand) {
                lHolder.mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                lHolder.mRv.setAdapter(new OtTimeSlotModuleListAdapter(position));
            }

            lHolder.mRv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Toggles the time slot list of this date
            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than capturing the bound one,
                    // because the row may have moved since it was bound.
                    int position = lHolder.getAdapterPosition();
                    OtDateModuleBean otDateModuleBean = presenter.getOtDateModuleBean8Position(position);
                    // Flips the bean's flag and updates this holder directly instead of asking the
                    // adapter to rebind the row.
                    otDateModuleBean.setExpand(!otDateModuleBean.isExpand());

                    lHolder.mIv.setImageResource(otDateModuleBean.isExpand() ? R.mipmap.ot_dropup_ic : R.mipmap.ot_dropdown_ic);
                    SysRes.setVisibleOrGone(lHolder.mRv, otDateModuleBean.isExpand());
                    if (otDateModuleBean.isExpand()) {
                        lHolder.mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                        lHolder.mRv.setAdapter(new OtTimeSlotModuleListAdapter(position));
                    }
                }
            };
            lHolder.itemView.setOnClickListener(l);
        }

        @Override
        public int getItemCount() {
            return presenter.getOtDateModuleListSize();
        }
    }

    /**
     * Lists the time slots of one date, taking every slot from the date presenter by the pair
     * (date index, slot index).
     */
    public class OtTimeSlotModuleListAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Index of the parent date in the date presenter's list. It is fixed when the adapter is
         * created on bind or on expand.
         */
        private final int mDatePosition;

        public OtTimeSlotModuleListAdapter(int position) {
            mDatePosition = position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return OtTimeSlotModuleVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int itemPosition) {
            OtTimeSlotModuleVh lHolder = (OtTimeSlotModuleVh) holder;
            OtTimeSlotModuleBean otTimeSlotModuleBean = presenter.getOtTimeSlotModuleBean8Position(mDatePosition, itemPosition);
            // A null bean leaves the row's views exactly as they were.
            if (otTimeSlotModuleBean == null) {
                return;
            }

            lHolder.mTimeRangeTv.setText(OtFormatHelper.getTimeRange(otTimeSlotModuleBean.getStartTime(), otTimeSlotModuleBean.getEndTime()));

            lHolder.mPriceTv.setText(OtFormatHelper.getPriceText(otTimeSlotModuleBean.getPrice()));

            boolean canApply = otTimeSlotModuleBean.isCanApply();


            // Slots that can be applied for use the accent color, and the rest use gray. The same
            // color is applied to the time range and the price.
            int color = getResources().getColor(canApply ? R.color.colorAccent : R.color.ot_gray_999999);
            // Strike through the price of slots that cannot be applied for
            if (!canApply) {
                // Holders are reused, so the strike-through flag is set or cleared on every bind.
                // OR sets only that bit, and AND with its complement clears only that bit, so the
                // other paint flags stay as they were.
                lHolder.mPriceTv.setPaintFlags(lHolder.mPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                lHolder.mPriceTv.setPaintFlags(lHolder.mPriceTv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            lHolder.mTimeRangeTv.setTextColor(color);

            // The reason text is shown only for slots that cannot be applied for.
            SysRes.setVisibleOrGone(lHolder.mMessageTv, !canApply);
            lHolder.mMessageTv.setText(otTimeSlotModuleBean.getCanApplyReason());
            lHolder.mPriceTv.setTextColor(color);
        }

        @Override
        public int getItemCount() {
            // Slot count for this adapter's date only.
            return presenter.getOtTimeSlotModuleListSize(mDatePosition);
        }
    }

    /**
     * Holds the views of one date row, including the nested RecyclerView that shows that date's
     * slots.
     */
    public static class OtDateModuleVh extends RecyclerView.ViewHolder {
        TextView mAvailableDateTv;
        TextView mRefMessageTv;
        TextView mTotalPriceOfAvailableTimeTv;
        ImageView mIv;
        public RecyclerView mRv;

        /**
         * Inflates with attachToRoot false. The parent only supplies layout params, and
         * RecyclerView adds the view itself.
         */
        private static OtDateModuleVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new OtDateModuleVh(inflater.inflate(R.layout.ot_item_list_date, parent, false));
        }

        public OtDateModuleVh(View itemView) {
            super(itemView);
            mAvailableDateTv = (TextView) itemView.findViewById(R.id.AvailableDateTv_ot_item_list_date);
            mRefMessageTv = (TextView) itemView.findViewById(R.id.RefMessageTv_ot_item_list_date);
            mTotalPriceOfAvailableTimeTv = (TextView) itemView.findViewById(R.id.TotalPriceOfAvailableTimeTv_ot_item_list_date);
            mIv = (ImageView) itemView.findViewById(R.id.arrowIv_ot_item_list_date);
            mRv = (RecyclerView) itemView.findViewById(R.id.Rv_ot_item_list_date);
        }

    }

    /**
     * Holds the time range, price and reason views of one slot row.
     */
    public static class OtTimeSlotModuleVh extends RecyclerView.ViewHolder {

        TextView mTimeRangeTv;
        public TextView mPriceTv;
        public TextView mMessageTv;

        /**
         * Like the date holder, the row is inflated against the parent without being attached to
         * it.
         */
        private static OtTimeSlotModuleVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new OtTimeSlotModuleVh(layoutInflater.inflate(R.layout.ot_item_list_time_slot, parent, false));
        }

        public OtTimeSlotModuleVh(View itemView) {
            super(itemView);
            mTimeRangeTv = (TextView) itemView.findViewById(R.id.TimeRangeTv_ot_item_list_time_slot);
            mPriceTv = (TextView) itemView.findViewById(R.id.PriceTv_ot_item_list_time_slot);
            mMessageTv = (TextView) itemView.findViewById(R.id.MessageTv_ot_item_list_time_slot);
        }

        public void bindTo(OtTimeSlotModuleBean otTimeSlotModuleBean) {

        }
    }


    /**
     * Creates this page and names its tag for the shared fragment builder base. Being Parcelable
     * lets the builder be passed inside a Bundle or Intent.
     */
    public static class Builder extends OtWorkOrderFragmentBuilder<OtApply3TimeSlotConfirmFragment>
            implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public OtApply3TimeSlotConfirmFragment create() {
            OtApply3TimeSlotConfirmFragment fragment = new OtApply3TimeSlotConfirmFragment();
            // Every created fragment gets an empty arguments Bundle, so getArguments() returns a
            // Bundle rather than null.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return OtApply3TimeSlotConfirmFragment.PAGE_TAG;
        }

        /**
         * Parcelable requires this CREATOR. It rebuilds a Builder through the Parcel constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        public Builder() {
            super();
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Writes no fields, and the Parcel constructor reads none, so the two stay consistent.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {
        }
    }
}
