/*
 * Shows one meeting-room booking order and lets the user pay for it or cancel it. onAttach reads
 * the order and room ids from the fragment arguments, createPresenter hands them to the presenter,
 * and onViewCreated finds the views and then asks the presenter to load the order. The presenter
 * answers through the show*Ui callbacks: showEmDetailUi fills the text, fees, buttons, countdown
 * and click handlers, and showEmImageListUi fills a banner that advances by itself on a timer.
 * That timer subscription is the shared state: touch events stop and restart it, and onDestroyView
 * tears it down. Paying goes from login to an order-status check to the payment page, and
 * cancelling goes from a confirm dialog to cancelOrder and then a reload.
 */
package com.welbelia.fun.easyMeeting.impl.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.easyMeeting.impl.R;
import com.welbelia.fun.easyMeeting.impl.view.Helper_Price;
import com.welbelia.fun.easyMeeting.model.bean.EmImageListBean;
import com.welbelia.fun.easyMeeting.model.bean.EmOrderListBean;
import com.welbelia.fun.easyMeeting.model.bean.EmPositionModelBean;
import com.welbelia.fun.easyMeeting.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.fun.easyMeeting.presenter.EmOrderDetailPresenter;
import com.welbelia.fun.easyMeeting.view.base.EmBaseFragment;
import com.welbelia.fun.easyMeeting.view.base.EmFragmentBuilder;
import com.welbelia.fun.easyMeeting.view.inter.EmOrderDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import rx_activity_result.Result;

public class EmOrderDetailFragment extends EmBaseFragment<EmOrderDetailView, EmOrderDetailPresenter> implements EmOrderDetailView {

    /**
     * Tag that Builder.getPageTag reports for this page: the simple class name.
     */
    public static final String PAGE_TAG = EmOrderDetailFragment.class.getSimpleName();

    /**
     * Argument keys. Builder.create writes them and initArgs reads them, so both sides must use
     * these same constants.
     */
    private static final String EXTRA_MEETING_ORDERS_ID = "EXTRA_MEETING_ORDERS_ID";
    private static final String EXTRA_MEETING_ROOM_ID = "EXTRA_MEETING_ROOM_ID";
    /**
     * Copied from the arguments in onAttach. A key that is absent reads as 0 through
     * Bundle.getLong's default.
     */
    private long mOrdersId;
    private long mMeetingRoomId;

    // views
    Button mPayBtn;

    TextView mBookDateTimeTv;
    TextView mOrderStatusTv;
    TextView mNameTv;
    TextView mMeetingTimeTv;
    TextView mDepositTv;
    LinearLayout mDepositLy;
    TextView mAddressTv;
    TextView mTotalFeeTv;
    LinearLayout mTotalFeeLy;
    LinearLayout mUserInfoLy;
    LinearLayout mValueServiceLy;
    LinearLayout mBaseServiceLy;

    LinearLayout mCountDownTimeLy;
    TextView mCountDownHourTv;
    TextView mCountDownMinuteTv;

    Button mCancelBtn;
    LinearLayout mBookBtnLy;
    LinearLayout mAddressLy;

    RecyclerView mPositionModelListRv;
    LinearLayout mPositionModelListLy;

    // bannerView
    FrameLayout mCommonBannerFl;
    ImageView mCommonBannerImageNone;
    ViewPager mCommonBannerVp;
    CirclePageIndicator mCommonBannerIndicator;
    LinearLayout mBannerLy;
    /**
     * Handle for the banner auto-advance timer; null means no timer is running. startSwitchBanner
     * only creates a timer while this is null, so at most one runs at a time.
     */
    private Subscription mBannerSubscription = null;

    @Override
    public void onDestroyView() {
        // Stops the timer before the view is torn down, so the interval callback no longer moves a
        // pager that is going away.
        stopSwitchBanner();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.em_order_detail_fragment, container, false);
        // Binds the annotated fields to this root. findViews binds again later and also assigns
        // every view field explicitly by id.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-start event name must match the one passed to onPageEnd in onPause, so that the
        // two calls pair up as a single page visit.
        MobclickAgent.onPageStart("EasyMeeting\u6211\u7684\u9884\u8ba2\u8be6\u60c5\u9875");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EasyMeeting\u6211\u7684\u9884\u8ba2\u8be6\u60c5\u9875");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public EmOrderDetailPresenter createPresenter() {
        // The ids are only correct if onAttach has already run initArgs; before that both are
        // still 0.
        return new EmOrderDetailPresenter(mOrdersId, mMeetingRoomId);
    }

    /**
     * 数据、共有变量的初始化
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.dataAction();
    }

    void dataAction() {
        this.initArgs();
    }

    private void initArgs() {
        // The arguments must have been set, as Builder.create does; getArguments returns null for
        // a fragment built any other way.
        mOrdersId = getArguments().getLong(EXTRA_MEETING_ORDERS_ID);
        mMeetingRoomId = getArguments().getLong(EXTRA_MEETING_ROOM_ID);
    }

    /**
     * UI相关的初始化
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are found first, because the presenter's callback writes straight into these
        // fields once the order has loaded.
        this.uiAction();
        // update UI
        this.presenter.updateEmOrderDetail();
    }

    void uiAction() {
        // getView returns the root created in onCreateView, which is already set by the time
        // onViewCreated runs.
        this.findViews(getView());
        this.initUI();
    }

    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);
        // The banner views come from a shared banner layout, so they are looked up by id here.
        mCommonBannerFl = (FrameLayout) rootView.findViewById(R.id.common_banner_fl);
        mCommonBannerVp = (ViewPager) rootView.findViewById(R.id.common_banner_vp);
        mCommonBannerImageNone = (ImageView) rootView.findViewById(R.id.common_banner_image_none);
        mCommonBannerIndicator = (CirclePageIndicator) rootView.findViewById(R.id.common_banner_indicator);
        mBannerLy = (LinearLayout) rootView.findViewById(R.id.em_order_detail_banner_ly);

        mCountDownTimeLy = (LinearLayout) rootView.findViewById(R.id.countDown_timeLy_em_order_detail);
        mCountDownHourTv = (TextView) rootView.findViewById(R.id.countDown_hourTv_em_order_detail);
        mCountDownMinuteTv = (TextView) rootView.findViewById(R.id.countDown_minuteTv_em_order_detail);

        mBookDateTimeTv = (TextView) rootView.findViewById(R.id.em_order_detail_book_date_time_tv);
        mOrderStatusTv = (TextView) rootView.findViewById(R.id.em_order_detail_order_status_tv);
        mNameTv = (TextView) rootView.findViewById(R.id.em_order_detail_name_tv);
        mMeetingTimeTv = (TextView) rootView.findViewById(R.id.em_order_detail_meeting_time_tv);
        mDepositTv = (TextView) rootView.findViewById(R.id.em_order_detail_deposit_tv);
        mDepositLy = (LinearLayout) rootView.findViewById(R.id.em_order_detail_deposit_ly);
        mAddressTv = (TextView) rootView.findViewById(R.id.em_order_detail_address_tv);
        mAddressLy = (LinearLayout) rootView.findViewById(R.id.em_order_detail_address_ly);
        mTotalFeeTv = (TextView) rootView.findViewById(R.id.em_order_detail_total_fee_tv);
        mTotalFeeLy = (LinearLayout) rootView.findViewById(R.id.em_order_detail_total_fee_ly);

        mBaseServiceLy = (LinearLayout) rootView.findViewById(R.id.em_order_detail_base_service_ly);
        mValueServiceLy = (LinearLayout) rootView.findViewById(R.id.em_order_detail_value_service_ly);
        mUserInfoLy = (LinearLayout) rootView.findViewById(R.id.em_order_detail_book_user_info_ly);

        mPositionModelListRv = (RecyclerView) rootView.findViewById(R.id.em_order_detail_position_model_list_rv);
        mPositionModelListLy = (LinearLayout) rootView.findViewById(R.id.em_order_detail_position_model_list_ly);

        mPayBtn = (Button) rootView.findViewById(R.id.em_order_detail_pay_btn);
        mCancelBtn = (Button) rootView.findViewById(R.id.em_order_detail_cancel_btn);
        mBookBtnLy = (LinearLayout) rootView.findViewById(R.id.em_order_detail_pay_btn_ly);
    }

    private void initUI() {
        this.initViews();
        this.setOnInteractListener();
    }

    private void initViews() {
        // mToolBarManager is inherited from the base fragment; this sets the page title.
        mToolBarManager.setTitle(this.getString(R.string.em_order_detail_title_string));
        setBannerHeight();
    }

    private void setBannerHeight() {
        // The banner gets a 2:1 size from the screen width. For example, 1080 px wide gives 540 px
        // high, and integer division turns 1081 into 540 as well.
        int phoneWidth = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int phoneHeight = phoneWidth / 2;
        LinearLayout.LayoutParams bannerFlLP = new LinearLayout.LayoutParams(phoneWidth, phoneHeight);
        // The layout-param classes must match each parent: the frame sits in a LinearLayout and
        // the pager sits inside that FrameLayout.
        mCommonBannerFl.setLayoutParams(bannerFlLP);
        FrameLayout.LayoutParams bannerVpLP = new FrameLayout.LayoutParams(phoneWidth, phoneHeight);
        mCommonBannerVp.setLayoutParams(bannerVpLP);
    }

    private void setOnInteractListener() {

    }

    @Override
    public void showLoadingEmDetailUi() {

    }

    @Override
    public void showEmDetailUi() {
        // Everything below depends on the loaded order. When the presenter has none, no view is
        // touched.
        final EmOrderListBean lEmOrderListBean = this.presenter.getEmOrderListBean();
        if (lEmOrderListBean != null) {
            boolean isFree = lEmOrderListBean.isFree();
            int orderStatus = lEmOrderListBean.getOrdersStatus();
            // User-cancelled, timed-out and unpaid-cancelled orders can never be cancelled here,
            // whatever the dates or payment state.
            boolean lIsCancelOk = (EmOrderListBean.ORDER_STATUS_2_USER_CANCEL != orderStatus &&
                    EmOrderListBean.ORDER_STATUS_3_TIME_OUT_CANCEL != orderStatus &&
                    EmOrderListBean.ORDER_STATUS_5_NOT_PAY_TOTAL_CANCEL != orderStatus);
            boolean isPayment = lEmOrderListBean.isPayment();

            // 距离会议开始的天数超过可取消天数时，才显示“取消预定”按钮
            if (lEmOrderListBean.getDaysBeforeCancel() <= 0) {
                // A cancel window of zero or fewer days hides the button and attaches no click
                // handler.
                SysRes.setVisibleOrGone(mCancelBtn,false);
            } else {
                DateTime lBookingStartTime = new DateTime(lEmOrderListBean.getBookingStartTime());
                // Compares whole dates at midnight. With 3 days and today the 1st, the date limit
                // is the 4th: a booking starting on the 5th passes, but one starting on the 4th
                // fails, since "before" is strict.
                boolean lBeforeCancelDeadline = DateTime.now().withTime(0, 0, 0, 0).plusDays(lEmOrderListBean.getDaysBeforeCancel()).isBefore(lBookingStartTime.withTime(0, 0, 0, 0));
                // 免单或未支付的订单
                final boolean lShowCancelBtn = lIsCancelOk && ((lBeforeCancelDeadline && isFree) || (lBeforeCancelDeadline && !isPayment));
                // The condition reduces to: a cancellable status, inside the deadline, and the
                // order either free or unpaid. A paid order that is not free never shows the
                // button.
                SysRes.setVisibleOrGone(mCancelBtn, lShowCancelBtn);
                // throttleFirst lets the first tap through and drops further taps for 2 s. The
                // handler also rechecks the captured flag before opening the dialog.
                RxView.clicks(mCancelBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (lShowCancelBtn) {
                            showCancelConfirmDialog();
                        }
                    }
                });
            }

            // 设置支付按钮
            boolean lShowPayBtn;
            // Status 1 is the only status that shows the pay button, and it also controls the
            // payment countdown row just below.
            if (1 == orderStatus) {
                lShowPayBtn = true;
            } else {
                lShowPayBtn = false;
            }
            SysRes.setVisibleOrGone(mPayBtn, lShowPayBtn);
            // 支付倒计时
            SysRes.setVisibleOrGone(mCountDownTimeLy, lShowPayBtn);
            if (lShowPayBtn) {
                // The countdown is anchored on the order's creation time and started from the
                // server's current time rather than the device clock.
                this.presenter.setPayOrderCountDownPresenter(lEmOrderListBean.getCreateTime());
                this.presenter.getPayOrderCountDownPresenter().startCount(new DateTime(lEmOrderListBean.getCurrentServerTime()));
            }

            // Booking time is shown to the second; the meeting period below uses the shorter
            // date-time format.
            mBookDateTimeTv.setText(Helper_Date.Date_Transform_ToDateTimeSeconds(lEmOrderListBean.getCreateTime()));
            mOrderStatusTv.setText(lEmOrderListBean.getOrderStatusStr());
            // The room name is placed into a bracketed title format string.
            String meetingRoomName = String.format(getString(R.string.em_meeting_room_common_title_name_bracket), lEmOrderListBean.getMeetingRoomName());
            mNameTv.setText(meetingRoomName);
            mMeetingTimeTv.setText(Helper_Date.Date_Transform_ToDateTime(lEmOrderListBean.getBookingTimePeriod()));
            // Payment mode 2 shows the deposit row with its amount; any other mode hides it.
            if (2 == lEmOrderListBean.getPaymentMode()) {
                // 显示订金
                mDepositLy.setVisibility(View.VISIBLE);
                mDepositTv.setText(Helper_Price.getPriceString2show(lEmOrderListBean.getDeposit()));
            }else{
                mDepositLy.setVisibility(View.GONE);
            }
            mAddressTv.setText(lEmOrderListBean.getAddr());
            BigDecimal lHasPayValue = lEmOrderListBean.getActualPayment();
            // compareTo is used rather than equals, so 0.00 also counts as zero. A free order or a
            // zero actual payment hides the total-fee row.
            if (lEmOrderListBean.isFree() || lHasPayValue.compareTo(BigDecimal.ZERO) == 0) {
                mTotalFeeLy.setVisibility(View.GONE);
            } else {
                mTotalFeeLy.setVisibility(View.VISIBLE);
                mTotalFeeTv.setText(Helper_Price.getPriceString2show(lHasPayValue));
            }
            // Copied into a final local so the anonymous click handler below can capture it.
            final boolean lShowPayBtnFinal = lShowPayBtn;
            RxView.clicks(mUserInfoLy).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Opens the booker's information page for this order id, with this fragment as
                    // the caller.
                    getContainerView().showEmUserInfoShowPage(getActivity(), EmOrderDetailFragment.this, lEmOrderListBean.getOrdersId());
                }
            });
            RxView.clicks(mBaseServiceLy).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    long meetingRoomId = lEmOrderListBean.getMeetingRoomId();
                    // Base services are opened with the order's room id, the order id and type 1.
                    getContainerView().showServicePage(getActivity(), EmOrderDetailFragment.this, meetingRoomId, lEmOrderListBean.getOrdersId(),1,false);
                }
            });
            RxView.clicks(mValueServiceLy).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    long meetingRoomId = lEmOrderListBean.getMeetingRoomId();
                    // Value-added services are opened with room id 0, the order id and type 2.
                    getContainerView().showServicePage(getActivity(), EmOrderDetailFragment.this, 0,lEmOrderListBean.getOrdersId(), 2,false);
                }
            });
            //决策显示部分
            boolean hasAddService = lEmOrderListBean.isHasAddService();
            // Only the value-added row depends on the order; the base-service row keeps its
            // visibility from the layout.
            SysRes.setVisibleOrGone(mValueServiceLy, hasAddService);
            boolean hasPositionModel = lEmOrderListBean.isHasPositionModel();
            SysRes.setVisibleOrGone(mPositionModelListLy, hasPositionModel);
            if (hasPositionModel) {
                // A three-column grid, though it holds a single item built from the order's own
                // position-model name and image.
                mPositionModelListRv.setLayoutManager(new GridLayoutManager(getContext(),3));
                ArrayList<EmPositionModelBean> lPositionModelBean = new ArrayList<>();
                EmPositionModelBean emPositionModelBean = new EmPositionModelBean();
                emPositionModelBean.setMeetingRoomPositionModeName(lEmOrderListBean.getMeetingRoomPositionModeName());
                emPositionModelBean.setMeetingRoomPositionModeImage(lEmOrderListBean.getMeetingRoomPositionModeImage());
                lPositionModelBean.add(emPositionModelBean);
                BookInfo1PositionModelAdapter lBookInfo1PositionModelAdapter = new BookInfo1PositionModelAdapter(lPositionModelBean);
                mPositionModelListRv.setAdapter(lBookInfo1PositionModelAdapter);
            }
            // Paying first requires a logged-in user. A null user does nothing, and a login error
            // is swallowed.
            RxView.clicks(mPayBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (lShowPayBtnFinal) {
                        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                if (userInterface != null) {
                                    // Asks the presenter to recheck the order status; a successful
                                    // check arrives in showCheckOrderStatusUi, which opens
                                    // payment.
                                    presenter.getEmCheckOrderStatusPresenter().checkOrderStatus();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void showEmptyEmDetailUi() {

    }

    @Override
    public void showFailEmDetailUi() {

    }

    private void showCancelConfirmDialog() {
        // Only the positive button cancels the order. The negative button has no listener and just
        // closes the dialog.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.em_activity_order_detail_cancel_dialog_title).setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.getEmOrderStatusChangePresenter().cancelOrder();
            }
        }).setNegativeButton(R.string.util_text_cancel, null).create().show();
    }

    @Override
    public void showLoadingEmImageListUi() {

    }

    @Override
    public void showEmImageListUi() {
        // An empty list hides the pager and shows the placeholder image instead.
        ArrayList<EmImageListBean> lEmImageListBean = this.presenter.getEmImageListPresenter().getEmImageListBean();
        if (lEmImageListBean.size() > 0) {
            // Each page shows this drawable until its image has loaded.
            ImageBuilder lImageBuilder = new ImageBuilder()
                    .setDefaultImageRes(R.drawable.loading_bg_cn_2_1);
            final ArrayList<String> lImgUrls = new ArrayList<>();
            mCommonBannerVp.setVisibility(View.VISIBLE);
            mCommonBannerImageNone.setVisibility(View.GONE);

            for (EmImageListBean lBanner : lEmImageListBean) {
                lImgUrls.add(lBanner.getImageUrl());
            }

            final ImagesViewPageAdpater.OnImageClickListener lOnImageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
                @Override
                public void onItemClick(ImageView view, int index) {
                    // Tapping a page opens a full-screen preview of every banner image, starting
                    // at the tapped index, with the long-click menu turned off.
                    ImageModule.getInstance()
                            .setShowLongClickMenu(false)
                            .showImgPagerIndicator(true)
                            .showMultiImagePreviewPage(getActivity(), lImgUrls, index);
                }
            };

            ImagesViewPageAdpater adpater = new ImagesViewPageAdpater(getActivity(), lImgUrls, lImageBuilder, lOnImageClickListener);
            mCommonBannerVp.setAdapter(adpater);
            // Must run after setAdapter, because startSwitchBanner reads the adapter and its page
            // count.
            this.startSwitchBanner();

            // The touch listener pauses auto-advance while a finger is down or moving and resumes
            // it on up or cancel. It returns false so the pager still handles the swipe.
            mCommonBannerVp.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            // 在这个方法里停止轮播
                            stopSwitchBanner();
                            break;

                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            startSwitchBanner();
                            break;
                    }
                    return false;
                }
            });

            // The dot indicator is shown only when there is more than one image; with a single
            // image it stays hidden.
            if (lImgUrls.size() > 1) {
                mCommonBannerIndicator.setVisibility(View.VISIBLE);
                mCommonBannerIndicator.setViewPager(mCommonBannerVp);
            } else {
                mCommonBannerIndicator.setVisibility(View.GONE);
            }
        } else {
            mCommonBannerVp.setVisibility(View.GONE);
            mCommonBannerImageNone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyEmImageListUi() {

    }

    @Override
    public void showFailEmImageListUi() {

    }

    /**
     * Starts a timer only when the pager and its adapter exist, no timer is running, and there are
     * at least two pages. It then advances one page every 3 s.
     */
    private void startSwitchBanner() {
        if (mCommonBannerVp != null) {
            // The adapter is captured once, so each tick wraps using this adapter's count.
            final PagerAdapter lPagerAdapter = mCommonBannerVp.getAdapter();
            if (lPagerAdapter != null) {
                if (mBannerSubscription == null) {
                    if (lPagerAdapter.getCount() >= 2) {
                        // Observable.interval emits on a background scheduler, so the ticks are
                        // moved to the main thread before they touch the pager.
                        mBannerSubscription = Observable.interval(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if (mCommonBannerVp != null) {
                                    int currIdx = mCommonBannerVp.getCurrentItem();
                                    // Wraps at the end. With 3 pages, index 2 goes to 0, and index
                                    // 0 goes to 1.
                                    if (currIdx == lPagerAdapter.getCount() - 1) {
                                        // 最后一张时，设置到第一张
                                        currIdx = 0;
                                    } else {
                                        // 其他时，移动到下一张
                                        currIdx++;
                                    }
                                    mCommonBannerVp.setCurrentItem(currIdx);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A timer error is only printed, and the banner stops advancing.
                                throwable.printStackTrace();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Calling this twice is harmless. The field is always reset to null so the next
     * startSwitchBanner can create a fresh timer.
     */
    private void stopSwitchBanner() {
        if (mBannerSubscription != null) {
            if (!mBannerSubscription.isUnsubscribed()) {
                mBannerSubscription.unsubscribe();
            }
        }
        mBannerSubscription = null;
    }

    @Override
    public void setCountDownUi(boolean isPositive, String hour, String minute) {
        // Shows the hour and minute strings exactly as received; isPositive is not read.
        mCountDownHourTv.setText(hour);
        mCountDownMinuteTv.setText(minute);
    }

    @Override
    public void showTimeOutDialog() {
        showPayTimeOutDialog();
    }

    private void showPayTimeOutDialog() {
        // The dialog cannot be cancelled, so its confirm button, which goes back a page, is the
        // only way out.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.em_activity_pay_out_of_time_dialog).setCancelable(false).setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getContainerView().pageBack();
            }
        }).create().show();
    }

    @Override
    public void showLoadingEmPositionModelUi() {

    }

    @Override
    public void showEmPositionModelUi() {

    }

    @Override
    public void showEmptyEmPositionModelUi() {

    }

    @Override
    public void showFailEmPositionModelUi() {

    }

    @Override
    public void showLoadingCheckOrderStatusUi() {

    }

    @Override
    public void showCheckOrderStatusUi() {
        // The bean produced by the status check is handed to the payment page. The result of that
        // page is ignored and errors are only printed.
        SubmitApplyFormSuccBean lSubmitApplyFormSuccessBean = this.presenter.getEmCheckOrderStatusPresenter().getSubmitApplyFormSuccBean();
        getContainerView().showPayment(getActivity(), this, lSubmitApplyFormSuccessBean).subscribe(new Action1<Result<EmOrderDetailFragment>>() {
            @Override
            public void call(Result<EmOrderDetailFragment> rxActivityResult) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void showEmptyCheckOrderStatusUi() {

    }

    @Override
    public void showFailCheckOrderStatusUi() {

    }

    @Override
    public void showLoadingOrderStatusChangeUi() {

    }

    /**
     * 取消预定成功
     */
    @Override
    public void showOrderStatusChangeSuccUi() {
        // After a successful cancel: a toast, RESULT_OK on the host activity for whoever started
        // it, and a reload so the status and buttons redraw.
        Toast.Short(getActivity(), this.getString(R.string.em_order_detail_cancel_succ));
        getActivity().setResult(Activity.RESULT_OK);
        this.presenter.updateEmOrderDetail();
    }

    @Override
    public void showEmptyOrderStatusChangeUi() {

    }

    @Override
    public void showFailOrderStatusChangeUi() {

    }

    /**
     * Carries the two ids until create() puts them into the fragment's arguments under the same
     * keys that initArgs reads. It is Parcelable so the builder itself can be passed inside a
     * Bundle or Intent.
     */
    public static class Builder extends EmFragmentBuilder<EmOrderDetailFragment> implements Parcelable {

        private long mOrdersId;
        private long mMeetingRoomId;

        public Builder(Context context, long ordersId, long meetingRoomId) {
            super(context);
            this.mOrdersId = ordersId;
            this.mMeetingRoomId = meetingRoomId;
        }

        @Override
        public EmOrderDetailFragment create() {
            EmOrderDetailFragment fragment = new EmOrderDetailFragment();
            Bundle args = new Bundle();
            args.putLong(EXTRA_MEETING_ORDERS_ID, mOrdersId);
            args.putLong(EXTRA_MEETING_ROOM_ID, mMeetingRoomId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the order id first, then the room id; the Parcel constructor must read them
            // back in that same order.
            dest.writeLong(this.mOrdersId);
            dest.writeLong(this.mMeetingRoomId);
        }

        protected Builder(Parcel in) {
            this.mOrdersId = in.readLong();
            this.mMeetingRoomId = in.readLong();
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

        @Override
        public int describeContents() {
            // Nothing special such as file descriptors is written, so the flags are 0.
            return 0;
        }
    }
    /**
     * An inner (non-static) RecyclerView adapter with one row per position-model bean, each row
     * showing a name and an image.
     */
    public class BookInfo1PositionModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        ArrayList<EmPositionModelBean> mListBeans;

        public BookInfo1PositionModelAdapter(ArrayList<EmPositionModelBean> listBeans) {
            mListBeans = listBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without being attached, because the RecyclerView attaches it
            // itself.
            View lRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.em_order_detail_position_model_list_item_fragment,parent,false);
            return new BookInfo1PositionModelVH(lRootView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates
            // BookInfo1PositionModelVH.
            BookInfo1PositionModelVH lBookInfo1PositionModelVH = (BookInfo1PositionModelVH)holder;
            EmPositionModelBean lBean = mListBeans.get(position);
            lBookInfo1PositionModelVH.mContentTv.setText(lBean.getMeetingRoomPositionModeName());
            ImageBuilder lImageBuilder = new ImageBuilder();
            // A new ImageBuilder with no default drawable loads the position-model image into the
            // row.
            lImageBuilder.display(lBookInfo1PositionModelVH.mImageView, lBean.getMeetingRoomPositionModeImage());
        }

        @Override
        public int getItemCount() {
            return mListBeans.size();
        }

        /**
         * Holds the row's image and title views, looked up once when the holder is created.
         */
        public class BookInfo1PositionModelVH extends RecyclerView.ViewHolder{
            ImageView mImageView;
            TextView mContentTv;
            public BookInfo1PositionModelVH(View itemView) {
                super(itemView);
                mImageView = (ImageView)itemView.findViewById(R.id.em_order_detail_position_model_item_img);
                mContentTv = (TextView)itemView.findViewById(R.id.em_order_detail_position_model_item_title_tv);
            }
        }
    }
}
