/*
 * Shows a merchant screen made of three parts: an ad banner carousel, a looping pager of recent
 * shops shown two per page, and a sortable, paged merchant list. onAttach reads the module
 * configuration and requests the ads; a successful reply is parsed into mAdsImageBeans and then
 * drawn by updateUi. onCreateView binds the views, creates the ShopListPresenter and asks it for
 * the first list page and for the recent-shop list. The presenter answers through showShopListUi
 * and showNewestShopListUi. One SearchConditionsBean carries the sort way and coordinates between
 * sort taps, pull-to-refresh and next-page loads. The merchant class is held in a static Builder
 * field that all instances share.
 */
package com.welbelia.MerchantModule.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welbelia.MerchantModule.MerchantContainerAppView;
import com.welbelia.MerchantModule.MerchantMvpModule;
import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.Util.BaseServerResultHandler;
import com.welbelia.MerchantModule.Util.CommonServerResultHandler;
import com.welbelia.utils.location.LocationUtils;
import com.welbelia.MerchantModule.Util.MerchantFragmentBuilder;
import com.welbelia.MerchantModule.Util.MerchantRequesterList;
import com.welbelia.MerchantModule.adapter.NewestShopFragmentsListAdapter;
import com.welbelia.ecommerce.function.e_commerce.advertisement.model.bean.AdsImageBean;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.gui.MerchantItemListUiFactory;
import com.welbelia.MerchantModule.gui.MerchantUiFactory;
import com.welbelia.MerchantModule.model.MerchantServerInterfaveV2;
import com.welbelia.MerchantModule.presenter.ShopListPresenter;
import com.welbelia.MerchantModule.search.model.bean.SearchConditionsBean;
import com.welbelia.MerchantModule.view.base.MerchantBaseFragment;
import com.welbelia.MerchantModule.view.inter.AdsImageListView;
import com.welbelia.MerchantModule.view.inter.MerchantTitleBarView;
import com.welbelia.MerchantModule.view.inter.ShopListMultiListView;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.HkProject.serverRequestUtils.VisitStatisticsRequesterList;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ads.view.page.AdsHtmlFragment;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.fun.appPage.router.SchemeFilterActivity;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.zalbevik.recyclerviewutils.EndlessRecyclerOnScrollListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;
import org.json.JSONObject;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Implements the ads view and shop-list view callbacks. Of those callbacks, only showShopListUi
 * and showNewestShopListUi change the screen. The others have empty bodies, and both
 * getResourceString overloads return null.
 */
public class MerchantItemListFragmentV2 extends MerchantBaseFragment implements
        AdsImageListView ,ShopListMultiListView {


    /**
     * The simple class name, returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = MerchantItemListFragmentV2.class.getSimpleName();
    /**
     * Builder whose create returns a fresh fragment. The merchant class passed to setMerchantClass
     * is kept in a static field rather than in fragment arguments, so the most recent call wins
     * for every builder and every fragment of this type. writeToParcel and the Parcel constructor
     * write and read nothing. A Builder rebuilt from a parcel therefore carries no state of its
     * own, and only the static field survives.
     */
    public static class Builder extends MerchantFragmentBuilder<MerchantItemListFragmentV2>
            implements Parcelable {
        /**
         * Static, so it lives with the class rather than with any instance. It is read by row
         * clicks, the recent-shop pages, the search page, ad requests and banner clicks.
         */
        private static MerchantClass mMerchantClass;

        public Builder(Context context) {
            super(context);
        }
        public Builder setMerchantClass(MerchantClass merchantClass) {
            mMerchantClass = merchantClass;
            return this;
        }
        @Override
        public MerchantItemListFragmentV2 create() {
            // No arguments bundle is attached here. The fragment takes its configuration from
            // MerchantConfiguration and from the static merchant class instead.
            MerchantItemListFragmentV2 fragment = new MerchantItemListFragmentV2();
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads nothing, which matches writeToParcel writing nothing. Reading and writing must
         * stay in step if fields are ever parceled.
         */
        protected Builder(Parcel in) {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        /**
         * Parcelable factory the framework uses to rebuild Builder instances and arrays of them.
         */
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

    }




    /**
     * Shared query state for the merchant list. The sort buttons set the sort way, and
     * showLocation writes latitude and longitude into it. Refresh and next-page loads reuse it, so
     * a later page keeps the last chosen sort and the last known position.
     */
    private SearchConditionsBean mSearchConditionsBean = new SearchConditionsBean();

    /**
     * Index of the recent-shop pager's current page. The auto-advance runnable and onPageSelected
     * write it, and the idle-state wrap logic reads it.
     */
    private int mCurrentMerchantModuleNewestMerchantListPosition;
    /**
     * Recent-shop pages, including one wrap copy at each end. The pager adapter and the wrap logic
     * both depend on that layout.
     */
    private ArrayList<Fragment> mNewestShopFragmentslist = new ArrayList<Fragment>();
    private ViewPager mMerchantModuleNewestMerchantListViewPager;
    private NewestShopFragmentsListAdapter mNewestShopFragmentsListAdapter;

    private ImageCarouselViewPager mViewPager;
    private ImageView imageDefult;
    /**
     * Parsed banner entries. Replaced on each successful ad reply and indexed by banner position
     * on click.
     */
    private ArrayList<AdsImageBean> mAdsImageBeans = new ArrayList<>();
    private ImageCarouselIndicator mCirclePageIndicator;
    private NestedScrollView mNestedScrollView;
    private LinearLayout mLlMerchantListTitleLayout;
    private TextView oldestJoinTime;
    private TextView newestJoinTime;
    private LinearLayout llJoinTime;
    /**
     * Sort tabs of the sticky header. The join-time tab also toggles the llJoinTime dropdown.
     */
    private RadioButton  rbJoinTimeStickyHeader, rbMostPopularStickyHeader, rbNearestStickyHeader;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private ShopListPresenter mShopListPresenter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private ImageView merchantDetailArrowLeft;
    private ImageView merchantDetailArrowRight;
    private LinearLayout llMerchantListTitleLayout;
    private FrameLayout galleryLayout;
    /**
     * Created lazily on the first showShopListUi call, then only notified.
     */
    private MerchantListAdapter mMerchantListAdapter;

    @Override
    public void showMerchantDetailUi(String merchantId) {

    }

    @Override
    public void showO2OAdsWebUi(String title, URL url) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showInfo(String info) {

    }

    @Override
    public void showWarning(String warning) {

    }

    @Override
    public String getResourceString(int resId) {
        return null;
    }

    @Override
    public String getResourceString(int resId, Object... formatArgs) {
        return null;
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showLoadingDialog(boolean closeKeyboardIfShowing) {

    }

    @Override
    public void showDialog(String dialogInfo) {

    }

    @Override
    public void showDialog(AlertDialog.Builder dialog) {

    }

    @Override
    public void showDialog(String title, String dialogInfo) {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showLoadingAdsImageListUi() {

    }

    @Override
    public void showEmptyAdsImageListUi() {

    }

    @Override
    public void showFailAdsImageListUi() {

    }

    @Override
    public void showAdsImageListUi() {

    }

    @Override
    public void showLoadingShopListUi(boolean pullToRefresh, boolean loadingMore, boolean activeLoading) {

    }

    @Override
    public void showEmptyShopListUi() {

    }

    @Override
    public void showFailShopListUi() {

    }

    @Override
    public void showShopListUi() {
        // The first call finds no adapter, creates one and attaches it. Later calls only notify
        // the existing adapter, because it reads its rows straight from the presenter.
        if (mMerchantListAdapter != null && mRecyclerView.getAdapter() != null) {
            mMerchantListAdapter.notifyDataSetChanged();
        } else {
            mMerchantListAdapter = new MerchantListAdapter();
            mRecyclerView.setAdapter(mMerchantListAdapter);
        }
        // Ends the pull-to-refresh spinner whether the load came from a refresh, a sort change or
        // paging.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showNewestShopListUi(ArrayList<MerchantItem> newestShopBeansBeans) {
        // Each reply rebuilds the whole recent-shop pager from the new list.
        initNewestShopFragmentslistViewPager(newestShopBeansBeans);
    }

    @Override
    public void showFailNewestShopListUi() {

    }

    /**
     * Has no data of its own. The row count and every row come from mShopListPresenter, so the
     * presenter owns the list and this adapter only mirrors it.
     */
    public class MerchantListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses mLayoutInflater, which initUi assigns. A row must not be created before initUi
            // has run.
            return MerchantObjVh.newHolder(mLayoutInflater, parent);
        }

        /**
         * Binds one presenter item to a row. Distance, business state and delivery way each choose
         * what the row shows, and the click listener captures the bound item.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MerchantObjVh vh = (MerchantObjVh) holder;
            final MerchantItem lItem = mShopListPresenter.getMerchantBean8Position(position);
            vh.mTitleTv.setText(lItem.getName());
            vh.mshopTypeInfoTv.setText(lItem.getShopTypeInfo());
            // The distance is compared as the exact string "0". Only that value blanks the field,
            // and any other string, such as "0.0", is shown as formatted.
            if (!"0".equals(lItem.getDistance())) {
                vh.mdistanceTv.setText(lItem.getDistanceString());
            } else {
                vh.mdistanceTv.setText("");
            }
            // Status 0 hides the label but keeps its space (INVISIBLE). Status 2 shows the closed
            // text in grey, and any other value shows the opening text in green. The colors are
            // ARGB literals.
            if (lItem.getBusinessStatus() == 0) {
                vh.stateTv.setVisibility(View.INVISIBLE);
            } else {
                vh.stateTv.setVisibility(View.VISIBLE);
                if (lItem.getBusinessStatus() == 2) {
                    vh.stateTv.setText(R.string.merchant_closed);
                    vh.stateTv.setTextColor(0xffaaaaaa);
                } else {
                    vh.stateTv.setText("");
                    vh.stateTv.setText(R.string.merchant_opening);
                    vh.stateTv.setTextColor(0xff6ccf4f);
                }
            }
            // Delivery way 0 removes both the label and the icon (GONE). Any other value shows the
            // server-supplied name and loads its icon from a URL.
            if (lItem.getDeliveryWay() == 0) {
                vh.onlineBuyTv.setVisibility(View.GONE);
                vh.ivOnlineBuy.setVisibility(View.GONE);
            } else {
                vh.onlineBuyTv.setVisibility(View.VISIBLE);
                vh.onlineBuyTv.setText(lItem.getDeliveryWayName());
                vh.ivOnlineBuy.setVisibility(View.VISIBLE);
                new ImageBuilder().display(vh.ivOnlineBuy,lItem.getDeliveryWayImageUrl());
            }
            new ImageBuilder().display(vh.mIvShoptypeinfo,lItem.getCateringOrServiceLogoUrl());
            new ImageBuilder().setDefaultImageRes(R.drawable.ec_loading_bg_cn_1_1).display(vh.mIv,lItem.getLogoImage());
            // The debounced listener collapses rapid repeated taps. The detail page receives the
            // static merchant class and the item captured at bind time.
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    getContainerView().showMerchantDetailPage(getActivity(), MerchantItemListFragmentV2.this, Builder.mMerchantClass, lItem);
                }
            });
        }


        @Override
        public int getItemCount() {
            // Logs at error level on every call. RecyclerView calls this often, so the log fills
            // quickly while scrolling.
            Log.e("getItemCount",":" + mShopListPresenter.getMerchantBeanArrayListCount());
            return mShopListPresenter.getMerchantBeanArrayListCount();
        }

    }

     /**
      * Holds the row's views, found once per inflated row so binding does not search the layout
      * again.
      */
     static class MerchantObjVh extends RecyclerView.ViewHolder {

        ImageView mIv;
        TextView mTitleTv;
        TextView mdistanceTv;
        TextView stateTv;
        TextView onlineBuyTv;
        TextView mshopTypeInfoTv;
        ImageView mIvShoptypeinfo;
        ImageView ivOnlineBuy;

        MerchantObjVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.designview1_item_imageView);
            mTitleTv = (TextView) itemView.findViewById(R.id.designview1_item_textView);
            mshopTypeInfoTv = (TextView) itemView.findViewById(R.id.shoptypeinfo_item_textview);
            mdistanceTv = (TextView) itemView.findViewById(R.id.distance_item_textView);
            onlineBuyTv = (TextView) itemView.findViewById(R.id.online_buy);
            mIvShoptypeinfo = (ImageView) itemView.findViewById(R.id.iv_shoptypeinfo_item);
            ivOnlineBuy = (ImageView) itemView.findViewById(R.id.iv_online_buy);
            stateTv = (TextView) itemView.findViewById(R.id.state_item_textView);
        }

        private static MerchantObjVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View view = inflater.inflate(R.layout.merchant_item_shop_list_new, parent, false);
            return new MerchantObjVh(view);
        }
    }

    private Locale mCurrentLanguageMode;

    private LayoutInflater mLayoutInflater;

    /**
     * Language code sent to the server: 1 when the configured locale's language is "en", and 2 for
     * every other locale.
     */
    private int language;

    private OnModuleFragmentListener mListener;
    private MerchantItemListUiFactory mUiFactory;
    private MerchantConfiguration mConfiguration;
    private ArrayAdapter<MerchantItem> mAdapter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before requestGetAds because the request reads mConfiguration and language, which
        // initArgs sets.
        initArgs();

        getServicesGAPresenter().sendServicesTracker_Home_Enter();
        // Starts the ad request before the view exists. The reply may arrive before or after
        // onCreateView, which is why initUi also draws already-parsed ads.
        requestGetAds();
    }

    /**************************************菜单**************************************/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_necessity, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the page start for analytics, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("服务-首页-商户列表");
        MobclickAgent.onResume(getContext());
        // Starts the recent-shop auto-advance when the page resumes. onPause removes the callback,
        // so the loop only advances while the fragment is resumed.
        mMerchantModuleNewestMerchantListHandler.postDelayed(mLoopRunnable2, mDelayedTime);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter along with the view, since its callbacks touch views that are now
        // gone.
        mShopListPresenter.detachView(false);
        LocationUtils.getInstance(getActivity()).removeLocationUpdatesListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("服务-首页-商户列表");
        MobclickAgent.onPause(getContext());
        mMerchantModuleNewestMerchantListHandler.removeCallbacks(mLoopRunnable2);
    }



    /**
     * Reads the configuration singleton, derives the language code, and builds the UI factory,
     * list adapter and module listener. For example, a locale of "en_US" gives language 1, and
     * "zh_HK" gives 2.
     */
    void initArgs() {

        mConfiguration = MerchantConfiguration.getInstance();
        MerchantUiFactory factory = mConfiguration.getUiFactory();
        mCurrentLanguageMode = mConfiguration.getCurrentLanguageMode();
        if (mCurrentLanguageMode.getLanguage().equals("en")) {
            language = 1;
        } else {
            language = 2;
        }
        mUiFactory = factory.CreateNecessityItemListUIfactory(getActivity(), mConfiguration);
        mAdapter = mUiFactory.CreateListAdapter(getActivity());
        mListener = MerchantConfiguration.getInstance().getOnModuleFragmentListener();
    }
    /**
     * Builds two ad requests but sends only one, chosen by getHttpRequestableArgsType. Type 0
     * gives requestPosition 1, which sends the GetAdsListReturnData request. Any other type gives
     * 0, which sends GetLimitBuyAdListVJ.
     */
    private void requestGetAds() {
        HttpRequestable build = null;

        build = MerchantRequesterList.GetAdsListReturnData.getInstance(mConfiguration.getEstate().getEstateName(),
                SysRes.getDeviceUniqueID(getActivity()),
                mConfiguration.getEstate().getAppCode(),
                Builder.mMerchantClass.getEngName(),
                2L,
                language);

        MerchantServerInterfaveV2.GetLimitBuyAdListVJArg Args = new MerchantServerInterfaveV2.GetLimitBuyAdListVJArg();
        UserInterface userUserLoginBean = MerchantMvpModule.getInstance().getUserLoginBean();
        // If reading the token throws, the request still goes out without a token.
        try {
            Args.setUserToken(userUserLoginBean.getUserToken());
        } catch (Exception e) {
        } // can be null

        // The current device time as a Joda DateTime string in its default ISO form, sent with
        // page 1.
        Args.setCurrentServerTime(new DateTime().toString());
        Args.setPage(1);

        HttpRequestable httpRequestable = new MerchantServerInterfaveV2.GetLimitBuyAdListVJ(Args);

        // Type 0 maps to position 1 and any other type maps to position 0. That mapping picks
        // which request the ternary on the next statement sends.
        int requestPosition = (getHttpRequestableArgsType() == 0) ? 1 : 0;
        ServerRequest.ServerRequestBuilder httpRequesterBuilder = ServerRequest.getInstance().createBuilder(getActivity(),
                (requestPosition == 0) ? httpRequestable : build);        // 1.提供HttpRequestable
        httpRequesterBuilder.setDebugMode()                                        // 2.其他配置项
                .setServerOption(mConfiguration.getServerOption())
                .setOnReceiveHttpResultListener(getAdsImage())
                .start();

    }

    /**
     * A failure reply does nothing, so the banner keeps whatever it showed before, or stays empty.
     */
    private ServerRequest.OnReceiveHttpResultListener getAdsImage() {
        return new OnReceiveHttpSuccResultListener(getActivity()) {
            @Override
            public void OnReceiveSuccHttpResult(String action, String result) {
                handleServerResult(result);
            }

            @Override
            public void OnReceiveFailHttpResult(String action, String result) {

            }

        };
    }


    /**
     * CommonServerResultHandler decides whether the server status counts as success. Only then is
     * the inner JSON passed to parseResultData.
     */
    private void handleServerResult(String serverResultStr) {//处理请求成功的结果
        CommonServerResultHandler.Listener listener = new CommonServerResultHandler.Listener() {
            @Override
            protected void onResultSucc(BaseServerResultHandler.RequestStatus requestStatus,
                                        String jsonData) {
                parseResultData(jsonData);
            }
        };
        CommonServerResultHandler handler = new CommonServerResultHandler(
                getActivity(), serverResultStr, listener);
        handler.start();
    }

    private void parseResultData(String jsonData) {

        // The reply shape follows the request type. Type 0 expects a bare JSON array of ads. Other
        // types expect an object whose "Advertisement" field holds that array as a string.
        if (getHttpRequestableArgsType() == 0) {
            mAdsImageBeans = new Gson().
                    fromJson(jsonData, new TypeToken<ArrayList<AdsImageBean>>() {
                    }.getType());
        } else {
            try {
                String Advertisement = new JSONObject(jsonData)
                        .getString("Advertisement");
                mAdsImageBeans = new Gson().
                        fromJson(Advertisement, new TypeToken<ArrayList<AdsImageBean>>() {
                        }.getType());
            } catch (Exception e) {
                // If the object parse fails, mAdsImageBeans keeps its previous value and updateUi
                // still runs with it.
                e.printStackTrace();
            }
        }

        updateUi();
    }

    /**
     * Single source of the request type. requestGetAds, parseResultData and the banner code all
     * call it, so they stay consistent.
     */
    private int getHttpRequestableArgsType() {
        return MerchantMvpModule.getInstance().getHttpRequestableArgsType();
    }



    /**
     * Created with no looper argument, so it binds to the looper of the thread that creates the
     * fragment. The pager must be touched from that thread.
     */
    private Handler mMerchantModuleNewestMerchantListHandler = new Handler();
    /**
     * Delay in milliseconds between auto-advance steps, also used when restarting after a touch.
     */
    private int mDelayedTime = 3000;
    /**
     * Advances the recent-shop pager by one page every mDelayedTime ms and reposts itself. At the
     * trailing copy page, the idle-state listener jumps back to page 1 without animation.
     */
    private final Runnable mLoopRunnable2 = new Runnable() {
        public void run() {
            mCurrentMerchantModuleNewestMerchantListPosition = mMerchantModuleNewestMerchantListViewPager.getCurrentItem();
            mCurrentMerchantModuleNewestMerchantListPosition++;
            mMerchantModuleNewestMerchantListViewPager.setCurrentItem(mCurrentMerchantModuleNewestMerchantListPosition);
            mMerchantModuleNewestMerchantListHandler.postDelayed(this, mDelayedTime);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets this fragment add menu_necessity to the options menu.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_merchant_list, container, false);
        mViewPager = (ImageCarouselViewPager) view
                .findViewById(R.id.MerchantModule_MerchantDetail_imageViewpager);
        mMerchantModuleNewestMerchantListViewPager = (ViewPager) view.findViewById(R.id.MerchantModule_Newest_merchant_list_Viewpager);
        imageDefult = (ImageView) view.findViewById(R.id.MerchantModule_MerchantDetail_imageDefult);
        galleryLayout = (FrameLayout) view.findViewById(R.id.galleryLayout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_merchant_list);
        mCirclePageIndicator = (ImageCarouselIndicator) view
                .findViewById(R.id.MerchantModule_MerchantDetail_imageViewpagerIndicator);
        mNestedScrollView = (NestedScrollView) view.findViewById(R.id.nested_scrollview_merchant_list);
        mLlMerchantListTitleLayout = (LinearLayout) view.findViewById(R.id.ll_merchant_list_titleLayout);
        // The list does not scroll by itself; the outer NestedScrollView does. Paging and the
        // sticky header therefore hang on this listener.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滑到底部时加载下一页
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {

                    // Refreshes the coordinates in mSearchConditionsBean before the next page is
                    // requested.
                    showLocation();
                    mShopListPresenter.loadNextPage(mSearchConditionsBean);
                }
                // The list's on-screen top is compared with the top of the visible window frame
                // plus the action bar height. That sum is the line under the toolbar.
                int[] location = new int[2];
                mRecyclerView.getLocationOnScreen(location);
                TypedValue tv = new TypedValue();
                int actionBarHeight = 0;
                // Reads the theme's action bar size. If the attribute does not resolve, the height
                // stays 0 and only the frame top is used.
                if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
                }
                Rect rect = new Rect();
                Window window = getActivity().getWindow();
                View decorView = window.getDecorView();
                decorView.getWindowVisibleDisplayFrame(rect);
                // Any scroll closes the join-time dropdown.
                if (llJoinTime.getVisibility() == View.VISIBLE) {
                    llJoinTime.setVisibility(View.GONE);
                }
                // Shows the sticky sort header once the list's top reaches the line under the
                // toolbar. For example, with a frame top of 63 px and a 147 px bar, it shows when
                // the list top is at 210 px or above.
                if (location[1] <= rect.top + actionBarHeight) {
                    mLlMerchantListTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    mLlMerchantListTitleLayout.setVisibility(View.GONE);
                }
            }
        });


        rbMostPopularStickyHeader = (RadioButton) view.findViewById(R.id.rb_most_popular_sticky_header);
        rbJoinTimeStickyHeader = (RadioButton) view.findViewById(R.id.rb_join_time_sticky_header);
        rbNearestStickyHeader = (RadioButton) view.findViewById(R.id.rb_nearest_sticky_header);
        llJoinTime = (LinearLayout) view.findViewById(R.id.ll_join_time);
        // Each sort tap sets a sort way, refreshes the location and reloads from page 1. The
        // values used are 3 for this tab, 1 for join time and its newest option, 2 for nearest and
        // 4 for the oldest option.
        rbMostPopularStickyHeader.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                llJoinTime.setVisibility(View.GONE);
                mSearchConditionsBean.setSortWay(3);
                showLocation();
                mShopListPresenter.reLoadFirstPage(mSearchConditionsBean);
            }
        });
        rbJoinTimeStickyHeader.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Toggles the dropdown and also reloads at once with sort way 1, before any option
                // is picked.
                llJoinTime.setVisibility(llJoinTime.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mSearchConditionsBean.setSortWay(1);
                showLocation();
                mShopListPresenter.reLoadFirstPage(mSearchConditionsBean);
            }
        });
        rbNearestStickyHeader.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                llJoinTime.setVisibility(View.GONE);
                mSearchConditionsBean.setSortWay(2);
                showLocation();
                mShopListPresenter.reLoadFirstPage(mSearchConditionsBean);
            }
        });
        newestJoinTime = (TextView) view.findViewById(R.id.newest_join_time);
        newestJoinTime.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                llJoinTime.setVisibility(View.GONE);
                // Copies the chosen option's text into the tab, so the tab shows which join-time
                // order is active.
                rbJoinTimeStickyHeader.setText(newestJoinTime.getText());
                mSearchConditionsBean.setSortWay(1);
                showLocation();
                mShopListPresenter.reLoadFirstPage(mSearchConditionsBean);
            }
        });
        oldestJoinTime = (TextView) view.findViewById(R.id.oldest_join_time);
        oldestJoinTime.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                llJoinTime.setVisibility(View.GONE);
                rbJoinTimeStickyHeader.setText(oldestJoinTime.getText());
                mSearchConditionsBean.setSortWay(4);
                showLocation();
                mShopListPresenter.reLoadFirstPage(mSearchConditionsBean);
            }
        });
        merchantDetailArrowLeft = (ImageView) view.findViewById(R.id.merchant_detail_arrow_left);
        merchantDetailArrowLeft.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Arrows move one page at a time. Wrapping from the copy pages is left to the
                // idle-state listener.
                mMerchantModuleNewestMerchantListViewPager.setCurrentItem(mMerchantModuleNewestMerchantListViewPager.getCurrentItem() - 1);
            }
        });
        merchantDetailArrowRight = (ImageView) view.findViewById(R.id.merchant_detail_arrow_right);
        merchantDetailArrowRight.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mMerchantModuleNewestMerchantListViewPager.setCurrentItem(mMerchantModuleNewestMerchantListViewPager.getCurrentItem() + 1);
            }
        });



        // Vertical list with dividers. Nested scrolling is off, so the enclosing NestedScrollView
        // scrolls it as part of the page.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_merchant_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setNestedScrollingEnabled(false);
        // Reading the location first puts coordinates into mSearchConditionsBean before the first
        // page request.
        Location location = showLocation();
        mShopListPresenter = new ShopListPresenter(false);
        mShopListPresenter.attachView(this);
        mShopListPresenter.getMerchantBean8Position(1);
        // The first list load uses sort way 2, the same value as the nearest tab.
        mSearchConditionsBean.setSortWay(2);
        mShopListPresenter.reLoadFirstPage(mSearchConditionsBean);
        // The recent-shop list uses its own bean with sort way 1 and the same coordinates. Sort
        // changes on the main list therefore never affect it.
        SearchConditionsBean bean = new SearchConditionsBean();
        bean.setSortWay(1);
        if (location != null) {
            bean.setLat("" + location.getLatitude());
            bean.setLng("" + location.getLongitude());
        }
        mShopListPresenter.loadNewestFirstPage(bean);

        // Sizes the banner, then runs initUi, which sets mLayoutInflater for the row adapter and
        // wires refresh and paging.
        initViewPager();
        initUi();
        return view;
    }


    /**
     * 左右添加外卖的订单管理入口。
     * */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Uses the module title when it is non-empty, otherwise a string resource. The take-out
        // entry shows only when the module says take-out is on.
        super.onViewCreated(view, savedInstanceState);
        MerchantTitleBarView titleBar = getToolBarManager().setTitle(!TextUtils.isEmpty(MerchantMvpModule.getMerchantModuleTitle())
                ? MerchantMvpModule.getMerchantModuleTitle() : getString(R.string.merchant_string_1))
                .showTakeOut(MerchantMvpModule.getInstance().isTakeOut())
                .clickTakeOut(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        super.showMethodPathInLogCat();

                        // With no stored user bean, the take-out entry shows a login prompt and
                        // routes to the login page. Otherwise it opens take-out order management.
                        UserInterface loginBean = MMKVHelper.getUserBean(UserBean.class);
                        if(loginBean == null){
                            showInfo(getString(R.string.util_text_login_first));
                            Uri uriLocalInstance = RouterManger.HongkongCommon.AppLoginPage.newAppUriLocalInstance();
                            SchemeFilterActivity.start(getActivity(), uriLocalInstance);
                        }else{
                            RouterManger.TakeoutModuleAppPage.OrderMgt.routerNavigation();
                        }
                    }
                })
                .showSearch(true)
                .clickSearch(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        super.showMethodPathInLogCat();
                        // Opens the search page for the current merchant class. A returned result
                        // is ignored, and errors are only printed.
                        getContainerView().showSearchPage(getActivity(),
                                MerchantItemListFragmentV2.this, Builder.mMerchantClass)
                                .subscribe(new Action1<Result<MerchantItemListFragmentV2>>() {
                                    @Override
                                    public void call(Result<MerchantItemListFragmentV2> resultResult) {

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                });
                    }
                });

    }

    /**
     * Builds two-shop pages with one wrap copy at each end: a copy of the last page first, and a
     * copy of the first page last. With 5 shops, lastStart is (5-1)/2*2 = 4. The pages are [4,-],
     * [0,1], [2,3], [4,-], [0,1], so real pages sit at indexes 1 to 3.
     */
    private void initNewestShopFragmentslistViewPager(ArrayList<MerchantItem> newestShopMentsListAdapterBeanArrayList) {
        // Clears old pages first, because each presenter reply rebuilds the list from scratch.
        mNewestShopFragmentslist.clear();
        for (int i = 0; i < newestShopMentsListAdapterBeanArrayList.size(); i += 2) {
            if (i == 0) {
                // Start index of the last pair: (n-1)/2*2 rounds n-1 down to an even number. For
                // example, 6 shops give 4 and 7 shops give 6. A second slot past the end becomes
                // null.
                int lastStart = (newestShopMentsListAdapterBeanArrayList.size() - 1) / 2 * 2;
                MerchantItem newestShopBeans1 = newestShopMentsListAdapterBeanArrayList.get(lastStart);
                MerchantItem newestShopBeans2 = lastStart + 1 < newestShopMentsListAdapterBeanArrayList.size()
                        ? newestShopMentsListAdapterBeanArrayList.get(lastStart + 1) : null;
                NewestShopFragment newestShopFragment = new NewestShopFragment(newestShopBeans1, newestShopBeans2, Builder.mMerchantClass);
                mNewestShopFragmentslist.add(newestShopFragment);
            }
            MerchantItem newestShopBeans1 = newestShopMentsListAdapterBeanArrayList.get(i);
            MerchantItem newestShopBeans2 = null;
            if (i + 1 < newestShopMentsListAdapterBeanArrayList.size()) {
                newestShopBeans2 = newestShopMentsListAdapterBeanArrayList.get(i + 1);
            }
            NewestShopFragment newestShopFragment = new NewestShopFragment(newestShopBeans1, newestShopBeans2, Builder.mMerchantClass);
            mNewestShopFragmentslist.add(newestShopFragment);
            // The trailing copy of the first pair is added only after the last page. With six
            // shops that happens at i == 4.
            if (i + 2 >= newestShopMentsListAdapterBeanArrayList.size()) {
                MerchantItem newestShopBeans3 = newestShopMentsListAdapterBeanArrayList.get(0);
                MerchantItem newestShopBeans4 = newestShopMentsListAdapterBeanArrayList.size() > 1
                        ? newestShopMentsListAdapterBeanArrayList.get(1) : null;
                NewestShopFragment newestShopFragment2 = new NewestShopFragment(newestShopBeans3, newestShopBeans4, Builder.mMerchantClass);
                mNewestShopFragmentslist.add(newestShopFragment2);
            }
        }
        // A new adapter for each rebuild. The offscreen limit of 8 keeps up to 8 pages on each
        // side alive, so wrap jumps land on pages that are already built.
        mNewestShopFragmentsListAdapter = new NewestShopFragmentsListAdapter(
                getChildFragmentManager(), mNewestShopFragmentslist);
        mMerchantModuleNewestMerchantListViewPager.setAdapter(mNewestShopFragmentsListAdapter);
        mMerchantModuleNewestMerchantListViewPager.setOffscreenPageLimit(8);
        mMerchantModuleNewestMerchantListViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentMerchantModuleNewestMerchantListPosition = position;
            }

            // State 0 is the idle state. On settling at index 0, the copy of the last page, it
            // jumps without animation to size-2, the real last page. On settling at size-1, the
            // copy of the first page, it jumps to 1. With 5 pages, 0 goes to 3 and 4 goes to 1.
            @Override
            public void onPageScrollStateChanged(int state) {
                //滑动时的状态
                if (state == 0) {
                    if (mCurrentMerchantModuleNewestMerchantListPosition == 0) {
                        mMerchantModuleNewestMerchantListViewPager.setCurrentItem(mNewestShopFragmentslist.size() - 2, false);
                    } else if (mCurrentMerchantModuleNewestMerchantListPosition == mNewestShopFragmentslist.size() - 1) {
                        mMerchantModuleNewestMerchantListViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
        // Pauses auto-advance while a finger is down or moving, and restarts it on release or
        // cancel. Returning false lets the pager still handle the swipe.
        mMerchantModuleNewestMerchantListViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mMerchantModuleNewestMerchantListHandler.removeCallbacks(mLoopRunnable2);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mMerchantModuleNewestMerchantListHandler.postDelayed(mLoopRunnable2, mDelayedTime);
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Sizes the banner, its placeholder and the gallery frame to the full screen width and three
     * quarters of it in height. Integer division runs first: a width of 1080 gives 1080/4 = 270,
     * times 3 = 810.
     */
    private void initViewPager() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;// device screen width
        int realHeight = screenWidth / 4 * 3;

        // set viewpager height
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.height = realHeight;
        params.width = screenWidth;
        mViewPager.setLayoutParams(params);
        imageDefult.setLayoutParams(params);
        // set galleryLayout height
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.height = realHeight;
        params1.width = screenWidth;
        galleryLayout.setLayoutParams(params1);
    }


    private void initUi() {
        mLayoutInflater = LayoutInflater.from(getActivity());
        // Draws ads that were already parsed before the view existed. Otherwise the ad reply's own
        // updateUi call draws them.
        if (mAdsImageBeans != null && mAdsImageBeans.size() > 0) {
            updateUi();
        }
        setOnInteractListener();
    }


    /**
     * Pull-to-refresh reloads page 1 with the current sort and coordinates. It also resets the
     * endless-scroll listener so it can page again from the start.
     */
    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mShopListPresenter.reLoadFirstPage(mSearchConditionsBean);
                mEndlessRecyclerOnScrollListener.restoreStatus();
            }
        });
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Also asks for the next page, using the same shared bean as the scroll-to-bottom path.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                mShopListPresenter.loadNextPage(mSearchConditionsBean);
            }

        };

        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    /**
     * Turns the parsed ads into an image URL list, shows either the carousel or the placeholder,
     * then starts the carousel. Request type 0 reads getImagesUrl, and other types read
     * getImageUrl.
     */
    private void updateUi() {
        final ArrayList<String> ads = new ArrayList<>();
        for (AdsImageBean adsImageBean : mAdsImageBeans) {
            ads.add(getHttpRequestableArgsType() == 0 ? adsImageBean.getImagesUrl() : adsImageBean.getImageUrl());
        }
        if (ads.size() == 0) {

            // With no ads, one empty URL is added so the carousel still has a page, while the
            // placeholder image is what the user sees.
            ads.add(0, "");

            //没有数据时显示默认banner图
            imageDefult.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            mCirclePageIndicator.setVisibility(View.GONE);
        } else {
            imageDefult.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mCirclePageIndicator.setVisibility(View.VISIBLE);
        }
        // With fewer than 2 pages, the indicator is hidden but keeps its space. In the empty case
        // this overrides the GONE set just above: 0 ads give a list of 1, so the indicator ends up
        // INVISIBLE.
        if (ads.size() < 2) {
            mCirclePageIndicator.setVisibility(View.INVISIBLE);

        } else {

            mCirclePageIndicator.setVisibility(View.VISIBLE);

        }



        ImagesViewPageAdpater.OnImageClickListener listener = new ImagesViewPageAdpater.OnImageClickListener() {

            @Override
            public void onItemClick(ImageView imageView, int position) {
                // Clicks index mAdsImageBeans by carousel position. When there are no ads, the
                // placeholder page's click finds size 0 and does nothing.
                if (mAdsImageBeans.size() > 0) {

                    AdsImageBean adsImageBean = mAdsImageBeans.get(position);
                    MerchantItem merchantItem  = new MerchantItem();
                    if (adsImageBean == null) return;

                    if (getHttpRequestableArgsType() == 0){//老后台


                        if (adsImageBean.getType() == 1) {
                            // pointValue is parsed as the shop id. Long.parseLong throws
                            // NumberFormatException if the value is not a decimal number.
                            merchantItem.setShopId(Long.parseLong(adsImageBean.getPointValue()));
                            new MerchantDetailFragment.Builder(getActivity(), Builder.mMerchantClass, merchantItem, "Merchantlist")
                                    .setDebugMode()
                                    .display();
                        } else {

                            final String pointValue = adsImageBean.getPointValue() ;
                            // The query parameters are appended directly after pointValue with no
                            // separator added, so the link text itself decides how they join.
                            String estate = "Estate=" + mConfiguration.getEstate().getEstateName() + "&DeviceIdentification=" + SysRes.getDeviceUniqueID(getActivity()) +
                                    "&RegistrationID=" + mConfiguration.getRegistrationID() + "&Language=" + language + "&Ip=" + SysRes.getIPAddress(true) + "&ClientType=2";

                            String bannerId = String.valueOf(adsImageBean.getBannerId());
                            // Records the banner id and title for analytics before the link opens.
                            getServicesGAPresenter().sendServicesTracker_PromotionLink_Enter(bannerId,adsImageBean.getTitle());
                            String url = pointValue + estate;

                            //是不是容器
                            MerchantContainerAppView containerAppView = MerchantMvpModule.getInstance().getContainerAppView();
                            // Inside a container app the link opens as an app page; otherwise it
                            // opens in PubWebFragment.
                            if(containerAppView != null){
                                containerAppView.startAppPage(url);
                            }else{
                                new PubWebFragment.Builder(getActivity(), url, "服务-应用推广页面", false).display();
                            }

                            if (mListener != null) {
                                //修改标题
                                mListener.setShellUi(getActivity(), adsImageBean.getTitle());
                            }
                        }

                    }else{//新后台
                        // Request types other than 0 dispatch on adType: 1 opens a merchant, 2
                        // opens a product and 3 opens an external link, each by pointId or URL.
                        long type = adsImageBean.getAdType();
                        if (1 == type) {
                            long pointId = adsImageBean.getPointId();
                            showMerchantAdsView(pointId);
                        } else if (2 == type) {
                            long pointId = adsImageBean.getPointId();
                            showProductAdsView(pointId);
                        } else if (3 == type) {
                            //外部链接
                            String adExternalLinksWebURL = adsImageBean.getAdExternalLinksWebURL();
                            String name = adsImageBean.getName();
                            long pointId = adsImageBean.getPointId();
                            showAdsExternalLinksWebView(adExternalLinksWebURL,pointId,name);
                        }  else if (4 == type) {
                            String androidDownLoadURL = adsImageBean.getAndroidDownLoadURL();
                            String name = adsImageBean.getName();
                            long pointId = adsImageBean.getPointId();
                        } else if (5 == type) {
                            //call phone
                            String tel = adsImageBean.getTEL();
                            String content = adsImageBean.getContent();
                        }
                    }
                    // Records a banner-open visit for each click that reaches a non-null entry,
                    // whichever branch ran.
                    doVisit2OpenBannerDetailPage(adsImageBean.getBannerId());
                }
            }
        };
        ImageBuilder imageBuilder = new ImageBuilder()
                .setDefaultImageRes(R.drawable.ec_loading_bg_cn_4_3);
        // Starts the carousel at index 0, with a 4:3 loading image shown while each picture loads.
        mViewPager.setImgUrlArrayList(ads,0,listener, ImageView.ScaleType.CENTER_CROP,imageBuilder);
        mViewPager.setIndicator(mCirclePageIndicator);
        mViewPager.startSwitchBanner();

    }
    /**
     * Sends the banner id with a second id of 0 as a visit-statistics request.
     */
    private void doVisit2OpenBannerDetailPage(long bannerId) {

        startDoVisitRequest(
                VisitStatisticsRequesterList.DoVisit.newOpenAdsDetailPageInstance(mConfiguration.getEstate().getAppCode(),
                        SysRes.getDeviceUniqueID(getActivity()), bannerId, 0L));
    }

    /**
     * Builds an HTTPS server option from the release flag. No result listener is set, so the reply
     * is not read.
     */
    private void startDoVisitRequest(VisitStatisticsRequesterList.DoVisit build) {
        ServerOption serverOption = ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(mConfiguration.isIfRelease());
        ServerRequest.ServerRequestBuilder httpRequesterBuilder = ServerRequest.getInstance()
                .createBuilder(getActivity(), build);        // 1.提供HttpRequestable
        httpRequesterBuilder.setServerOption(serverOption)                 // 2.其他配置项
                .setDebugMode()
                .start();
    }

    public void showMerchantAdsView(long pontId) {

        // The source label comes from getActionSourceString and is passed along for event
        // tracking.
        String actionSourceString = getActionSourceString();//描述打点事件来源
        ECommerce.getInstance().displayMerchantDetailInActivity(getActivity(),pontId,9,actionSourceString);

    }

    public void showProductAdsView(long pontId) {
        String actionSourceString = getActionSourceString();//描述打点事件来源
        ECommerce.getInstance().displayProductDetailInActivity(getActivity(),pontId,actionSourceString);
    }

    public String getActionSourceString() {
        // The source label depends on the "ARG_ActionSource" argument: "GoHome" gives
        // "GoHomeLimitbuyBanner", and any other value, or none (the builder sets no arguments),
        // gives "LimitbuyBanner".
        boolean if_limitbuyBanner_source = getArguments() != null && "GoHome".equals(getArguments().getString("ARG_ActionSource"));
        return (if_limitbuyBanner_source) ? "GoHomeLimitbuyBanner" : "LimitbuyBanner";
    }

    /**
     * Same choice as the old-backend links: a container app page when a container exists,
     * otherwise AdsHtmlFragment opened in an activity.
     */
    public void showAdsExternalLinksWebView(String externalLinkWebUrl,long pontId,String name) {

        MerchantContainerAppView containerAppView = MerchantMvpModule.getInstance().getContainerAppView();
        if(containerAppView != null){
            containerAppView.startAppPage(externalLinkWebUrl);
        }else{
            new AdsHtmlFragment.Builder(getActivity(), externalLinkWebUrl,name).displayInActivity(getActivity());
        }

    }

    /**
     * Reads the current location from LocationUtils. When one is available, its latitude and
     * longitude go into mSearchConditionsBean as decimal strings. When it is null, the bean keeps
     * its previous coordinates.
     */
    private Location showLocation() {
        Location location = null;
        location = LocationUtils.getInstance(getActivity()).showLocation();
        if (location != null) {
            Log.d("FLY.LocationUtils", "纬度：" + location.getLatitude() + "经度：" + location.getLongitude());
        }
        if (location != null) {
            mSearchConditionsBean.setLat("" + location.getLatitude());
            mSearchConditionsBean.setLng("" + location.getLongitude());
        }
        return location;
    }


    /**
     * setCompoundDrawables uses the drawable's own bounds, so the bounds are set to its minimum
     * size first. Without them the icon would not show.
     */
    private void setRbJoinTimeStickyHeaderDrawableRightImage(int resId) {
        Drawable drawable = ContextCompat.getDrawable(getActivity(), resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (rbJoinTimeStickyHeader != null) {
            rbJoinTimeStickyHeader.setCompoundDrawables(null, null, drawable, null);
        }
    }

}
