/*
 * Shows one activity registration order: its banner images, title, status, price, tickets, times,
 * address, HTML description and participant list, with pay and cancel actions. onAttach reads the
 * order id from the arguments and fetches the logged-in user, the presenter is built from those
 * two values, and onViewCreated binds the views, sizes the banner and asks the presenter for the
 * order. The presenter answers through the show methods, which flip the ViewAnimator between
 * content, loading, empty and fail. showNaActivityOrderDetailUi fills the page and starts a second
 * request whose images arrive in showImageListUi. A successful payment, a successful cancel, or
 * confirming the payment-timeout dialog each set RESULT_OK on the host activity and finish it,
 * while the nested Builder carries the order id through a Parcel into the fragment's arguments.
 */
package com.welbelia.fun.l_register_activity.register.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.PayModel.view.base.NaLibPaymentActivity;
import com.welbelia.fun.l_register_activity.pub.GoogleMapsActivity;
import com.welbelia.fun.l_register_activity.pub.Helper_Date;
import com.welbelia.fun.l_register_activity.pub.Helper_Price;
import com.welbelia.fun.l_register_activity.register.model.bean.ImageListBean;
import com.welbelia.fun.l_register_activity.register.model.bean.NaOrderListBean;
import com.welbelia.fun.l_register_activity.register.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.fun.l_register_activity.register.presenter.NaActivityOrderDetailPresenter;
import com.welbelia.fun.l_register_activity.register.view.base.NaBaseFragment;
import com.welbelia.fun.l_register_activity.register.view.base.NaFragmentBuilder;
import com.welbelia.fun.l_register_activity.register.view.inter.NaActivityOrderDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

public class NaActivityOrderDetailFragment extends NaBaseFragment<NaActivityOrderDetailView, NaActivityOrderDetailPresenter>
        implements NaActivityOrderDetailView{
    /**
     * TAG and PAGE_TAG hold the same simple class name; PAGE_TAG is the value Builder.getPageTag
     * reports for this page.
     */
    public static final String TAG = NaActivityOrderDetailFragment.class.getSimpleName();
    public static final String PAGE_TAG = NaActivityOrderDetailFragment.class.getSimpleName();

    /**
     * Bundle key shared by Builder.create, which writes the order id, and initArgs, which reads it
     * back.
     */
    private static final String EXTRA_OrdersId = "EXTRA_OrdersId";

    private String mOrdersId;
    /**
     * Logged-in user taken from the module; it stays null when that lookup throws, and the banner
     * request is then skipped.
     */
    private UserInterface mUserLoginBean;

    RelativeLayout mBannerLy;

    TextView mTitleTv;

    TextView mOrderNumberTv;

    LinearLayout mPriceLY;

    TextView mPriceTitleTv;

    TextView mPriceTv;

    TextView mPayWayTv;

    TextView mActivityTimeTv;

    LinearLayout mTicketNumbersLy;

    TextView mTicketNumbersTitleTv;

    TextView mTicketNumbersTv;

    WebView mContentWv;

    TextView mAddTv;

    LinearLayout mBtnLy;

    Button mPayBtn;

    Button mCancelBtn;

    LinearLayout mOrderCreateTimeLy;

    TextView mOrderCreateTimeTv;

    ImageCarouselViewPager mBannerPager;

    ImageCarouselIndicator mPagerIndicator;

    LinearLayout mUserInfoListLy;

    TextView mActivityStatusTv;

    LinearLayout mCountDownTimeLy;

    TextView mCountDownHourTv;

    TextView mCountDownMinuteTv;

    TextView mEmptyTv;

    TextView mFailTv;

    /**
     * Shows one page state at a time by child index: 0 content, 1 loading, 2 empty, 3 fail, as
     * chosen by the show methods below.
     */
    ViewAnimator mViewAnimator;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setCountDownUi(boolean isRegisterPayExpire, String hour, String min) {
        // The null checks make a countdown update that arrives before findViews has bound these
        // views do nothing; isRegisterPayExpire is not read here.
        if(mCountDownHourTv != null)
            mCountDownHourTv.setText(hour);
        if(mCountDownMinuteTv != null)
            mCountDownMinuteTv.setText(min);
    }

    @Override
    public void showTimeOutDialog() {
        createAlertDialog();
    }

    private void createAlertDialog() {
        // Not cancelable, so back or an outside tap cannot dismiss it; confirming is the only way
        // out, and it reports RESULT_OK to the host before finishing it.
        AlertDialog build = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.na_activity_pay_out_of_time_dialog)
                .setCancelable(false)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }).create();
                build.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.na_activity_order_detail_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-switching runs only while the page is resumed and is stopped again in
        // onPause; the analytics page start here is paired with the page end there under the same
        // page name.
        mBannerPager.startSwitchBanner();
        MobclickAgent.onPageStart("EasyActivity我的报名详情页"); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        mBannerPager.stopSwitchBanner();
        MobclickAgent.onPageEnd("EasyActivity我的报名详情页");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 生成 Presenter
     */
    @Override
    public NaActivityOrderDetailPresenter createPresenter() {
        // Uses the values initArgs stored during onAttach, so the presenter is keyed by the user's
        // token and the order id from the arguments.
        String UerToken = mUserLoginBean.getUserToken();
        return new NaActivityOrderDetailPresenter(UerToken, mOrdersId);
    }

    /**
     * 在和Activity建立关联时初始化必要初始值
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Arguments and user are read here, before any view exists, so mOrdersId is already set
        // when onViewCreated requests the detail.
        dataAction();
    }

    /**
     * 数据初始化及相应事件
     */
    void dataAction() {
        initArgs();
    }

    /**
     * 读取传递过来的订单id及当前登录用户信息
     */
    private void initArgs() {
        // The arguments bundle is expected to come from Builder.create, which puts the order id
        // under this key.
        mOrdersId = getArguments().getString(EXTRA_OrdersId);
        try {
            UserInterface UserLoginBean = ActivityRegisterModule.getInstance().getUserLoginBean();
            mUserLoginBean = UserLoginBean;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 控件初始化及相应事件
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        uiAction();

        // Starts the detail request; the result arrives in showLoading, showEmpty, showFail or
        // showNaActivityOrderDetailUi.
        updateNaActivityDetail();
    }

    /**
     * 控件初始化
     */
    void uiAction() {
        findViews(getView());

        // Has to follow findViews because it uses mBannerLy and mBannerPager.
        setBannerPagerLyHeight();

        initUI();
    }

    /**
     * view绑定
     */
    private void findViews(View mainView) {
        mBannerPager = (ImageCarouselViewPager) mainView.findViewById(R.id.common_banner_vp);
        mPagerIndicator = (ImageCarouselIndicator) mainView.findViewById(R.id.common_banner_indicator);
        mBannerLy = (RelativeLayout) mainView.findViewById(R.id.na_activity_order_detail_banner_ly);
        mTitleTv = (TextView) mainView.findViewById(R.id.na_activity_order_detail_title_tv);
        mActivityStatusTv = (TextView) mainView.findViewById(R.id.na_activity_order_detail_activity_status_tv);
        mOrderNumberTv = (TextView) mainView.findViewById(R.id.na_activity_order_detail_order_number_tv);
        mPriceLY = (LinearLayout) mainView.findViewById(R.id.na_activity_order_detail_price_ly);
        mPriceTitleTv = (TextView) mainView.findViewById(R.id.na_activity_order_detail_price_title_tv);
        mPriceTv = (TextView) mainView.findViewById(R.id.na_activity_order_detail_price_tv);
        mPayWayTv = (TextView) mainView.findViewById(R.id.na_activity_order_detail_pay_way_tv);
        mActivityTimeTv = (TextView) mainView.findViewById(R.id.na_activity_order_detail_time_tv);
        mOrderCreateTimeLy = (LinearLayout) mainView.findViewById(R.id.na_activity_order_detail_book_start_end_time_ly);
        mOrderCreateTimeTv = (TextView) mainView.findViewById(R.id.na_activity_order_detail_book_start_time_tv);
        mAddTv = (TextView) mainView.findViewById(R.id.na_activity_order_detail_add_tv);
        mTicketNumbersLy = (LinearLayout) mainView.findViewById(R.id.na_activity_order_detail_ticket_numbers_ly);
        mTicketNumbersTitleTv = (TextView) mainView.findViewById(R.id.na_activity_order_detail_ticket_numbers_title_tv);
        mTicketNumbersTv = (TextView) mainView.findViewById(R.id.na_activity_order_detail_ticket_numbers_tv);
        mContentWv = (WebView) mainView.findViewById(R.id.na_activity_order_detail_content_wv);
        mBtnLy = (LinearLayout) mainView.findViewById(R.id.na_activity_order_detail_btn_ly);
        mPayBtn = (Button) mainView.findViewById(R.id.na_activity_order_detail_pay_btn);
        mCancelBtn = (Button) mainView.findViewById(R.id.na_activity_order_detail_cancel_btn);
        mCountDownTimeLy = (LinearLayout) mainView.findViewById(R.id.countDown_timeLy_ma_fragment_payment);
        mCountDownHourTv = (TextView) mainView.findViewById(R.id.countDown_hourTv_ma_fragment_payment);
        mCountDownMinuteTv = (TextView) mainView.findViewById(R.id.countDown_minuteTv_ma_fragment_payment);
        mEmptyTv = (TextView) mainView.findViewById(R.id.emptyTv_na_activity_order_detail_fragment);
        mFailTv = (TextView) mainView.findViewById(R.id.failTv_na_activity_order_detail_fragment);
        mViewAnimator = (ViewAnimator) mainView.findViewById(R.id.viewAnimator_na_activity_order_detail_fragment);
        mUserInfoListLy = (LinearLayout) mainView.findViewById(R.id.na_activity_order_detail_user_info_list_ly);
    }


    /**
     * 初始化
     */
    private void initUI() {
        initViews();

        setOnInteractListener();
    }

    private void initViews(){
        mToolBarManager.setTitle(getString(R.string.na_activity_order_detail_title_string));
    }

    private void setBannerPagerLyHeight(){
        // Posted so it runs after layout, when the measured width is known. The banner gets a 2:1
        // shape on both the pager and its container, e.g. a width of 1080 px gives a height of 540
        // px.
        mBannerLy.post(new Runnable() {
            @Override
            public void run() {
                int mImageBannerWidth = mBannerLy.getMeasuredWidth();
                int mImageBannerHeight = mImageBannerWidth/2;
                mBannerPager.setLayoutParams(new FrameLayout.LayoutParams(mImageBannerWidth, mImageBannerHeight));
                mBannerLy.setLayoutParams(new LinearLayout.LayoutParams(mImageBannerWidth, mImageBannerHeight));
            }
        });
    }

    /**
     * 给view设置监听器
     */
    private void setOnInteractListener() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    updateNaActivityDetail();
            }
        };
        // The empty and fail views both act as retry buttons by reissuing the same detail request.
        mEmptyTv.setOnClickListener(clickListener);
        mFailTv.setOnClickListener(clickListener);
    }

    private void updateNaActivityDetail(){
        presenter.updateNaActivityDetail(mOrdersId);
    }

    @Override
    public void showNaActivityOrderDetailUi() {
        final NaOrderListBean mNaOrderListBean = presenter.getNaOrderListBean();
        // Without a loaded order nothing is filled and the animator stays on whichever state it
        // showed.
        if(mNaOrderListBean == null){
            return;
        }

        //请求活动banner图
        if(mUserLoginBean != null){
            // Banner images are a separate request; the result lands in showImageListUi or the
            // empty image-list methods.
            presenter.getNaImageListPresenter().getImageList(mUserLoginBean.getUserToken(), mNaOrderListBean.getEasyActivityId());
        }

        boolean payment = mNaOrderListBean.isPayment();
        int paymentMode = mNaOrderListBean.getPaymentMode();
        boolean needpayment = mNaOrderListBean.isNeedpayment();

        boolean isShowCancelBtn;
        // Read before the cancel branch so the pay-button check further down has the status even
        // when the cancel window is zero or negative.
        int order_status = mNaOrderListBean.getOrdersStatus();

        // A non-positive cancel window hides the cancel button outright; the pay button and
        // countdown below still follow the order's real status.
        if(mNaOrderListBean.getDaysBeforeCancel() <= 0){
            isShowCancelBtn = false;
            SysRes.setVisibleOrGone(mCancelBtn, isShowCancelBtn);
        }else {
            int cancelDay = mNaOrderListBean.getDaysBeforeCancel();
            // Both dates are cut to midnight so only calendar days count. With a 3-day window and
            // a start 10 days away, today plus 3 is before the start, so isBefore is true; with
            // the start exactly 3 days away the two dates are equal and isBefore is false.
            DateTime StartDateTime = new DateTime(mNaOrderListBean.getStartTime()).withTime(0, 0, 0, 0);
            DateTime NowDateTime = DateTime.now().withTime(0, 0, 0, 0);
            boolean isBefore = NowDateTime.plusDays(cancelDay).isBefore(StartDateTime);

            order_status = mNaOrderListBean.getOrdersStatus();
            boolean isStatus;
            // User-cancelled, timed-out and unpaid-cancelled orders never allow cancelling; any
            // other status falls through to the payment and date checks.
            if ((NaOrderListBean.ORDER_STATUS_2_USER_CANCEL != order_status) &&
                    (NaOrderListBean.ORDER_STATUS_3_TIME_OUT_CANCEL != order_status) && (NaOrderListBean.ORDER_STATUS_5_NOT_PAY_TOTAL_CANCEL != order_status)) {
                isStatus = true;
            } else {
                isStatus = false;
            }

            // Cancel shows only when the status allows it, today is still inside the window, and
            // the order either needs no payment or has not been paid; a paid order that needed
            // payment never shows it.
            if (!isStatus) {
                isShowCancelBtn = false;
            } else if (!needpayment && isBefore) {
                isShowCancelBtn = true;
            } else if (!payment && isBefore) {
                isShowCancelBtn = true;
            } else {
                isShowCancelBtn = false;
            }
            SysRes.setVisibleOrGone(mCancelBtn, isShowCancelBtn);
        }

        // Clicks are bound only when the button is visible; throttleFirst drops repeat taps within
        // one second, so a double tap opens a single dialog.
        if(isShowCancelBtn){
            //取消报名点击
            RxView.clicks(mCancelBtn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    showCancelConfirmDialog();
                }
            });
        }

        //状态改变视图
        boolean isShowPayBtn = (1 == order_status);
        // The countdown and pay button appear together only when the status equals 1, independent
        // of the cancel decision above.
        SysRes.setVisibleOrGone(mCountDownTimeLy, isShowPayBtn);
        SysRes.setVisibleOrGone(mPayBtn, isShowPayBtn);

        //活动名称
        mTitleTv.setText(mNaOrderListBean.getEasyActivityName());
        //订单编号
        String order_no = mNaOrderListBean.getOrderNo();
        mOrderNumberTv.setText(order_no);
        //订单状态
        mActivityStatusTv.setText(mNaOrderListBean.getOrderStatusStr());
        //报名支付
        SysRes.setVisibleOrGone(mPriceLY, needpayment);
        // The price row and ticket numbers depend only on needpayment; when it is false they are
        // hidden and their text is not set.
        SysRes.setVisibleOrGone(mTicketNumbersLy, needpayment);
        if(needpayment){
            String price2show = Helper_Price.getPriceString2show(mNaOrderListBean.getActualPayment());
            // Joins formatted actual payment, ticket name and quantity, e.g. a formatted price
            // "20.00", ticket "Adult" and quantity 2 give "20.00 (Adult) x 2".
            String pricetext = price2show + " ("  + mNaOrderListBean.getTicketName() + ") x " + mNaOrderListBean.getBuyNum();
            mPriceTv.setText(pricetext);
            //电子票号
            mTicketNumbersTv.setText(mNaOrderListBean.getTicketNoList());
        }
        //时间
        String timetext = Helper_Date.Date_Transform_ToMDT(mNaOrderListBean.getStartTime())
                + " - " + Helper_Date.Date_Transform_ToMDT(mNaOrderListBean.getEndTime());
        mActivityTimeTv.setText(timetext);
        //报名创建时间
        mOrderCreateTimeTv.setText(Helper_Date.Date_Transform_ToMDT(mNaOrderListBean.getCreateTime()));
        //地址
        mAddTv.setText(mNaOrderListBean.getAddr());
        //支付方式
        mPayWayTv.setText(mNaOrderListBean.getOnlinePayWayName());
        RxView.clicks(mAddTv).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The bean is read again at tap time; the map is labelled with a fixed address
                // string resource while the coordinates come from the order's lat and lng, unboxed
                // to doubles.
                NaOrderListBean mNaOrderListBean = presenter.getNaOrderListBean();
                String addr = getResources().getString(R.string.contactUs_address);
                GoogleMapsActivity.start(getActivity(), addr, mNaOrderListBean.getLat().doubleValue(), mNaOrderListBean.getLng().doubleValue());
            }
        });
        //参赛者确认信息清单
        RxView.clicks(mUserInfoListLy).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Passes the bean captured when this detail was shown, so the participant page
                // reflects that load.
                startNaActivityRegisterUserInfoShowFragmentPage(getActivity(), NaActivityOrderDetailFragment.this, mNaOrderListBean);
            }
        });
        //介绍
        WebSettings lSettings = mContentWv.getSettings();
        // A text zoom of 100 keeps the system font scale from enlarging the HTML, and wide
        // viewport with overview mode fits the page to the screen width.
        lSettings.setTextZoom(100);
        lSettings.setUseWideViewPort(true);
        lSettings.setLoadWithOverviewMode(true);//自适应屏幕等
        lSettings.setJavaScriptEnabled(true);
        lSettings.setDefaultTextEncodingName("utf-8");
        mContentWv.setBackgroundColor(Color.TRANSPARENT);
        // The description is an HTML string rendered with no base URL, so relative links inside it
        // have no origin to resolve against.
        mContentWv.loadDataWithBaseURL(null, mNaOrderListBean.getContent(), "text/html", "UTF-8", null);
        //支付按钮
        mPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaOrderListBean naOrderListBean = presenter.getNaOrderListBean();
                String orderId = String.valueOf(naOrderListBean.getOrdersId());
                // Wraps the order in the bean the payment screen takes.
                SubmitApplyFormSuccBean mSubmitApplyFormSuccBean = new SubmitApplyFormSuccBean(naOrderListBean);
                // Starts the payment activity for a result. RESULT_OK is forwarded to the host
                // activity, which is then finished; any other result code leaves this page open,
                // and errors go to the empty handler.
                NaLibPaymentActivity.start(getActivity(), NaActivityOrderDetailFragment.this, mSubmitApplyFormSuccBean)
                        .subscribe(new Action1<Result<NaActivityOrderDetailFragment>>() {
                            @Override
                            public void call(Result<NaActivityOrderDetailFragment> naActivityOrderDetailFragmentResult) {
                                if(Activity.RESULT_OK == naActivityOrderDetailFragmentResult.resultCode()){
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
            }
        });

        // Switches to the content child only after every field above is filled.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingNaActivityOrderDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyNaActivityOrderDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailNaActivityOrderDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showEmptyImageListUi() {

    }

    @Override
    public void showLoadingImageListUi() {

    }

    @Override
    public void showFailImageListUi() {

    }

    @Override
    public void showImageListUi() {
        ArrayList<ImageListBean> lImageListBeen = presenter.getNaImageListPresenter().getImageListBeen();
        // With no images the whole banner area is hidden and the pager is not set up.
        if(lImageListBeen.size() <= 0){
            SysRes.setVisibleOrGone(mBannerLy, false);
            return;
        }

        final ArrayList<String> lImgUrls = new ArrayList<>();

        for (ImageListBean lImageListBean : lImageListBeen) {
            lImgUrls.add(lImageListBean.getImageUrl());
        }

        ImagesViewPageAdpater.OnImageClickListener l = new ImagesViewPageAdpater.OnImageClickListener() {
            @Override
            public void onItemClick(ImageView view, int position) {
                // Tapping a banner image opens the full-screen preview at the tapped position,
                // with long-click disabled and a page indicator shown.
                ImageModule.getInstance().setLongClickEnable(false).showImgPagerIndicator(true)
                        .showMultiImagePreviewPage(getActivity(), lImgUrls, position);
            }
        };

        if(mBannerPager != null){
            mBannerPager.setImgUrlArrayList(lImgUrls, 0, l, ImageView.ScaleType.CENTER_CROP);

            if(lImgUrls.size() > 1 ){
                // The indicator is shown only when there is more than one image to page through.
                mPagerIndicator.setVisibility(View.VISIBLE);
                mPagerIndicator.setViewPager(mBannerPager);
            }else{
                mPagerIndicator.setVisibility(View.GONE);
            }

            mBannerPager.startSwitchBanner();
        }
    }

    private void showCancelConfirmDialog(){
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.na_activity_order_detail_cancel_dialog_title)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling goes through a separate status-change presenter, whose
                        // success comes back in showOrderStatusChangeSuccUi; the negative button
                        // has no listener and only dismisses.
                        presenter.getNaOrderStatusChangePresenter().cancelOrder();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel,null)
                .create()
                .show();
    }

    @Override
    public void showLoadingOrderStatusChangeUi() {

    }

    @Override
    public void showEmptyOrderStatusChangeUi() {

    }

    @Override
    public void showFailOrderStatusChangeUi() {

    }

    @Override
    public void showOrderStatusChangeSuccUi() {
        // Reports RESULT_OK to the host and closes it, as a successful payment and the timeout
        // dialog also do.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Parcelable so the builder itself can travel in a Bundle or Intent; it carries only the order
     * id, and create turns that into the new fragment's arguments.
     */
    public static class Builder extends NaFragmentBuilder<NaActivityOrderDetailFragment> implements Parcelable {
        private String mOrdersId;

        public Builder(Context context, String ordersId) {
            super(context);
            mOrdersId = ordersId;
        }

        protected Builder(Parcel in) {
            // Reads the single string written by writeToParcel; the two must stay in the same
            // order.
            mOrdersId = in.readString();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public NaActivityOrderDetailFragment create() {
            NaActivityOrderDetailFragment fragment = new NaActivityOrderDetailFragment();
            Bundle args = new Bundle();
            // Stored under the key that initArgs reads back in onAttach.
            args.putString(EXTRA_OrdersId, mOrdersId);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds no file descriptors, only one string.
            return 0;
            }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mOrdersId);
        }
    }

}
