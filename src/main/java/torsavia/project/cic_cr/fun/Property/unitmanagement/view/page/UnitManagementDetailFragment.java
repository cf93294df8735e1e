/*
 * Shows the detail page of one unit, whose id arrives in the fragment arguments. onViewCreated
 * attaches two presenters. The unit presenter calls back showUnitManagementDetailUi, which fills
 * the title, the main media area, the introduction dialog and a horizontal strip of image tabs.
 * The second presenter supplies the introduction text opened from the toolbar info button. Media
 * of image type 0 is drawn in a zoomable image view, and any other type is loaded into a WebView
 * taken from a shared pool and handed back in onDestroyView; click handlers toggle a "more" dialog
 * with email and phone actions, and a floor-plan button opens a PDF page.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.utils.view.TouchImageView;
import com.welbelia.utils.helper.Helper_WebView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.snailycy.hybridlib.bridge.JSBridge;
import com.github.snailycy.hybridlib.util.CookieUtils;
import com.github.snailycy.hybridlib.webview.IWebViewClient;
import com.github.snailycy.hybridlib.webview.WebViewPool;
import com.github.snailycy.hybridlib.webview.WrapperWebView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.otherinfovj.presenter.OtherInfoVJDetailPresenter;
import torsavia.project.cic_cr.fun.Property.otherinfovj.view.inter.OtherInfoVJDetailView;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.bean.UnitManagementBean;
import torsavia.project.cic_cr.fun.Property.unitmanagement.presenter.UnitManagementDetailPresenter;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.base.BaseUnitManagementFragmentBuilder;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.base.UnitManagementBaseFragment;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter.UnitManagementDetailView;
import torsavia.project.cic_cr.pub.view.page.activity.WebViewActivity;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnitManagementDetailFragment extends UnitManagementBaseFragment implements UnitManagementDetailView, OtherInfoVJDetailView, View.OnTouchListener {

    /**
     * Created in onViewCreated from the unit id argument; its bean is also read by the tab adapter
     * on every bind and for the item count.
     */
    private UnitManagementDetailPresenter mUnitManagementDetailPresenter;
    private OtherInfoVJDetailPresenter otherInfoVJDetailPresenter;

    /**
     * Copied from the presenter in showUnitManagementDetailUi and null until then; the click
     * handlers and showOrDismiss read it.
     */
    private UnitManagementBean unitManagementBean;
    /**
     * Filled by showOtherInfoVJDetailUi and passed to WebViewActivity when the toolbar info button
     * is tapped; it stays null until that callback runs.
     */
    private String introduction;
    @BindView(R.id.root_view_animator)
    ViewAnimator mViewAnimatorRoot;
    @BindView(R.id.view_animator)
    ViewAnimator mViewAnimator;
    @BindView(R.id.iconIv)
    TouchImageView IconIv;
    @BindView(R.id.recyclerview_tab)
    RecyclerView mRecyclerviewTab;
    @BindView(R.id.more_tv)
    TextView mMoreTv;
    @BindView(R.id.moredialog_webview)
    WebView mWebViewMoreDialog;
    @BindView(R.id.mViewAnimator_More_dialog)
    ViewAnimator mViewAnimatorMoreDialog;
    @BindView(R.id.close_iv)
    ImageView mCloseIv;
    @BindView(R.id.email_tv_more_dialog)
    FrameLayout mEmailTvMoreDialog;
    @BindView(R.id.phone_tv_more_dialog)
    FrameLayout mPhoneTvMoreDialog;
    @BindView(R.id.ll_space_more_dialog)
    LinearLayout mLlspaceMoreDialog;
    @BindView(R.id.floor_plan_tv)
    TextView mFloorPlanTv;
    @BindView(R.id.title_web_view_container)
    FrameLayout mWebViewContainer;

    /**
     * Returned by Builder.getPageTag, so every page built by the builder is tagged with this
     * class's simple name.
     */
    public static final String PAGE_TAG = UnitManagementDetailFragment.class.getSimpleName();
    private LinearLayoutManager mLinearLayoutManager;
    private UnitImageListAdapter mUnitImageListAdapter;
    private LayoutInflater mLayoutInflater;
    // 用于显示webView
    private WrapperWebView mWebView;

    public UnitManagementDetailFragment() {
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.unitmanagement_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key must match the one Builder.create writes into the arguments bundle.
        String unitManagementId = getArguments().getString("ARG_UnitManagementId");
        mUnitManagementDetailPresenter = new UnitManagementDetailPresenter(unitManagementId);
        mUnitManagementDetailPresenter.attachView(this);
        // Views are bound here, before the presenter is asked for data, because its callbacks
        // write to the bound views.
        uiAction();
        mUnitManagementDetailPresenter.updateUnitManagementDetail();
        otherInfoVJDetailPresenter = new OtherInfoVJDetailPresenter();
        otherInfoVJDetailPresenter.attachView(this);
        otherInfoVJDetailPresenter.updateOtherInfoVJDetail();
        // These steps fetch the pooled view, set its user agent and client, attach the JS bridge
        // and then set cookies, each one using the mWebView obtained by bindWebView.
        bindWebView();
        configWebView();
        registerJSApi();
        configCookie();
    }

    /**
     * demo data
     */
    private void configCookie() {
        // CookieUtils sets each entry of the cookie map for every domain in this list.
        List<String> domains = new ArrayList<>();
        domains.add(".demo-site.example");
        domains.add(".baidu.com");

        Map<String, String> cookieMap = new HashMap<>();
        String testCookieKey1 = "ycytoken";
        String testCookieVal1 = "YOUR_TOKEN";
        cookieMap.put(testCookieKey1, testCookieVal1);
        String testCookieKey2 = "ycymobile";
        String testCookieVal2 = "10000000000";
        cookieMap.put(testCookieKey2, testCookieVal2);
        CookieUtils.configCookie(getActivity(), mWebView.getWebView(), domains, cookieMap);
    }

    private void registerJSApi() {
        // The bridge is built around the pooled WebView and no reference to it is kept here.
        new JSBridge(mWebView);
    }

    private void configWebView() {
        // Turns on the wrapper's white-list mode, sets a user agent from an app name, a device
        // type number and a language code, then installs the tel-link client defined below.
        mWebView.setIsWhiteList(true);
        String appVersion = "ycyapp.client.android";
        int deviceType = 666;
        String langType = "zh_CN";
        mWebView.setUserAgent(appVersion, deviceType, langType);
        mWebView.setWebViewClient(new MyWebViewClient(getActivity()));
    }

    private void bindWebView() {
        // The pool hands out a shared WrapperWebView, so it is rebound to this activity's context;
        // the container is emptied first because an Android view can have only one parent.
        mWebView = WebViewPool.getInstance().getWebView();
        mWebView.bindNewContext(getActivity());
        mWebViewContainer.removeAllViews();
        mWebViewContainer.addView(mWebView);
        // The wrapper's own top bar is turned off; the page title is set on the fragment toolbar
        // in showUnitManagementDetailUi.
        mWebView.showTopNavigationBar(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnitManagementDetailPresenter.detachView(false);
        // Removes the pooled WebView from its parent before resetWebView hands it back, so the
        // next page can add it to its own container.
        if (mWebViewContainer != null)
            mWebViewContainer.removeAllViews();
        WebViewPool.getInstance().resetWebView(mWebView);

    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerviewTab.setLayoutManager(mLinearLayoutManager);
        mLayoutInflater = LayoutInflater.from(getActivity());
        // The info button opens WebViewActivity with the introduction from the second presenter
        // and the disclaimer string as the title.
        getToolBarManager().showInfo(true).clickInfo(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                WebViewActivity.start(getActivity(), "", introduction, getResourceString(R.string.pref_title_disclaimer));

            }
        });
    }

    private void setOnInteractListener() {
        mFloorPlanTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Builds an in-app page address that passes the floor-plan location as pdfUrl and
                // the unit name as pdfTitle; a unit "A1" with plan p.pdf gives
                // ...common/pdf?pdfUrl=p.pdf&pdfTitle=A1.
                getContainerView().getAppPageStarterPresenter().startAppPage("App://com.welbelia.local/common/pdf?pdfUrl=" + unitManagementBean.getFloorPlan() + "&pdfTitle=" + unitManagementBean.getUnit());
            }
        });
        mMoreTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Opening the dialog hides the more and floor-plan buttons; the close icon and the
                // blank area below both undo this.
                SysRes.setVisibleOrGone(mViewAnimatorMoreDialog, true);
                SysRes.setVisibleOrGone(mMoreTv, false);
                SysRes.setVisibleOrGone(mFloorPlanTv, false);

            }
        });
        mCloseIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                SysRes.setVisibleOrGone(mViewAnimatorMoreDialog, false);
                SysRes.setVisibleOrGone(mMoreTv, true);
                // The floor-plan button comes back only when the floor-plan value passes
                // SysRes.isNotNAstring, the same test showUnitManagementDetailUi uses.
                SysRes.setVisibleOrGone(mFloorPlanTv, SysRes.isNotNAstring(unitManagementBean.getFloorPlan()));
            }
        });
        mLlspaceMoreDialog.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                SysRes.setVisibleOrGone(mViewAnimatorMoreDialog, false);
                SysRes.setVisibleOrGone(mMoreTv, true);
                SysRes.setVisibleOrGone(mFloorPlanTv, SysRes.isNotNAstring(unitManagementBean.getFloorPlan()));

            }
        });
        mEmailTvMoreDialog.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The unit's email address goes through CommonUtilsClass into a chooser, so the
                // user picks the mail app.
                Intent intent = CommonUtilsClass.setEmailIntent(unitManagementBean.getEmail());
                startActivity(Intent.createChooser(intent, UnitManagementDetailFragment.this.getResources().getString(R.string.send_email)));
            }
        });
        mPhoneTvMoreDialog.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // callPhone comes from the base class and receives the unit's tel value as is.
                callPhone(unitManagementBean.getTel());
            }
        });
    }

    /**
     * Returning true consumes every event. A move always hides the overlay controls. On release,
     * the controls are hidden if the more button is visible and shown otherwise, so each tap
     * toggles them: with the controls visible, ACTION_UP calls showOrDismiss(true) and hides them,
     * and the next tap shows them.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE://去掉
                showOrDismiss(true);
                break;
            case MotionEvent.ACTION_UP://切换显示
                showOrDismiss(mMoreTv.getVisibility() == View.VISIBLE);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A true argument hides the floor-plan and more buttons, the tab strip and the toolbar. False
     * shows them again, with the floor-plan button shown only when a floor plan is present.
     */
    private void showOrDismiss(boolean isShowing) {
        if (isShowing) {
            SysRes.setVisibleOrGone(mFloorPlanTv, false);
            SysRes.setVisibleOrGone(mMoreTv, false);
            SysRes.setVisibleOrGone(mRecyclerviewTab, false);
            getToolBarManager().dismissToolBarView();
        } else {
            SysRes.setVisibleOrGone(mRecyclerviewTab, true);
            SysRes.setVisibleOrGone(mFloorPlanTv, SysRes.isNotNAstring(unitManagementBean.getFloorPlan()));
            SysRes.setVisibleOrGone(mMoreTv, true);
            getToolBarManager().showToolBarView();
        }
    }

    @Override
    public void showUnitManagementDetailUi() {
        // Switches to the content child first, so the page shows whatever media is found.
        mViewAnimatorRoot.setDisplayedChild(0);
        unitManagementBean = mUnitManagementDetailPresenter.getUnitManagementBean();
        getToolBarManager().setTitle(unitManagementBean.getUnit());
        // The first image decides the initial media. Type 0 shows child 0 and loads the URL into
        // IconIv; any other type, say 1, shows child 1 and loads the URL in the pooled WebView; an
        // empty list shows child 2.
        if (unitManagementBean.getImageList().size() > 0) {
            int imageType = unitManagementBean.getImageList().get(0).getImageType();
            mViewAnimator.setDisplayedChild(imageType == 0 ? 0 : 1);
            if (imageType == 0) {
                displayImage(IconIv, unitManagementBean.getImageList().get(0).getImageUrl());
            } else {
                mWebView.loadUrl(unitManagementBean.getImageList().get(0).getImageUrl());
            }
        } else {
            mViewAnimator.setDisplayedChild(2);
        }
        WebSettings webSettings = mWebViewMoreDialog.getSettings();
        // Wide viewport plus overview mode make the introduction HTML fit the dialog width.
        webSettings.setUseWideViewPort(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // The dialog's own background shows through the HTML.
        mWebViewMoreDialog.setBackgroundColor(Color.TRANSPARENT);
        // The introduction is passed through Helper_WebView.getDealedContent and loaded as an HTML
        // string with no base URL.
        mWebViewMoreDialog.loadDataWithBaseURL(null, Helper_WebView.getDealedContent(unitManagementBean.getIntroduction()), "text/html", "UTF-8", null);

        // The adapter is made on the first result, or when the RecyclerView has lost it. Later
        // results only refresh it, since it reads the list from the presenter on each bind.
        if (mUnitImageListAdapter == null || mRecyclerviewTab.getAdapter() == null) {
            mUnitImageListAdapter = new UnitImageListAdapter();
            mRecyclerviewTab.setAdapter(mUnitImageListAdapter);
        } else {
            mUnitImageListAdapter.notifyDataSetChanged();
        }
        SysRes.setVisibleOrGone(mFloorPlanTv, SysRes.isNotNAstring(unitManagementBean.getFloorPlan()));
    }

    @Override
    public void showLoadingUnitManagementDetailUi() {
        mViewAnimatorRoot.setDisplayedChild(1);
    }

    @Override
    public void showEmptyUnitManagementDetailUi() {
        mViewAnimatorRoot.setDisplayedChild(2);
    }

    @Override
    public void showFailUnitManagementDetailUi() {
        mViewAnimatorRoot.setDisplayedChild(3);
    }

    @Override
    public void showOtherInfoVJDetailUi() {
        // Only stores the text, which is shown when the info button is tapped; the empty, fail and
        // loading callbacks below leave introduction unchanged.
        introduction = otherInfoVJDetailPresenter.getOtherInfoVJBean().getIntroduction();
    }

    @Override
    public void showEmptyOtherInfoVJDetailUi() {

    }

    @Override
    public void showFailOtherInfoVJDetailUi() {

    }

    @Override
    public void showLoadingOtherInfoVJDetailUi() {

    }

    private void displayImage(TouchImageView iconIv, String imageUrl) {
        // Memory and disk caching let repeat taps on a tab reuse the bitmap. One placeholder
        // drawable covers loading, an empty URL and failure, and RGB_565 uses 2 bytes per pixel
        // instead of the 4 of ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.loading_bg_cn_1_1)
                .showImageForEmptyUri(R.drawable.loading_bg_cn_1_1)
                .showImageOnFail(R.drawable.loading_bg_cn_1_1)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(imageUrl, iconIv, options);
    }


    /**
     * 处理当前webview的链接点击操作
     */
    public class MyWebViewClient implements IWebViewClient {
        /**
         * A soft reference lets the activity be collected while the pooled WebView still holds
         * this client.
         */
        private SoftReference<Activity> mActivitySoftReference;

        public MyWebViewClient(Activity activity) {
            mActivitySoftReference = new SoftReference<>(activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);

            if (uri == null)
                return false;

            // Only tel: links are intercepted; returning false for all others lets the WebView
            // load them itself.
            if (TextUtils.equals("tel", uri.getScheme())) {
                return interruptTel(uri);
            }

            return false;
        }

        /**
         * 拦截电话呼叫
         */
        private boolean interruptTel(Uri uri) {
            // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
            // True is returned even when the activity has been collected, so the WebView does not
            // try to load a tel: URL.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Activity activity = mActivitySoftReference.get();
            if (activity != null) {
                activity.startActivity(intent);
            }
            return true;
        }

    }

    private void initArgs() {

    }

    /**
     * Carries the unit id to a new fragment; as a Parcelable it can be put in a bundle or intent
     * and rebuilt from the parcel.
     */
    public static class Builder extends BaseUnitManagementFragmentBuilder<UnitManagementDetailFragment> implements Parcelable {
        private String mUnitManagementId;

        public Builder(Context context, String unitManagementId) {
            super(context);
            mUnitManagementId = unitManagementId;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public UnitManagementDetailFragment create() {
            UnitManagementDetailFragment cardInfokFragment = new UnitManagementDetailFragment();
            Bundle bundle = new Bundle();
            // Read back under the same key in onViewCreated.
            bundle.putString("ARG_UnitManagementId", mUnitManagementId);
            cardInfokFragment.setArguments(bundle);
            return cardInfokFragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Only the id is written, so the parcel constructor below restores just that one
            // field.
            parcel.writeString(mUnitManagementId);
        }

        protected Builder(Parcel in) {
            mUnitManagementId = in.readString();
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
    }

    public class UnitImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Position of the highlighted tab; it starts at 0 to match the first image shown by
         * showUnitManagementDetailUi.
         */
        private int selected = 0;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return UnitImageVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final UnitImageVh viewHolder = (UnitImageVh) holder;
            // Item data is read at the holder's adapter position from the presenter's current
            // bean, not from a copy held by the adapter.
            final UnitManagementBean.ImageListBean imageListBean = mUnitManagementDetailPresenter.getUnitManagementBean().getImageList().get(viewHolder.getAdapterPosition());
            if (selected == viewHolder.getAdapterPosition()) {
                viewHolder.itemView.setSelected(true);
            } else {
                viewHolder.itemView.setSelected(false);
            }
            viewHolder.imageTv.setText(imageListBean.getName());
            viewHolder.itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    int imageType = imageListBean.getImageType();
                    // Same type rule as for the first image: 0 goes to IconIv, anything else to
                    // the WebView.
                    mViewAnimator.setDisplayedChild(imageType == 0 ? 0 : 1);
                    if (imageType == 0) {
                        displayImage(IconIv, imageListBean.getImageUrl());
                    } else {
                        mWebView.loadUrl(imageListBean.getImageUrl());
                    }
                    // After the new position is stored, a full refresh rebinds every row so only
                    // that row is marked selected; tapping tab 2 while tab 0 is selected clears 0
                    // and selects 2.
                    selected = viewHolder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is read from the presenter's bean on each call rather than cached, so it
            // always matches the list that onBindViewHolder indexes.
            return mUnitManagementDetailPresenter.getUnitManagementBean().getImageList().size();
        }
    }

    /**
     * Row holder for one tab; ButterKnife binds imageTv, which shows the image name.
     */
    static class UnitImageVh extends RecyclerView.ViewHolder {
        @BindView(R.id.image_tv)
        TextView imageTv;

        UnitImageVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private static UnitImageVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new UnitImageVh(layoutInflater.inflate(R.layout.unitimage_item_list, parent, false));
        }
    }
}
