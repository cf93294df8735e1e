/*
 * Drives the flash-sale page: when the view is created it either shows a cached startup ad image
 * with a short countdown or goes straight to the main page. The main page asks the presenter for
 * banner ads, time-slot lists and a notification text, and the presenter's update callbacks fill a
 * banner pager, a tabbed time-slot pager and a scrolling text line. The banner rotates every three
 * seconds through an Rx interval that is started on resume or data arrival and stopped on pause or
 * touch. Displays, clicks, page changes and time spent are reported through an ads presenter as
 * visit records, each tagged with a short action code. The nested Builder stores the action source
 * in the fragment arguments and can travel inside a Parcel.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ads.presenter.AdsPresenter;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.FlashSaleDataManager;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.AdvertisementListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.LimitTimeListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.presenter.FlashSalePagerPresenter;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.FlashSalePagerView;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base.FlashSaleActivity;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base.FlashSaleBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base.FlashSaleFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page.adapter.FlashSalePagerAdapter;
import com.welbelia.ecommerce.function.e_commerce.view.AutoScrollTextView;
import com.welbelia.mainland.publibs.widget.image_viewpager.ImageViewPageAdapter;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Period;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements the view interface of its presenter, so the presenter pushes results back through the
 * updateUI4 and updateEmptyUI4 callbacks below.
 */
public class FlashSalePagerFrgment extends FlashSaleBaseFragment<FlashSalePagerView, FlashSalePagerPresenter> implements FlashSalePagerView {

    /**
     * Used as the log tag and as the page tag handed to the Builder and the activity builder.
     */
    public static final String PAGE_TAG = FlashSalePagerFrgment.class.getSimpleName();
    @SuppressWarnings("unused")
    public static final int FIRST_ADVERTISEMENT_BEAN = 0;
    /**
     * Length of the startup ad countdown in ms; with the one-second interval below, onTick fires
     * about once a second, so the counter runs down from the 3 to 4 range to 0.
     */
    public static final int MILLIS_IN_FUTURE = 4000;
    /**
     * Also reused times four, giving 4000 ms, as the delay before the pull-to-refresh spinner is
     * hidden in refreshFragment.
     */
    public static final int COUNT_DOWN_INTERVAL = 1000;
    /**
     * Set in onViewCreated and read with mTimeEnd in onDestroyView to report how long the page was
     * on screen.
     */
    private DateTime mTimeStart;
    private DateTime mTimeEnd;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The action source is written into the arguments by Builder.create; it is sent once on
        // entry and later passed to the time-slot adapter.
        String actionSource = getArguments().getString(Builder.ARG_ActionSource);
        getGoShopGAPresenter().sendGoShopTracker_Limitedbuy_Enter(actionSource);
        initArgs();
    }

    private void initArgs() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts banner rotation after a pause; it returns early while no banner adapter with
        // two or more pages exists, so on the first resume nothing happens until
        // updateUI4BannerPager calls it.
        this.startSwitchBanner();
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go购一元购抢购页面");
        
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribes the rotation timer and clears the field, which startSwitchBanner needs to
        // be null before it will start a new one.
        this.stopSwitchBanner();
        MobclickAgent.onPageEnd("Go购一元购抢购页面");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public FlashSalePagerPresenter createPresenter() {
        return new FlashSalePagerPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lRootView = inflater.inflate(R.layout.fragment_flash_sale_pager, container, false);
        return lRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTimeStart = DateTime.now();
        // Created before initUI because the startup ad path in updateStartupAdsUI already reports
        // through mAdsPresenter.
        this.mAdsPresenter = new AdsPresenter(mActivity.getResources().getString(R.string.PanicBuyFragment4));
        this.mAdsPresenter.attachView(this);
        initUI(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTimeEnd = DateTime.now();
        // Whole seconds on screen, cut down by integer division; for example 125400 ms becomes
        // 125. It is reported with point id 0 and action code 7.
        long visitTime = Math.abs(mTimeEnd.getMillis() - mTimeStart.getMillis());
        insertVisitRecordForLimitTimePeriod(0, (int)(visitTime/1000));
        // Drops the banner page listeners added in updateUI4BannerPager, which hold on to the old
        // banner list.
        mBannerViewPager.clearOnPageChangeListeners();
        // Stops the ad countdown so its onFinish cannot switch UI on a view that no longer exists.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }


    /**
     * View references, all filled by findViews; the notification pair comes from the host
     * activity's layout, the rest from this fragment's layout.
     */
    CoordinatorLayout mCoordinatorLayout;
    LinearLayout mPbNotificationLy;
    private AutoScrollTextView mPbNotificationTV;
    SwipeRefreshLayout mSwipeRefreshLayout;

    AppBarLayout mAppBarLayout;
    LinearLayout mPagerListLy;

    ViewPager mBannerViewPager;
    CirclePageIndicator mBannerCirclePageIndicator;
    /**
     * Holds the running banner rotation; non-null means rotation is active, so startSwitchBanner
     * refuses to start a second one.
     */
    private Subscription mBannerSubscription = null;

    TextView mNonePageShowText;
    private TabLayout mFlashSaleListTabLayout;
    private ViewPager mFlashSaleListViewPager;
    private FlashSalePagerAdapter mFlashSalePagerAdapter;

    /**
     * Becomes true on the first pass through initStartupUI; because fields outlive the view, later
     * view creations on the same instance skip the startup ad and open the main page directly.
     */
    private boolean mIsNotFirstStartUpAdsBitmap;
    //----------------------------------------------------------------------------------------------
    // StartupAds UI
    //----------------------------------------------------------------------------------------------
    RelativeLayout mStartupAdsLy;
    ImageView mAdsImg;
    /**
     * Reports ad visits and handles ad clicks for the startup ad, the banner and time-slot visits.
     */
    AdsPresenter mAdsPresenter;
    TextView mTimeCounterTv;
    LinearLayout mJumpByLy;
    private CountDownTimer mCountDownTimer;

    /**
     * Startup ad mode: hides the app bar and the list, shows the ad layout, and disables
     * pull-to-refresh so the ad cannot be dragged.
     */
    private void showStartupAdsUI() {
        mAppBarLayout.setVisibility(View.GONE);
        mPagerListLy.setVisibility(View.GONE);
        mStartupAdsLy.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setEnabled(false);
    }

    /**
     * Every call re-requests data and adds another app-bar offset listener through showPagerUI.
     */
    private void initPagerUI() {
        this.showPagerUI();
    }

    /**
     * findViews must run first because the startup and pager paths both use the view fields it
     * sets.
     */
    private void initUI(View view) {
        this.findViews(view);
        this.initStartupUI();
        mActivity.getToolBarManager().showFlashSaleRule(true);
    }

    /**
     * Three outcomes: a later view creation goes straight to the main page; a first view creation
     * with a cached ad bitmap shows the ad and a countdown; a first one without a bitmap asks for
     * an ad for next time and opens the main page.
     */
    private void initStartupUI() {
        if (mIsNotFirstStartUpAdsBitmap) {
            this.initPagerUI();
            return;
        }
        mIsNotFirstStartUpAdsBitmap = true;
        // The bitmap comes from a shared cache filled by an earlier ad download, so the ad shown
        // is the one fetched on a previous visit.
        Bitmap prevAdsBitmap = FlashSaleDataManager.getFSStartUpAdsDataCache().getStartUpAdsBitmap();
        if (prevAdsBitmap != null) {
            showStartupAdsUI();
            mAdsImg.setImageBitmap(prevAdsBitmap);
            // 继续往后台拉取新广告
            presenter.getStartUpAds(mActivity);
            // 跳转按钮
            mJumpByLy.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    FlashSalePagerFrgment.this.initPagerUI();
                }
            });
            // Each tick shows the whole seconds left; for example 2980 ms left gives a Period of 2
            // seconds 980 ms, so 2 is displayed.
            mCountDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // 倒数计时
                    Period period = new Period(millisUntilFinished);
                    int seconds = period.getSeconds();
                    mTimeCounterTv.setText(String.valueOf(seconds));
                }

                @Override
                public void onFinish() {
                    // Opens the main page when the countdown ends without a skip or ad click.
                    FlashSalePagerFrgment.this.initPagerUI();
                }
            };
            mCountDownTimer.start();
            // Attaches the click handler and reports the display once the ad and countdown are in
            // place.
            this.updateStartupAdsUI();
        } else {
            presenter.getStartUpAds(mActivity.getApplicationContext());
            this.initPagerUI();
        }
    }

    private void updateStartupAdsUI() {

        // The ad bean and the bitmap are read from the same cache; without a bean there is no id
        // to report or click target, so the bitmap is deleted instead.
        final AdvertisementListBean lLocalAdListBean = FlashSaleDataManager.getFSStartUpAdsDataCache().getAdvertisementListBean(mActivity);
        Bitmap prevAdsBitmap = FlashSaleDataManager.getFSStartUpAdsDataCache().getStartUpAdsBitmap();
        if (prevAdsBitmap != null) {
            mAdsImg.setImageBitmap(prevAdsBitmap);

            if (lLocalAdListBean != null) {
                // Ids are sent as strings; action code 4 is the code used here for the ad being
                // shown.
                final String pointId = String.valueOf(lLocalAdListBean.getPointId());
                final String advertisementId = String.valueOf(lLocalAdListBean.getAdvertisementId());
                // 获取拉取的访问记录，上报
                mAdsPresenter.addVisitRecord(pointId, 0, advertisementId, "4");

                // 点击事件
                mAdsImg.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        super.showMethodPathInLogCat();
                        // The click cancels the countdown, opens the main page, then lets the ads
                        // presenter handle the ad's target; the click is reported with code 1
                        // afterwards.
                        if (lLocalAdListBean != null) {
                            // 取消倒数计时
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                            }
                            FlashSalePagerFrgment.this.initPagerUI();
                            mAdsPresenter.dealClick(lLocalAdListBean);
                        }
                        mAdsPresenter.addVisitRecord(pointId, 0, advertisementId, "1");
                    }
                });
            } else {
                // In this branch the ad stays on screen with no click handler until the countdown
                // or the skip button opens the main page.
                boolean deleteSuccess = FlashSaleDataManager.getFSStartUpAdsDataCache().deleteStartUpAdsBitmap(mActivity);
                if (deleteSuccess) {
                    Log.e(PAGE_TAG, "updateStartupAdsUI: 出现异常。删除图片成功，下次进入此页面会重新获取图片");
                } else {
                    Log.e(PAGE_TAG, "updateStartupAdsUI: 出现异常。删除图片失败，赶快找原因");
                }
            }
        } else {
            // Covers a bitmap that is gone by the time this runs.
            this.initPagerUI();
        }
    }

    //----------------------------------------------------------------------------------------------
    // Pager UI
    //----------------------------------------------------------------------------------------------
    private void showPagerUI() {
        // Reverses showStartupAdsUI, then loads data, wires refresh and sets up the notification
        // and tab views.
        mAppBarLayout.setVisibility(View.VISIBLE);
        mPagerListLy.setVisibility(View.VISIBLE);
        mStartupAdsLy.setVisibility(View.GONE);
        mSwipeRefreshLayout.setEnabled(true);

        reqData();
        setOnInteractListener();
        initViews();
    }

    /**
     * Fires three independent requests; their results arrive through updateUI4BannerPager,
     * updateUI4FlashSalePager and updateUI4RuleInfo.
     */
    private void reqData() {
        presenter.getBannerList(mActivity);
        presenter.getLimitTimeList(mActivity);
        presenter.getSpeakerInfo(mActivity);
    }

    private void findViews(View view) {
        mCoordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.ec_flash_sale_pager_ly);
        // Looked up in the activity, not in this fragment's view, so these belong to the host
        // layout.
        mPbNotificationLy = (LinearLayout) getActivity().findViewById(R.id.hk_notification_ll);
        mPbNotificationTV = (AutoScrollTextView) getActivity().findViewById(R.id.pb_notification_tv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.flash_sale_pager_swipe_refresh);

        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.ec_flash_sale_appbar_layout);
        mPagerListLy = (LinearLayout) view.findViewById(R.id.ec_flash_sale_pager_list_ly);

        mBannerViewPager = (ViewPager) view.findViewById(R.id.common_pager_vp);
        mBannerCirclePageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);

        mNonePageShowText = (TextView) view.findViewById(R.id.nonePageShow);
        mFlashSaleListTabLayout = (TabLayout) view.findViewById(R.id.flash_sale_tab);
        mFlashSaleListViewPager = (ViewPager) view.findViewById(R.id.flash_sale_vp);

        mStartupAdsLy = (RelativeLayout) view.findViewById(R.id.ec_flash_sale_pager_startup_ads_ly);
        mAdsImg = (ImageView) view.findViewById(R.id.ads_img);
        mTimeCounterTv = (TextView) view.findViewById(R.id.ads_jump_by_time_counter_tv);
        mJumpByLy = (LinearLayout) view.findViewById(R.id.ads_jump_by_ly);
    }

    private void setOnInteractListener() {
        // 仅在顶部时允许下拉刷新
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded; any negative value, such as
                // -120 when collapsed by 120 px, disables pull-to-refresh so the drag scrolls the
                // content instead.
                if (verticalOffset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFragment();
            }
        });
    }

    /**
     * Clears the shared flash-sale cache so the requests below fetch fresh data, and also reloads
     * only the currently visible time-slot page.
     */
    private void refreshFragment(){
        // 清除，重新拉取
        FlashSaleDataManager.destroyFlashSaleDataCache();
        reqData();
        ViewPager flashSaleVp = mFlashSaleListViewPager;
        if (flashSaleVp != null) {
            int currentItem = flashSaleVp.getCurrentItem();
            FlashSalePagerAdapter flashSalePagerAdapter = mFlashSalePagerAdapter;
            if (flashSalePagerAdapter != null) {
                // The cast relies on the adapter holding FlashSaleListFragment pages; a page not
                // created yet gives null and is skipped.
                FlashSaleListFragment fragment = (FlashSaleListFragment) flashSalePagerAdapter.getItemByPosition(currentItem);
                if (fragment != null) {
                    fragment.reqData();
                }
            }
        }
        // The spinner is hidden after a fixed 4000 ms whether or not the requests have finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, COUNT_DOWN_INTERVAL * 4);
    }

    private void initViews() {
        // The scrolling text is set up with the window manager here and set up again with a color
        // in updateUI4RuleInfo once text arrives.
        mPbNotificationTV.init(((mActivity.getWindowManager())));
        // Scrollable tabs let any number of time slots fit in one row.
        mFlashSaleListTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    /**
     * Sets the banner height to half the screen width, for example 540 px for a 1080 px wide
     * screen, then builds a rotating image pager from the ads; a null list gets a single
     * placeholder image and an empty list only gets the resize.
     */
    @Override
    public void updateUI4BannerPager(ArrayList<AdvertisementListBean> flashSaleImageBannerBeen) {

        // set window height
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        params.height = width / 2;
        params.width = width;
        mAppBarLayout.setLayoutParams(params);

        if (flashSaleImageBannerBeen != null) {
            final int lSize = flashSaleImageBannerBeen.size();
            if (lSize > 0) {
                // When the fragment is no longer attached, no banner is set, because the image
                // adapter needs getActivity() and the placeholder the child fragment manager.
                if (!isAdded()) {
                    showNoneImage01(R.drawable.ec_loading_bg_cn_1_1);
                    return;
                }
                ArrayList<String> lImagesUrls = new ArrayList<>();
                // URLs are added in list order, so pager position i matches ad i in the click and
                // page listeners.
                for (int i = 0; i < flashSaleImageBannerBeen.size(); i++) {
                    lImagesUrls.add(flashSaleImageBannerBeen.get(i).getImageUrl());
                }
                ImagesViewPageAdpater.OnImageClickListener imageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
                    @Override
                    public void onItemClick(ImageView view, int position) {
                        // Guards against a position beyond the list captured when the adapter was
                        // built.
                        if (lSize > position) {
                            AdvertisementListBean advertisementListBean = flashSaleImageBannerBeen.get(position);
                            if (advertisementListBean != null) {
                                // 处理跳转
                                mAdsPresenter.dealClick(advertisementListBean);
                                // 上报
                                insertVisitRecord(advertisementListBean, "2");
                            }

                        }
                    }
                };
                ImageBuilder imgBuilder = new ImageBuilder();
                imgBuilder.setImageResOnLoading(R.drawable.ec_loading_bg_cn_2_1)
                        .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_2_1)
                        .setImageResOnFail(R.drawable.ec_loading_bg_cn_2_1);
                ImagesViewPageAdpater adpater = new ImagesViewPageAdpater(getActivity(), lImagesUrls, imgBuilder, imageClickListener);
                adpater.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
                mBannerViewPager.setAdapter(adpater);
                // 页面滚动监听
                mBannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        if (lSize > position) {
                            AdvertisementListBean advertisementListBean = flashSaleImageBannerBeen.get(position);
                            insertVisitRecord(advertisementListBean, "5");
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Starts rotation now that an adapter exists; nothing starts if only one image is
                // present.
                startSwitchBanner();
                // Pauses rotation while the finger is down or moving and resumes on release or
                // cancel; returning false lets the ViewPager still handle the swipe.
                mBannerViewPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_MOVE:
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
                // The dot indicator is bound only when there is more than one page; a single
                // banner hides it.
                if (adpater.getCount() > 1) {
                    mBannerCirclePageIndicator.setViewPager(mBannerViewPager);
                } else {
                    mBannerCirclePageIndicator.setVisibility(View.GONE);
                }
                adpater.notifyDataSetChanged();
            }
        } else {
            this.showNoneImage01(R.drawable.ec_loading_bg_cn_1_1);
        }
    }

    @Override
    public void updateEmptyUI4BannerPager() {
        mAppBarLayout.setVisibility(View.GONE);
    }

    private void showNoneImage01(final int pDrawbleId) {
        if (!isAdded()) {
            return;
        }
        ArrayList<String> imgList = new ArrayList<>();
        String scheme = "drawable://";
        imgList.add(scheme + pDrawbleId);
        ImageViewPageAdapter noneBannerAdapter = new ImageViewPageAdapter(getChildFragmentManager(), imgList);
        if (mBannerViewPager != null) {
            mBannerViewPager.setAdapter(noneBannerAdapter);
        }
        noneBannerAdapter.notifyDataSetChanged();
    }

    /**
     * 开始轮播图切换
     */

    private void startSwitchBanner() {
        if (mBannerViewPager == null) {
            return;
        }
        final PagerAdapter lBannerAdapter = mBannerViewPager.getAdapter();
        // Starts only when an adapter with at least two pages exists and no rotation is already
        // running.
        if (lBannerAdapter == null || mBannerSubscription != null || lBannerAdapter.getCount() < 2) {
            return;
        }
        // Ticks every three seconds on the main thread, moving one page forward and wrapping from
        // the last page back to 0; with three pages the order is 0, 1, 2, 0.
        mBannerSubscription = Observable.interval(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        int curItem = mBannerViewPager.getCurrentItem();
                        if (curItem == lBannerAdapter.getCount() - 1) {
                            curItem = 0;
                        } else {
                            curItem++;
                        }
                        mBannerViewPager.setCurrentItem(curItem);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error only prints the stack trace, and the subscription stays in the
                        // field, so startSwitchBanner will not start a new one until
                        // stopSwitchBanner clears it.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 停止轮播图切换
     */

    private void stopSwitchBanner() {
        // Nulling the field afterwards is what lets startSwitchBanner run again on the next resume
        // or touch release.
        if (mBannerSubscription != null && !mBannerSubscription.isUnsubscribed()) {
            mBannerSubscription.unsubscribe();
        }
        mBannerSubscription = null;
    }


    @Override
    public void updateEmptyUI4FlashSalePager() {

    }

    @Override
    public void updateUI4FlashSalePager(ArrayList<LimitTimeListBean> selectTimeList) {
        if (selectTimeList != null) {
            final int lSize = selectTimeList.size();
            if (lSize > 0) {
                if (mFlashSalePagerAdapter == null) {
                    String actionSource = getArguments().getString(Builder.ARG_ActionSource);
                    // Uses the child fragment manager because each time slot is shown as a nested
                    // fragment.
                    mFlashSalePagerAdapter = new FlashSalePagerAdapter(mActivity, getChildFragmentManager(), selectTimeList, actionSource);
                    mFlashSaleListViewPager.setAdapter(mFlashSalePagerAdapter);
                    mFlashSaleListTabLayout.setupWithViewPager(mFlashSaleListViewPager);
                    // 页面滚动监听
                    mFlashSaleListViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int position) {
                            if (lSize > position) {
                                LimitTimeListBean limitTimeListBean = selectTimeList.get(position);
                                long flashSaleTimeId = limitTimeListBean.getFlashSaleTimeId();
                                // A time slot becoming selected is reported with its id as the
                                // point id, 0 seconds and action code 7.
                                insertVisitRecordForLimitTimePeriod(flashSaleTimeId, 0);
                            }
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    /*给已经创建好的fragment注册上拉刷新回调监听*/
                    mFlashSalePagerAdapter.setOnRefreshCallback(new FlashSalePagerAdapter.OnRefreshCallback() {
                        @Override
                        public void onRefreshStart() {
                            refreshFragment();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onRefreshFinish() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
                } else {
                    mFlashSalePagerAdapter.setSelectTimeList(selectTimeList);
                    mFlashSalePagerAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    public void updateEmptyUI4RuleInfo() {

    }

    @Override
    public void updateUI4RuleInfo(String ruleInfo) {
        // Null, empty or whitespace-only text hides the notification row; any other text is set,
        // the view is set up with a color resource and scrolling starts.
        if (ruleInfo != null && !"".equals(ruleInfo.trim())) {
            mPbNotificationLy.setVisibility(View.VISIBLE);
            mPbNotificationTV.setText(ruleInfo);
            final int COLOR_RULE_BACKGROUND = R.color.main_color;
            mPbNotificationTV.init(((mActivity.getWindowManager())), R.color.flash_saleno_product_progress);
            mPbNotificationTV.startScroll();
        } else {
            mPbNotificationLy.setVisibility(View.GONE);
        }
    }
    //----------------------------------------------------------------------------------------------
    // Builder
    //----------------------------------------------------------------------------------------------

    public static class Builder extends FlashSaleFragmentBuilder implements Parcelable {

        private static final String ARG_ActionSource = "ARG_ActionSource";
        private String mActionSource;

        /**
         * Leaves the action source null, so the fragment's argument will be null.
         */
        public Builder(Context context) {
            super(context);
        }

        /**
         * The only constructor that sets the action source; it calls the parent's no-argument
         * constructor.
         */
        public Builder(String mActionSource) {
            this.mActionSource = mActionSource;
        }

        @Override
        public FlashSalePagerFrgment create() {
            // The argument key must match the one read in onAttach and updateUI4FlashSalePager.
            FlashSalePagerFrgment fragment = new FlashSalePagerFrgment();

            Bundle args = new Bundle();
            args.putString(ARG_ActionSource, mActionSource);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Opens the host activity with this builder attached, so the activity can create the
         * fragment under PAGE_TAG.
         */
        public void displayInActivity(Context context) {
            FlashSaleActivity.ABuilder builder = new FlashSaleActivity.ABuilder(context, PAGE_TAG);
            builder.setFlashSalePagerFragmentBuilder(this)
                    .displayActivity();
        }

        //------------------------------------------------------------------------------------------
        // Parcelable - implement - start
        //------------------------------------------------------------------------------------------
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the action source is written, and the Parcel constructor reads it back in the
            // same order; anything kept by the parent builder is not carried across.
            dest.writeString(this.mActionSource);
        }

        protected Builder(Parcel in) {
            this.mActionSource = in.readString();
        }

        /**
         * Standard Parcelable factory, needed for the Builder to be read back out of a Parcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
        //------------------------------------------------------------------------------------------
        // Parcelable - implement - end
        //------------------------------------------------------------------------------------------
    }

    /**
     * Reports an ad visit with the ad's point and advertisement ids as strings, 0 seconds and the
     * given action code.
     */
    private void insertVisitRecord(AdvertisementListBean advertisementListBean, String actionSource) {
        String pointId = String.valueOf(advertisementListBean.getPointId());
        String advertisementId = String.valueOf(advertisementListBean.getAdvertisementId());
        mAdsPresenter.addVisitRecord(pointId, 0, advertisementId, actionSource);
    }

    /**
     * Reports a time-based visit with the given id as the point id and no ad id; onDestroyView
     * passes 0 with the seconds spent, slot changes pass the slot id with 0 seconds.
     */
    private void insertVisitRecordForLimitTimePeriod(long limitTimePeriodId, long visitTime) {
        String pointId = String.valueOf(limitTimePeriodId);
        mAdsPresenter.addVisitRecord(pointId, visitTime, "", "7");
    }

    /**
     * Returns the mActivity field, so the analytics calls in onResume and onPause get that
     * activity.
     */
    @Override
    public Context getContext() {
        return mActivity;
    }
}
