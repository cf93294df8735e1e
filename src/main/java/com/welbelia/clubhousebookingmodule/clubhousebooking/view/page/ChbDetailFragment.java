/*
 * Shows one clubhouse facility: its images in a paging carousel and an HTML schedule remark in a
 * WebView. The facility id is read from the fragment arguments when ClubHouseDetailPresenter is
 * created. onViewCreated then builds a tracking presenter, prepares the views and asks the detail
 * presenter to load, and the result comes back through the ChbFacilityDetailView methods. A loaded
 * facility switches the ViewAnimator to child 1, while an empty result switches it to child 2 and
 * turns the failure text into a retry button. The nested Builder writes both arguments into the
 * fragment's Bundle and can itself be parcelled.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.presenter.ClubHouseDetailPresenter;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbBaseFragment;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbFragmentBuilder;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ChbFacilityDetailView;
import com.welbelia.hkUtils.setting.modle.SettingDataManager;
import com.welbelia.mainland.publibs.imagemodule.image_viewpager.ImageViewPageAdapter;
import com.welbelia.userDataTracker.presenter.ClubhouseGAPresenter;
import com.welbelia.utils.resource.SysRes;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

public class ChbDetailFragment extends ChbBaseFragment<ChbFacilityDetailView, ClubHouseDetailPresenter> implements ChbFacilityDetailView {

    /**
     * Simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = ChbDetailFragment.class.getSimpleName();
    /**
     * Created in onViewCreated and detached in onDestroyView. showChbFacilityDetailUi needs it to
     * exist, which holds because uiAction starts the load only after it has been created.
     */
    private ClubhouseGAPresenter mClubhouseGAPresenter;
    /**
     * The view fields below are bound in onCreateView and read by the later lifecycle steps and
     * the presenter callbacks.
     */
    ViewPager mViewPager;
    ImageView mNonImg;
    CirclePageIndicator mCirclePageIndicator;
    WebView mScheduleRemark;
    /**
     * Child 1 holds the detail content and child 2 the empty state with the retry text, as
     * selected by the callbacks below.
     */
    ViewAnimator mViewAnimator;
    TextView mFailTv;

    /**
     * Bundle key for the facility id, read as a long in createPresenter. If the key is missing,
     * Bundle.getLong yields 0.
     */
    public static final String FACILITY_ID = "facility_id";
    //GA点擊來源的參數鍵
    public static final String ARG_ActionSource = "ARG_ActionSource";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.chb_fragment_facility_detail, container, false);
        mViewPager = (ViewPager) rootView.findViewById(R.id.pagerVp_pub_layout_viewpager);
        mNonImg = (ImageView) rootView.findViewById(R.id.non_img_pub_layout_viewpager);
        mCirclePageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator_pub_layout_viewpager);
        mScheduleRemark = (WebView) rootView.findViewById(R.id.schedule_remark);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.ViewAnimator_chb_fragment_facility_detail);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_chb_fragment_facility_detail);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so the analytics agent can pair the start
        // and end of the visit.
        MobclickAgent.onPageStart("CHB设施详情页");
        MobclickAgent.onResume(getActivity());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CHB设施详情页");
        MobclickAgent.onPause(getActivity());
    }


    @Override
    public ClubHouseDetailPresenter createPresenter() {
        // getArguments() is null unless arguments were set, as Builder.create does. The presenter
        // keeps this one id for its whole lifetime.
        long facilityId = getArguments().getLong(FACILITY_ID);
        ClubHouseDetailPresenter presenter = new ClubHouseDetailPresenter(facilityId);
        return presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated, so each new view gets its own tracking
        // presenter.
        mClubhouseGAPresenter.detachView(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Google Analysis
        String estateCode = ClubHouseMvpModule.getInstance().getEstate().getEstateCode();
        mClubhouseGAPresenter = new ClubhouseGAPresenter(estateCode);
        mClubhouseGAPresenter.attachView(this);
        // Runs after the tracking presenter exists, because the load started here ends in
        // showChbFacilityDetailUi, which uses it.
        uiAction();
    }

    void uiAction() {
        initUI();
        // The load is started only after the pager and WebView are configured, so a fast callback
        // finds them ready.
        presenter.updateFacilityDetail();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The null check lets the fragment run in a host that provides no toolbar manager.
        if (getToolBarManager() != null) {
            getToolBarManager().showBookingRuleImg(false);
        }
        initViewPager();
        //按設置選擇的字體大小
        Integer textLevel = SettingDataManager.chooseTextSizeBySetting(getActivity(), 80, 100, 120);
        initWebView(mScheduleRemark, textLevel);
    }

    /**
     * Settings are applied once here, before showChbFacilityDetailUi loads any HTML into the
     * WebView.
     */
    public void initWebView(WebView webView, int textSize) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置支持javascript脚本
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false); // 不支持缩放
        webSettings.setBuiltInZoomControls(false); //不使用内置缩放控件
        webSettings.setDisplayZoomControls(false); // 隐藏缩放控件

        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setTextZoom(textSize);
        // The page background shows through behind the remark.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Every link tap is routed to the app's page starter. Returning true stops the WebView
        // from navigating, so the remark stays on screen.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                getContainerView().getAppPageStarterPresenter().startAppPage(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) { //在网页刚刚开始加载的时候调用
                super.onPageStarted(view, url, favicon);

            }


            @Override
            public void onPageFinished(WebView view, String url) { //在页面加载完成的时候调用
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }

    private void initArgs() {

    }

    private void initViewPager() {
        // The pager is as wide as the screen and half as tall. For example, 1080 px wide gives 540
        // px tall, and integer division rounds down, so 1081 also gives 540.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = widthPixels / 2;
        // The WRAP_CONTENT values are replaced right after by explicit pixel sizes.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = heightPixels;    //高度為寬度的1/2
        params.width = widthPixels;
        mViewPager.setLayoutParams(params);
    }

    private void setOnInteractListener() {

    }

    @Override
    public void showLoadingChbFacilityDetailUi() {
    }

    @Override
    public void showFailChbFacilityDetailUi() {
    }

    @Override
    public void showEmptyChbFacilityDetailUi() {
        // setOnClickListener replaces any earlier listener, so repeated empty results do not stack
        // retry handlers.
        mViewAnimator.setDisplayedChild(2);
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry repeats the same load, and its result comes back through these same
                // callbacks.
                presenter.updateFacilityDetail();
            }
        });
    }

    @Override
    public void showChbFacilityDetailUi(ChbFacilityBean facilityBean) {
        // facilityBean must be non-null, since its fields are read straight away.
        long facilityId = facilityBean.getFacilityId();
        String facilityName = facilityBean.getFacilityName();
        //CHB 設施詳情頁 (有成功取到設施詳情)
        String actionSource = getArguments().getString(ARG_ActionSource);
        // The id is sent as a string. actionSource is whatever the Builder stored, which may be
        // null.
        mClubhouseGAPresenter.sendClubhouseTracker_Detail_Enter(actionSource, String.valueOf(facilityId), facilityName);

        mViewAnimator.setDisplayedChild(1);
        if (getToolBarManager() != null) {
            getToolBarManager().setTitle(facilityName);
        }
        // A fresh adapter is built on each call, using the child fragment manager so that what it
        // manages is scoped to this fragment.
        ImageViewPageAdapter pageAdapter = new ImageViewPageAdapter(getChildFragmentManager());
        //往adapter的mImageUrls添加数据
        pageAdapter.addImageUrl(facilityBean.getImageList());
        mViewPager.setAdapter(pageAdapter);

        // With no images the pager is hidden entirely.
        if (pageAdapter.getCount() == 0) {
            mViewPager.setVisibility(View.GONE);
            mNonImg.setVisibility(View.GONE);
        } else {
            mViewPager.setVisibility(View.VISIBLE);
            mNonImg.setVisibility(View.GONE);
        }

        // The indicator is shown only for two or more images. For example, 1 image hides it, while
        // 3 images bind it to the pager.
        if (pageAdapter.getCount() == 0 || pageAdapter.getCount() == 1) {
            mCirclePageIndicator.setVisibility(View.GONE);
        } else {
            mCirclePageIndicator.setViewPager(mViewPager);
        }

        SysRes.startSwitchViewPager(mViewPager, 2500);
        String scheduleReamrk = facilityBean.getScheduleReamrk();
        // A null or empty remark leaves the WebView untouched, so it keeps whatever it showed
        // before, which is blank on the first load.
        if (scheduleReamrk != null && !scheduleReamrk.isEmpty()) {
            WebSettings settings = mScheduleRemark.getSettings();
            settings.setDefaultTextEncodingName("UTF -8");
            String mimeType = "text/html";
            String encoding = "utf-8";
            // A null base URL means relative links in the remark have nothing to resolve against.
            // Unlike loadData, this call takes the HTML as-is without URL-encoding.
            mScheduleRemark.loadDataWithBaseURL(null, scheduleReamrk, mimeType, encoding, null);
        }

    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Being Parcelable lets the Builder travel in an Intent or Bundle and build the fragment
     * elsewhere. The write order in writeToParcel must match the read order in the Parcel
     * constructor.
     */
    public static class Builder extends ChbFragmentBuilder<ChbDetailFragment> implements Parcelable {
        /**
         * Android requires this static CREATOR to rebuild a Builder from a Parcel.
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
        private final long mFacilityId;
        private String mActionSource;

        public Builder(Context context, long mFacilityId, String mActionSource) {
            super(context);
            this.mFacilityId = mFacilityId;
            this.mActionSource = mActionSource;
        }

        @Override
        public ChbDetailFragment create() {
            // Each call returns a new fragment whose Bundle carries both values, later read by
            // createPresenter and showChbFacilityDetailUi.
            ChbDetailFragment fragment = new ChbDetailFragment();
            Bundle args = new Bundle();
            args.putLong(FACILITY_ID, mFacilityId);
            args.putString(ARG_ActionSource, mActionSource);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return ChbDetailFragment.PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the long first and then the string; the Parcel constructor reads them in the
            // same order.
            dest.writeLong(mFacilityId);
            dest.writeString(mActionSource);
        }

        protected Builder(Parcel in) {
            mFacilityId = in.readLong();
            mActionSource = in.readString();
        }

        @Override
        public int describeContents() {
            // 0 means the parcelled contents hold no file descriptors.
            return 0;
        }
    }

}
