/*
 * Shows one merchant's detail page. A builder packs the merchant item, class and an action source
 * into fragment arguments, and each resume reloads the shop details from the server. AfterInject
 * takes the UI factory and callback from the shared MerchantConfiguration, logs an entry event,
 * and sends one of two request forms chosen by the module's requestable type. The response is
 * parsed into mMerchantDetail, and AfterViews then sizes the image pager and fills in the titles,
 * favourite state, images, description and buttons. Click handlers, bound by method name, act on
 * mMerchantDetail and hand off to the callback, the container app view, or a web or PDF page.
 */
package com.welbelia.MerchantModule.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welbelia.MerchantModule.MerchantContainerAppView;
import com.welbelia.MerchantModule.MerchantMvpModule;
import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.Util.MerchantFragmentBuilder;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantDetail;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.fragment.base.BaseModuleFragment;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.gui.MerchantDetailCallBack;
import com.welbelia.MerchantModule.gui.MerchantDetailUiFactory;
import com.welbelia.MerchantModule.model.MerchantServerInterfaveV2;
import com.welbelia.Module.HkProject.serverRequestUtils.HkMerchantRequesterList;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.fun.appPage.router.SchemeFilterActivity;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.PhoneHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerResultParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;
import com.zhy.changeskin.SkinManager;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 商户详情界面
 */
@EFragment(resName = "m_fragment_merchant_detail_content")
public class MerchantDetailFragment extends BaseModuleFragment {

    /**
     * Tag returned by Builder.getPageTag, so every builder of this page reports the same
     * identifier.
     */
    public static final String PAGE_TAG = MerchantDetailFragment.class.getSimpleName();

    /**
     * Describes how to build this page and can itself be parcelled, so the display request can be
     * passed between components and rebuilt later.
     */
    public static class Builder extends MerchantFragmentBuilder<MerchantDetailFragment> implements Parcelable {

        /**
         * Static, so the value is shared by all builders and read directly by AfterInject to pick
         * the UI factory. It is not written to the parcel, so a builder restored from a parcel
         * sees whatever value the last constructed builder stored.
         */
        private static MerchantClass mMerchantClass;

        private MerchantItem mMerchantItem;

        private String mActionSource;

        /**
         * Keeps the arguments until create() copies them into the fragment's arguments bundle.
         */
        public Builder(Context c, MerchantClass mc, MerchantItem merchantItem, String actionSource) {
            super(c);
            mMerchantClass = mc;
            mMerchantItem = merchantItem;
            mActionSource = actionSource;
        }

        /**
         * Restores only the item and the action source, in the same order writeToParcel wrote
         * them. The static class field is left untouched.
         */
        protected Builder(Parcel in) {
            mMerchantItem = (MerchantItem) in.readSerializable();
            mActionSource = in.readString();
        }

        @Override
        public MerchantDetailFragment create() {
            // The generated builder puts the class and item into the arguments bundle as
            // @FragmentArg values, which are injected into the fields of the same names.
            MerchantDetailFragment fragment = MerchantDetailFragment_.builder()
                    .mMerchantClass(mMerchantClass)
                    .mMerchantItem(mMerchantItem)
                    .build();
            // The action source has no @FragmentArg field, so it is added to the generated bundle
            // by hand under the key that AfterInject reads back.
            Bundle localBundle = fragment.getArguments();
            localBundle.putString("ARG_ActionSource", mActionSource);
            fragment.setArguments(localBundle);
            return fragment;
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
            // The write order must match the Parcel constructor's read order: serializable item
            // first, then the action source string.
            dest.writeSerializable(mMerchantItem);
            dest.writeString(mActionSource);
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    /**
     * Snapshot of the configuration's language, taken in AfterInject. It selects localized names,
     * descriptions and coupon PDFs, and checkLanguageChange compares it with the live setting.
     */
    private Locale mCurrentLanguageMode;

    /**
     * Set once the pager's auto-switching has started, so repeated reloads on each resume do not
     * start it again on the same pager.
     */
    private boolean IsStartSwitchViewPager = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The favourite toggle; its state comes from the callback in initUi, and favourite() reverts
     * it when the callback refuses a change.
     */
    @ViewById(resName = "merchantDetailFragment_favouritesView")
    ToggleButton mFavouriteToggleButton;
    @ViewById
    CirclePageIndicator mCirclePageIndicator;
    @ViewById
    ViewPager mViewPager;
    @ViewById
    TextView mDescTextView;
    /**
     * The views without resName are bound by field name. The menu, product list, description
     * WebView and description text view are null-checked before use, so a layout from the UI
     * factory may leave them out.
     */
    @ViewById
    View mProductListView;
    @ViewById
    View mPhoneView;
    @ViewById
    View mOrderView;

    /*
     * 点餐
     */
    @ViewById(resName = "merchantDetailFragment_mMenuView")
    View mMenuView;

    /**
     * When present, shows the HTML shop description, with image taps routed back through the
     * JavaScript bridge.
     */
    @ViewById(resName = "mDescWebView")
    WebView mDescWebView;

    /**
     * Null until a server response parses successfully. Most click handlers and UI updaters return
     * early while it is null. A failed parse leaves any earlier value in place.
     */
    private MerchantDetail mMerchantDetail;
    @FragmentArg
    MerchantItem mMerchantItem;
    @FragmentArg
    MerchantClass mMerchantClass;

    /**
     * Created by the UI factory in AfterInject. It decides the shell UI, favourite checks and
     * persistence, stamp, menu, map and share behaviour, and every use is null-checked.
     */
    private MerchantDetailCallBack mCallBack;

    /**
     * Taken from the configuration at the end of AfterInject. It is used only to push the
     * localized shop name into the hosting shell UI.
     */
    private OnModuleFragmentListener mListener;
    /**
     * MVP Configuration
     */
    private MerchantConfiguration mConfiguration;

    private MerchantDetailUiFactory mUiFactory;

    /**
     * Favourite state reported by the callback when the UI was last filled.
     */
    boolean mIsInFavourite;

    /**
     * Starts the analytics page session and reloads the shop details every time the page returns
     * to the foreground, so the data is fresh after another screen edits it.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("服务-商户详情页");
        MobclickAgent.onResume(getContext());
        AfterInject();
    }

    /**
     * Closes the analytics page session opened in onResume, keeping the start and end calls
     * paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("服务-商户详情页");
        MobclickAgent.onPause(getContext());
    }

    /**
     * Resolves the configuration, language, UI factory and callback, then sends the shop detail
     * request. AfterViews runs only after the response arrives. This also runs on resume, on
     * re-attach and when the language has changed.
     */
    void AfterInject() {
        mConfiguration = MerchantConfiguration.getInstance();
        mCurrentLanguageMode = mConfiguration.getCurrentLanguageMode();
        // The factory is chosen from the static class stored by the builder, not from the
        // mMerchantClass fragment argument.
        mUiFactory = mConfiguration.getUiFactory().CreateNecessityDetailUIfactory(getActivity(), mConfiguration, Builder.mMerchantClass);
        mCallBack = mUiFactory.createCallBack();
        /*
         * 開始請求數據-商戶詳情-GA+網絡請求
         */
        long shopID = mMerchantItem.getShopId();
        String shopName = mMerchantItem.getName();
        // The action source travels only in the raw arguments bundle, under the key written by
        // Builder.create.
        String actionSource = getArguments().getString("ARG_ActionSource");
        getServicesGAPresenter().sendServicesTracker_Detail_Enter(actionSource, String.valueOf(shopID), shopName);

        // The estate name is passed as the estate part of the shop detail URL for the type 0
        // request.
        String mEstateUrl = mConfiguration.getEstate().getEstateName();
        HttpRequestable mRequesterArg1 = null;
        // Both request forms are built up front, and the module's requestable type later selects
        // one of them: type 0 uses the estate-based V2 request, any other value uses the
        // shop-detail request that carries the user.
        mRequesterArg1 = new HkMerchantRequesterList.GetShopDetailsV2(mEstateUrl, shopID);
        MerchantServerInterfaveV2.GetShopDetailsReturnDataRZArg mRequesterArg3 = null;
        mRequesterArg3 = new MerchantServerInterfaveV2.GetShopDetailsReturnDataRZArg();
        mRequesterArg3.setShopId(shopID);
        HttpRequestable mHttpRequestable = new MerchantServerInterfaveV2.GetShopDetailsReturnDataRZ(mRequesterArg3);

        // A missing login only logs an error, and the request still goes out without a user.
        try {
            mRequesterArg3.setUser(getUser_2());
        } catch (UserNotLoginException e) {
            L.e("未登錄");
        }
        ServerOption httpGetServOpt = ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(MerchantMvpModule.getInstance().isRelease());
        int type = MerchantMvpModule.getInstance().getHttpRequestableArgsType();
        ServerOption serverOption = mConfiguration.getServerOption();
        // Type 0 pairs the V2 request with the configuration's server option; any other type pairs
        // the other request with the HTTPS background option built for the release or debug
        // setting.
        ServerRequest.getInstance().createBuilder(getActivity(), (type == 0) ? mRequesterArg1 : mHttpRequestable)
                .setServerOption((type == 0) ? serverOption : httpGetServOpt)
                .setTranProgressDialogSerReqListener(null)
                .setDebugMode()
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(getActivity()) {
                    @Override
                    public void OnReceiveSuccHttpResult(String tag, String jsonResult) {
                        afterGetShopDetailsV2(jsonResult);
                    }

                    @Override
                    public void OnReceiveFailHttpResult(String tag, String result) {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            Toast.Short(getActivity(), activity.getString(R.string.util_toast_network_fail));
                        }
                    }
                })
                .start();

        // Assigned after the request is started; initUi null-checks it before use.
        mListener = mConfiguration.getOnModuleFragmentListener();
    }

    /**
     * Parses the response in the same format the request type selected, then always refreshes the
     * views, even when parsing failed.
     */
    private void afterGetShopDetailsV2(String jsonResult) {
        // Type 0 returns a JSON array of details, and only its first element is used.
        if (MerchantMvpModule.getInstance().getHttpRequestableArgsType() == 0) {
            Gson gson = new Gson();
            ArrayList<MerchantDetail> merchantList;
            merchantList = gson.fromJson(jsonResult, new TypeToken<ArrayList<MerchantDetail>>() {
            }.getType());
            // An empty array throws on get(0), and so does a null list that Gson can return for
            // empty input. Both are caught, leaving mMerchantDetail unchanged.
            try {
                mMerchantDetail = merchantList.get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ServerResultParser shopDetailsArrayParser = new ServerResultParser(jsonResult);
            boolean isResultValid = shopDetailsArrayParser.isResultValid();
            if (isResultValid) {
                RequestStatus succRequestStatus = shopDetailsArrayParser.getSuccRequestStatus();
                // The other format wraps data in a status envelope, and only state code 1001 with
                // a valid result is parsed. Any other code leaves mMerchantDetail unchanged.
                if (succRequestStatus != null && succRequestStatus.getStateCode() == 1001) {
                    String resultData = shopDetailsArrayParser.getResultData();
                    Gson gson = new Gson();
                    mMerchantDetail = gson.fromJson(resultData, MerchantDetail.class);
                }
            }
        }
        // Called on every response so the view updates run their own null checks against
        // mMerchantDetail.
        AfterViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id comes from the UI factory, so different merchant classes can use different
        // content layouts. The skin is applied before the view is returned.
        View parentView = inflater.inflate(mUiFactory.createContentLayoutId(), container, false);
        SkinManager.getInstance().applySkin(parentView);
        return parentView;
    }


    /**
     * Sizes the pager first, then rechecks the language and fills the UI. The false return from
     * checkLanguageChange is ignored, so the UI is still filled with the current data while a new
     * load is in flight.
     */
    void AfterViews() {
        initViewPager();
        checkLanguageChange();
        checkView();
        initUi();
    }

    private void initViewPager() {
        //设置滑动图片比例为3X2
        Resources res = getResources();
        DisplayMetrics mDisplayMetrics = res.getDisplayMetrics();
        int screenWidth = mDisplayMetrics.widthPixels;
        // Integer division truncates, so for example a 1080 px screen gives 360 × 2 = 720 px, and
        // 1081 px also gives 720.
        int height = (screenWidth / 3) * 2;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = height;
        params.width = screenWidth;
        mViewPager.setLayoutParams(params);
    }

    /**
     * Returns true when the configured language still matches the snapshot. Otherwise it starts a
     * fresh AfterInject, which updates the snapshot and reloads the details in the new language,
     * and returns false.
     */
    private boolean checkLanguageChange() {
        Locale locale = MerchantConfiguration.getInstance().getCurrentLanguageMode();
        boolean equals = mCurrentLanguageMode.equals(locale);
        if (!equals) {
            AfterInject();
            return false;
        }
        return true;
    }

    private void checkView() {
    }

    /**
     * Fills the page in a fixed order: shell title, toolbar title, callback shell UI, favourite
     * toggle, images, then the description and buttons.
     */
    private void initUi() {
        String shopName = null;
        if (mListener != null && mMerchantDetail != null) {
            shopName = mMerchantDetail.getName(mCurrentLanguageMode);
            // The shell title is skipped when the detail has no name for the current language.
            if (shopName != null) {
                mListener.setShellUi(getActivity(), shopName);
            }
        }
        if (getToolBarManager() != null && mMerchantDetail != null) {
            getToolBarManager().setTitle(mMerchantDetail.getName(mCurrentLanguageMode));
        }
        if (mCallBack != null) {
            // Called even when mMerchantDetail is still null, so the callback sees null before the
            // data has arrived.
            mCallBack.initShellUi(getActivity(), mMerchantClass, mMerchantDetail);
        }

        if (mCallBack != null) {
            // The favourite check uses the merchant item from the arguments, so it works even
            // before the detail response is parsed.
            mIsInFavourite = mCallBack.checkIsInFavourite(getActivity(), mMerchantItem);
            mFavouriteToggleButton.setChecked(mIsInFavourite);
        }

        doVisit2MerchantDetailPage(4);

        updateUi4ImagesPager();

        updateUi4Btn();
    }

    /**
     * Binds the detail's image URLs to the pager with a centre-cropped loading placeholder.
     * Tapping an image opens a multi-image preview at that position.
     */
    private void updateUi4ImagesPager() {
        if (mMerchantDetail == null) {
            return;
        }
        ArrayList<String> mImageList = mMerchantDetail.getImageList();
        int loadingImageRes = R.mipmap.merchant_loading_bg_cn_4_3;
        ImagesViewPageAdpater.OnImageClickListener imageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
            @Override
            public void onItemClick(ImageView imageView, int position) {
                // The list is read again at tap time, so a later reload of the details is
                // reflected in the preview.
                ArrayList<String> imageList = mMerchantDetail.getImageList();
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imageList, position);
            }
        };
        ImageBuilder imageBuilder = new ImageBuilder().setDefaultImageRes(loadingImageRes).setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        ImagesViewPageAdpater imagesViewPageAdpater
                = new ImagesViewPageAdpater(getActivity(), mImageList, imageBuilder, imageClickListener);
        imagesViewPageAdpater.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        mViewPager.setAdapter(imagesViewPageAdpater);
        // With zero or one image the indicator is INVISIBLE rather than GONE, so the layout keeps
        // its space. Two or more images show the indicator and start auto-switching every 2500 ms.
        if (mImageList.size() < 2) {
            mCirclePageIndicator.setVisibility(View.INVISIBLE);
        } else {
            mCirclePageIndicator.setVisibility(View.VISIBLE);
            mCirclePageIndicator.setViewPager(mViewPager);
            if (!IsStartSwitchViewPager) {
                IsStartSwitchViewPager = true;
                SysRes.startSwitchViewPager(mViewPager, 2500);
            }
        }
    }

    /**
     * Shows the localized description and switches the button set. Online-call merchants get the
     * order view instead of the phone view, and catering merchants get the menu view instead of
     * the product list.
     */
    private void updateUi4Btn() {
        if (mMerchantDetail == null) {
            return;
        }
        String shopDesc = mMerchantDetail.getDesc(mCurrentLanguageMode);
        if (shopDesc != null) {
            if (mDescWebView != null) {
                WebSettings webSettings = mDescWebView.getSettings();
                // JavaScript is enabled so that the image-click script injected in onPageFinished
                // can run and reach the bridge registered below.
                webSettings.setJavaScriptEnabled(true);
                webSettings.setUseWideViewPort(true);                   //将图片调整到适合webView的大小
                webSettings.setLoadWithOverviewMode(true);              //缩放至屏幕大小
                webSettings.setDomStorageEnabled(true);
                webSettings.setAllowFileAccess(false);
                //设置支持缩放
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                // Registers the bridge as window.jsCallJavaObj, the name the injected script
                // calls. Only methods annotated with @JavascriptInterface are reachable from page
                // script.
                mDescWebView.addJavascriptInterface(new JsCallJavaObj() {
                    @JavascriptInterface
                    @Override
                    public void showBigImg(String imgUrl) {
                        // An empty image source is ignored. Otherwise the preview opens with a
                        // one-item list at position 0.
                        if (TextUtils.isEmpty(imgUrl)) return;

                        ArrayList<String> imgUrls = new ArrayList<>();
                        imgUrls.add(imgUrl);
                        ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imgUrls, 0);
                    }
                }, "jsCallJavaObj");

                mDescWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // The script is injected after each page load, because the img elements
                        // exist only once the page has finished loading.
                        setWebImageClick(view);
                        Log.e("onPageFinished", "onPageFinished");
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        MerchantContainerAppView containerAppView = MerchantMvpModule.getInstance().getContainerAppView();
                        if (containerAppView != null) {
                            containerAppView.startAppPage(url);
                        }
                        // Returning true means the WebView never navigates itself. A tapped link
                        // opens through the container app view when there is one and is otherwise
                        // dropped.
                        return true;
                    }
                });
                // Loads the description HTML directly as data with UTF-8 content type, with no
                // base URL.
                mDescWebView.loadData(shopDesc, "text/html; charset=UTF-8", "");
            }
            if (mDescTextView != null) {
                // The text-view layout renders the same HTML as styled text at the configured font
                // size.
                mDescTextView.setText(Html.fromHtml(shopDesc));
                mDescTextView.setTextSize(mConfiguration.getSize());
            }
        }

        if (mMerchantDetail.isOnlineCall()) {
            mPhoneView.setVisibility(View.GONE);
            mOrderView.setVisibility(View.VISIBLE);
        } else {
            mPhoneView.setVisibility(View.VISIBLE);
            mOrderView.setVisibility(View.GONE);
        }

        boolean isCatering = mMerchantDetail.isCatering();
        if (mMenuView != null) {
            SysRes.setVisibleOrGone(mMenuView, isCatering ? true : false);
        }
        if (mProductListView != null) {
            // Always the opposite of the menu view's visibility, so exactly one of the two is
            // shown when both views exist.
            SysRes.setVisibleOrGone(mProductListView, (isCatering == true) ? false : true);
        }
    }

    @Click
    void stamp() {
        if (mMerchantDetail == null) {
            return;
        }
        if (mCallBack != null) {
            mCallBack.onStamp(getActivity(), mMerchantDetail);
        }
    }

    @Click
    void menu() {
        // Reads the cached user bean. Without a logged-in user it shows a hint and routes to the
        // app login page instead of opening the menu.
        UserInterface userInterface = (UserInterface) MMKVHelper.getUserBean(UserBean.class);
        if (userInterface == null) {
            showInfo(getString(R.string.util_text_login_first));
            Uri uri = RouterManger.HongkongCommon.AppLoginPage.newAppUriLocalInstance();
            SchemeFilterActivity.start(getActivity(), uri);
            return;
        }
        if (mMerchantDetail == null) {
            return;
        }
        String pdfCoupon = mMerchantDetail.getMenuWebLink();
        // An empty menu link shows a coming-soon toast instead of calling the callback.
        if (TextUtils.isEmpty(pdfCoupon)) {
            Toast.Short(getActivity(), R.string.utils_Coming_Soon);
            return;
        }

        MerchantContainerAppView containerAppView = MerchantMvpModule.getInstance().getContainerAppView();
        if (mCallBack == null) return;
        String btnName = mMerchantDetail.isCatering() ?
                getContext().getResources().getString(R.string.merchantModule_old_merchant_detail_menu_string) :
                getContext().getResources().getString(R.string.merchantModule_old_merchant_detail_product_string);
        // The callback opens the menu and is passed an empty string as the third argument.
        mCallBack.onMenu(getActivity(), mMerchantDetail, "");
    }

    /**
     * Builds the online-order page URL from the estate name, the merchant's user id, the current
     * user's id, the shop id, the release flag and the language.
     */
    @Click
    void order() {
        if (mMerchantDetail == null) {
            return;
        }
        String mEstateUrl = mConfiguration.getEstate().getEstateName();
        String mHttpRequestable = HkMerchantRequesterList.getOrderWebLink(mEstateUrl, mMerchantDetail.getUserId(),
                mConfiguration.getUserInfo().getUserId(), mMerchantDetail.getShopId(),
                mConfiguration.isIfRelease(), mCurrentLanguageMode);
        L.d(mHttpRequestable);
        MerchantContainerAppView containerAppView = MerchantMvpModule.getInstance().getContainerAppView();
        // Prefers the host's container app view. Without one, the URL opens in a public web page
        // fragment.
        if (containerAppView != null) {
            containerAppView.startAppPage(mHttpRequestable);
        } else {
            PubWebFragment.Builder mServicesWebFragment = new PubWebFragment.Builder(getActivity(), mHttpRequestable, "服务-在线订购页面", false);
            mServicesWebFragment.display();
        }
        doVisit2MerchantDetailPage(5);
    }

    @Click
    void web() {
        if (mMerchantDetail == null) {
            return;
        }
        if (mMerchantDetail == null) {
            return;
        }
        MerchantContainerAppView containerAppView = MerchantMvpModule.getInstance().getContainerAppView();
        String webLink = mMerchantDetail.getWebLink();
        if (containerAppView != null) {
            containerAppView.startAppPage(webLink);
        } else {
            PubWebFragment.Builder mServicesWebFragment = new PubWebFragment.Builder(getActivity(), webLink, "服务-商户详情网页", false);
            mServicesWebFragment.display();
        }
        doVisit2MerchantDetailPage(7);
    }

    @Click
    void map() {
        if (mMerchantDetail == null) {
            return;
        }
        // The tracking label is the localized name of the merchant class from the arguments, not
        // the shop name.
        String btnName = mMerchantClass.getName(mCurrentLanguageMode);
        long shopID = mMerchantDetail.getShopId();
        getServicesGAPresenter().sendServicesTracker_Detail_ClickMap(String.valueOf(shopID), btnName);
        if (mCallBack != null) {
            mCallBack.onMapBtnClick(getActivity(), mMerchantDetail);
            doVisit2MerchantDetailPage(10);
        }
    }

    /**
     * ToggleButton flips its checked state before the click handler runs, so isChecked() already
     * gives the state the user asked for. For example, tapping an unchecked star gives true here.
     */
    @Click
    void favourite() {
        boolean isInFavourite = mFavouriteToggleButton.isChecked();
        if (mCallBack != null) {
            boolean isChecked = !isInFavourite;
            // If the callback reports that the change was not applied, the toggle is set back to
            // the opposite of the requested state, which is its state before the tap.
            if (!mCallBack.afterFavouriteStateChange(getActivity(), mMerchantDetail, isInFavourite)) {
                mFavouriteToggleButton.setChecked(isChecked);
            }

            if (isInFavourite) {
                doVisit2MerchantDetailPage(9);
            }
        }
        // Tracking runs only when the merchant is being added to favourites, not when it is
        // removed.
        if (isInFavourite) {
            String mBtnName = mMerchantClass.getName(mCurrentLanguageMode);
            long shopID = mMerchantDetail.getShopId();
            getServicesGAPresenter().sendServicesTracker_Detail_ClickCollection(String.valueOf(shopID), mBtnName);
        }
    }

    /**
     * Requires login like menu(). It then needs either a localized coupon PDF or a coupon URL, and
     * shows a "not supported" toast when both are empty.
     */
    @Click
    void coupon() {
        UserInterface userInterface = (UserInterface) MMKVHelper.getUserBean(UserBean.class);
        if (userInterface == null) {
            showInfo(getString(R.string.util_text_login_first));
            Uri uri = RouterManger.HongkongCommon.AppLoginPage.newAppUriLocalInstance();
            SchemeFilterActivity.start(getActivity(), uri);
            return;
        }
        if (mMerchantDetail == null) {
            return;
        }
        String btnName = mMerchantClass.getName(mCurrentLanguageMode);
        long shopID = mMerchantDetail.getShopId();
        getServicesGAPresenter().sendServicesTracker_Detail_ClickCoupon(String.valueOf(shopID), btnName);
        String pdfCoupon = mMerchantDetail.getCouponPdf(mCurrentLanguageMode);
        boolean isPdfEmpty = TextUtils.isEmpty(pdfCoupon);
        String webLink = mMerchantDetail.getCouponUrl();
        boolean isUrlEmpty = TextUtils.isEmpty(webLink);
        if (isPdfEmpty && isUrlEmpty) {
            Toast.Short(getActivity(), R.string.merchantModule_tips_can_not_support_coupon);
            return;
        }

        MerchantContainerAppView containerAppView = MerchantMvpModule.getInstance().getContainerAppView();
        // The URL is used only when a container app view exists. In every other case, including a
        // missing container, the PDF viewer is opened with the localized PDF link.
        if (containerAppView != null && !isUrlEmpty) {
            containerAppView.startAppPage(webLink);
        } else {
            //单独app形式打开界面
            String coupon = getActivity().getResources().getString(R.string.merchantModule_text_coupon);
            PdfViewerActivity.start(getActivity(),coupon,pdfCoupon);
        }
    }

    @Click
    void share() {
        if (mMerchantDetail == null) {
            return;
        }
        String btnName = mMerchantClass.getName(mCurrentLanguageMode);
        long shopID = mMerchantDetail.getShopId();
        getServicesGAPresenter().sendServicesTracker_Detail_ClickShare(String.valueOf(shopID), btnName);

        // Sharing is done entirely by the callback. The page also reaches this through the onShare
        // override.
        if (mCallBack != null) {
            mCallBack.onShare(getActivity(), mMerchantDetail);
            doVisit2MerchantDetailPage(8);
        }
    }

    @Click
    void phone() {
        if (mMerchantDetail == null) {
            return;
        }
        String btnName = mMerchantClass.getName(mCurrentLanguageMode);
        long shopID = mMerchantDetail.getShopId();
        getServicesGAPresenter().sendServicesTracker_Detail_ClickCall(String.valueOf(shopID), btnName);
        // An empty phone number shows a toast instead of dialling.
        if (TextUtils.isEmpty(mMerchantDetail.getPhone())) {
            Toast.Short(getActivity(), R.string.no_phone_data);
            return;
        }
        // Any exception from dialling, such as a missing call permission, is shown as a permission
        // toast rather than crashing the page.
        try {
            PhoneHelper.dialPhone(getActivity(),mMerchantDetail.getPhone());
        } catch (Exception e) {
            Toast.Short(getActivity(), R.string.no_call_permission);
        }
        doVisit2MerchantDetailPage(6);
    }

    private void doVisit2MerchantDetailPage(int btnType) {
    }

    /**
     * Lets the host trigger sharing, with the same loaded-details check and tracking as the share
     * button.
     */
    @Override
    public void onShare() {
        share();
    }

    /**
     * Re-runs the full injection and reload when the fragment is attached again, so the UI factory
     * and details match the current configuration.
     */
    @Override
    protected void updateDatasBeforeReAttach() {
        AfterInject();
    }

    public interface JsCallJavaObj {
        void showBigImg(String imgUrl);
    }

    // js通信接口

    public void setWebImageClick(WebView view) {
        // Runs an immediately invoked script in the loaded page that gives every img element a
        // click handler. The handler logs the image source and calls
        // window.jsCallJavaObj.showBigImg with it. Images added after this runs get no handler.
        view.loadUrl("javascript:(function(){" +
                "var imgs=document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "imgs[i].onclick=function(){" +
                "console.log(this.src);" +
                "window.jsCallJavaObj.showBigImg(this.src);" +
                "}}" +
                "" +
                "})()");
    }


}
