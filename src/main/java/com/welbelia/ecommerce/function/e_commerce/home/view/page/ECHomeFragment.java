/*
 * Runs the shopping home screen as a fragment. onCreateView inflates the layout, and onViewCreated
 * binds views, wires listeners and asks the presenter to load. The presenter answers through the
 * ECHomeView callbacks, which fill the banner, the two board grids, the flash-sale row with its
 * countdown, and the paged merchant list. In the HK configuration the load first goes through a
 * user token refresh, and its success is remembered in shared preferences so it is not repeated.
 * As an AdsView, the fragment lets AdsPresenter turn a banner tap into a merchant or product page,
 * a web page, an app store page or a call dialog. The banner auto-switch subscription and the
 * countdown timer are the long-lived state, and onDestroyView stops both.
 */
package com.welbelia.ecommerce.function.e_commerce.home.view.page;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ads.presenter.AdsPresenter;
import com.welbelia.ecommerce.function.e_commerce.ads.view.AdsView;
import com.welbelia.ecommerce.function.e_commerce.ads.view.page.AdsHtmlFragment;
import com.welbelia.ecommerce.function.e_commerce.bean.HomePageLimitBuyProduct;
import com.welbelia.ecommerce.function.e_commerce.bean.PlatPrivilegeBean;
import com.welbelia.ecommerce.function.e_commerce.home.model.EcHomeDataManager;
import com.welbelia.ecommerce.function.e_commerce.home.model.bean.HomePageBoardBean;
import com.welbelia.ecommerce.function.e_commerce.home.model.bean.HomePageMidBoardBean;
import com.welbelia.ecommerce.function.e_commerce.home.model.bean.MerchantProduct4Home;
import com.welbelia.ecommerce.function.e_commerce.home.presenter.ECHomePresenter;
import com.welbelia.ecommerce.function.e_commerce.home.view.ECHomeView;
import com.welbelia.ecommerce.function.e_commerce.home.view.base.ECHomeActivity;
import com.welbelia.ecommerce.function.e_commerce.home.view.base.ECHomeBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.home.view.base.ECHomeFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.home.view.page.adapter.ECHomeMerchantListAdapter;
import com.welbelia.ecommerce.function.e_commerce.home.view.page.adapter.EcHomePageBoardAdapter;
import com.welbelia.ecommerce.function.e_commerce.home.view.page.adapter.EcHomePageMidBoardAdapter;
import com.welbelia.ecommerce.function.e_commerce.merchant.MerchantInformationFragment;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.AdvertisementListBean;
import com.welbelia.ecommerce.function.e_commerce.points_mall.PointsMall;
import com.welbelia.ecommerce.function.e_commerce.statistics.StaticsParamsFactory;
import com.welbelia.ecommerce.function.e_commerce.statistics.StatisticsHelper;
import com.welbelia.ecommerce.function.e_commerce.update_uer.model.UpdateUserDataManager;
import com.welbelia.ecommerce.function.e_commerce.update_uer.model.bean.UpdateUserBean;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterModule;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.listener.CheckLoginListener;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.zalbevik.recyclerviewutils.EndlessRecyclerOnScrollListener;
import com.tbruyelle.rxpermissions.RxPermissions;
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
 * The fields presenter, mActivity and mECHomeToolBarManager, and the method getGoShopGAPresenter,
 * are used throughout but not declared in this class, so they are inherited.
 */
public class ECHomeFragment extends ECHomeBaseFragment<ECHomeView, ECHomePresenter> implements ECHomeView, AdsView {
    /**
     * The simple class name serves as the page tag, both in the Builder and when asking
     * ECHomeActivity to show this page.
     */
    public static final String PAGE_TAG = ECHomeFragment.class.getSimpleName();
    /**
     * Key under which the app version code is saved after a successful token refresh.
     * updateUserToken refreshes only while the stored value is 0, which is also the default when
     * the key is absent. A failed refresh writes 0 back, so the next start tries again.
     */
    private static final String SHARED_PREFERENCE_LAST_VERSION_CODE = "SHARED_PREFERENCE_LAST_VERSION_CODE";
    /**
     * Of these codes, HK_PRODUCT_TYPE and CONVENIENCE_TYPE are matched as board item class types
     * in updateUi4HomePageBoard. FRESH_TYPE and CONVENIENCE_TYPE are passed as the page kind to
     * startProductClassPage.
     */
    public static final int VERSION_WITHOUT_GO_SHOP = 0;  // 无go购 的 go购版本
    public static final int CVS_TYPE = 1; // 便利店
    public static final int PLATFORM_PREFERENTIAL_TYPE = 2; // 平台优惠
    public static final int HK_PRODUCT_TYPE = 3; // 香港商品
    public static final int FRESH_TYPE = 4;   //新鲜直达
    public static final int CONVENIENCE_TYPE = 5; //平台便利
    /**
     * 搜索结果的标签，表明搜索的结果是 产品
     */
    public static final int PRODUCT = 1;
    /**
     * 搜索结果的标签，表明搜索的结果是 商店
     */
    public static final int SHOP = 2;

    public static final int NEW_USER = 4;
    /**
     * Static, so one token request handle is shared by every instance of this fragment.
     * updateUserToken assigns it, and its success callback unsubscribes it.
     */
    static Subscription mGetUserSubscription;
    /**
     * Created in initBzsData before the views are wired, because setOnInteractListener registers
     * the item click listener on it. It is attached to mMerchantProductRv only in
     * updateRecyclerView, after the first page of data arrives.
     */
    ECHomeMerchantListAdapter mAdapter;
    AppBarLayout mAppBarLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Banner pager. mNonImg takes its place when there are no ads, and mCirclePageIndicator is
     * bound only when there are at least two pages.
     */
    ViewPager mBannerViewPager;
    ImageView mNonImg;
    CirclePageIndicator mCirclePageIndicator;
    TextView mNonePageShowText;
    /**
     * go购主页 第一板块
     */
    LinearLayout mHomePageBoardLy;
    /**
     * Grid for the top board. Its span count starts at 4 in initViews and is reset in
     * updateUi4HomePageBoard to the item count, capped at 4.
     */
    RecyclerView mHomePageBoardRvList;
    GridLayoutManager mHomePageBoardRvGridLayoutManager;
    /**
     * go购商店主题的 recycleView
     */
    LinearLayout mHomePageMidBoardLy;
    /**
     * Grid for the middle board. Its span count starts at 3 and is reset to the item count, capped
     * at 3.
     */
    RecyclerView mHomePageMidBoardRvList;
    GridLayoutManager mHomePageMidBoardRvGridLayoutManager;
    /**
     * 整条限时购的控件
     */
    LinearLayout mLTBuyLy;
    /**
     * 限时购商品封面图
     */
    ImageView mLTImg;
    /**
     * 限时购商品名称
     */
    TextView mLTTitleTv;
    /**
     * 限时购销售价格  与标价
     */
    LinearLayout mPriceLy;
    /**
     * Sale price and original price. The original price is drawn struck through and is prefixed by
     * a label that depends on the language.
     */
    TextView mLTSoldPriceTv;
    TextView mLTOriginalPriceTv;
    /**
     * 限时购时间控件
     */
    TextView mLTHourTv;
    /**
     * Minute and second fields of the countdown, next to mLTHourTv. onTick shows each with at
     * least two digits, and setTimerToZero resets each to 00.
     */
    TextView mLTMinuteTv;
    TextView mLTSecondsTv;
    /**
     * 右边 进入活动的点我button
     */
    TextView mLTBtTv;

    /**
     * Label image beside the countdown, swapped per language in updateUi4LimitBuyProduct.
     */
    ImageView mLimitBuyImg;
    /**
     * Vertical merchant list. It carries two scroll listeners, one for paging and one for the
     * back-to-top button.
     */
    RecyclerView mMerchantProductRv;
    /**
     * 显示商店为空的view
     */
    NestedScrollView mNoDataLL;
    /**
     * 返回顶部的 btn
     */
    ImageView mEcHomeBack2TopIv;
    /**
     * 提示使用者信息的 dialog
     */
    private AlertDialog mAcUserMessageAlertDialog;
    /**
     * Null whenever the banner is not auto-switching. startSwitchBanner subscribes only while it
     * is null, and stopSwitchBanner sets it back to null, so at most one interval is held in this
     * field.
     */
    private Subscription mBannerSubscription = null;
    /**
     * 用于控制 返回顶部的 刷新按钮的 动画
     */
    private ViewShowOrDismissAnimationController mViewShowOrDismissAnimationController;
    /**
     * Paging listener on mMerchantProductRv. Its onLoadMore requests the next page, and
     * restoreStatus re-arms it after a first-page load.
     */
    EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    /**
     * Created in onViewCreated after the views are wired. Banner taps and visit records go through
     * it.
     */
    AdsPresenter mAdsPresenter;
    /**
     * Non-null while a countdown exists, and updateUi4LimitBuyProduct ignores new data entirely
     * while it is set. It is cleared only in onFinish of a timer whose nextOver is not 0. After a
     * timer with nextOver 0 ends, the field stays set for the rest of this instance's life.
     */
    public CountDownTimer mCountDownTimer;

    /**
     * Opens the ECommerceActivity page registered under the given tag.
     */
    public static void displayOtherActivity(Context context, String activityTag) {
        ECommerceActivity.start(context, activityTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics session starts before the page timer. onPause ends the page before pausing
        // the session, which is the reverse order.
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go购首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Go购首页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getUser serves only as a login probe, and its result is dropped. A UserNotLoginException
        // switches the tracker event from the logged-in one to the logged-out one.
        try {
            PersonalCenterModule personalCenterModule = ECommerce.getInstance()
                    .getPersonalCenterModule();
            personalCenterModule.getUser();
            getGoShopGAPresenter().sendGoShopTracker_GoShop_EnterLogin();
        } catch (PersonalCenterException.UserNotLoginException e) {
            getGoShopGAPresenter().sendGoShopTracker_GoShop_EnterUnlogin();
        }
    }

    @Override
    public ECHomePresenter createPresenter() {
        // Each fragment instance gets its own presenter.
        return new ECHomePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as Fragment requires; the host adds the
        // returned view itself.
        return inflater.inflate(R.layout.ec_fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters. initArgs builds mAdapter, which the listener wiring in uiAction needs.
        // uiAction may already start the data load, and AdsPresenter is created only after that.
        initArgs();
        uiAction(view);

        // The ad placement code is read from a string resource. The presenter is then attached
        // with this fragment as its AdsView, which is why the AdsView methods further down exist.
        mAdsPresenter = new AdsPresenter(
                mActivity.getResources().getString(R.string.go_sho_home_ads)
        );
        mAdsPresenter.attachView(this);
    }

    private void initArgs() {
        initBzsData();

        // Sends the GO statistics event once per view creation, with N/A as its value.
        StatisticsHelper.getInstance(mActivity).statistics(StaticsParamsFactory.getGO(), "N/A");
    }

    private void initBzsData() {
        // Footer texts that the adapter shows while a page loads and after the last page.
        mAdapter = new ECHomeMerchantListAdapter(getActivity());
        mAdapter.setFooterLoadingShowStringResource(mActivity.getString(R.string.recycleview_loading))
                .setFooterNoMoreDataShowStringResource(mActivity.getString(R.string.recycleview_no_more_data));
    }

    /**
     * findViews must run before initUI, because initUI uses every field that findViews sets. After
     * both, the build configuration picks how loading starts.
     */
    private void uiAction(View view) {
        // bind view
        findViews(view);
        // view 初始化
        initUI();
        // 根据情况刷新 页面数据
        if (ECommerce.getConfiguration().isFromHkProject()) {
            // The HK configuration gets the shorter app bar and a hidden top board, and it loads
            // only after the token step. Otherwise the board shows and loading starts at once.
            setHomePageBoardVisibility(mActivity, View.GONE);
        } else {
            mHomePageBoardLy.setVisibility(View.VISIBLE);
        }
        if (ECommerce.getConfiguration().isFromHkProject()) {
            updateUserToken(mActivity);
        } else {
            presenter.updateUI();
        }
    }

    /**
     * 更新用户userToken
     */
    public void updateUserToken(final Context context) {
        //1.获取用户信息，如果存在，相应的操作
        PersonalCenterModule personalCenterModule = ECommerce.getInstance()
                .getPersonalCenterModule();
        // user and token stay null when nobody is logged in. The catch then loads the page, and
        // the block below is skipped because it needs both to be non-null, so exactly one updateUI
        // runs in that case.
        User user = null;
        String token = null;
        try {
            user = personalCenterModule.getUser();
            user.getUserId();
            token = user.getUserToken();
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
            presenter.updateUI();
        }
        long languageId = ECommerce.getConfiguration().getLanguageId();
        if (user != null && token != null) {
            //尝试获取上次更新UserId的版本code
            try {
                // The current version code is read from the package manager. If the package lookup
                // fails, the catch at the end of this block just loads the page.
                final int currentVersionCode = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionCode;
                int lastVersionCode = (int) Helper_SpV2.get(context, SHARED_PREFERENCE_LAST_VERSION_CODE, 0);
                // Only a stored 0 triggers a refresh. Example: a fresh install reads the default 0
                // and refreshes; after a success the stored code is non-zero, and later starts go
                // straight to updateUI.
                if (lastVersionCode == 0) {
                    // Pull-to-refresh is disabled while the token request runs. Nothing in this
                    // method turns it back on; the app bar offset listener sets it again whenever
                    // the offset changes.
                    mSwipeRefreshLayout.setEnabled(false);
                    // Copied to a final local because user is reassigned above and so cannot be
                    // captured by the anonymous callback.
                    final User finalUser = user;
                    mGetUserSubscription = UpdateUserDataManager.getUserToken(context, null,
                            token, languageId, ECommerce.getConfiguration().getEstateServerOption())
                            .subscribe(new Action1<UpdateUserBean>() {
                                @Override
                                public void call(UpdateUserBean updateUserBean) {
                                    // A null result loads the page without saving the version
                                    // code, so the refresh runs again on the next start.
                                    if (updateUserBean == null) {
                                        presenter.updateUI();
                                    } else {
                                        PersonalCenterModule personalCenterModule = ECommerce.getInstance()
                                                .getPersonalCenterModule();
                                        // The refreshed token and id are written into the same
                                        // User object, and it is stored back in the personal
                                        // center module before the page load is requested.
                                        finalUser.setUserToken(updateUserBean.getUserToken());
                                        finalUser.setUserId(updateUserBean.getUserId());
                                        personalCenterModule.setUser(finalUser);
                                        // 完成后, 保存此version, 标示已经更新userId成功
                                        Helper_SpV2.put(context, SHARED_PREFERENCE_LAST_VERSION_CODE,currentVersionCode);

                                        presenter.updateUI();
                                        // Releases the shared static handle once the result has
                                        // been applied.
                                        if (mGetUserSubscription != null && !mGetUserSubscription.isUnsubscribed()) {
                                            mGetUserSubscription.unsubscribe();
                                        }
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                    //更新产生异常，以此版本更新失败处理
                                    Helper_SpV2.put(context, SHARED_PREFERENCE_LAST_VERSION_CODE, 0);
                                    // The page is still loaded after a failed refresh, so the
                                    // screen never waits on the token step.
                                    presenter.updateUI();
                                }
                            });
                } else {
                    //说明 本版本的token是可用的 直接刷新UI
                    presenter.updateUI();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                presenter.updateUI();
            }
        }
    }

    /**
     * 根据id find 布局里面的控件
     *
     * @param view rootView
     */
    private void findViews(View view) {
        // root view
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.ec_home_appbar_layout);
        // banner view
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ec_home_swipe_layout);
        // Every field found here is used by initUI and by the update callbacks, so findViews must
        // run before them. An id missing from the layout would leave its field null.
        mBannerViewPager = (ViewPager) view.findViewById(R.id.common_pager_vp);
        mNonImg = (ImageView) view.findViewById(R.id.common_pager_image_none);
        mCirclePageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        mNonePageShowText = (TextView) view.findViewById(R.id.nonePageShow);
        // home page board
        mHomePageBoardLy = (LinearLayout) view.findViewById(R.id.home_page_board_ly);
        mHomePageBoardRvList = (RecyclerView) view.findViewById(R.id.home_page_board_list);
        // home page middle board
        mHomePageMidBoardLy = (LinearLayout) view.findViewById(R.id.ec_home_go_shop_theme_ly);
        mHomePageMidBoardRvList = (RecyclerView) view.findViewById(R.id.ec_home_go_shop_theme_ry_list);
        // limit time buy product
        mLTBuyLy = (LinearLayout) view.findViewById(R.id.limit_time_buy_ly);
        mLTImg = (ImageView) view.findViewById(R.id.limit_time_product_iv);
        mLTTitleTv = (TextView) view.findViewById(R.id.limit_time_product_name_tv);
        mPriceLy = (LinearLayout) view.findViewById(R.id.limit_time_price_ly);
        mLTSoldPriceTv = (TextView) view.findViewById(R.id.limit_time_product_sold_price);
        mLTOriginalPriceTv = (TextView) view.findViewById(R.id.limit_time_product_original_price);
        mLTHourTv = (TextView) view.findViewById(R.id.hours_tv_home);
        mLTMinuteTv = (TextView) view.findViewById(R.id.minutes_tv_home);
        mLTSecondsTv = (TextView) view.findViewById(R.id.seconds_tv_home);
        mLTBtTv = (TextView) view.findViewById(R.id.ec_home_lt_bt_tv);
        mLimitBuyImg = (ImageView) view.findViewById(R.id.limit_time_buy_img);
        // shop recycler view
        mMerchantProductRv = (RecyclerView) view.findViewById(R.id.ec_home_merchant_rv);
        // no data
        mNoDataLL = (NestedScrollView) view.findViewById(R.id.no_data_ll);
        // back 2 top
        mEcHomeBack2TopIv = (ImageView) view.findViewById(R.id.ec_home_back_2_top_btn);
    }

    private void initUI() {
        // initViews runs first because setOnInteractListener casts the layout manager of the
        // merchant list to LinearLayoutManager, and initViews is what sets it.
        initViews();
        setOnInteractListener();
    }

    /**
     * 一些view 的 初始化工作
     */
    private void initViews() {
        // The toolbar shows the cart and search buttons. The cart goes through the login check
        // before opening. Search logs an event and then opens product search tagged PRODUCT.
        mECHomeToolBarManager.
                init().
                setTitle(R.string.e_commerce)
                .showeCart(true)
                .showeSearch(true)
                .clickeCart(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoginDialog();
                    }
                })
                .clickeSearch(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsHelper.getInstance(mActivity)
                                .statistics(StaticsParamsFactory.getGoFirstSearch(), "N/A");
                        ECommerceActivity.startProductSearchPage(getActivity(), ECHomeFragment.PRODUCT);
                    }
                });

        // go购推荐板块
        mHomePageBoardRvGridLayoutManager = new GridLayoutManager(mActivity, 4);
        // Four columns are used until real data arrives. Nested scrolling is turned off so the
        // board grids do not take part in the coordinator layout's nested scrolling.
        mHomePageBoardRvList.setLayoutManager(mHomePageBoardRvGridLayoutManager);
        mHomePageBoardRvList.setNestedScrollingEnabled(false);
        // go购商店主题
        mHomePageMidBoardRvGridLayoutManager = new GridLayoutManager(mActivity, 3);
        mHomePageMidBoardRvList.setLayoutManager(mHomePageMidBoardRvGridLayoutManager);
        mHomePageMidBoardRvList.setNestedScrollingEnabled(false);

        mMerchantProductRv.setLayoutManager(new LinearLayoutManager(getActivity()));  // 纵向
    }

    /**
     * 列表的item 点击和功能按钮 点击 事件设置处
     */
    private void setOnInteractListener() {
        // app bar
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded. Example:
                // offset 0 enables it; offset -120, partly collapsed, disables it, so a downward
                // drag expands the bar instead of refreshing.
                if (verticalOffset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
        // buy in activity
        mLTBuyLy.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Opens the flash-sale page with GoHome as the source tag.
                ECommerce.getInstance().displayFlashSaleInActivityV2(mActivity, "GoHome");
            }
        });
        // swipe refresh
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新界面并清除首页数据缓存
                presenter.updateUI();
                EcHomeDataManager.destroyEcHomeDataCache();
            }
        });
        // recycler view scroll
        LinearLayoutManager layoutManager = (LinearLayoutManager) mMerchantProductRv.getLayoutManager();
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Page data is applied by updateUi4MerchantProductRv2More, and the end state by
                // updateUi4MerchantProductRv2ReachEnd.
                presenter.loadNext4MerchantProductList();
            }
        };
        // Every scroll listener on the list is removed before the paging one is added, so wiring
        // again does not stack listeners. The back-to-top listener is added afterwards and so is
        // kept.
        mMerchantProductRv.clearOnScrollListeners();
        mMerchantProductRv.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        // 返回顶部的 刷新按钮的 动画onscrolled 方法
        mViewShowOrDismissAnimationController = new ViewShowOrDismissAnimationController();
        mMerchantProductRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // isBottom turns true once the list has passed its first two rows, and the
                // controller shows or hides the back-to-top button accordingly.
                boolean isBottom = isBottom();
                mViewShowOrDismissAnimationController.toggle(isBottom, mEcHomeBack2TopIv);
            }
        });
        // back 2 top
        mEcHomeBack2TopIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Both the app bar and the list are reset, since scrolling only the list would
                // leave the bar collapsed.
                mAppBarLayout.setExpanded(true, true);
                mMerchantProductRv.smoothScrollToPosition(0);
            }
        });
        // adapter click listener
        ECHomeMerchantListAdapter.OnItemClickListener onItemClickListener = new ECHomeMerchantListAdapter.OnItemClickListener() {

            @Override
            public void onItemViewClick(String merchantId, String merchantName) {
                // checkNetwork returns true when offline, after showing a toast, so the tap is
                // dropped.
                if (checkNetwork()) {
                    return;
                }
                new MerchantProductListFragment
                        .Builder(merchantId, merchantName)
                        .displayInActivity(mActivity);
            }

            @Override
            public void onProductImgClick(long productId) {
                if (checkNetwork()) {
                    return;
                }
                ECommerceActivity.startProductDetail(mActivity, productId, "Shopdetail");
            }
        };
        // Registered on the adapter created in initBzsData, which is why that adapter must exist
        // before this method runs.
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 统一处理判断网络
     */
    private boolean checkNetwork() {
        // Returns true when there is no connection and shows a short toast in that case. Callers
        // return early when it is true.
        if (!SysRes.isConnected(mActivity)) {
            Toast.Short(mActivity, R.string.network_erro);
            return true;
        }
        return false;
    }

    /**
     * 是否已经滚动到列表到底部
     */
    private boolean isBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mMerchantProductRv.getLayoutManager();
        int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // True once the first visible row index is greater than 1. Example: a first visible index
        // of 0 or 1 gives false; an index of 2 gives true.
        return findFirstVisibleItemPosition > 1;
    }

    /**
     * 更新UI的方法集合 有关go购商店的
     */

    private void updateRecyclerView() {
        // Shows the list, hides the empty view and sets the adapter again, which makes the list
        // rebind every row.
        mMerchantProductRv.setVisibility(View.VISIBLE);
        mNoDataLL.setVisibility(View.GONE);
        mMerchantProductRv.setAdapter(mAdapter);
    }

    /**
     * 判断登录 如果未登录，弹框提示
     */
    private void showLoginDialog() {
        // On login, the user is stored in ECommerce before the cart opens. Failure and cancel only
        // defer to the listener's default behaviour.
        CheckLoginListener checkLoginListener = new CheckLoginListener() {

            @Override
            public void loginSuccess(User user) {
                ECommerce.getInstance().setUser(user);
                ECommerceActivity.startShopCart(mActivity, "GoHome");
            }

            @Override
            public void loginFailure() {
                super.loginFailure();
            }

            @Override
            public void loginCancle() {
                super.loginCancle();
            }
        };
        // 判断是否登录
        ECommerce.getInstance().getPersonalCenterModule()
                .checkUserLogin(getActivity(), checkLoginListener);
    }

    /**
     * 刷新go购首页的 第一个go购板块
     *
     * @param homePageBoardBeen 实体类
     */
    @Override
    public void updateUi4HomePageBoard(ArrayList<HomePageBoardBean> homePageBoardBeen) {
        // 最多显示4列
        int count = homePageBoardBeen.size();
        // The column count is the item count capped at 4. Example: 3 items give 3 columns in one
        // row; 6 items give 4 columns over two rows.
        count = (count >= 4) ? 4 : count;
        mHomePageBoardRvGridLayoutManager.setSpanCount(count);
        // Visibility is set again here from the configuration, so a board update cannot show the
        // board in the HK build.
        int visibility = ECommerce.getConfiguration().isFromHkProject() ? View.GONE : View.VISIBLE;
        mHomePageBoardLy.setVisibility(visibility);
        EcHomePageBoardAdapter.OnItemClickListener onItemClickListener = new EcHomePageBoardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HomePageBoardBean homePageBoardBean) {
                // 判断是否网络可用
                if (checkNetwork()) {
                    return;
                }
                // 跳转界面
                int classType = homePageBoardBean.getClassType();
                // Dispatch by class type. 3 opens the special model in the personal center module.
                // 5, 6 and 7 open product class pages of kind 2, 3 and 1. 13 opens the fresh page
                // titled by the item. Any other type shows an alert made of the title and a fixed
                // string.
                switch (classType) {
                    case HK_PRODUCT_TYPE:
                        ECommerce.getInstance().getPersonalCenterModule().gotoSpecialModel(mActivity);
                        break;
                    case CONVENIENCE_TYPE://
                        ECommerceActivity.startProductClassPage(getActivity(), 2, null);
                        break;
                    case 13:
                        ECommerce.EcConfiguration configuration = ECommerce.getConfiguration();
                        // When the configured merchant id equals this fixed value outside the HK
                        // build, a not-yet-open tip is shown, and the return skips navigation.
                        if ("DAE4DFFDA29A7792".equals(configuration.getAppMerchantId()) &&
                                !configuration.isFromHkProject()) {
                            showUserTipDialog(homePageBoardBean.getTitle() + "暂未开放，敬请期待");
                            return;
                        }
                        ECommerceActivity.startProductClassPage(getActivity(), FRESH_TYPE, homePageBoardBean.getTitle());
                        break;
                    case 6:
                        ECommerceActivity.startProductClassPage(getActivity(), 3, null);
                        break;
                    case 7:
                        ECommerceActivity.startProductClassPage(mActivity, 1, null);
                        break;
                    default:
                        createAlertDialog(homePageBoardBean.getTitle() + mActivity.getString(R.string.ECHomeFragment));
                }
            }
        };
        // A new adapter replaces the old one on every call, along with its click listener.
        EcHomePageBoardAdapter ecHomePageBoardAdapter = new EcHomePageBoardAdapter(mActivity, homePageBoardBeen);
        ecHomePageBoardAdapter.setOnItemClickListener(onItemClickListener);
        mHomePageBoardRvList.setAdapter(ecHomePageBoardAdapter);
    }

    /**
     * dialog提示使用者信息
     *
     * @param message 提示文字
     */
    private void showUserTipDialog(String message) {
        // One tip dialog is created lazily and reused, with only its message replaced. Its confirm
        // button has no listener, and AlertDialog buttons dismiss the dialog by default.
        if (mAcUserMessageAlertDialog == null) {
            mAcUserMessageAlertDialog = new AlertDialog.Builder(mActivity)
                    .setPositiveButton(R.string.util_text_confirm, null)
                    .create();
        }
        mAcUserMessageAlertDialog.setMessage(message);
        mAcUserMessageAlertDialog.show();
    }

    /**
     * 产生一个alertDialog显示的btn对话框
     *
     * @param title title
     */
    private void createAlertDialog(String title) {
        // Unlike showUserTipDialog, this builds a new dialog on each call. The text is shown as
        // the title, with a single OK button that dismisses the dialog.
        new AlertDialog.Builder(getActivity()).setTitle(title).setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                    }
                }).create().show();
    }

    @Override
    public void emptyUi4HomePageBoard() {
        // Hides the whole top board, header included.
        mHomePageBoardLy.setVisibility(View.GONE);
    }


    /**
     * banner view
     */
    @Override
    public void updateUI4BannerPager(final ArrayList<AdvertisementListBean> flashSaleImageBannerBeen) {
        // 对象为空是没有获取到限时购的广告
        if (null != flashSaleImageBannerBeen) {
            // size大于0是获取到了
            final int size = flashSaleImageBannerBeen.size();
            // A null or empty list falls back to mNonImg. With ads, the pager is shown first, and
            // the adapter, listeners and auto-switch are set up only when the fragment is
            // attached.
            if (size > 0) {
                mBannerViewPager.setVisibility(View.VISIBLE);
                mNonImg.setVisibility(View.GONE);
                if (isAdded()) {
                    // URLs keep the order of the list, so a pager position is also an index into
                    // flashSaleImageBannerBeen.
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < flashSaleImageBannerBeen.size(); i++) {
                        urls.add(flashSaleImageBannerBeen.get(i).getImageUrl());
                    }
                    // viewPager的点击事件
                    ImagesViewPageAdpater.OnImageClickListener onImageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
                        @Override
                        public void onItemClick(ImageView imageView, final int position) {
                            //每一个图片点击执行的事件写在此处
                            if (size > position) {
                                AdvertisementListBean advertisementListBean = flashSaleImageBannerBeen.get(position);
                                if (null != advertisementListBean) {
                                    mAdsPresenter.dealClick(advertisementListBean);
                                    // 插入点击统计
                                    insertVisitRecord(advertisementListBean, "18");
                                }
                            }
                        }
                    };
                    // 设置图片的外观样式
                    int imageDrawable = R.drawable.ec_loading_bg_cn_2_1;
                    // Images load with the 2:1 placeholder and are stretched over the pager with
                    // FIT_XY.
                    ImageBuilder imageBuilder = new ImageBuilder()
                            .setDefaultImageRes(imageDrawable);
                    ImagesViewPageAdpater mAdpater = new ImagesViewPageAdpater(getActivity(),
                            urls, imageBuilder, onImageClickListener
                    );

                    mAdpater.setImageScaleType(ImageView.ScaleType.FIT_XY);
                    mBannerViewPager.setAdapter(mAdpater);

                    mBannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            if (size > position) {
                                AdvertisementListBean advertisementListBean = flashSaleImageBannerBeen.get(position);
                                // 插入曝光统计
                                insertVisitRecord(advertisementListBean, "17");
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });

                    // Auto-switch starts only after setAdapter, because startSwitchBanner reads
                    // the page count from the adapter.
                    startSwitchBanner();
                    // Touching pauses auto-switching, and lifting or cancelling resumes it.
                    // Returning false leaves the swipe itself to the ViewPager.
                    mBannerViewPager.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            switch (motionEvent.getAction()) {
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL: {
                                    startSwitchBanner();
                                    break;
                                }
                                case MotionEvent.ACTION_DOWN:
                                case MotionEvent.ACTION_MOVE: {
                                    stopSwitchBanner();
                                    break;
                                }
                                default:
                                    break;
                            }
                            return false;
                        }
                    });
                    // The indicator is bound only for two or more pages and hidden for a single
                    // one.
                    if (mAdpater.getCount() > 1) {
                        mCirclePageIndicator.setViewPager(mBannerViewPager);
                    } else {
                        mCirclePageIndicator.setVisibility(View.GONE);
                    }
                    mAdpater.notifyDataSetChanged();
                } else {
                    showNoneImage01(R.drawable.ec_loading_bg_cn_2_1);
                }
            }
        } else {
            showNoneImage01(R.drawable.ec_loading_bg_cn_2_1);
        }
    }

    private void insertVisitRecord(AdvertisementListBean advertisementListBean, String behaviorType) {
        // The point id and the ad id are sent as strings. The user id is sent as 0, built as a
        // string and parsed back to a long. behaviorType is passed through unchanged.
        String operatePointNo = String.valueOf(advertisementListBean.getPointId());
        String userId = String.valueOf(0);
        String advertisementNo = String.valueOf(advertisementListBean.getAdvertisementId());
        mAdsPresenter
                .addVisitRecord(operatePointNo, Long.parseLong(userId),
                        advertisementNo,
                        behaviorType);
    }


    /**
     * banner 每3秒自动切换到下一页
     */
    private void startSwitchBanner() {
        // Starts a 3-second interval on the main thread only if none is running and the pager has
        // at least two pages. Each tick advances one page and wraps from the last page to the
        // first. Example: with 3 pages, current 1 moves to 2, and current 2 moves to 0.
        if (mBannerSubscription == null) {
            // The adapter must already be set, as updateUI4BannerPager does before calling this.
            if (mBannerViewPager.getAdapter().getCount() >= 2) {
                mBannerSubscription = Observable
                        .interval(3, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                int curr = mBannerViewPager.getCurrentItem();
                                if (curr == mBannerViewPager.getAdapter().getCount() - 1) {
                                    curr = 0;
                                } else {
                                    curr += 1;
                                }
                                mBannerViewPager.setCurrentItem(curr);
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

    private void stopSwitchBanner() {
        // Setting the field to null afterwards is what lets startSwitchBanner create a new
        // interval.
        if (mBannerSubscription != null && !mBannerSubscription.isUnsubscribed()) {
            mBannerSubscription.unsubscribe();
        }
        mBannerSubscription = null;
    }

    @Override
    public void onDestroy() {
        // Only defers to the superclass; the timer and banner cleanup lives in onDestroyView.
        super.onDestroy();
    }

    private void showNoneImage01(int res) {
        // Swaps the pager for the static fallback image mNonImg.
        mBannerViewPager.setVisibility(View.GONE);
        mNonImg.setVisibility(View.VISIBLE);
    }

    /**
     * @return long
     * @description 获取当天 23:59:59 的毫秒数
     */
    private long getEndTime() {
        // Takes today's date in the default time zone and parses it with 23:59:59 appended, so the
        // result has zero milliseconds. Example: at 10:00 today it returns the instant 13 h 59 min
        // 59 s later.
        DateTime dt = new DateTime();
        DateTime dateTime = dt;
        String str = dateTime.toString("yyyy-MM-dd") + "T23:59:59";
        dt = new DateTime(str);
        return dt.getMillis();
    }

    /**
     * 更新go购首页-限时购商品的 ui
     */

    @Override
    public void updateUi4LimitBuyProduct(HomePageLimitBuyProduct flashSaleProductBean) {
        // While a timer exists the whole call is ignored, so the name, image and price are not
        // updated either.
        if (mCountDownTimer != null) {
            return;
        } else {
            if (flashSaleProductBean != null) {
                mLTBuyLy.setVisibility(View.VISIBLE);
                mLTTitleTv.setText(flashSaleProductBean.getProductName());// 限时购商品的名称
                boolean isNoLimitBuy = flashSaleProductBean.isNoLimitBuy();
                // 适配语言
                String priceTitle = "";
                int languageId = ECommerce.getConfiguration().getLanguageId();
                // English gets a shifted 14 sp button and no original-price label. Traditional
                // Chinese and every other language get the label. Each of the three cases uses its
                // own countdown image.
                if (ECommerce.LANGUAGE_ID_ENGLISH == languageId) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    //int left, int top, int right, int bottom
                    params.setMargins(5, 6, 0, 0);
                    mLTBtTv.setLayoutParams(params);
                    mLTBtTv.setTextSize(14);
                    mLimitBuyImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.go_home_flash_sale_time_ic2));
                } else if (ECommerce.LANGUAGE_ID_TRADITIONAL_CHI == languageId) {
                    priceTitle = getActivity().getString(R.string.ec_home_lt_original_price_pre_str);
                    mLimitBuyImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.go_home_flash_sale_time_ic3));
                } else {
                    priceTitle = getActivity().getString(R.string.ec_home_lt_original_price_pre_str);
                    mLimitBuyImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.go_home_flash_sale_time_ic));
                }
                // The 1:1 placeholder covers loading, failure and an empty image address.
                ImageBuilder imageBuilder = new ImageBuilder()
                        .setImageResOnLoading(R.drawable.ec_loading_bg_cn_1_1)
                        .setImageResOnFail(R.drawable.ec_loading_bg_cn_1_1)
                        .setImageResForEmptyUri(R.drawable.ec_loading_bg_cn_1_1)
                        .animate();
                imageBuilder.display(mLTImg, flashSaleProductBean.getLogoImage());// 限时购商品封面图片
                // No-limit products hide the price and show 00:00:00 without starting a timer.
                // mCountDownTimer therefore stays null, and later data is still accepted.
                if (isNoLimitBuy) {
                    mPriceLy.setVisibility(View.GONE);
                    setTimerToZero();
                } else {
                    mPriceLy.setVisibility(View.VISIBLE);
                    // The price unit is set before the two prices are formatted with it.
                    PriceUtils.setmPriceUnit(mActivity.getResources().getString(R.string.price_unit_positive));
                    mLTSoldPriceTv.setText(PriceUtils.getPriceString2show(flashSaleProductBean.getPrice()));
                    String originalPriceText = priceTitle + PriceUtils.getPriceString2show(flashSaleProductBean.getOriginalPrice());

                    mLTOriginalPriceTv.setText(originalPriceText);
                    // OR keeps the existing paint flags and adds the strike-through.
                    mLTOriginalPriceTv.setPaintFlags(mLTOriginalPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    String startTime = flashSaleProductBean.getStartTime();
                    // getTimeMillis returns 0 for a string it cannot parse, whereas new DateTime
                    // two lines below throws on one.
                    long startTimeMill = getTimeMillis(startTime);
                    long endTimeMill = 0;
                    int nextOver = flashSaleProductBean.getNextOver();
                    DateTime dateTime = new DateTime(startTime);
                    // With nextOver 0, only the day of the month is compared. Example: today is
                    // the 15th at 10:00. A start on the 15th at 14:00 counts down to the start; a
                    // start on the 15th at 08:00 counts down to 23:59:59 tonight; a start on the
                    // 14th shows zeros with no timer.
                    if (0 == nextOver) {
                        boolean isAtThisMonth = (dateTime.getDayOfMonth() >= DateTime.now().getDayOfMonth());
                        if (isAtThisMonth) {
                            boolean isBeforeNow = dateTime.isAfterNow();
                            if (isBeforeNow) {
                                // Durations subtract the server's current time, not the device
                                // clock, from the target. getEndTime, however, is computed from
                                // the device clock.
                                mCountDownTimer = initCountDownTimer(startTimeMill - getTimeMillis(flashSaleProductBean.getCurrentServerTime()), nextOver);
                                mCountDownTimer.start();
                            } else {
                                endTimeMill = getEndTime();
                                mCountDownTimer = initCountDownTimer(endTimeMill - getTimeMillis(flashSaleProductBean.getCurrentServerTime()), nextOver);
                                mCountDownTimer.start();
                            }
                        } else {
                            //重置
                            setTimerToZero();
                        }
                    } else {
                        // Any non-zero nextOver counts down to the start time, and when this timer
                        // finishes it asks the presenter for fresh data.
                        mCountDownTimer = initCountDownTimer(startTimeMill - getTimeMillis(flashSaleProductBean.getCurrentServerTime()), nextOver);
                        mCountDownTimer.start();
                    }
                }
            } else {
                mLTBuyLy.setVisibility(View.GONE);
            }
        }
    }

    private void setTimerToZero() {
        // Used whenever no timer runs, so the row shows 00:00:00.
        mLTHourTv.setText("00");
        mLTMinuteTv.setText("00");
        mLTSecondsTv.setText("00");
    }

    private long getTimeMillis(String str) {
        // Parse failures of any kind are printed and give 0.
        long time = 0;
        try {
            time = new DateTime(str).getMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    private long getMillis(final String str) {
        // Same parse as getTimeMillis but without the catch, so a bad string throws.
        long currentTime = new DateTime(str).getMillis();
        return currentTime;
    }

    private CountDownTimer initCountDownTimer(long millon, final int nextOver) {
        // Ticks every second over the given duration. A zero or negative duration makes
        // CountDownTimer call onFinish at once when started.
        return new CountDownTimer(millon, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // A Period built from a millisecond duration fills only hours, minutes and
                // seconds, so whole days roll into the hours. Example: 3,723,000 ms shows 01 02
                // 03, and 90,061,000 ms shows 25 01 01.
                Period p = new Period(millisUntilFinished);
                int hours = p.getHours();
                int min = p.getMinutes();
                int sec = p.getSeconds();
                mLTHourTv.setText(hours < 10 ? (("0" + hours) + "") : (hours + ""));
                mLTMinuteTv.setText(min < 10 ? ("0" + min) + "" : min + "");
                mLTSecondsTv.setText(sec < 10 ? (("0" + sec) + "") : (sec + ""));
            }

            @Override
            public void onFinish() {
                // nextOver 为 0 时不再请求服务器
                if (0 != nextOver) {
                    // The field is nulled before updateLimitTimeProduct, so the guard in
                    // updateUi4LimitBuyProduct lets the new data through.
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                    presenter.updateLimitTimeProduct();
                }
            }
        };
    }

    /**
     * 初始化显示 商店主题的上半部分
     *
     * @param list 实体类
     */
    @Override
    public void updateUi4HomePageMidBoard(ArrayList<HomePageMidBoardBean> list) {
        // A null or empty list leaves whatever the middle board already shows.
        if (list == null || list.size() == 0)
            return;
        int count = list.size();
        // The column count is capped at 3. Example: 2 items give 2 columns; 5 items give 3.
        count = (count >= 3) ? 3 : count;
        mHomePageMidBoardRvGridLayoutManager.setSpanCount(count);
        EcHomePageMidBoardAdapter.OnItemClickListener listener = new EcHomePageMidBoardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HomePageMidBoardBean homePage, int position) {
                // 判断是否网络可用
                if (checkNetwork()) {
                    return;
                }
                // Navigation goes by position, not by the item's data. 0 opens merchant
                // information, 1 the convenience product page, and 2 the points mall after
                // initialising it; other positions do nothing.
                if (position == 0) {
                    ECommerceActivity.start(getActivity(), MerchantInformationFragment.PAGE_TAG, 0L, 0, 0);
                } else if (1 == position) {
                    ECommerceActivity.startProductClassPage(getActivity(), CONVENIENCE_TYPE, null);
                } else if (2 == position) {
                    PointsMall.getInstance().init(getActivity());
                    PointsMall.gotoActivity(getActivity(), 1, 0);
                }
            }
        };
        EcHomePageMidBoardAdapter adapter = new EcHomePageMidBoardAdapter(mActivity, list);
        adapter.setOnItemClickListener(listener);
        mHomePageMidBoardRvList.setAdapter(adapter);
    }

    /**
     * The overload with no arguments has an empty body.
     */
    @Override
    public void updateUi4HomePageMidBoard() {

    }

    @Override
    public void updateUi4MerchantProductRv2LoadFirst(ArrayList<MerchantProduct4Home> merchantProduct4Homes) {
        mEndlessRecyclerOnScrollListener.restoreStatus();// 恢复翻页条件
        // A first page of 10 or more items means more may follow. Example: 10 items keep the
        // loading footer, while 7 items show the no-more-data footer at once.
        boolean hasMore = merchantProduct4Homes.size() >= 10;
        mAdapter.setHasMoreDataAndFooter(hasMore, true);
        // clear followed by append replaces the list instead of adding to it.
        mAdapter.clear();
        mAdapter.appendToList(merchantProduct4Homes);
        updateRecyclerView();
        // Stops the pull-to-refresh spinner started by a refresh or shown during loading.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateUi4MerchantProductRv2refreshPage(long shopNum) {
        // Rebinds every row of the current list without changing its contents.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @param shopNum             商店的id
     * @param merchantProduct4Homes 数据集合
     */
    @Override
    public void updateUi4MerchantProductRv2More(long shopNum, ArrayList<MerchantProduct4Home> merchantProduct4Homes) {
        // The footer stays in loading mode after each extra page; only
        // updateUi4MerchantProductRv2ReachEnd switches it to no more data.
        mAdapter.setHasMoreDataAndFooter(true, true);
        // The start position is read before appendToList, at the footer row, so it is the index
        // where the new items begin. With 10 items and 5 appended, the range starts at 10.
        int positionStart = mAdapter.getItemCount() - 1;
        mAdapter.appendToList(merchantProduct4Homes);
        mAdapter.notifyItemRangeInserted(positionStart, merchantProduct4Homes.size());
    }

    @Override
    public void updateUi4MerchantProductRv2ReachEnd() {
        // Switches the footer to no more data and rebinds only the last row, which is the footer.
        mAdapter.setHasMoreDataAndFooter(false, true);
        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1); // 最后一个item刷新为footer
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown and the banner interval are cancelled here. The static token
        // subscription is not stopped in this method.
        if (null != mCountDownTimer)
            mCountDownTimer.cancel();
        // stopSwitchBanner also nulls the subscription field, so a recreated view can start
        // auto-switching again.
        stopSwitchBanner();
    }

    /**
     * 设置标题栏高度为香港版高度，并设置第一板块的可见性
     */
    public void setHomePageBoardVisibility(Context mContext, int visibility) {
        // getDimension returns pixels as a float, which is truncated to int here. The height
        // change applies whatever visibility is passed.
        float resDimen = mContext.getResources().getDimension(R.dimen.ec_home_appbar_height_hk);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        layoutParams.height = (int) resDimen;
        mAppBarLayout.setLayoutParams(layoutParams);
        mHomePageBoardLy.setVisibility(visibility);
    }

    /**
     * The callbacks from here through updateUi4PlatPrivilege have empty bodies, so calls to them
     * leave the screen unchanged.
     */
    @Override
    public void emptyUi4HomePageShop() {

    }

    @Override
    public void updateUi4HomePageShop(String homePageShop) {

    }

    @Override
    public void emptyUi4LimitBuyProduct() {

    }

    @Override
    public void emptyUi4PlatPrivilege() {

    }

    @Override
    public void updateUi4PlatPrivilege(PlatPrivilegeBean bean) {

    }

    @Override
    public void updateEmptyUI4BannerPager() {
        // The empty-banner callback shows the same fallback image as a null ad list.
        showNoneImage01(R.drawable.ec_loading_bg_cn_2_1);
    }

    @Override
    public Activity getAdsViewContext() {
        // Returns the host activity to AdsPresenter through the AdsView contract.
        return mActivity;
    }

    @Override
    public void showMerchantAdsView(long merchantId) {
        // 跳转商户详情
        String sourceString = getActionSourceString();
        // The source tag comes from getActionSourceString, and 9 is passed through as given.
        ECommerce.getInstance().displayMerchantDetailInActivity(mActivity,
                merchantId, 9, sourceString);
    }

    @Override
    public void showProductAdsView(long productId) {
        // 跳转商品详情
        String sourceString = getActionSourceString();
        ECommerce.getInstance().displayProductDetailInActivity(mActivity,
                productId, sourceString);
    }

    public String getActionSourceString() {
        String sourceString = "LimitbuyBanner";
        // Arguments may be absent. With none, or with any value other than GoHome, the tag stays
        // LimitbuyBanner.
        String actionSource = getArguments() == null ? null : getArguments().getString("ARG_ActionSource");
        if ("GoHome".equals(actionSource)) {
            sourceString = "GoHomeLimitbuyBanner";
        }
        return sourceString;
    }

    @Override
    public void showAdsExternalLinksWebView(String url, long adsId, String advertisementname) {
        // 跳转外链
        String actionSourceString = getActionSourceString();
        // Logs the link event with the source, the ad id and the ad name before opening the page
        // in AdsHtmlFragment.
        getGoShopGAPresenter().
                sendGoShopTracker_PromotionLink_Enter(
                        actionSourceString, String.valueOf(adsId), advertisementname);
        new AdsHtmlFragment.Builder(mActivity, url, advertisementname).displayInActivity(mActivity);
    }

    @Override
    public void showAdsDownLoadAppUi(String url, long adsId, String advertisementname) {
        // Any url containing http anywhere opens as a web link; anything else is taken as a
        // package id for the store. Example: com.example.app goes to jumpToAppMarket.
        String actionSourceString = getActionSourceString();
        getGoShopGAPresenter().
                sendGoShopTracker_PromotionLink_ClickDownload(actionSourceString, String.valueOf(adsId), url);
        // 跳转app下载
        if (url.contains("http")) {
            jumpToAppMarketWithBrowser(url);
        } else {
            jumpToAppMarket(url);
        }
    }

    @Override
    public void showAdsInvestmentDialogUi(String phoneNum, String title) {
        // The investment dialog is the same dialog used for calls, with the title shown as its
        // HTML content.
        dialPhone(phoneNum, title);
    }

    public void dialPhone(final String tel, String title) {
        // Without a number the dialog only informs: cancel and the number are hidden, and OK
        // closes it. With a number, OK asks for CALL_PHONE and dials only when it is granted. A
        // denial shows the missing-permission dialog instead and leaves this dialog open.
        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_ec_flash_sale_ads, null);
        TextView phoneNumTv = (TextView) view.findViewById(R.id.flash_sale_ads_dialog_phone_num_tv);
        TextView content = (TextView) view.findViewById(R.id.flash_sale_ads_dialog_content_tv);
        TextView cancleBt = (TextView) view.findViewById(R.id.flash_sale_ads_dialog_cancel_bt);
        TextView okBt = (TextView) view.findViewById(R.id.flash_sale_ads_dialog_ok_bt);

        // The dialog is created before the listeners so each of them can dismiss it.
        final AlertDialog lAdsDialog = new AlertDialog.Builder(mActivity).setView(view).create();
        if (tel == null) {
            cancleBt.setVisibility(View.GONE);
            phoneNumTv.setVisibility(View.GONE);
            okBt.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    if (null != lAdsDialog && lAdsDialog.isShowing()) {
                        lAdsDialog.dismiss();
                    }
                }
            });
        } else {
            cancleBt.setVisibility(View.VISIBLE);
            phoneNumTv.setVisibility(View.VISIBLE);
            phoneNumTv.setText(tel);
            cancleBt.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    if (null != lAdsDialog && lAdsDialog.isShowing()) {
                        lAdsDialog.dismiss();
                    }
                }
            });

            okBt.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // ACTION_CALL dials directly, which is why CALL_PHONE is requested first.
                    Uri data = Uri.parse("tel:" + tel);
                    final Intent intent = new Intent(Intent.ACTION_CALL, data);
                    //在点击拨打电话Button的响应事件中去申请系统拨打电话权限，属于动态权限
                    RxPermissions.getInstance(mActivity).request(Manifest.permission.CALL_PHONE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) { // 在android 6.0之前会默认返回true
                                        // 已经获取权限
                                        mActivity.startActivity(intent);
                                        if (null != lAdsDialog && lAdsDialog.isShowing()) {
                                            lAdsDialog.dismiss();
                                        }
                                    } else {
                                        // 未获取权限
                                        PermissionHelper.getInstance(mActivity)
                                                .showMissingPermissionDialogObservable()
                                                .subscribe(new Action1<Boolean>() {
                                                    @Override
                                                    public void call(Boolean aBoolean) {
                                                        if (aBoolean) {
                                                            // 去设置成功
                                                        } else {
                                                            // 去设置启动失败
                                                        }
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        // 去设置出现异常
                                                    }
                                                });
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Do nothing.
                                }
                            });
                }
            });
        }
        // The title is rendered as HTML in both cases before the dialog is shown.
        content.setText(Html.fromHtml(title));
        lAdsDialog.show();
    }

    /**
     * 根据 appId 直接跳转对应的app 的下载界面
     *
     * @param url appId
     */
    public void jumpToAppMarket(String url) {
        // Tries the market scheme first, then the store's web page for the same id, and shows a
        // toast if neither resolves. resolveActivity returns null when no app handles the intent,
        // so startActivity is never called without a handler.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + url));
        if (null != intent.resolveActivity(mActivity.getPackageManager())) {
            mActivity.startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + url));
            if (null != intent.resolveActivity(mActivity.getPackageManager())) {
                mActivity.startActivity(intent);
            } else {
                Toast.Short(mActivity, mActivity.getResources().getString(R.string.please_get_a_smart_phone));
            }

        }

    }

    /**
     * 外链跳转
     *
     * @param url 外链地址
     */
    public void jumpToAppMarketWithBrowser(String url) {
        // Opens the url in whatever app handles it, or shows a toast when none does.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (null != intent.resolveActivity(mActivity.getPackageManager())) {
            mActivity.startActivity(intent);
        } else {
            Toast.Short(mActivity, mActivity.getResources().getString(R.string.please_get_a_smart_phone));
        }
    }

    /**
     * The Builder carries no state. writeToParcel writes nothing and the Parcel constructor reads
     * nothing, so parcelling round-trips to an empty builder.
     */
    public static class Builder extends ECHomeFragmentBuilder<ECHomeFragment> implements Parcelable {

        public void displayInActivity(Context context) {
            // Hands itself to the builder of ECHomeActivity, which is given this page's tag.
            new ECHomeActivity.ABuilder(context, ECHomeFragment.PAGE_TAG)
                    .setECHomeFragmentBuilder(this)
                    .displayActivity();
        }

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
            super();
        }

        protected Builder(Parcel in) {
        }


        @Override
        public Fragment create() {
            // Each call makes a new fragment with no arguments set.
            return new ECHomeFragment();
        }

        @Override
        public String getPageTag() {
            return ECHomeFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * CREATOR is required by Parcelable to rebuild builders, and arrays of them, from a
         * Parcel.
         */
        public final static Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
