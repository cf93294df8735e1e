/*
 * Shows the signed-in user's clubhouse booking records as a paged list, with buttons on each row
 * to cancel, pay or open a receipt. Row data stays in ChbRecordListPresenter: the presenter drives
 * the screen through the updateRv4*, showNonRecordUi and dialog callbacks, and the adapter reads
 * each row back from it by position. Swipe-to-refresh calls reLoad and scrolling to the bottom
 * calls loadNext. Paying goes through ClubGetBookListByGroupIdPresenter, which returns every
 * booking that shares the row's group id, and that result opens the pay detail page. onAttach must
 * read the arguments and create the tracking and group presenters before onViewCreated binds the
 * views and asks for the first load.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ChbRecordListPresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubGetBookListByGroupIdPresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbBaseFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbFragmentBuilder;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ChbGetBookListByGroupIdView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ChbRecordListView;
import com.welbelia.clubhousebookingmodule.other.model.OtherServerInterface;
import com.welbelia.clubhousebookingmodule.other.presenter.CheckBookListStatusPresenter;
import com.welbelia.clubhousebookingmodule.other.view.inter.CheckBookListStatusView;
import com.welbelia.userDataTracker.presenter.ClubhouseGAPresenter;
import com.welbelia.utils.resource.SysRes;
import com.github.zalbevik.recyclerviewutils.BaseLoadMoreRecyclerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Besides the record list view, the fragment is also the view for the group-id lookup presenter
 * and the booking-status check presenter, so it receives callbacks from three presenters.
 */
public class ChbRecordListFragment extends ChbBaseFragment<ChbRecordListView, ChbRecordListPresenter> implements ChbRecordListView
        ,ChbGetBookListByGroupIdView
        ,CheckBookListStatusView {
    public static final String PAGE_TAG = ChbRecordListFragment.class.getSimpleName();

    /**
     * Argument keys written by Builder.create and read in onAttach; getArguments() is assumed
     * non-null, so the fragment must be created through Builder.
     */
    public static final String IF_SHOW_ONLINE_BOOKING = "if_show_online_booking";
    public static final String ARG_ActionSource = "ARG_ActionSource";
    /**
     * When false, initViews hides the "book now" button that jumps to the facility page.
     */
    private boolean mIfShowOnlineBookingView;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Created on the first cancel request and reused for every later one.
     */
    private AlertDialog mCancelDialog;

    /**
     * Null until initViews runs, which onResume uses to tell whether the views exist yet.
     */
    private  BookRecordAdapter mAdapter;
    private ViewAnimator mViewanimator;

    private ClubhouseGAPresenter mClubhouseGAPresenter;

    private Button mBookingOnlineBtn;

    /**
     * Taken from the activity in initViews and used by the adapter to inflate each row.
     */
    private LayoutInflater mLayoutInflater;
    private CheckBookListStatusPresenter mCheckBookListStatusPresenter;
    private ClubGetBookListByGroupIdPresenter groupIdPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chb_fragment_record_list,container,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng page name here must match the one passed to onPageEnd in onPause, or the page
        // visit is not paired.
        MobclickAgent.onPageStart("CHB订场记录列表页");
        MobclickAgent.onResume(getActivity());
        // mAdapter is set once the view has been built, so the first resume refreshes too; while
        // the load that onViewCreated started still runs, the presenter ignores it.
        if(mAdapter != null){
            presenter.updateUI();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CHB订场记录列表页");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public ChbRecordListPresenter createPresenter() {
        return new ChbRecordListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reads IF_SHOW_ONLINE_BOOKING from the arguments; this runs before any view exists, so
        // initViews can use the flag.
        dataAction();
        String estateCode = ClubHouseMvpModule.getInstance().getEstate().getEstateCode();
        // The tracker is tied to the current estate's code, and the entry event records where the
        // user came from, taken from ARG_ActionSource.
        mClubhouseGAPresenter = new ClubhouseGAPresenter(estateCode);
        mClubhouseGAPresenter.attachView(this);

        String actionSource = getArguments().getString(ARG_ActionSource);
        mClubhouseGAPresenter.sendClubhouseTracker_BookingRecordEnter(actionSource);

        // Attached here rather than in onViewCreated because the pay buttons that call it only
        // exist once rows are bound.
        groupIdPresenter = new ClubGetBookListByGroupIdPresenter();
        groupIdPresenter.attachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaches both presenters created for this fragment's lifetime; the status presenter is
        // checked for null because it is only created once a view has existed.
        mClubhouseGAPresenter.detachView(false);

        detachCheckBookListStatusPresenter();
    }

    /**
     * Runs the argument setup from onAttach; reqDatas currently adds no work.
     */
    void dataAction(){
        initArgs();
        reqDatas();
    }


    private void initArgs() {
        Bundle arguments = getArguments();
        mIfShowOnlineBookingView = arguments.getBoolean(IF_SHOW_ONLINE_BOOKING);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before uiAction so the status presenter exists by the time a cancellation
        // succeeds and showCancelSuccUi uses it.
        initCheckBookListStatusPresenter();
        uiAction();

    }
    /**
     * Order matters: views are looked up, then configured and given listeners, and only then is
     * the presenter asked to fill them.
     */
    void uiAction(){
        View contentView = getView();
        findViews(contentView);
        initUI();
        presenter.updateUI();
    }

    private void findViews(View contentView){
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_chb_fragment_record_list);
        mRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.srl_chb_fragment_record_list);
        mViewanimator = (ViewAnimator) contentView.findViewById(R.id.viewAnimator_chb_fragment_record_list);
        mBookingOnlineBtn = (Button) contentView.findViewById(R.id.booking_online_btn_chb_fragment_record_list);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        getToolBarManager().showBookingRuleImg(false).setTitle(R.string.hkUtils_home_title_booking_record);

        // The button is removed from layout entirely (GONE), not just hidden, when the argument
        // flag is false.
        if(!mIfShowOnlineBookingView){
            mBookingOnlineBtn.setVisibility(View.GONE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(true);

        // The adapter is only created here; it is attached to the RecyclerView in
        // updateRv4LoadFirst, after the first page arrives.
        mAdapter = new BookRecordAdapter();
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener(){
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down restarts paging from the first page; the spinner is stopped in
                // updateRv4LoadFirst.
                presenter.reLoad();
            }
        });

        //设置滚动监听
        final LinearLayoutManager lLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked, so scrolling back up never triggers a page
                // load.
                if (dy > 0) {
                    int lastVisibleItemPosition = lLayoutManager.findFirstVisibleItemPosition();
                    int visibleItemCount = lLayoutManager.getChildCount();
                    int totalItemCount = lLayoutManager.getItemCount();

                    // Asks for the next page once the first visible index plus the visible count
                    // reaches the total; for example, first visible 5 with 6 rows on screen and 11
                    // items gives 11 >= 11, so loadNext is called, possibly several times during
                    // one scroll.
                    if (visibleItemCount + lastVisibleItemPosition >= totalItemCount ) {
                        presenter.loadNext();
                    }
                }
            }
        });

        //立即订场
        mBookingOnlineBtn.setOnClickListener(new View.OnClickListener() {
            // Opens the facility page after clearing the fragment stack, so this list is not kept
            // underneath it.
            @Override
            public void onClick(View v) {
                //立即订场
                new ChbFacilityFragment.Builder(getActivity())
                        .clearFragmentStack()
                        .display();
            }
        });
    }


    @Override
    public void updateRv4LoadFirst(ArrayList<RecordListItem> datas) {
        showListUi();
        // A full first page of 10 or more rows means another page may exist; for example 10 rows
        // enables the load-more footer, while 7 rows does not.
        boolean hasMoreData = datas.size() >= 10 ;
        mAdapter.setHasMoreDataAndFooter(hasMoreData, false);

        // The list is cleared before appending, so a reload replaces the old rows instead of
        // adding to them.
        mAdapter.clear();
        mAdapter.appendToList(datas);

        // Setting the adapter again makes the RecyclerView rebind every row from scratch.
        updateRecyclerView();
        mRefreshLayout.setRefreshing(false);
    }

    private void showListUi() {
        // ViewAnimator child 2 is the list and child 1 is the no-record view; these indices depend
        // on the order of children in chb_fragment_record_list.
        mViewanimator.setDisplayedChild(2);
    }

    private void updateRecyclerView() {
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The position argument is not used; every visible row is rebound.
     */
    @Override
    public void updateList(long itemPosition) {
        showListUi();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateRv4More(long positionStart, ArrayList<RecordListItem> adds) {
        showListUi();
        // Each page that arrives switches the "more data" footer back on; updateRv4ReachEnd is
        // what turns it off.
        mAdapter.setHasMoreDataAndFooter(true, false);
        mAdapter.appendToList(adds);
        int itemCount = mAdapter.getItemCount();
        // The start index passed is the position where the new rows begin.
        mAdapter.notifyItemRangeInserted(itemCount - adds.size(),adds.size());
    }

    /**
     * Switches to the empty-state child of the animator, without touching the adapter.
     */
    @Override
    public void showNonRecordUi() {
        mViewanimator.setDisplayedChild(1);
    }

    @Override
    public void showCancelDialogUi(String titleStr, String yes, String no, ChbRecordListPresenter.CancelDialogListener cancelDialogListener) {
        showDialog4Cancel(titleStr,cancelDialogListener,yes,no);
    }

    /**
     * The dialog is built on the first call only; later calls show the same instance, with the
     * title, button labels and listener from that first call.
     */
    private void showDialog4Cancel(String text, final ChbRecordListPresenter.CancelDialogListener cancelDialogListener, String yes, String no) {
        if(mCancelDialog == null){
            mCancelDialog = new AlertDialog.Builder(getContext())
                    .setTitle(text)
                    .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The negative button has no listener, so choosing it just dismisses
                            // the dialog.
                            cancelDialogListener.onConfirmCancel();
                        }
                    })
                    .setNegativeButton(no, null)
                    .create();

        }

        mCancelDialog.show();
    }

    @Override
    public void updateRv4ReachEnd() {
        showListUi();

        mAdapter.setHasMoreDataAndFooter(false,false);
        // After the more-data flag is cleared, only the last adapter position is redrawn, not the
        // whole list.
        mAdapter.notifyItemChanged(mAdapter.getItemCount()-1);
    }

    /**
     * A null or empty result does nothing here. A single booking opens the pay page directly.
     * Several bookings first ask the user to confirm paying for all of them together.
     */
    @Override
    public void showGetBookListByGroupIdUi(final ArrayList<RecordListItem> RecordListItemList) {
        if(RecordListItemList != null && RecordListItemList.size()==1) {
            RecordListItem lRecordListItem = RecordListItemList.get(0);
            ArrayList<String> payCodes = new ArrayList<String>();
            payCodes.add(lRecordListItem.getPayCode());
            // The date uses the pattern from the chb_date_time_pattern resource, while times
            // always use 24-hour HH:mm, shown as a range such as "09:00~10:00".
            String useDateStr = new DateTime(lRecordListItem.getUseDate()).toString(getResourceString(R.string.chb_date_time_pattern));
            String startTime = new DateTime(lRecordListItem.getUseStartTime()).toString("HH:mm");
            String endTime = new DateTime(lRecordListItem.getUseEndTime()).toString("HH:mm");
            getContainerView().showPointPayDetailPage(
                    getActivity(),
                    this,
                    lRecordListItem.getResultMessage(),
                    payCodes,
                    null,
                    lRecordListItem.getChargeAmount().toString(),
                    lRecordListItem.getCurrentTime(),
                    useDateStr,
                    startTime + "~" + endTime,
                    lRecordListItem.getBookTime(),
                    null,
                    RecordListItemList);
        }else if(RecordListItemList != null && RecordListItemList.size()>1) {
            // Only the first booking's date goes into the prompt, so all bookings in a group are
            // treated as falling on that day.
            StringBuilder timeStrSb = new StringBuilder();
            String firstDateTimeStr = new DateTime(RecordListItemList.get(0).getUseDate()).toString(getResourceString(R.string.chb_date_time_pattern));
            final String dateStr = firstDateTimeStr;

            final ArrayList<String> lPayCode = new ArrayList<>();
            for (int i = 0; i < RecordListItemList.size(); i++) {
                RecordListItem lRecordListItem = RecordListItemList.get(i);
                lPayCode.add(lRecordListItem.getPayCode());
                String startTime = new DateTime(lRecordListItem.getUseStartTime()).toString("HH:mm");
                String endTime = new DateTime(lRecordListItem.getUseEndTime()).toString("HH:mm");
                timeStrSb.append(startTime).append("~").append(endTime).append(",");
            }
            // Drops the trailing comma left by the loop, so "09:00~10:00,10:00~11:00," becomes
            // "09:00~10:00,10:00~11:00"; the list always has at least two entries here, so there
            // is always a comma to remove.
            String timeStr = timeStrSb.substring(0,timeStrSb.toString().length()-1);

            String title = String.format(getString(R.string.Reminder_timeslots_booked_together),dateStr,timeStr);

            final RecordListItem recordListItem = RecordListItemList.get(0);

            groupIdPresenter.showDialog(title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The total is the first booking's charge times the number of bookings, so 30
                    // and 3 bookings gives 90; the time-range argument is passed as empty in this
                    // case.
                    BigDecimal totalAmount = recordListItem.getChargeAmount().multiply(new BigDecimal(RecordListItemList.size()));
                    getContainerView().showPointPayDetailPage(
                            getActivity(),
                            ChbRecordListFragment.this,
                            recordListItem.getResultMessage(),
                            lPayCode,
                            null,
                            totalAmount.toString(),
                            recordListItem.getCurrentTime(),
                            dateStr,
                            "",
                            recordListItem.getBookTime(),
                            null,
                            RecordListItemList);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //取消
                }
            });

        }
    }

    /**
     * The success dialog has a single button that only dismisses it.
     */
    @Override
    public void showCancelSuccUi() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.bookclub_booking_cancelled_succ);
        builder.setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

        // After a successful cancel the status presenter is asked to check the booking list; its
        // success and failure callbacks below leave the screen as it is.
        mCheckBookListStatusPresenter.checkBookListStatus();
    }

    private void initCheckBookListStatusPresenter() {
        mCheckBookListStatusPresenter = new CheckBookListStatusPresenter();
        mCheckBookListStatusPresenter.attachView(this);
    }

    /**
     * Returns early when the view was never created, because the presenter is only built in
     * onViewCreated.
     */
    private void detachCheckBookListStatusPresenter() {
        if (mCheckBookListStatusPresenter == null) {
            return;
        }
        mCheckBookListStatusPresenter.detachView(false);
    }

    private void reqDatas(){

    }

    @Override
    public void showCheckBookListStatusFailUi(OtherServerInterface.CheckBookListStatusArg arg) {

    }

    @Override
    public void showCheckBookListStatusSuccUi(OtherServerInterface.CheckBookListStatusArg arg) {

    }


    @Override
    public void showEmptyGetBookListByGroupIdUi() {

    }

    /**
     * Holds one record row's views, each looked up once when the row is inflated, so rebinding a
     * recycled row does no view searches.
     */
    private class BookRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView mPositionTv;
        private TextView mFacilityName;
        private TextView mBookState;
        private TextView mUsingDate;
        private TextView mChargeMethod;
        private TextView mAbolishDate;
        private LinearLayout mPaymentArea;
        private TextView mPaymentTip;
        private TextView mCanceBtn;
        private TextView mPayTipStar;
        private TextView payTv;
        private TextView tvSee;

        public BookRecordViewHolder(View itemView) {
            super(itemView);

            mPositionTv = (TextView) itemView.findViewById(R.id.positionTv_chb_item_clubhouse_booking_record);
            mFacilityName = (TextView) itemView.findViewById(R.id.facility_name_chb_item_clubhouse_booking_record);
            mBookState = (TextView) itemView.findViewById(R.id.booked_state_chb_item_clubhouse_booking_record);
            mUsingDate = (TextView) itemView.findViewById(R.id.using_date_chb_item_clubhouse_booking_record);
            mChargeMethod = (TextView) itemView.findViewById(R.id.chargeMethod_chb_item_clubhouse_booking_record);
            mAbolishDate = (TextView) itemView.findViewById(R.id.abolish_date_chb_item_clubhouse_booking_record);
            mPaymentArea = (LinearLayout) itemView.findViewById(R.id.payment_area_chb_item_clubhouse_booking_record);
            mPaymentTip = (TextView) itemView.findViewById(R.id.payment_tip_chb_item_clubhouse_booking_record);
            mCanceBtn = (TextView) itemView.findViewById(R.id.cancel_booking_btn_chb_item_clubhouse_booking_record);
            mPayTipStar = (TextView) itemView.findViewById(R.id.payment_tip_star_chb_item_clubhouse_booking_record);
            payTv = (TextView) itemView.findViewById(R.id.pay_booking_btn_chb_item_clubhouse_booking_record);
            tvSee = (TextView) itemView.findViewById(R.id.see_receipt_btn_chb_item_clubhouse_booking_record);
        }
    }

    /**
     * The adapter keeps the row list only for counting and paging; onBindItemViewHolder gets each
     * row's data from the presenter by position.
     */
    private class BookRecordAdapter extends BaseLoadMoreRecyclerAdapter<RecordListItem, BookRecordViewHolder> {

        public BookRecordAdapter() {
            super();
        }

        @Override
        public BookRecordViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // Uses the activity's inflater from initViews, which is always set before the adapter
            // is attached and asked for rows.
            View itemview = mLayoutInflater.inflate(R.layout.chb_item_clubhouse_booking_record, parent, false);
            BookRecordViewHolder lItemViewHolder = new BookRecordViewHolder(itemview);
            return lItemViewHolder;
        }

        @Override
        public void onBindItemViewHolder(final BookRecordViewHolder viewHolder, final int position) {
            final RecordListItem lItem = presenter.getRecordListItem8Position(position);
            // If the presenter has no item at this position the row is left unbound, so a recycled
            // holder keeps whatever it showed before.
            if(lItem == null){
                return;
            }
            viewHolder.mPositionTv.setText(presenter.getPositionStr(position));

            String statuStr = presenter.getStatuStr(lItem);
            viewHolder.mBookState.setText(statuStr);

            // The presenter picks one of the given colour resources from the record's state; the
            // result is a resource id that has to be resolved through getResources().
            int stateColor = presenter.chooseObj8state(lItem, R.color.chb_normal_blue_color, R.color.chb_normal_blue_color, R.color.chb_week_text_color, R.color.chb_week_text_color, R.color.chb_week_text_color);
            viewHolder.mBookState.setTextColor(getResources().getColor(stateColor));

            viewHolder.mFacilityName.setText(lItem.getFacilityName());
            viewHolder.mUsingDate.setText(presenter.getUsingDateStr(lItem));

            String opearDateStr = presenter.getOperationDateStr(position);
            viewHolder.mAbolishDate.setText(opearDateStr);
            boolean isEmpty = TextUtils.isEmpty(opearDateStr);
            // The cancel/operation date row is collapsed when the presenter returns null or an
            // empty string.
            SysRes.setVisibleOrGone(viewHolder.mAbolishDate,!isEmpty);

            boolean cancelBtnVisible = presenter.isShowCancelBtn(lItem);
            boolean showPaymentArea = presenter.isShowPaymentAreaBtn(lItem);
            SysRes.setVisibleOrGone(viewHolder.mPaymentArea,showPaymentArea);

            SysRes.setVisibleOrGone(viewHolder.mCanceBtn,cancelBtnVisible);

            boolean payVisible = presenter.isShowPointsPayBtn(lItem);
            SysRes.setVisibleOrGone(viewHolder.payTv,payVisible);

            String paymentTip = presenter.getPaymentTipStr(position);
            viewHolder.mPaymentTip.setText(paymentTip);

            // Uses the same state-based chooser with booleans, deciding for each state whether the
            // charge method line applies; it is shown only if the module's isShowChargeMethod
            // setting also allows it.
            Boolean ifPresent = presenter.chooseObj8state(
                    lItem,
                    false,
                    true,
                    false,
                    false,
                    true,
                    false
            );
            SysRes.setVisibleOrGone(viewHolder.mChargeMethod,ifPresent
                    &&ClubHouseMvpModule.getInstance().isShowChargeMethod());
            String chargeMethodStr = presenter.getChargeMethodStr(lItem);


            viewHolder.mChargeMethod.setText(chargeMethodStr);

            //发票
            if(lItem.getStatus() == 2 && ClubHouseMvpModule.getInstance().isCanSeeReceipt() && !TextUtils.isEmpty(lItem.getInvoiceUrl())){
                // Reached only when the record's status is 2, the module allows receipts and the
                // invoice URL is non-empty; otherwise the receipt button is hidden.
                viewHolder.tvSee.setVisibility(View.VISIBLE);

                String appEstateId = ClubHouseMvpModule.getInstance().getEstate().getAppEstateId();
                // For these two estate ids, a record that isCanceling shows the cancel button even
                // if isShowCancelBtn hid it earlier; this has to run after that earlier visibility
                // call or it would be overwritten.
                if("ED7632C339E29F48".equals(appEstateId)
                        || "1A8B201E8AC7D9E6".equals(appEstateId)) {
                    if(lItem.isCanceling()){
                        viewHolder.mCanceBtn.setVisibility(View.VISIBLE);
                    }
                }

            }else{
                viewHolder.tvSee.setVisibility(View.GONE);
            }

            //取消按钮的点击事件
            viewHolder.mCanceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not taken from bind time, so the right
                    // row is cancelled even after inserts have shifted the list; the message
                    // includes the record's cancellation charge.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    String format = String.format(getString(R.string.bookclub_is_cancel_booking_msg), lItem.getCanceledCharge());
                    presenter.cancelRecord8position(adapterPosition, format);
                }
            });

            //pay点击事件
            viewHolder.payTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up every booking in this record's group; the answer comes back through
                    // showGetBookListByGroupIdUi.
                    groupIdPresenter.GetBookListByGroupId(lItem.getGroupId());
                }
            });

            //查看发票点击事件
            viewHolder.tvSee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the invoice URL to the app's page starter, which decides how to open
                    // it.
                    String invoiceUrl = lItem.getInvoiceUrl();
                    getContainerView().getAppPageStarterPresenter().startAppPage(invoiceUrl);
                }
            });

        }
    }



    /**
     * Creates configured instances and can itself be put in a Parcel, so the page can be rebuilt
     * later from the saved builder.
     */
    public static class Builder extends ChbFragmentBuilder<ChbRecordListFragment> implements Parcelable {
        private boolean mIfShowOnlineBookingView;
        private String mActionSource;

        public Builder(Context context, boolean ifShowOnlineBookingView, String actionSource) {
            super(context);
            mIfShowOnlineBookingView = ifShowOnlineBookingView;
            mActionSource = actionSource;
        }

        @Override
        public ChbRecordListFragment create() {
            ChbRecordListFragment lChbRecordListFragment = new ChbRecordListFragment();
            Bundle bundle = new Bundle();
            // The keys must match the ones onAttach and initArgs read back.
            bundle.putBoolean(IF_SHOW_ONLINE_BOOKING,mIfShowOnlineBookingView);
            bundle.putString(ARG_ActionSource,mActionSource);
            lChbRecordListFragment.setArguments(bundle);
            return lChbRecordListFragment;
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
            // The boolean is stored as one byte (1 or 0), and the fields must be read back in the
            // same order by the Parcel constructor.
            dest.writeByte(this.mIfShowOnlineBookingView ? (byte) 1 : (byte) 0);
            dest.writeString(this.mActionSource);
        }

        protected Builder(Parcel in) {
            // Any non-zero byte is read back as true.
            this.mIfShowOnlineBookingView = in.readByte() != 0;
            this.mActionSource = in.readString();
        }

        /**
         * Standard Parcelable creator that rebuilds a Builder through the protected Parcel
         * constructor.
         */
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
}
