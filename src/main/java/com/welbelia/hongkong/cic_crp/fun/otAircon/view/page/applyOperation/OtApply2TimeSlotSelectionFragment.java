/*
 * Drives the time-slot step of an application flow: the user picks a property from a spinner,
 * dates on a calendar and time slots from a list, and each choice is pushed into a shared
 * work-order apply presenter. Three presenters cooperate: the base-class presenter owns the
 * time-slot list and its selection, a property list presenter owns the properties, and the apply
 * presenter collects the choices and decides when to move on. Loading the properties leads to a
 * selected property, which refreshes the calendar and reloads the slots for that property's id.
 * The Next button goes through the apply presenter, which calls back goNextUiAction to open the
 * confirm page. Two ViewAnimators switch between content, loading, empty and fail children for the
 * property area and the slot list.
 */
package com.welbelia.hongkong.cic_crp.fun.otAircon.view.page.applyOperation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.fun.otAircon.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.OtFormatHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model.bean.OtTimeSlotModuleBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.presenter.OtTimeSlotModuleListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.view.inter.OtTimeSlotModuleListView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter.OtWorkOrderApplyPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderApplyView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderTitleBarView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.bean.PropertyBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.presenter.PropertyListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.view.inter.PropertyListView;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.widget.CalendarView;
import com.welbelia.utils.widget.WeekView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

import rx_activity_result.Result;

public class OtApply2TimeSlotSelectionFragment extends OtWorkOrderBaseFragment<OtTimeSlotModuleListView, OtTimeSlotModuleListPresenter>
 implements OtTimeSlotModuleListView,PropertyListView, OtWorkOrderApplyView {

    /**
     * Simple class name, returned by Builder.getPageTag to identify this page.
     */
    public final static String PAGE_TAG = OtApply2TimeSlotSelectionFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ot_fragment_apply2_time_selection, container, false);
    }

    @Override
    public OtTimeSlotModuleListPresenter createPresenter() {
        // The two extra presenters are created here beside the base presenter, so uiAction can
        // attach and use them once the view exists.
        mPropertyListPresenter = new PropertyListPresenter();
        mOtWorkOrderApplyPresenter = new OtWorkOrderApplyPresenter();
        return new OtTimeSlotModuleListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        // Argument setup runs at attach time, before any view exists, so dataAction must not touch
        // view fields.
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so getView() already returns the inflated layout that findViews reads.
        uiAction();
    }

    void uiAction() {
        // findViews must run before initUI, because initUI sets listeners and adapters on the
        // fields it fills.
        findViews(getView());
        initUI();
        // Each presenter gets this view before its update call, so the results it reports have
        // somewhere to go.
        mPropertyListPresenter.attachView(this);
        mPropertyListPresenter.updatePropertyList();
        mOtWorkOrderApplyPresenter.attachView(this);
        mOtWorkOrderApplyPresenter.updateApplyArgument();
        // When the logged-in user is delivered, their mobile phone is copied into the apply
        // presenter's upload argument.
        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
            @Override
            public void call(UserInterface userInterface) {
                userInterface.getUserName8LanguageMode(OtAirconModule.getInstance().getLanguageMode());
                mOtWorkOrderApplyPresenter.getUploadBuzObjArg().setPhone(userInterface.getMobilePhone());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPropertyListPresenter.detachView(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each cast assumes the layout declares these ids with these widget types; a wrong type fails
     * here with ClassCastException.
     */
    private void findViews(final View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ot_fragment_apply2_time_selection);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_ot_fragment_apply2_time_selection);
        mFailTv = (TextView) view.findViewById(R.id.failTv_ot_fragment_apply2_time_selection);
        mPositionSp = (Spinner) view.findViewById(R.id.positionSp_ot_fragment_apply2_time_selection);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_ot_fragment_apply2_time_selection);
        mViewAnimator1 = (ViewAnimator) view.findViewById(R.id.viewAnimator1_ot_fragment_apply2_time_selection);
        mEmptyTv1 = (TextView) view.findViewById(R.id.emptyTv1_ot_fragment_apply2_time_selection);
        mFailTv1 = (TextView) view.findViewById(R.id.failTv1_ot_fragment_apply2_time_selection);
        mSelectTimeSumTv = (TextView) view.findViewById(R.id.selectTimeSumTv_ot_fragment_apply2_time_selection);
        mNextBtn = (Button) view.findViewById(R.id.NextBtn_ot_fragment_apply2_time_selection);
        mCalendarView = (CalendarView) view.findViewById(R.id.calendarView_ot_fragment_apply2_time_selection);

        mNextMonthView = view.findViewById(R.id.next_month_ot_fragment_apply2_time_selection);
        mLastMonthView = view.findViewById(R.id.last_month_ot_fragment_apply2_time_selection);
        mTextSelectMonth = (TextView) view.findViewById(R.id.SelectMonth_ot_fragment_apply2_time_selection);
        mWeekView = (WeekView) view.findViewById(R.id.WeekView_ot_fragment_apply2_time_selection);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The toolbar's application button opens the order list page, passing "-1" as it stands.
        getToolBarManager().showApplication(true).clickApplication(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOtOrderListPage(getActivity(),OtApply2TimeSlotSelectionFragment.this,"-1");
            }
        }).setTitle(R.string.ot_apply_Air_conditioning_application);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mLayoutInflater = LayoutInflater.from(getActivity());

        // The week header's English flag is one of the four boolean arguments, chosen by the
        // module's current language mode.
        mWeekView.setInEng(LanguageHelper.chooseContentAccordingToLanguageMode(OtAirconModule.getInstance().getLanguageMode(),false,false,true,true));
    }

    private void setOnInteractListener() {
        // The empty and fail texts both act as retry buttons for the slot list; the retry does
        // nothing until a property is selected.
        mEmptyTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOtTimeSlotModuleList();
            }
        });

        mFailTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOtTimeSlotModuleList();
            }
        });
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next does not navigate by itself: the apply presenter checks the state and calls
                // goNextUiAction when it is ready to proceed.
                mOtWorkOrderApplyPresenter.clickTImeSlotSelectionNext();
            }
        });
        mLastMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After each month change, the label is read back from the calendar so it shows
                // the month now displayed.
                mCalendarView.setLastMonth();
                mTextSelectMonth.setText(mCalendarView.getDate());

            }
        });
        mNextMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.setNextMonth();
                mTextSelectMonth.setText(mCalendarView.getDate());
            }
        });
    }

    private void initArgs() {
    }


    @Override
    public void showOtTimeSlotModuleListUi() {
        // Child indices are shared by both animators: 0 content, 1 loading, 2 empty, 3 fail.
        mViewAnimator1.setDisplayedChild(0);
        // An existing adapter is reused only while the RecyclerView still holds one; after the
        // view is recreated the new RecyclerView has none, so a fresh adapter is set.
        if (mOtTimeSlotModuleListAdapter != null && mRecyclerView.getAdapter() != null) {
            mOtTimeSlotModuleListAdapter.notifyDataSetChanged();
        }else {
            mOtTimeSlotModuleListAdapter = new OtTimeSlotModuleListAdapter();
            mRecyclerView.setAdapter(mOtTimeSlotModuleListAdapter);
        }

    }

    @Override
    public void showLoadingOtTimeSlotModuleListUi() {
        mViewAnimator1.setDisplayedChild(1);
    }

    @Override
    public void showEmptyOtTimeSlotModuleListUi() {
        mViewAnimator1.setDisplayedChild(2);
    }

    @Override
    public void showFailOtTimeSlotModuleListUi() {
        mViewAnimator1.setDisplayedChild(3);
    }

    @Override
    public void showSelectedOtTimeSlotModuleUiAction(OtTimeSlotModuleBean otTimeSlotModuleBean) {
        // The bean argument is not used; the full current selection is copied from the slot
        // presenter, so the apply presenter always holds every selected slot, not just the one
        // toggled.
        mOtWorkOrderApplyPresenter.setSelectedTimeSlotModuleList(presenter.getSelectedTimeSlotModuleList());
    }

    /* property */

    @Override
    public void showPropertyListUi() {
        // Codes are added in the presenter's list order, so spinner position n maps to property n
        // in selectProperty.
        List<String> lists = new ArrayList<>();
        for (PropertyBean propertyBean : mPropertyListPresenter.getPropertyBeanList()) {
            lists.add(propertyBean.getPropertyCode());
        }
        // The first layout shows the closed spinner and the second the dropdown rows, each with
        // its own text view id.
        SimpleArrayAdapter simpleArrayAdapter = new SimpleArrayAdapter<String>(getActivity(),R.layout.ot_item_spinner,R.layout.ot_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ot_item_spinner,item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ot_item_spinner1,item);
            }
        };
        simpleArrayAdapter.addAll(lists);
        mPositionSp.setAdapter(simpleArrayAdapter);
        // Android spinners report their initial selection once the adapter is set, so the first
        // property is normally selected automatically and its slots load without a tap.
        mPositionSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPropertyListPresenter.selectProperty(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showLoadingPropertyListUi() {
        // Child 1 is loading; child 0 is shown only after a property is selected.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyPropertyListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailPropertyListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedPropertyUiAction(PropertyBean propertyBean) {
        // The property goes to the apply presenter first, then the calendar is refreshed from that
        // presenter's dates, then the slots reload and the property content child is shown.
        mOtWorkOrderApplyPresenter.setSelectedPropertyBean(propertyBean);
        updateOtDateUi();
        updateOtTimeSlotModuleList();
        mViewAnimator.setDisplayedChild(0);
    }

    private void updateOtDateUi() {
        // The calendar is set up in order: allowed dates, past days disabled, month label,
        // restored selection, then the tap listener.
        mCalendarView.setOptionalDate(mOtWorkOrderApplyPresenter.getOptionalDate());
        mCalendarView.disableDateBeforeToday();
        mTextSelectMonth.setText(mCalendarView.getDate());
        mCalendarView.setSelectedDates(mOtWorkOrderApplyPresenter.getSelectDates());
        mCalendarView.setOnClickDate(new CalendarView.OnClickListener() {
            @Override
            public void onClickDateListener(int Year, int Month, int Day) {
                // The tapped year, month and day are ignored; the calendar's whole selected list
                // replaces the presenter's dates on every tap.
                List<String> selectedDates = mCalendarView.getSelectedDates();
                mOtWorkOrderApplyPresenter.setSelectDates(selectedDates);
            }
        });
    }

    private void updateOtTimeSlotModuleList() {
        // Without a selected property there is no id to query, so the reload is skipped silently.
        PropertyBean propertyBean = mPropertyListPresenter.getSelectedPropertyBean();
        if (propertyBean == null) {
            return;
        }
        // Slots are requested per property id; the result arrives through the
        // showOtTimeSlotModuleList callbacks.
        presenter.updateOtTimeSlotModuleList(propertyBean.getPropertyId());
    }
    @Override
    public void showCreateOtWorkOrderArgumentInfoUi() {
        // The summary text comes ready-formatted from the apply presenter.
        mSelectTimeSumTv.setText(mOtWorkOrderApplyPresenter.getSelectTimeSumStr());
    }

    @Override
    public void showCreateOtWorkOrderFailUi() {

    }

    /*
    * go next page ui action*/
    @Override
    public void goNextUiAction() {
        // Opens the confirm page; the returned result is not used and errors are only printed.
        showOtApply3TimeSlotConfirmPage(getActivity(),this).subscribe(new Action1<Result<OtApply2TimeSlotSelectionFragment>>() {
            @Override
            public void call(Result<OtApply2TimeSlotSelectionFragment> otApply2TimeSlotSelectionFragmentResult) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void closePage() {
    }

    /**
     * Builds this fragment with an empty argument bundle. It is Parcelable but carries no fields,
     * so writeToParcel writes nothing and the Parcel constructor reads nothing, keeping the two
     * symmetric.
     */
    public static class Builder extends OtWorkOrderFragmentBuilder<OtApply2TimeSlotSelectionFragment>
            implements Parcelable
    {

        public Builder(Context context)
        {
            super(context);
        }

        public Builder()
        {
        }

        @Override
        public OtApply2TimeSlotSelectionFragment create()
        {
            OtApply2TimeSlotSelectionFragment fragment = new OtApply2TimeSlotSelectionFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag()
        {
            return PAGE_TAG;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {

        }

        protected Builder(Parcel in)
        {

        }

        /**
         * Parcelable requires this static CREATOR to rebuild a Builder from a parcel, using the
         * Parcel constructor.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>()
        {
            @Override
            public Builder createFromParcel(Parcel source)
            {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size)
            {
                return new Builder[size];
            }
        };
    }

    /**
     * Holds no list of its own: count and rows are read from the base presenter on each call, so
     * notifyDataSetChanged shows whatever the presenter holds.
     */
    public class OtTimeSlotModuleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return OtTimeSlotModuleVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final OtTimeSlotModuleVh ovh = (OtTimeSlotModuleVh) holder;
            // The bean is looked up by position, so the presenter's list order sets the row order.
            final OtTimeSlotModuleBean otTimeSlotModuleBean8Position = presenter.getOtTimeSlotModuleBean8Position(position);
            ovh.mTimeRangeTv.setText(OtFormatHelper.getTimeRange(otTimeSlotModuleBean8Position.getStartTime(),otTimeSlotModuleBean8Position.getEndTime()));
            ovh.mPriceTv.setText(OtFormatHelper.getPriceText(otTimeSlotModuleBean8Position.getPrice()));
            // A selected slot shows time and price in the accent color, an unselected one in gray.
            int color = getResources().getColor(otTimeSlotModuleBean8Position.isSelected() ? R.color
                    .colorAccent:R.color.ot_gray_999999);
            ovh.mTimeRangeTv.setTextColor(color);
            // The message view is hidden on every bind, since recycled holders may carry an
            // earlier state.
            SysRes.setVisibleOrGone(ovh.mMessageTv, false);
            ovh.mPriceTv.setTextColor(color);
            ovh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time,
                    // because rows can move after binding.
                    presenter.selectOtTimeSlotModule(ovh.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Must match the presenter's list, or onBindViewHolder would ask it for positions it
            // does not have.
            return presenter.getOtTimeSlotModuleListSize();
        }
    }

    /**
     * Holds the time range, price and message text views of one slot row.
     */
    public static class OtTimeSlotModuleVh extends RecyclerView.ViewHolder {

        TextView mTimeRangeTv;
        public TextView mPriceTv;
        public TextView mMessageTv;

        /**
         * The parent gives the row its layout params; attachToRoot is false because RecyclerView
         * attaches rows itself.
         */
        private static OtTimeSlotModuleVh newHolder(LayoutInflater inflater, ViewGroup parent){
            View view = inflater.inflate(R.layout.ot_item_list_time_slot,parent,false);
            return new OtTimeSlotModuleVh(view);
        }

        public void bindTo(OtTimeSlotModuleBean bean) {

        }

        public OtTimeSlotModuleVh(View view) {
            super(view);
            mTimeRangeTv = (TextView) view.findViewById(R.id.TimeRangeTv_ot_item_list_time_slot);
            mPriceTv = (TextView) view.findViewById(R.id.PriceTv_ot_item_list_time_slot);
            mMessageTv = (TextView) view.findViewById(R.id.MessageTv_ot_item_list_time_slot);
        }
    }

    /**
     * Set in initViews and used by the adapter to inflate rows.
     */
    private LayoutInflater mLayoutInflater;
    private OtTimeSlotModuleListAdapter mOtTimeSlotModuleListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Both assigned in createPresenter; the base presenter is reached through the inherited
     * presenter field.
     */
    private PropertyListPresenter mPropertyListPresenter;
    private OtWorkOrderApplyPresenter mOtWorkOrderApplyPresenter;


    /**
     * View fields are filled by findViews and refer to the current view until onDestroyView.
     */
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    Spinner mPositionSp;
    RecyclerView mRecyclerView;
    /**
     * Animator for the slot list, separate from mViewAnimator, which covers the property area.
     */
    ViewAnimator mViewAnimator1;
    TextView mEmptyTv1;
    TextView mFailTv1;
    TextView mSelectTimeSumTv;
    Button mNextBtn;
    CalendarView mCalendarView;
    TextView mTextSelectMonth;
    View mNextMonthView;
    View mLastMonthView;
    WeekView mWeekView;
}
