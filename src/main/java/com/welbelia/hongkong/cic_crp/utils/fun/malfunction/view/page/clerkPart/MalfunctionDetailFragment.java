/*
 * Shows one malfunction (repair) order to staff or its tenant and lets them act on it. The order
 * bean comes from the detail presenter held by the base class. showMalfunctionDetailUi fills the
 * score, order, contact, fee and work-time sections and sets which buttons are visible from the
 * order's status and the user's position type. The operation log list is read from that same
 * presenter by OpsLogListAdapter. Lifecycle order matters: onAttach runs the data step,
 * onViewCreated creates the operation and withdraw presenters, then uiAction finds views, builds
 * the UI, asks for a detail reload and only then creates the print presenter. When an action
 * succeeds, the host activity's result is set to RESULT_OK before the page reloads or closes.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionBeanHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.asyncTask.UserToDel;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionOperationPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionWithdrawPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.PrintPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionOperationView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionWithdrawView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.PrintView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.worker.WorkingActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.OtFormatHelper;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.lvrenyang.cardapp.bt_printer.ChooseBtDeviceActivity;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Acts as the view for three presenters at once (print, staff operation, withdraw), so their
 * callbacks below all arrive on this one fragment.
 */
public class MalfunctionDetailFragment extends MalfunctionStaffDetailBaseFragment implements PrintView, MalfunctionOperationView, MalfunctionWithdrawView {

    /**
     * Returned by Builder.getPageTag to identify this page when the builder places it.
     */
    public static final String PAGE_TAG = MalfunctionDetailFragment.class.getSimpleName();
    /**
     * Bundle key for the position type: Builder.create writes it and createPrintPresenter reads it
     * back.
     */
    public static final String ARG_POSITION_TYPE = "arg_PositionType";
    /**
     * Bundle key under which Builder.create stores the processing status passed to its
     * constructor.
     */
    public static final String ARG_PROCESSING_STATUS = "ARG_ProcessingStatus";
    /**
     * The three work-time views are filled in showMalfunctionDetailUi, and only when the status
     * flags for that section are true.
     */
    TextView mActualWorking;
    LinearLayout mActualWorkingLl;
    TextView mExpectedWorking;
    /**
     * Reassigned on every initLogList call; the adapter's onCreateViewHolder inflates rows with
     * it, so it has to be set before the list creates its first holder.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Child order as used by the show methods: 0 is the content, 1 is loading, 2 is failure and 3
     * is the empty state.
     */
    private ViewAnimator mViewAnimator;
    private NestedScrollView mScrollView;
    /**
     * The operation and withdraw presenters are created in onViewCreated; the print presenter is
     * created at the end of uiAction.
     */
    private MalfunctionOperationPresenter mMalfunctionOperationPresenter;
    private PrintPresenter mPrintPresenter;
    private MalfunctionWithdrawPresenter mMalfunctionWithdrawPresenter;
    RecyclerView mOpsLogRv;
    /**
     * Looked up in findViews; its confirm-dialog listener and its visibility are set each time
     * showOperationBtnUi runs.
     */
    private Button mBackoutBtn;

    LinearLayout mWorkInfoLl;
    TextView mWorkStartTime;
    /**
     * Kept across detail reloads so that initLogList can just notify it instead of building a new
     * one.
     */
    private OpsLogListAdapter mOpsLogListAdapter;

    /**
     * Holds the views of one operation-log row; OpsLogListAdapter fills them from the presenter's
     * log entry at that row's position.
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

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row itself; the
         * parent is passed only so the layout parameters resolve.
         */
        private static DefectVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            View inflate = layoutInflater.inflate(R.layout.malfunction_item_service_log, parent, false);
            return new DefectVh(inflate);
        }

        /**
         * Looks up every child view once here, so that binding a recycled row does no further view
         * lookups.
         */
        public DefectVh(View itemView) {
            super(itemView);
            mOpsTitleTv = (TextView) itemView.findViewById(R.id.OpsTitleTv_malfunction_item_service_log);
            mOpsUserNameTv = (TextView) itemView.findViewById(R.id.OpsUserNameTv_malfunction_item_service_log);
            mAddTimeTv = (TextView) itemView.findViewById(R.id.AddTimeTv_malfunction_item_service_log);
            mIsLatestIv = (ImageView) itemView.findViewById(R.id.IsLatestIv_malfunction_item_service_log);
            mTimeLineDownView = itemView.findViewById(R.id.TimeLineDownView_malfunction_item_service_log);

            mMessageLl = (LinearLayout) itemView.findViewById(R.id.MessageLl_malfunction_item_service_log);
            mMessageTv = (TextView) itemView.findViewById(R.id.MessageTv_malfunction_item_service_log);
            mStatusIv = (ImageView) itemView.findViewById(R.id.StatusIv_malfunction_item_service_log);

        }
    }

    /**
     * Runs before any view exists, so only the argument and request steps run here; every view
     * work waits for onViewCreated.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * The inflated layout holds the ViewAnimator, the scroll view, the log list and every button
     * that findViews and the show methods look up.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.malfunction_fragment_detail, container, false);
    }

    /**
     * Creates the operation and withdraw presenters before uiAction so that they exist by the time
     * any button wired there can be tapped.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMalfunctionOperationPresenter = new MalfunctionOperationPresenter();
        mMalfunctionOperationPresenter.attachView(this);
        mMalfunctionWithdrawPresenter = new MalfunctionWithdrawPresenter();
        mMalfunctionWithdrawPresenter.attachView(this);
        uiAction();
    }

    /**
     * Detaches the operation and print presenters from this view, passing false to detachView,
     * once the layout is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMalfunctionOperationPresenter.detachView(false);
        mPrintPresenter.detachView(false);
    }

    /**
     * Runs the argument step first and then the request step.
     */
    void dataAction() {
        initArgs();
        reqDatas();
    }

    /**
     * findViews must come first because initUI and every show method use the fields it sets. The
     * print presenter is created after the detail reload is requested; the print button reads
     * mPrintPresenter only when tapped, so the field is set by then.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        updateMalfunctionDetail();

        mPrintPresenter = createPrintPresenter();
        mPrintPresenter.attachView(this);
    }

    private void initArgs() {

    }

    private void reqDatas() {

    }

    /**
     * Takes the position type from the fragment arguments (Bundle.getInt gives 0 when the key is
     * absent) and the order id from the base class's getMalfunctionId, and passes both to the
     * presenter.
     */
    public PrintPresenter createPrintPresenter() {
        int positionType = getArguments().getInt(ARG_POSITION_TYPE);
        String malfunctionId = getMalfunctionId();
        return new PrintPresenter(positionType, malfunctionId);
    }

    /**
     * Caches only the views used outside a single show call; the section-level views are looked up
     * fresh inside each show method.
     */
    private void findViews(View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_malfunction_fragment_detail);
        mScrollView = (NestedScrollView) view.findViewById(R.id.NestedScrollView_malfunction_fragment_detail);
        mOpsLogRv = (RecyclerView) view.findViewById(R.id.OpsLogRv_malfunction_fragment_detail_info);
        mBackoutBtn = (Button) view.findViewById(R.id.backout_malfunction_fragment_detail);

        mWorkInfoLl = (LinearLayout) view.findViewById(R.id.WorkInfoLl_malfunction_fragment_detail);
        mActualWorkingLl = (LinearLayout) view.findViewById(R.id.ActualWorkingLl_malfunction_fragment_detail);
        mExpectedWorking = (TextView) view.findViewById(R.id.ExpectedWorkingBtn_malfunction_fragment_detail);
        mActualWorking = (TextView) view.findViewById(R.id.ActualWorkingBtn_malfunction_fragment_detail);
        mWorkStartTime = (TextView) view.findViewById(R.id.WorkStartTime_malfunction_fragment_detail);
    }

    /**
     * Sets up the layout manager and scroll behaviour first, then attaches or refreshes the log
     * adapter, then the listener step.
     */
    private void initUI() {
        initViews();
        initLogList();
        setOnInteractListener();

    }

    /**
     * Nested scrolling is turned off so that the log list moves with the outer NestedScrollView
     * instead of scrolling inside it.
     */
    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mOpsLogRv.setLayoutManager(layoutManager);
        mOpsLogRv.setNestedScrollingEnabled(false);

        disableAutoScrollToBottom();
    }

    private void setOnInteractListener() {


    }

    /**
     * Reads the current bean from the detail presenter and pushes it section by section into the
     * view, then shows animator child 0. Each section's visibility comes from chooseObj8Status,
     * which takes one value for each of seven status positions.
     */
    @Override
    public void showMalfunctionDetailUi() {
        MalfunctionBean malfunctionBean = getMalfunctionDetailPresenter().getMalfunctionBean();

        // Every name lookup below uses this fixed Simplified Chinese locale, whatever the device's
        // language is.
        Locale locale = Locale.SIMPLIFIED_CHINESE;

        final boolean isManager = malfunctionBean.isManager();

        // A comma-separated image list becomes an array, so "a.jpg,b.jpg" gives two entries. A
        // null list makes split throw; the exception is swallowed and null is passed on.
        String imageurl = malfunctionBean.getImageList();
        String[] imgs = null;
        try {
            imgs = imageurl.split(",");
        } catch (Exception ex) {
        }
        showImageListUi(imgs);


        //!!!   TODO 声音タテに未実装
        malfunctionBean.getAudioList();

        //show service rating info
        Boolean ccs = MalfunctionBeanHelper.chooseObj8Status(malfunctionBean.getStatus(), false, false, false, false, false, false, true);
        // Only the seventh flag is true, so the score area appears only for the status in the last
        // position; the auto-rating label also needs isSystemScore.
        showScoreInfoUi(ccs, malfunctionBean.isSystemScore(),
                malfunctionBean.getScore());

        // order info
        final String malfunctionNo = malfunctionBean.getMalfunctionNo();
        // All three names are looked up, but showOrderInfoUi displays only the order number and
        // its third argument, the classify name.
        String TypeName = malfunctionBean.getMTypeName8LanguageMode(locale);
        String ClassifyName = malfunctionBean.getMClassifyName8LanguageMode(locale);
        String CategoryName = malfunctionBean.getMCategoryName8LanguageMode(locale);
        malfunctionBean.getMClassify();
        showOrderInfoUi(malfunctionNo, TypeName, ClassifyName, CategoryName);

        // contact info

        String UserName = malfunctionBean.getUserName8LanguageMode(locale);
        String ContactName = malfunctionBean.getContactName();
        String RoomNo = malfunctionBean.getRoomNo();
        String PhoneCode = malfunctionBean.getContact();
        String PostTime = malfunctionBean.getAddTime().toString();
        DateTime bookTime = malfunctionBean.getBookTime();
        String post_owner_comment = malfunctionBean.getURemark();

        // isShowBookTime decides whether the book-time row is shown at all; the bean is also
        // passed so that the last working remark can be read from it.
        showContactInfoUi(malfunctionBean.isShowBookTime(),
                UserName,
                ContactName,
                RoomNo,
                PhoneCode,
                bookTime,
                post_owner_comment,
                PostTime, malfunctionBean);

        //payment info
        Boolean bxf = MalfunctionBeanHelper.chooseObj8Status(malfunctionBean.getStatus(), false, false, false, false, false, true, true);
        // The unit is set before the getPriceSymbolStr2show calls below, which format the three
        // amounts for display.
        PriceUtils.setmPriceUnit("$");
        // The fee area is visible in the sixth and seventh status positions only; showFeeInfoUi
        // writes the labour and material amounts into it.
        showFeeInfoUi(bxf,
                PriceUtils.getPriceSymbolStr2show(malfunctionBean.getPrice()),
                PriceUtils.getPriceSymbolStr2show(malfunctionBean.getLaborCost()),
                PriceUtils.getPriceSymbolStr2show(malfunctionBean.getMaterialCost()));

        // service and director info
        String ServiceUserName = malfunctionBean.getServiceUserName8LanguageMode(locale);
        String DirectorUserName = malfunctionBean.getDirectorUserName8LanguageMode(locale);

        // Builds "label(name)" from the string resource and the user name, so a label "Servicer"
        // and the name "Chan" give "Servicer(Chan)".
        String serviceTitle = String.format("%1$s(%2$s)", getString(R.string.malfunction_servicer_name), ServiceUserName);
        String directorTitle = String.format("%1$s(%2$s)", getString(R.string.malfunction_manager_name), DirectorUserName);

        String serviceRemark = malfunctionBean.getSRemark();

        String directorRemark = malfunctionBean.getDRemark();

        // The flag given is the negation of isManager, so a manager's view passes false.
        showServiceDirectorInfoUi(!isManager, serviceTitle,
                serviceRemark,
                directorTitle,
                directorRemark);

        //button status
        showOperationBtnUi(malfunctionBean);

        // work time info
        Boolean lv = MalfunctionBeanHelper.chooseObj8Status(malfunctionBean.getStatus(), false, false, true, true, true, true, true);
        SysRes.setVisibleOrGone(mWorkInfoLl, lv);
        if (lv) {
            String workStartTime = Helper_Date.getDateTimeText(malfunctionBean.getStartTime());
            mWorkStartTime.setText(workStartTime);
            String MalfunctionTime = malfunctionBean.getExpectedWorking() + "min";
            mExpectedWorking.setText(MalfunctionTime);
        }

        // The actual work time is shown only in the sixth and seventh positions, the same
        // positions as the fee area.
        Boolean hl = MalfunctionBeanHelper.chooseObj8Status(malfunctionBean.getStatus(), false, false, false, false, false, true, true);
        SysRes.setVisibleOrGone(mActualWorkingLl, hl);
        if (hl) {
            mActualWorking.setText(malfunctionBean.getActualWorkTimeStr());
        }

        // Rebuilds or refreshes the log adapter, so that the rows reflect the log that came with
        // this bean, before the content child becomes visible.
        initLogList();
        mViewAnimator.setDisplayedChild(0);
    }

    //todo ------ 故障の写真
    public void showImageListUi(String[] url) {


    }

    /**
     * Child 3 is the empty-state page.
     */
    @Override
    public void showEmptyMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(3);

    }

    /**
     * Child 1 is the loading page, shown while the detail request is in flight.
     */
    @Override
    public void showLoadingMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    /**
     * Child 2 is the failure page.
     */
    @Override
    public void showFailMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * The RESULT_OK result tells whoever launched the host activity that the order changed, before
     * the activity is closed.
     */
    @Override
    public void closePageAndRefreshList() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }


    /**
     * All show methods return early when getView() is null, because a presenter callback can
     * arrive after the layout has been destroyed. The rating bar is disabled, which makes it
     * display-only.
     */
    public void showScoreInfoUi(boolean isServed, boolean isSysRate, int rating) {
        View view = getView();
        if (view == null) {
            return;
        }

        final LinearLayout commentArea = (LinearLayout) view.findViewById(R.id.rateArea);
        final RatingBar comment_rating = (RatingBar) view.findViewById(R.id.ratingBar);

        View autoRatingTv = view.findViewById(R.id.autoRatingTv_malfunction_fragment_malfunction_detail);

        // The auto-rating hint needs both conditions, so a system score on an order still hidden
        // by the status flag never shows it.
        SysRes.setVisibleOrGone(commentArea, isServed);
        comment_rating.setRating(rating);
        comment_rating.setEnabled(false);


        SysRes.setVisibleOrGone(autoRatingTv, isServed && isSysRate);


    }

    /**
     * Only the order number and the classify text are written; the other two name parameters are
     * not placed on screen here.
     */
    public void showOrderInfoUi(String MalfunctionNo, String normtype, String classify, String normclassify) {
        View view = getView();
        if (view == null) {
            return;
        }
        final TextView malfunction_no1 = (TextView) view.findViewById(R.id.malfunction_no);
        final TextView order_classify1 = (TextView) view.findViewById(R.id.order_classify);

        malfunction_no1.setText(MalfunctionNo);
        order_classify1.setText(classify);


    }

    /**
     * Fills the tenant contact block. Tapping the phone row dials the number through the base
     * class's callPhone. The tenant remark row is hidden when the remark is null or empty.
     */
    public void showContactInfoUi(boolean order_is_order,
                                  String user_normname,
                                  final String contact_name,
                                  String room_no,
                                  String phone_contact,
                                  DateTime order_time_str1,
                                  String post_owner_comment,

                                  String post_time,
                                  MalfunctionBean mMalfunctionBean) {
        View view = getView();
        if (view == null) {
            return;
        }

        View order_time_ll = view.findViewById(R.id.book_time_ly);
        SysRes.setVisibleOrGone(order_time_ll, order_is_order);

        final TextView room_no_tv = (TextView) view.findViewById(R.id.room_no);
        final TextView order_time_tv = (TextView) view.findViewById(R.id.book_time);

        final TextView phone_contact_tv = (TextView) view.findViewById(R.id.phone_contact);

        LinearLayout phone_contact_ll = (LinearLayout) view.findViewById(R.id.phoneContactLl_malfunction_fragment_detail);
        phone_contact_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(phone_contact);
            }
        });

        final TextView post_owner_tv = (TextView) view.findViewById(R.id.post_owner);
        final TextView post_owner_comment_tv = (TextView) view.findViewById(R.id.post_owner_comment);

        final View post_owner_comment_work_Ll = view.findViewById(R.id.post_owner_comment_work_Ll);
        final View post_owner_comment_Ll = view.findViewById(R.id.post_owner_comment_Ll);

        TextView post_owner_comment_work_tv = (TextView) view.findViewById(R.id.post_owner_comment_work);


        post_owner_tv.setText(contact_name);
        room_no_tv.setText(room_no);
        phone_contact_tv.setText(phone_contact);

        // The book time is formatted even when its row is hidden, so the hidden text stays
        // current.
        order_time_tv.setText(Helper_Date.getDateTimeText(order_time_str1));
        boolean flag = TextUtils.isEmpty(post_owner_comment);

        SysRes.setVisibleOrGone(post_owner_comment_Ll, !flag);
        post_owner_comment_tv.setText(post_owner_comment);

        // The worker remark is the last working record's remark: with three records it is the one
        // at index 2. chooseObj8Status returns it only in the sixth and seventh positions and null
        // otherwise, which hides the row. An empty or null list throws inside the try, and the row
        // then keeps its previous visibility.
        ArrayList<MalfunctionBean.WorkingRecordBean> workingRecordBeanList = null;
        try {
            workingRecordBeanList = mMalfunctionBean.getWorkingList();
            String post_owner_comment_work_tv_str = workingRecordBeanList.get(workingRecordBeanList.size() - 1).getWorkRemark();
            String disusermessage = MalfunctionBeanHelper.chooseObj8Status(mMalfunctionBean.getStatus(), null, null, null, null, null, post_owner_comment_work_tv_str, post_owner_comment_work_tv_str);

            flag = TextUtils.isEmpty(disusermessage);

            SysRes.setVisibleOrGone(post_owner_comment_work_Ll, !flag);

            if (disusermessage != null) {
                post_owner_comment_work_tv.setText(disusermessage);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void showServiceDirectorInfoUi(boolean isServed,
                                          String serviceTitle,
                                          final String serviceRemark,
                                          String directorTitle,
                                          final String directorRemark) {
        View view = getView();
        if (view == null) {
            return;
        }


    }

    /**
     * The price area is hidden unless isApproved is true; the material and labour amounts go into
     * their text views even while it is hidden.
     */
    public void showFeeInfoUi(boolean isApproved,
                              final String repair_people_price,
                              String repair_people_price_ll,
                              String repair_material_price_ll) {
        View view = getView();
        if (view == null) {
            return;
        }
        final LinearLayout price_area = (LinearLayout) view.findViewById(R.id.price_area);

        final TextView repair_material_price = (TextView) view.findViewById(R.id.repair_material_price);

        final TextView repair_people_price1 = (TextView) view.findViewById(R.id.repair_people_price);
        SysRes.setVisibleOrGone(price_area, isApproved);
        repair_material_price.setText(repair_material_price_ll);
        repair_people_price1.setText(repair_people_price_ll);


    }

    //todo------- 表現するボタン
    public void showOperationBtnUi(final MalfunctionBean malfunctionBean) {

        View view = getView();
        if (view == null) {
            return;
        }

        // The start, feedback, print and worker-message buttons each need this worker check as
        // well as their own status flag.
        final Boolean isWorker = MalfunctionBeanHelper.isWorkerOfMalfunction(malfunctionBean);

        // The start button appears only in the third status position. Its click reads the bean
        // from the presenter again, so the dialog acts on the latest loaded order and not on the
        // one captured when the button was bound.
        Boolean showStartBtn = MalfunctionBeanHelper.chooseObj8Status(malfunctionBean.getStatus(), false, false, true, false, false, false, false);
        Boolean startRo = showStartBtn && isWorker;

        Button mStartWorkingBtn = (Button) view.findViewById(R.id.start_working);

        SysRes.setVisibleOrGone(mStartWorkingBtn, startRo);

        if (startRo) {
            mStartWorkingBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showStartWorkUi(getMalfunctionDetailPresenter().getMalfunctionBean());
                }
            });

        }
        // The feedback (working log) button appears in the fourth and fifth positions, the stretch
        // after work starts and before the order reaches the fee stage.
        Boolean showFeedBtn = MalfunctionBeanHelper.chooseObj8Status(malfunctionBean.getStatus(), false, false, false, true, true, false, false);
        Boolean feedRo = showFeedBtn && isWorker;
        Button workingLogBtn = (Button) view.findViewById(R.id.working_log);
        SysRes.setVisibleOrGone(workingLogBtn, feedRo);

        if (feedRo) {
            workingLogBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showFeedBackUi(getMalfunctionDetailPresenter().getMalfunctionBean());
                }
            });
        }

        // Printing is offered in the sixth and seventh positions. mPrintPresenter is read at click
        // time because it is created only after the first detail request.
        Boolean showPrintBtn = MalfunctionBeanHelper.chooseObj8Status(malfunctionBean.getStatus(), false, false, false, false, false, true, true);
        Boolean printRo = showPrintBtn && isWorker;
        Button printPostContentBtn = (Button) view.findViewById(R.id.print_post_content);
        SysRes.setVisibleOrGone(printPostContentBtn, printRo);

        if (printRo) {
            printPostContentBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    mPrintPresenter.print();
                }
            });
        }


        // chooseObj8PositionType takes one flag for each of six position types; here only the
        // second is true. The listener is attached even while the button is hidden, and the string
        // passed to updateOrder tells the base class which button was pressed.
        Boolean csMsgManagerBtnRo = MalfunctionBeanHelper.chooseObj8PositionType(false, true, false, false, false, false);
        Button csMsgManagerBtn = (Button) view.findViewById(R.id.CsMsgManagerBtn_malfunction_fragment_detail);
        SysRes.setVisibleOrGone(csMsgManagerBtn, csMsgManagerBtnRo);
        csMsgManagerBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                updateOrder("mCsMsgManagerBtn", true);
            }
        });


        //Manager
        Boolean ManagerRo = MalfunctionBeanHelper.chooseObj8PositionType(false, false, true, false, false, false);
        // The tenant (no position) withdraws his own report (UserToDel) until it is dispatched.
        final boolean tenantRo = MalfunctionBeanHelper.chooseObj8PositionType(true, false, false, false, false, false)
                && MalfunctionBeanHelper.isStatusBeforeDispatch(malfunctionBean.getStatus());


        // withdraw
        mBackoutBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {


                // On confirm, a tenant withdrawal starts the UserToDel task with the user id,
                // order id and token, then returns, so the manager withdraw presenter is not
                // called. Every other confirm goes to managerWithdraw, and its success arrives in
                // showMalfunctionWithdrawSuccUi. tenantRo is the value captured when the buttons
                // were bound.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.malfunction_confirm_commit_title)
                        .setMessage(R.string.malfunction_chedan2)
                        .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (tenantRo) {
                                    MalfunctionClerk user = MalfunctionModule.getInstance().getUser();
                                    new UserToDel(getActivity()).execute(user.getUserId(), getMalfunctionId(), user.getUserToken());
                                    return;
                                }
                                mMalfunctionWithdrawPresenter.managerWithdraw(getMalfunctionId());
                            }
                        })
                        .setNegativeButton(R.string.util_text_cancel, null)
                        .show();

            }
        });

        Boolean showBackBtn = MalfunctionBeanHelper.chooseObj8Status(malfunctionBean.getStatus(), false, false, true, false, false, false, false);
        // Withdraw needs the manager position and the status in the third flag position, the same
        // one that allows starting work, or the tenant's own report before it is dispatched.
        SysRes.setVisibleOrGone(mBackoutBtn, ManagerRo && showBackBtn || tenantRo);


        // Visible to the manager position in every status, unlike the manager-to-worker button
        // below.
        Button mangMsgCsBtn = (Button) view.findViewById(R.id.ManagerMsgCsBtn_malfunction_fragment_detail);
        SysRes.setVisibleOrGone(mangMsgCsBtn, ManagerRo);

        mangMsgCsBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                updateOrder("mManagerMsgCsBtnBtn", true);
            }
        });

        // Manager-to-worker messaging opens from the third status position onward, once the order
        // has reached the stage where work can start.
        Boolean showmanMsgWor = MalfunctionBeanHelper.chooseObj8Status(malfunctionBean.getStatus(), false, false, true, true, true, true, true);
        Button mangMsgWorBtn = (Button) view.findViewById(R.id.ManagerMsgWorkerBtn_malfunction_fragment_detail);

        SysRes.setVisibleOrGone(mangMsgWorBtn, ManagerRo && showmanMsgWor);
        mangMsgWorBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                updateOrder("mManagerMsgWorkerBtn", true);
            }
        });

        // Delete is offered to managers only in the first two status positions, the ones before
        // the start-work stage.
        Boolean showManDect = MalfunctionBeanHelper.chooseObj8Status(malfunctionBean.getStatus(), true, true, false, false, false, false, false);
        Button manDectBtn = (Button) view.findViewById(R.id.ManagerDelectBtn_malfunction_fragment_detail);

        SysRes.setVisibleOrGone(manDectBtn, ManagerRo && showManDect);
        manDectBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getMalfunctionStaffOperationPresenter().managerDelete();
            }
        });


        //Worker
        Boolean mWoMsgManagerShow = MalfunctionBeanHelper.chooseObj8Status(malfunctionBean.getStatus(), false, false, true, true, true, true, true);
        // The worker can message the manager from the third position on, the same range that shows
        // the work-time block.
        Button mWoMsgManagerBtn = (Button) view.findViewById(R.id.WorkerMsgManagerBtn_malfunction_fragment_detail);
        SysRes.setVisibleOrGone(mWoMsgManagerBtn, isWorker && mWoMsgManagerShow);
        mWoMsgManagerBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                updateOrder("mWorkerMsgManagerBtn", true);
            }
        });
    }

    /**
     * Sends the working records to WorkingActivity as Gson JSON, together with the order id and 0.
     * On RESULT_OK it marks the host activity's result and reloads the detail. targetUI() supplies
     * the fragment instance current when the result arrives, not the one captured when the
     * activity was opened.
     */
    public void showFeedBackUi(MalfunctionBean bean) {
        String json = new Gson().toJson(bean.getWorkingList());
        WorkingActivity.start(getContext(), this, bean.getMalfunctionId(), json, 0)
                .subscribe(new Action1<Result<MalfunctionDetailFragment>>() {
                    @Override
                    public void call(Result<MalfunctionDetailFragment> malfunctionSubmitV2ArgResult) {
                        if (malfunctionSubmitV2ArgResult.resultCode() == Activity.RESULT_OK) {
                            malfunctionSubmitV2ArgResult.targetUI().getActivity().setResult(Activity.RESULT_OK);
                            malfunctionSubmitV2ArgResult.targetUI().updateMalfunctionDetail();
                        }
                    }
                });
    }

    /**
     * Nothing is sent until the user confirms; cancelling just closes the dialog.
     */
    public void showStartWorkUi(final MalfunctionBean malfunctionBean) {

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.malfunction_worker_start)
                .setMessage(R.string.malfunction_commit_start_time)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String malfunctionId = malfunctionBean.getMalfunctionId();
                        // clerkUserDo receives only the order id, taken from the bean handed to
                        // this method.
                        mMalfunctionOperationPresenter.clerkUserDo(malfunctionId);
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
    }

    /**
     * The print presenter calls this with a print id. The Bluetooth device chooser is opened with
     * that id, and a toast is shown only when the chooser returns RESULT_OK.
     */
    @Override
    public void startPrintV2(String printId) {
        //蓝牙打印
        ChooseBtDeviceActivity.start(getActivity(), this, printId)
                .subscribe(new Action1<Result<MalfunctionDetailFragment>>() {
                    @Override
                    public void call(Result<MalfunctionDetailFragment> malfunctionSubmitV2ArgResult) {
                        if (malfunctionSubmitV2ArgResult.resultCode() == Activity.RESULT_OK) {
                            Toast.Short(getActivity(), getString(R.string.print_finish));
                        }
                    }
                });
    }

    /**
     * Runs from initUI and after every detail load. A new adapter is made when none exists or when
     * the RecyclerView lacks one, as happens when the view is rebuilt while this field still holds
     * the old adapter; otherwise the existing adapter is told to re-read the presenter's log.
     */
    private void initLogList() {
        mLayoutInflater = LayoutInflater.from(getActivity());
        if (mOpsLogListAdapter == null || mOpsLogRv.getAdapter() == null) {
            mOpsLogListAdapter = new OpsLogListAdapter();
            mOpsLogRv.setAdapter(mOpsLogListAdapter);
        } else {
            mOpsLogListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The activity result is set to RESULT_OK first, whatever the operation. A doType of 2 leaves
     * the page through the container's pageBack; any other type reloads the order so that statuses
     * and buttons are redrawn.
     */
    @Override
    public void showStaffUpdateMalfunctionSuccUi(MalfunctionServerInterface.StaffUpdateMalfunctionArg arg,
                                                 ResultBean resultBean) {
        getActivity().setResult(Activity.RESULT_OK);
        switch (arg.getDoType()) {
            case 2:
                getContainerView().pageBack();
                break;
            default:/* 其他的操作 */
                updateMalfunctionDetail();
                break;
        }

    }


    @Override
    public void showStaffUpdateMalfunctionFailUi(MalfunctionServerInterface.StaffUpdateMalfunctionArg arg) {

    }

    /**
     * 更新工单目前的状态
     * Update the current state of the document
     */
    private void updateMalfunctionDetail() {
        // Called from uiAction, after a successful staff update and after WorkingActivity returns
        // OK; the presenter's answer then comes back through the detail view callbacks.
        getMalfunctionDetailPresenter().updateMalfunctionDetail();
    }

    /**
     * A withdrawal removes the order from this user's flow, so the page goes back instead of
     * reloading, after flagging RESULT_OK for the caller.
     */
    @Override
    public void showMalfunctionWithdrawSuccUi(MalfunctionServerInterface.WithdrawArg arg, ResultBean resultBean) {
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void showMalfunctionWithdrawFailUi(MalfunctionServerInterface.WithdrawArg arg) {

    }

    /**
     * FOCUS_BEFORE_DESCENDANTS and a focusable scroll view let the scroll view take focus ahead of
     * its children, so a child that takes focus (such as the log list after loading) does not pull
     * the scroll position to itself.
     */
    private void disableAutoScrollToBottom() {
        //disable scroll auto to bottom when request focus
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch moves focus back to the scroll view; returning false leaves the event
                // unconsumed, so scrolling still works.
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    /**
     * Holds no log data of its own: the count and each row are asked of the detail presenter, so a
     * notifyDataSetChanged after a reload is enough to show new entries.
     */
    public class OpsLogListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private String mRoleType;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DefectVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            DefectVh vh = (DefectVh) holder;

            // When the presenter has no entry at this position, the row is left as it was last
            // bound.
            MalfunctionBean.MalfunctionOpsLog bean = getMalfunctionDetailPresenter().getOpsLogBean8Position(position);

            if (bean == null) {
                return;
            }

            vh.mOpsTitleTv.setText(bean.getOperation());
            vh.mOpsUserNameTv.setText(bean.getOperationUserName());
            vh.mAddTimeTv.setText(OtFormatHelper.getDateTimeText(bean.getOperationTime()));
            new ImageBuilder().display(vh.mStatusIv, bean.getOperationIcon());
            String message = bean.getMessage();
            vh.mMessageTv.setText(message);
            SysRes.setVisibleOrGone(vh.mMessageLl, !TextUtils.isEmpty(message));

            // The timeline line below the dot is hidden on the last row, so with four entries only
            // position 3 hides it.
            SysRes.setVisibleOrGone(vh.mTimeLineDownView, position != (getItemCount() - 1));
            // highlight the latest log entry
            vh.mIsLatestIv.setBackgroundResource(position == 0 ? R.drawable.malfunction_shape_oval_ic_selected : R.drawable.malfunction_shape_oval_ic_unselected);
            // Row 0 is the newest entry; it gets the accent colour and every other row gets grey,
            // matching the dot chosen just above.
            int textColor = getResources().getColor(position == 0 ? R.color.colorAccent : R.color.malfunction_gray_818182);
            vh.mOpsTitleTv.setTextColor(textColor);
            vh.mOpsUserNameTv.setTextColor(textColor);
            vh.mAddTimeTv.setTextColor(textColor);

            //配置item view
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {

                }
            });
        }

        /**
         * The count is read from the presenter each time, so it always matches what
         * getOpsLogBean8Position can return.
         */
        @Override
        public int getItemCount() {
            return getMalfunctionDetailPresenter().getOpsLogSize();
        }



    }

    /**
     * Carries the position type, processing status and order id needed to build this fragment.
     * Being Parcelable lets the builder itself be stored in a Bundle or Intent and rebuilt later.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionDetailFragment> implements Parcelable {
        private final int mPositionType;
        private final int mProcessingStatus;
        private final String mMalfunctionId;

        public Builder(Context context, int processingStatus, int positionType, String malfunctionId) {
            super(context);
            mProcessingStatus = processingStatus;
            mPositionType = positionType;
            mMalfunctionId = malfunctionId;
        }

        @Override
        public MalfunctionDetailFragment create() {
            MalfunctionDetailFragment fragment = new MalfunctionDetailFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_POSITION_TYPE, mPositionType);
            // The order id is written under a literal key, not under one of the ARG_ constants
            // declared above.
            args.putString("ARG_MalfunctionId", mMalfunctionId);
            args.putInt(ARG_PROCESSING_STATUS, mProcessingStatus);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getContainerResID() {
            // Tells the base builder which container view in the host layout the fragment is
            // placed into.
            return R.id.container_fl_malfunction_activity_main;
        }

        @Override
        public int describeContents() {
            // Zero, because the parcel holds only two ints and a string and no file descriptors.
            return 0;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (position type, id, status) must match the read order in
            // Builder(Parcel), or the fields would be swapped on restore.
            dest.writeInt(this.mPositionType);
            dest.writeString(this.mMalfunctionId);
            dest.writeInt(this.mProcessingStatus);
        }

        protected Builder(Parcel in) {
            // Reads back in the same order writeToParcel wrote the fields.
            this.mPositionType = in.readInt();
            this.mMalfunctionId = in.readString();
            this.mProcessingStatus = in.readInt();
        }

        /**
         * Parcelable requires this static CREATOR field in order to rebuild Builder instances and
         * arrays from a parcel.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
