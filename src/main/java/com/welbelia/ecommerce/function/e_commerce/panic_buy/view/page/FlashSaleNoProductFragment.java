/*
 * Shows the page for a flash sale that has no products: an optional full-screen startup ad with a
 * countdown, then a rotating banner, a preview image, a bottom ad list and a scrolling notice.
 * When the fragment's view is created, initStartupUI decides whether a cached startup-ad bitmap is
 * shown first. Once the ad is skipped, clicked or times out (or there is no bitmap),
 * showAdsPreviewUI reveals the content and reqData asks the presenter for four data sets. The
 * presenter answers through the updateUI4 and updateEmpty callbacks. Banner auto-scroll is a
 * shared subscription that lifecycle, touch and data callbacks start and stop, and every ad view
 * or click is reported through mAdsPresenter.addVisitRecord with a type code.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ads.presenter.AdsPresenter;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.FlashSaleDataManager;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.AdvertisementListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.FlashSaleAdsBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.presenter.FlashSaleNoProductPresenter;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.FlashSaleNoProductView;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base.FlashSaleActivity;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base.FlashSaleBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base.FlashSaleFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page.adapter.FlashSalePagerBottomAdsListAdapter;
import com.welbelia.ecommerce.function.e_commerce.view.AutoScrollTextView;
import com.welbelia.mainland.publibs.widget.image_viewpager.ImageViewPageAdapter;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.joda.time.Period;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FlashSaleNoProductFragment extends FlashSaleBaseFragment<FlashSaleNoProductView, FlashSaleNoProductPresenter> implements FlashSaleNoProductView {

    /**
     * Used both as the log tag and as the page tag that the Builder hands to FlashSaleActivity.
     */
    public static final String PAGE_TAG = FlashSaleNoProductFragment.class.getSimpleName();

    /**
     * The startup-ad countdown ticks every 1000 ms for 4000 ms, so the counter text shows about 4,
     * 3, 2, 1 before onFinish moves on.
     */
    public static final int COUNT_DOWN_INTERVAL = 1000;
    public static final int MILLIS_IN_FUTURE = 4000;

    LinearLayout mPbNotificationLy;
    private AutoScrollTextView mPbNotificationTV;


    LinearLayout mAdsPreviewLy;
    ImageView mAdsPreviewImg;
    RecyclerView mAdsPreviewAdsListRv;


    RelativeLayout mBannerRy;
    ViewPager mBannerViewPager;
    CirclePageIndicator mBannerCirclePageIndicator;
    /**
     * Null means no banner auto-scroll is running; startSwitchBanner only creates one while this
     * is null, and stopSwitchBanner resets it.
     */
    private Subscription mBannerSubscription = null;

    TextView mNonePageShowText;
    RelativeLayout mStartupAdsLy;
    ImageView mAdsImg;
    TextView mTimeCounterTv;
    LinearLayout mJumpByLy;
    /**
     * Cancelled by the skip link, an ad click and onDestroyView, so onFinish does not open the
     * preview a second time or touch views that are gone.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Created in onViewCreated, so the visit-record and click handlers below must not run before
     * the view exists.
     */
    AdsPresenter mAdsPresenter;

    @Override
    public Activity getAdsViewContext() {
        return mActivity;
    }

    @Override
    public FlashSaleNoProductPresenter createPresenter() {
        return new FlashSaleNoProductPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        // Reads the entry source the Builder put into the arguments and sends it to the tracker
        // when the fragment is attached.
        super.onAttach(activity);

        Bundle args = getArguments();
        String actionSource = args.getString("ARG_ActionSource");
        getGoShopGAPresenter().sendGoShopTracker_Limitedbuy_Enter(actionSource);
    }

    /**
     * Fires the four presenter requests; each answer comes back through one of the matching
     * updateUI4 or updateEmpty callbacks. This runs every time showAdsPreviewUI is called.
     */
    private void reqData() {
        presenter.getBannerList(mActivity);
        presenter.getAdsPreview(mActivity);
        presenter.getFlashSaleBottomAdsList(mActivity);
        presenter.getSpeakerInfo(mActivity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flash_sale_no_product, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ads presenter must exist before initUI, because updateStartupAdsUI records a visit
        // through it right away.
        mAdsPresenter = new AdsPresenter(mActivity.getResources().getString(R.string.PanicBuyFragment4));
        mAdsPresenter.attachView(this);

        initUI(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts banner rotation on return to the page; it does nothing until the banner adapter
        // holds at least two pages.
        startSwitchBanner();
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go购一元购活动已结束页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the interval so the pager is not advanced while the page is paused.
        stopSwitchBanner();
        MobclickAgent.onPageEnd("Go购一元购活动已结束页面");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onDestroyView() {
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroyView();
    }

    private void initUI(View view){
        findViews(view);
        initStartupUI();
        // The notice text view is set up with the window manager here, and again with a colour
        // when the notice content arrives.
        mPbNotificationTV.init(mActivity.getWindowManager());
        mActivity.getToolBarManager().showFlashSaleRule(true);
    }

    /**
     * The two notice views are found in the hosting activity's layout, not in this fragment's
     * view; the rest come from the inflated fragment layout.
     */
    private void findViews(View view){

        //公告
        mPbNotificationLy = (LinearLayout) getActivity().findViewById(R.id.hk_notification_ll_fragment_flash_sale_no_product);
        mPbNotificationTV = (AutoScrollTextView) getActivity().findViewById(R.id.pb_notification_tv_fragment_flash_sale_no_product);
        //广告预览
        mAdsPreviewLy = (LinearLayout) view.findViewById(R.id.flash_sale_pager_ads_preview_ly);
        mAdsPreviewImg = (ImageView) view.findViewById(R.id.flash_sale_pager_ads_preview);
        mAdsPreviewAdsListRv = (RecyclerView) view.findViewById(R.id.flash_sale_pager_ads_preview_rv_list);
        //广告轮回
        mBannerRy = (RelativeLayout) view.findViewById(R.id.flash_sale_pager_banner_ry);
        mBannerViewPager = (ViewPager) view.findViewById(R.id.common_pager_vp);
        mBannerCirclePageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        mNonePageShowText = (TextView)view.findViewById(R.id.nonePageShow);

        //startupAds
        mStartupAdsLy = (RelativeLayout) view.findViewById(R.id.ec_flash_sale_pager_startup_ads_ly);
        mAdsImg = (ImageView) view.findViewById(R.id.ads_img);
        mTimeCounterTv = (TextView) view.findViewById(R.id.ads_jump_by_time_counter_tv);
        mJumpByLy = (LinearLayout)view.findViewById(R.id.ads_jump_by_ly);
    }

    /**
     * With a cached bitmap, the startup ad fills the screen while a 4-second countdown runs;
     * otherwise the page goes straight to the preview content. In both branches the presenter is
     * asked for startup ads.
     */
    private void initStartupUI() {
        Bitmap startUpAdsBitmap = FlashSaleDataManager.getFSStartUpAdsDataCache().getStartUpAdsBitmap();
        if(startUpAdsBitmap != null){//已有启动页广告图
            showStartupAdsUI();
            mAdsImg.setImageBitmap(startUpAdsBitmap);//显示启动页广告图

            presenter.getStartUpAds(mActivity);

            mJumpByLy.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();

                    if(mCountDownTimer != null){
                        mCountDownTimer.cancel();
                    }

                    initAdsPreviewUI();
                }
            });

            // Each tick shows the whole seconds left. For example, 2980 ms gives a Period of 2
            // seconds and 980 millis, so the counter shows "2".
            mCountDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Period period = new Period(millisUntilFinished);
                    int second = period.getSeconds();

                    mTimeCounterTv.setText(String.valueOf(second));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends on its own, the startup ad is hidden and the data
                    // requests start.
                    initAdsPreviewUI();
                }
            };
            mCountDownTimer.start();
            // Called after the timer starts, so the branch below can still delete the bitmap while
            // the startup layout stays visible until onFinish.
            updateStartupAdsUI();

        }else{
            presenter.getStartUpAds(mActivity);
            initAdsPreviewUI();
        }
    }

    /**
     * Records one view of the startup ad (type "4") and wires its click handler. If the cached ad
     * data is missing while a bitmap exists, the bitmap is deleted instead and the ad stays
     * non-clickable.
     */
    private void updateStartupAdsUI(){
        AdvertisementListBean lLocalAdListBean = FlashSaleDataManager.getFSStartUpAdsDataCache().getAdvertisementListBean(mActivity);
        Bitmap bitmap = FlashSaleDataManager.getFSStartUpAdsDataCache().getStartUpAdsBitmap();

        if(bitmap!=null){
            if(lLocalAdListBean != null){
                final String pointId = String.valueOf(lLocalAdListBean.getPointId());
                final String advertisementId = String.valueOf(lLocalAdListBean.getAdvertisementId());
                String lTypeDesc = "4";
                mAdsPresenter.addVisitRecord(pointId, 0, advertisementId, lTypeDesc);

                mAdsImg.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        showMethodPathInLogCat();

                        if (lLocalAdListBean != null) {

                            //點擊廣告就要讓廣告消失
                            if(mCountDownTimer != null){
                                mCountDownTimer.cancel();
                            }
                            // Hides the ad and starts the data requests before handing the click
                            // to the ads presenter.
                            initAdsPreviewUI();

                            mAdsPresenter.dealClick(lLocalAdListBean);//UI、數據先更换，再处理點擊之後的跳轉等事务
                        }

                        mAdsPresenter.addVisitRecord(pointId, 0, advertisementId, "1");//只需要有更新UI即可记录，返回广告对象==null也要记录
                    }
                });
            }else{
                boolean success = FlashSaleDataManager.getFSStartUpAdsDataCache().deleteStartUpAdsBitmap(mActivity);

                if(success){
                    Log.e(PAGE_TAG, "updateStartupAdsUI: 出现异常。删除图片成功，下次进入此页面会重新获取图片");
                }else{
                    Log.e(PAGE_TAG, "updateStartupAdsUI: 出现异常。删除图片失败，赶快找原因");
                }

            }

        }else{
            // The bitmap can vanish between initStartupUI and here; in that case the preview is
            // shown at once.
            initAdsPreviewUI();
        }

    }

    /**
     * Sizes the startup layout to the full display width and height and hides the banner and
     * preview, so only the ad is visible.
     */
    private void showStartupAdsUI(){
        mStartupAdsLy.setVisibility(View.VISIBLE);
        WindowManager wm = (WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        mStartupAdsLy.setLayoutParams(params);

        mBannerRy.setVisibility(View.GONE);
        mAdsPreviewLy.setVisibility(View.GONE);
    }

    private void initAdsPreviewUI(){
        showAdsPreviewUI();
    }

    /**
     * Hiding the startup layout and showing the content comes before reqData, so the results land
     * in visible views.
     */
    private void showAdsPreviewUI() {
        mStartupAdsLy.setVisibility(View.GONE);

        mBannerRy.setVisibility(View.VISIBLE);
        mAdsPreviewLy.setVisibility(View.VISIBLE);

        reqData();
    }

    @Override
    public void updateUI4BannerPager(final ArrayList<AdvertisementListBean> flashSaleImageBannerBeen) {
        WindowManager wm = (WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width/2);
        mBannerViewPager.setLayoutParams(params);

        mBannerRy.setVisibility(View.VISIBLE);
        if(flashSaleImageBannerBeen != null) {
            final int lSize = flashSaleImageBannerBeen.size();
            if (lSize > 0) {
                if (isAdded()) {
                    ArrayList<String> imageStrings = new ArrayList<>();
                    for (int i=0; i<flashSaleImageBannerBeen.size(); i++) {
                        imageStrings.add(flashSaleImageBannerBeen.get(i).getImageUrl());
                    }

                    ImagesViewPageAdpater.OnImageClickListener onImageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
                        @Override
                        public void onItemClick(ImageView view, int position) {
                            // Position is checked against the captured size so get() stays inside
                            // the list the adapter was built from.
                            if (lSize > position) {//此 If 塊为可要可不要。不怕数据错乱，加了做稳点保护
                                AdvertisementListBean bannerBean = flashSaleImageBannerBeen.get(position);

                                if(bannerBean != null){
                                    mAdsPresenter.dealClick(bannerBean);//UI、數據先更换，再处理點擊之後的跳轉等事务
                                    insertVisitRecord(bannerBean, "2");
                                }
                            }
                        }
                    };

                    ImageBuilder imageBuilder = new ImageBuilder();
                    imageBuilder
                            .setImageResOnLoading(R.drawable.ec_loading_bg_cn_2_1)     // 加载中图
                            .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_2_1)   // URI空图
                            .setImageResOnFail(R.drawable.ec_loading_bg_cn_2_1);        // 错误图

                    ImagesViewPageAdpater adpater = new ImagesViewPageAdpater(getActivity(), imageStrings, imageBuilder, onImageClickListener);
                    adpater.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
                    mBannerViewPager.setAdapter(adpater);

                    // A listener is added on each call, so every call adds another listener to the
                    // same pager.
                    mBannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            if(lSize > position) {//此 If 塊为可要可不要。不怕数据错乱，加了做稳点保护
                                AdvertisementListBean bannerBean = flashSaleImageBannerBeen.get(position);
                                insertVisitRecord(bannerBean, "5");
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });

                    // Starts rotation now that the pager has an adapter; if a subscription already
                    // exists this does nothing.
                    startSwitchBanner();
                    // Touching pauses auto-scroll and lifting or cancelling resumes it. Returning
                    // false leaves the ViewPager free to handle the swipe itself.
                    mBannerViewPager.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction())
                            {
                                case MotionEvent.ACTION_DOWN:
                                case MotionEvent.ACTION_MOVE:
                                    stopSwitchBanner();
                                    break;

                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    startSwitchBanner();
                                    break;

                                case MotionEvent.ACTION_OUTSIDE:
                                default:
                                    break;
                            }
                            return false;
                        }
                    });

                    // The dots indicator is attached only when there are at least two pages; a
                    // single banner hides it.
                    if(adpater.getCount() > 1){
                        mBannerCirclePageIndicator.setViewPager(mBannerViewPager);

                    }else{
                        mBannerCirclePageIndicator.setVisibility(View.GONE);
                    }


                    adpater.notifyDataSetChanged();

                }else{
                    showNoneImage01(R.drawable.ec_loading_bg_cn_1_1);
                }
            }
        }else{
            showNoneImage01(R.drawable.ec_loading_bg_cn_1_1);
        }
    }

    private void showNoneImage01(int id){
        if (!isAdded()) {
            return;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("drawable://" + id);
        ImageViewPageAdapter adapter = new ImageViewPageAdapter(getChildFragmentManager(), arrayList);

        if(mBannerViewPager != null) {
            mBannerViewPager.setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Advances the banner every 3 seconds on the main thread and wraps from the last page back to
     * the first; with 3 pages the order is 0, 1, 2, 0. The null check on mBannerSubscription keeps
     * repeated calls from stacking timers.
     */
    private void startSwitchBanner() {
        if(mBannerViewPager != null) {
            final PagerAdapter lBannerAdapter = mBannerViewPager.getAdapter();
            if(lBannerAdapter != null && mBannerSubscription == null && lBannerAdapter.getCount() >= 2){//1张图片的时候不需要轮播
                mBannerSubscription = Observable.interval(3, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long tick) {
                                int item = mBannerViewPager.getCurrentItem();
                                if (item == lBannerAdapter.getCount() - 1) {
                                    item = 0;
                                } else {
                                    item += 1;
                                }
                                mBannerViewPager.setCurrentItem(item);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        }
    }

    /**
     * Resetting the field to null even when the subscription is already unsubscribed lets the next
     * startSwitchBanner create a fresh one.
     */
    private void stopSwitchBanner() {
        if(mBannerSubscription != null && !mBannerSubscription.isUnsubscribed()) {
            mBannerSubscription.unsubscribe();
        }
        mBannerSubscription = null;
    }

    /**
     * Sends a visit record with scope id 0 and the ad's point and advertisement ids turned into
     * strings.
     */
    private void insertVisitRecord(AdvertisementListBean bannerBean, String typeCode){
        String lPointId = String.valueOf(bannerBean.getPointId());
        long lScopeId = 0;
        String lAdvertisementId = String.valueOf(bannerBean.getAdvertisementId());
        mAdsPresenter.addVisitRecord(lPointId, lScopeId, lAdvertisementId, typeCode);
    }

    @Override
    public void updateEmptyUI4BannerPager() {
        mBannerRy.setVisibility(View.GONE);
    }


    @Override
    public void updateUI4AdsPreview(ArrayList<AdvertisementListBean> flashSaleAdsPreviewBeen) {
        AdvertisementListBean bean = flashSaleAdsPreviewBeen.get(0);
        ImageBuilder imageBuilder = new ImageBuilder();
        imageBuilder
                .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)     // 加载中图
                .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)   // URI空图
                .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)        // 错误图
                .display(mAdsPreviewImg, bean.getImageUrl());
    }

    @Override
    public void updateEmptyUI4AdsPreview() {
        ImageBuilder imageBuilder = new ImageBuilder();
        imageBuilder.display(mAdsPreviewImg, R.drawable.ec_loading_bg_cn_1_1);
    }

    @Override
    public void updateUI4BottomAdsList(FlashSaleAdsBean flashSaleAdsBottomBeen) {
        ArrayList<AdvertisementListBean> advertisement = flashSaleAdsBottomBeen.getAdvertisement();

        if(advertisement!=null) {
            FlashSalePagerBottomAdsListAdapter adapter = new FlashSalePagerBottomAdsListAdapter(mActivity, advertisement);
            adapter.setOnClickCallBack(new FlashSalePagerBottomAdsListAdapter.OnClickCallBack() {
                @Override
                public void onAdsItemClick(AdvertisementListBean mData) {
                    String lPointId = String.valueOf(mData.getPointId());
                    long lScopeId = 0;
                    String lAdvertisementId = String.valueOf(mData.getAdvertisementId());
                    mAdsPresenter.addVisitRecord(lPointId, lScopeId, lAdvertisementId, "3");
                    mAdsPresenter.dealClick(mData);
                }

                @Override
                public void insertVisitRecord(AdvertisementListBean mData, String type) {
                    String lPointId = String.valueOf(mData.getPointId());
                    long lScopeId = 0;
                    String lAdvertisementId = String.valueOf(mData.getAdvertisementId());
                    mAdsPresenter.addVisitRecord(lPointId, lScopeId, lAdvertisementId, type);
                }
            });
            mAdsPreviewAdsListRv.setLayoutManager(new LinearLayoutManager(mActivity));
            mAdsPreviewAdsListRv.setAdapter(adapter);
        }
    }

    @Override
    public void updateEmptyUI4BottomAdsList() {
    }

    @Override
    public void updateUI4RuleInfo(String content) {
        if(content != null && !"".equals(content.trim())) {
            mPbNotificationLy.setVisibility(View.VISIBLE);
            mPbNotificationTV.setText(content);
            mPbNotificationTV.init(mActivity.getWindowManager(), R.color.flash_saleno_product_progress);
            mPbNotificationTV.startScroll();
        }else{
            mPbNotificationLy.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateEmptyUI4RuleInfo() {
    }

    /**
     * Creates this fragment with the entry source in its arguments and can be parcelled to carry
     * that source into FlashSaleActivity. Built through the Context constructor, the source stays
     * null, and create() stores a null argument.
     */
    public static class Builder extends FlashSaleFragmentBuilder implements Parcelable {
        private String mActionSource;

        public Builder(Context context) {
            super(context);
        }

        public Builder(String actionSource){
            mActionSource = actionSource;
        }

        @Override
        public Fragment create() {
            Fragment fragment =  new FlashSaleNoProductFragment();

            Bundle bundle = new Bundle();
            bundle.putString("ARG_ActionSource", mActionSource);
            fragment.setArguments(bundle);

            return fragment;
        }

        /**
         * Hands this builder to the activity builder under PAGE_TAG, so the activity can build the
         * fragment after it starts.
         */
        public void displayInActivity(Context srcContext) {
            FlashSaleActivity.ABuilder aBuilder = new FlashSaleActivity.ABuilder(srcContext, PAGE_TAG);
            aBuilder.setFlashSaleNoProductFragmentBuilder(this).displayActivity();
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
        public void writeToParcel(Parcel parcel, int i) {
            // Only the action source is written; the Parcel constructor reads it back in the same
            // order.
            parcel.writeString(mActionSource);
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

        protected Builder(Parcel parcel) {
            mActionSource = parcel.readString();
        }
    }

}
