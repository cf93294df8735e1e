/*
 * Shows one product-class area of the shop as a tabbed pager, with a toolbar, help popups and a
 * rule dialog chosen by the product class type passed through Builder. onAttach reads the type and
 * optional title from the arguments and caches the logged-in user. onViewCreated first starts the
 * server requests for that type, then finds the views and sets up the toolbar, popup windows and
 * dialog. When the product-class response arrives, handleServerResult puts an all-products entry
 * first, updateScrollGroupView adds one tab per entry, and updateProductClass builds a
 * PageFragmentObj per tab and attaches the pager adapter. Notification and rule-info responses
 * fill the scrolling banner and the dialog's WebView.
 */
package com.welbelia.ecommerce.function.e_commerce.tuanpinggangsheng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.adapter.TPGSProductLVA;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductClassObj;
import com.welbelia.ecommerce.function.e_commerce.statistics.StaticsParamsFactory;
import com.welbelia.ecommerce.function.e_commerce.statistics.StatisticsHelper;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.ecommerce.function.e_commerce.view.AutoScrollTextView;
import com.welbelia.ecommerce.function.e_commerce.view.NoScrollViewPager;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.listener.CheckLoginListener;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Must be created through Builder. onAttach reads the type and title from getArguments(), and that
 * type decides every request, toolbar and shop type below.
 */
public class TPGSProductClassFragment extends ECommerceBaseFragment {
    public static final String PAGE_TAG = TPGSProductClassFragment.class.getSimpleName();
    /**
     * Bundle keys written by Builder.create and read back in onAttach.
     */
    public static final String ARGS_PRODUCT_CLASS_TYPE =
    "ARGS_PRODUCT_CLASS_TYPE";
    public static final String ARGS_TITLE =
    "ARGS_TITLE";

    /**
     * Product class types accepted by Builder; requestDatas, initUI, getShopTypeId and the popup
     * listener each switch on them. A value with no case sends no request, gets the
     * convenience-services toolbar with search type 11, and shop type 0.
     */
    public static final int PRODUCT_CLASS_TYPE__CONVENIENCE_STORE = 1;//便利店
    public static final int PRODUCT_CLASS_TYPE__HK_PRODUCT = 2;//港货
    public static final int PRODUCT_CLASS_TYPE__FRESH = 3;//生鲜
    public static final int PRODUCT_CLASS_TYPE__FINANCE = 4;//金融
    public static final int PRODUCT_CLASS_TYPE__PLATFORM_PREFERENTIAL = 5;//平台特惠
    public static final int PRODUCT_CLASS_TYPE__CONVENIENCE_SERVICE = 6;//便民服务
    public static final int PRODUCT_CLASS_TYPE__SEMI_FINISHED_PRODUCTS_CENTER = 7;//y半成品中心
    public static final int PRODUCT_CLASS_TYPE__KITCHEN_SUPERMARKET = 8;//厨房超市

    private TabLayout mTabLayout;
    private NoScrollViewPager mViewPager;
    /**
     * Tab source list: the all-products entry at index 0 followed by the server's classes, rebuilt
     * on each product-class response.
     */
    private ArrayList<ProductClassObj> mProductClassList = new ArrayList<>();
    /**
     * Page descriptors keyed by page position, created in updateProductClass and handed to the
     * pager adapter.
     */
    private SparseArray<PageFragmentObj> mPageFragmentObjSparseArray;
    /**
     * Raw classes parsed from the last response; null when the payload parses to null.
     */
    private ArrayList<ProductClassObj> mProductClassObjs;
    private TPGSProductLVA mTPGSProductLVA;
    private int mProductClassType;
    private String mTitle;
    /**
     * Null when no user was logged in at attach time; openShopCart then goes through the login
     * check.
     */
    private User mUser;
    private WebView mWebView;

    private TextView mIntroduceTV;
    private AlertDialog mAlertDialog;
    private View mTitleIntroduce;
    private View mIntroducedDialog;

    /**
     * Toolbar dropdowns behind the three-point button: one for the HK product type, one shared by
     * the fresh, semi-finished and kitchen types.
     */
    private PopupWindow mHKPop;
    private PopupWindow mFreshAreaPop;

    /**
     * Index array where entry i holds i; it is passed to the adapter together with the sparse
     * array.
     */
    private int[] mPageIndexs;
    private static final int ALL_PRODUCT_TYPE = 0;

    //港货窗口
    private LinearLayout mHKLL;
    /**
     * The banner row and its divider stay hidden until a notification response carries text.
     */
    private TextView mDivideTV;
    private AutoScrollTextView mHKNotificationTV;
    /**
     * Type codes passed to GetRuleInfo: the two notification codes feed the banner, the two rule
     * codes feed the introduction dialog.
     */
    private static final int HKP_NOTIFICATION = 11;
    private static final int HKP_RULE_TYPE = 3;

    //生鲜
    private static final int FRESH_RULE_TYPE = 4;

    private static final int CVS_NOTIFICATION = 14;


    /**
     * Collects the product class type and an optional title; a null title makes getTitle fall back
     * to a string resource per type.
     */
    public static class Builder extends ECommerceFragmentBuilder<TPGSProductClassFragment>{

        private int mProductClassType;
        private final String mTitle;


        public Builder(Context context, int productClassType, String title) {
            super(context);
            mProductClassType = productClassType;
            mTitle = title;
          }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        @Override
        public TPGSProductClassFragment create() {

            TPGSProductClassFragment fragment = new TPGSProductClassFragment();
            final Bundle args = new Bundle();
            args.putInt(ARGS_PRODUCT_CLASS_TYPE, mProductClassType);
            args.putString(ARGS_TITLE,mTitle);

            fragment.setArguments(args);

            return fragment;
        }
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tpgs, container, false);
    }

    /**
     * Arguments are read here, before onViewCreated, because requestDatas and initUI both switch
     * on mProductClassType.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mProductClassType = getArguments().getInt(ARGS_PRODUCT_CLASS_TYPE);
        mTitle = getArguments().getString(ARGS_TITLE);
        initArgs();

        // The platform-enter tracker is sent on each attach.
        getGoShopGAPresenter().sendGoShopTracker_Platform_Enter();
    }

    /**
     * Caches the current user. The not-logged-in exception is caught and only logged, which leaves
     * mUser null.
     */
    private void initArgs() {
        try {
            mUser = ECommerce.getInstance()
                    .getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException e) {
            Log.i("TGPS", "用户未登入");
        }
    }


    /**
     * Requests are started before the views are found; the response handlers write into the views
     * that findViews assigns.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        requestDatas();
        uiAction();
    }

    private void uiAction(){
        findViews();
        initUI();
        updataUI();
    }

    /**
     * Each type asks for its product classes with a product-type code, convenience store and HK
     * types also request the banner text, and most types log a statistics event. Fresh and finance
     * share code 6 and the fresh-zone event. A type with no case sends nothing, so no tabs appear.
     */
    private void requestDatas() {
        switch(mProductClassType){
            case PRODUCT_CLASS_TYPE__SEMI_FINISHED_PRODUCTS_CENTER:
                    requestService_getProductClass(10);
                    break;
            case PRODUCT_CLASS_TYPE__KITCHEN_SUPERMARKET:
                    requestService_getProductClass(11);
                    break;
            case PRODUCT_CLASS_TYPE__CONVENIENCE_STORE:
                    requestService_getHKNotification(CVS_NOTIFICATION);
                    requestService_getProductClass(7);
                    StatisticsHelper.getInstance(mActivity).statistics(StaticsParamsFactory.getYiChenZhiJia(),
                            "N/A");
                    break;
            case PRODUCT_CLASS_TYPE__HK_PRODUCT:
                    // HK and convenience store request their banner notification before the
                    // product classes.
                    requestService_getHKNotification(HKP_NOTIFICATION);
                    requestService_getProductClass(5);
                    StatisticsHelper.getInstance(mActivity).statistics(StaticsParamsFactory.getHKGoods(),
                            "N/A");
                    break;
            case PRODUCT_CLASS_TYPE__CONVENIENCE_SERVICE:
                    requestService_getProductClass(9);
                    StatisticsHelper.getInstance(mActivity).statistics(StaticsParamsFactory.getPropertyConvenience(),
                            "N/A");
                    break;
            case PRODUCT_CLASS_TYPE__FRESH:
            case PRODUCT_CLASS_TYPE__FINANCE:
                    requestService_getProductClass(6);
                    StatisticsHelper.getInstance(mActivity).statistics(StaticsParamsFactory.getFreshZone(),
                            "N/A");
                    break;
            case PRODUCT_CLASS_TYPE__PLATFORM_PREFERENTIAL:
                    // These codes match getShopTypeId for the same type, except platform
                    // preferential, which requests 8 while getShopTypeId gives 0.
                    requestService_getProductClass(8);
                    StatisticsHelper.getInstance(mActivity).statistics(StaticsParamsFactory.getPlatformSale(),
                            "N/A");
                    break;
        }
    }

    /**
     * Views are looked up in the activity's whole window rather than this fragment's view, so the
     * first view with each id on screen is used.
     */
    private void findViews() {
        mTabLayout = (TabLayout) getActivity().findViewById(R.id.tpgs_tabLayout);
        mViewPager = (NoScrollViewPager) getActivity().findViewById(R.id.e_commerce_tpgs_viewPager);
        mHKLL = (LinearLayout) getActivity().findViewById(R.id.hk_notification_ll);
        mHKNotificationTV = (AutoScrollTextView) getActivity().findViewById(R.id.hk_notification_tv);
        mDivideTV = (TextView) getActivity().findViewById(R.id.hk_divide);

    }

    private void showEmptyUI() {

    }

    private void updataUI() {

    }

    /**
     * Inflates the two toolbar popups, the dialog title and the dialog body once, wires one
     * listener class to their items, and then sets up the toolbar for the type. lImageView is the
     * toolbar's three-point button and anchors both popups.
     */
    private void initUI() {
        final LinearLayout lImageView= (LinearLayout) getECommerceToolBarManager().getToolbar().findViewById(
                R.id.toolbar_3point_button);
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);

        // These views are inflated without a parent and are owned by the popups and the dialog
        // built below.
        View hkView = layoutInflater.inflate(
                R.layout.popupwindown_ec_tpgs_hk_toolbar, null);
        View freshAreaView = layoutInflater.inflate(
                R.layout.popupwindown_ec_tpgs_fresh_area_toolbar, null);
        mTitleIntroduce = layoutInflater.inflate(
                R.layout.title_ec_tpgs_introduce, null);
        mIntroducedDialog = layoutInflater.inflate(
                R.layout.dialog_ec_tpgs, null);

        // The banner is set up with the window manager and kept hidden until
        // handleServerGetHKNotification has text.
        mHKNotificationTV.init(mActivity.getWindowManager());
        mHKLL.setVisibility(View.GONE);
        mDivideTV.setVisibility(View.GONE);
        mIntroduceTV = (TextView) mTitleIntroduce.findViewById(R.id.tpgs_introduce_name);
        // One dialog instance serves both introductions: showDialog swaps the title text, and the
        // WebView content comes from the rule-info response.
        mAlertDialog = new AlertDialog.Builder(mActivity).create();
        mAlertDialog.setCustomTitle(mTitleIntroduce);
        mAlertDialog.setView(mIntroducedDialog);
        mWebView = (WebView) mIntroducedDialog.findViewById(R.id.tpgs_wv);
        // Links clicked inside the rule page load in the same WebView; returning true keeps the
        // URL from being handed elsewhere.
        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        TextView tv_ok = (TextView) mIntroducedDialog.findViewById(R.id.tpgs_ok_tv);
        TextView tv_freshAreaSearch = (TextView) freshAreaView.findViewById(R.id.fresh_area_toolbar_search);
        TextView tv_hkSearch = (TextView) hkView.findViewById(R.id.hk_toolbar_search);
        TextView tv_freshAreaIntroduced = (TextView) freshAreaView.findViewById(R.id.fresh_area_toolbar_introduced);
        TextView tv_hkIntroduced = (TextView) hkView.findViewById(R.id.hk_toolbar_introduced);
        // Five listener instances share one class, and PopupWindowItemListener tells their clicks
        // apart by view id.
        tv_freshAreaSearch.setOnClickListener(new PopupWindowItemListener());
        tv_hkSearch.setOnClickListener(new PopupWindowItemListener());
        tv_freshAreaIntroduced.setOnClickListener(new PopupWindowItemListener());
        tv_hkIntroduced.setOnClickListener(new PopupWindowItemListener());
        tv_ok.setOnClickListener(new PopupWindowItemListener());
        final WebSettings localWebSettings1 = mWebView.getSettings();
        // JavaScript is enabled for the rule HTML loaded later with loadDataWithBaseURL.
        localWebSettings1.setJavaScriptEnabled(true);
        localWebSettings1.setLoadWithOverviewMode(true); //也要设置这一句初始自适应手机webview加载的网页尺寸
        localWebSettings1.setLoadWithOverviewMode(true);

        // Both popups are built for every type, even types whose toolbar has no three-point
        // button.
        mHKPop = new PopupWindow(hkView);
        setPopupWindownParams(mHKPop);

        mFreshAreaPop = new PopupWindow(freshAreaView);
        setPopupWindownParams(mFreshAreaPop);

        // Each branch picks a title resource, the cart, and either a three-point popup or a search
        // button; getTitle prefers the Builder title over these resources.
        switch(mProductClassType){
            case PRODUCT_CLASS_TYPE__KITCHEN_SUPERMARKET:
            case PRODUCT_CLASS_TYPE__SEMI_FINISHED_PRODUCTS_CENTER:
                // Kitchen and semi-finished types reuse the fresh-area title resource and the
                // fresh-area popup.
                mECommerceToolBarManager
                        .init()
                        .setTitle(getTitle(R.string.fresh_area))
                        .showeCart(true)
                        .showe3pointButton(true)
                        .clickeCart(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openShopCart();
                            }
                        })
                        .clicke3pointButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mFreshAreaPop.isShowing()) {
                                    mFreshAreaPop.dismiss();

                                } else {
                                    // The gravity form of showAsDropDown needs API 19. Older
                                    // devices instead get a 200 px wide window placed at the top
                                    // right, 120 px down.
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                                        mFreshAreaPop.showAsDropDown(lImageView,0,0, Gravity.TOP);

                                    }else{
                                        mFreshAreaPop.setWidth(200);
                                        mFreshAreaPop.showAtLocation(lImageView, Gravity.TOP | Gravity.RIGHT, 0, 120);
                                    }
                                }
                            }
                        });
                break;
            case PRODUCT_CLASS_TYPE__FINANCE:
            case PRODUCT_CLASS_TYPE__CONVENIENCE_STORE:
                mECommerceToolBarManager
                        .init()
                        .setTitle(getTitle(R.string.app_name_for_shop))
                        .showeCart(true)
                        .clickeCart(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openShopCart();
                            }
                        })
                        .showeSearch(true)
                        .clickeSearch(new OnDebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View view) {
                                super.showMethodPathInLogCat();
                                StatisticsHelper.getInstance(mActivity).statistics(StaticsParamsFactory.getConvenienceStoreSearch(),
                                        "N/A");
                                // Convenience store and finance both search with shop type 7 and
                                // log the convenience-store search event.
                                ECommerceActivity.startProductSearchPage(getActivity(), 7);
                            }
                        });
                break;
            case PRODUCT_CLASS_TYPE__HK_PRODUCT:
                mECommerceToolBarManager
                        .init()
                        .setTitle(getTitle(R.string.port_cargo))
                        .showeCart(true)
                        .showe3pointButton(true)
                        .clickeCart(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openShopCart();
                            }
                        })
                        .clicke3pointButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The button toggles: a tap while the popup shows dismisses it.
                                if (mHKPop.isShowing()) {
                                    mHKPop.dismiss();

                                } else {
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                                        mHKPop.showAsDropDown(lImageView,0,0, Gravity.TOP);

                                    }else{
                                        mHKPop.setWidth(200);
                                        mHKPop.showAtLocation(lImageView, Gravity.TOP | Gravity.RIGHT, 0, 120);
                                    }
                                }
                            }
                        });
                break;
            case PRODUCT_CLASS_TYPE__FRESH:
                mECommerceToolBarManager
                        .init()
                        .setTitle(getTitle(R.string.fresh_area))
                        .showeCart(true)
                        .showe3pointButton(true)
                        .clickeCart(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openShopCart();
                            }
                        })
                        .clicke3pointButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mFreshAreaPop.isShowing()) {
                                    mFreshAreaPop.dismiss();

                                } else {
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                                        mFreshAreaPop.showAsDropDown(lImageView,0,0, Gravity.TOP);

                                    }else{
                                        mFreshAreaPop.setWidth(200);
                                        mFreshAreaPop.showAtLocation(lImageView, Gravity.TOP | Gravity.RIGHT, 0, 120);
                                    }
                                }
                            }
                        });
                break;
            case PRODUCT_CLASS_TYPE__PLATFORM_PREFERENTIAL:
                // Platform preferential gets only the cart, with no search button or popup.
                mECommerceToolBarManager
                        .init()
                        .setTitle(getTitle(R.string.platform_indulgence))
                        .showeCart(true)
                        .clickeCart(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openShopCart();
                            }
                        });
                break;

            case PRODUCT_CLASS_TYPE__CONVENIENCE_SERVICE:
            default:
                // Convenience services search with 9. Any other unlisted type lands here as well
                // and searches with 11 under the convenience-services title.
                final int lShopType;
                if(mProductClassType == PRODUCT_CLASS_TYPE__CONVENIENCE_SERVICE){
                    lShopType = 9;
                }else{
                    lShopType = 11;
                }
                mECommerceToolBarManager
                        .init()
                        .setTitle(getTitle(R.string.convenience_services))
                        .showeCart(true)
                        .clickeCart(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openShopCart();
                            }
                        })
                        .showeSearch(true)
                        .clickeSearch(new OnDebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View view) {
                                super.showMethodPathInLogCat();
                                ECommerceActivity.startProductSearchPage(mActivity, lShopType);
                            }
                        });
                break;
        }

        // The offscreen limit of 2 keeps up to two pages on each side of the current page
        // attached.
        mViewPager.setScanScroll(true);
        mViewPager.setOffscreenPageLimit(2);
    }

    /**
     * Opens the cart directly only when initArgs cached a user; otherwise showLoginDialog opens it
     * after a successful login.
     */
    private void openShopCart(){
        if(mUser != null){
            ECommerceActivity.startShopCart(mActivity,"GoHome");
        }else{
            showLoginDialog();
        }
    }


    /**
     * Example: with a Builder title "Weekly" every call returns "Weekly"; with a null title the HK
     * branch gets getString(R.string.port_cargo).
     */
    private String getTitle(int productType_title) {
        String title = null;
        if(mTitle == null){
            title = getString(productType_title);
        }else{
            title = mTitle;
        }
        return title;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Routes clicks from both popups and from the dialog's OK button by view id. Search items open
     * the product search with a shop type and dismiss their popup, introduction items start the
     * rule request, show the dialog and dismiss the popup, and OK closes the dialog.
     */
    private class PopupWindowItemListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {

            final int id = view.getId();
            if(id == R.id.fresh_area_toolbar_search){
                final int shopType;

                // The fresh-area popup serves three types, so its search shop type is chosen here:
                // fresh gives 6, semi-finished 10, and kitchen or any other type 11. Only fresh
                // logs a statistics event.
                int type = mProductClassType;
                switch(type){
                    case  PRODUCT_CLASS_TYPE__FRESH:
                        shopType = 6;
                        StatisticsHelper.getInstance(mActivity).statistics(StaticsParamsFactory.getFreshZoneSearch(),
                                "N/A");
                        break;
                    case PRODUCT_CLASS_TYPE__SEMI_FINISHED_PRODUCTS_CENTER:
                        shopType = 10;
                        break;
                    case PRODUCT_CLASS_TYPE__KITCHEN_SUPERMARKET:
                    default:
                        shopType = 11;
                        break;
                }


                ECommerceActivity.startProductSearchPage(getActivity(),shopType);
                mFreshAreaPop.dismiss();
            } else if(id == R.id.hk_toolbar_search){
                StatisticsHelper.getInstance(mActivity).statistics(StaticsParamsFactory.getHKGoodsSearch(),
                        "N/A");
                ECommerceActivity.startProductSearchPage(getActivity(),5);
                mHKPop.dismiss();
            } else if(id == R.id.fresh_area_toolbar_introduced){
                // The rule request is only started here. The dialog opens at once and its WebView
                // is filled when handleServerGetRuleInfoResult handles the response.
                requestService_GetRuleInfo(FRESH_RULE_TYPE);
                showDialog(PRODUCT_CLASS_TYPE__FRESH);
                mFreshAreaPop.dismiss();
            } else if(id == R.id.hk_toolbar_introduced){
                requestService_GetRuleInfo(HKP_RULE_TYPE);
                showDialog(PRODUCT_CLASS_TYPE__HK_PRODUCT);
                mHKPop.dismiss();
            } else if(R.id.tpgs_ok_tv == id){
                mAlertDialog.dismiss();
            }
        }
    }

    private void setCurrentItem(int currentItem) {
        TabLayout.Tab currentTab = mTabLayout.getTabAt(currentItem);
        if (currentTab != null) {
            currentTab.select();
        }
    }

    /**
     * Analytics session and page tracking. onPause ends the same page name, so both strings must
     * change together.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go购平台特惠页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Go购平台特惠页");
        MobclickAgent.onPause(getContext());
    }

    /**
     * Re-applies the shop's language setting on the activity and returns false on every back
     * press.
     */
    @Override
    public boolean onBackPressed() {
        ECommerce.getInstance().initLanguage(getActivity());

        return false;
    }

    /**
     * Describes one tab page: its position, title, show way (2 for platform preferential, 1
     * otherwise), product class id (0 for all products) and shop type. It is an inner class
     * because createFragment uses the outer fragment's mActivity.
     */
    public class PageFragmentObj implements Serializable{
        private int mShopTypeId;
        public int mPagePosition;
        public long mProductClassId;
        public int mProductShowWay;
        String mPageTitle;


        public PageFragmentObj(int pagePosition,String pageTitle, int productShowWay, long productClassId, int shopTypeId) {
            this.mPagePosition = pagePosition;
            this.mShopTypeId = shopTypeId;
            this.mProductClassId = productClassId;
            this.mProductShowWay = productShowWay;
            this.mPageTitle = pageTitle;

        }



        /**
         * Builds a new product list fragment from the stored fields each time it is called.
         */
        public ECommerceBaseFragment createFragment(){
            return new TPGSProductListFragment.Builder(mActivity, mShopTypeId)
                    .setPagePositionAndCallBack(mPagePosition, mProductClassId, mProductShowWay)
                    .create();
        }

        public int getPagePosition() {
            return mPagePosition;
        }

        public CharSequence getPageTitle() {
            return mPageTitle;
        }


    }
    /*
    popupwindow params
   */
    private void setPopupWindownParams(PopupWindow pop){
        // Width is a fixed 400 px and height wraps the content. Outside touch, focus and a
        // background drawable are set together so that a tap outside dismisses the popup and the
        // popup takes key events.
        pop.setWidth(400);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setAnimationStyle(R.style.AppTheme);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
    }
    //弹窗
    private void showDialog(int productClassType_id){
        // Sets the dialog title for the HK or fresh id and leaves it unchanged for any other id,
        // then shows the dialog.
        switch(productClassType_id){
            case PRODUCT_CLASS_TYPE__HK_PRODUCT:
                mIntroduceTV.setText(R.string.hk_tenement);
                break;
            case PRODUCT_CLASS_TYPE__FRESH:
                mIntroduceTV.setText(R.string.fresh_introduce);
                break;
            default:
                break;
        }
        mAlertDialog.show();
        // The size is applied after show() from the display size. On a 1080 x 1920 display the
        // dialog becomes 972 wide and 1344 high.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams dialogParams = mAlertDialog.getWindow().getAttributes();
        dialogParams.height = (int) (display.getHeight() *0.7);
        dialogParams.width = (int) (display.getWidth() *0.9);
        mAlertDialog.getWindow().setAttributes(dialogParams);
    }

    /**
     * Requests the banner text through the rule-info endpoint with a notification code and a 60
     * 000 ms timeout. The activity's shared request builder is reconfigured on each call. Failures
     * are ignored, and the banner stays hidden.
     */
    private void requestService_getHKNotification(int type) {
            HttpRequestable httpRequester = ECommerceServerInterface.GetRuleInfo.getInstance(type);

            mActivity.mBuilder
                    .setHttpRequester(httpRequester)
                    .setTimeout(1000 * 60)
                    .setOnReceiveHttpResultListener(new ServerRequest.OnReceiveHttpResultListener() {

                        @Override
                        public void OnReceiveSuccHttpResult(String requestTag, String jsonStr) {
                            handleServerGetHKNotification(jsonStr);
                        }

                        @Override
                        public void OnReceiveFailHttpResult(String requestTag, String jsonStr) {

                        }
                    })
                    .setTranProgressDialogSerReqListener(null)
                    .start();
    }

    private void handleServerGetHKNotification(String jsonStr){


        ServerResultHandler.Listener listener = new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(RequestStatus requestStatus, String hkNotification) {
                // The literal text "null" counts as empty, so the banner and divider are hidden
                // for it too.
                if(!TextUtils.isEmpty(hkNotification)&&!"null".equals(hkNotification)){
                    mHKLL.setVisibility(View.VISIBLE);
                    mDivideTV.setVisibility(View.VISIBLE);
                    mHKNotificationTV.setText(hkNotification);
                    // init runs again after the text is set, and scrolling starts only after both
                    // steps.
                    mHKNotificationTV.init(mActivity.getWindowManager());
                    mHKNotificationTV.startScroll();
                } else {
                    mHKLL.setVisibility(View.GONE);
                    mDivideTV.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEcRequestFail(RequestStatus requestStatus) {

            }
        };

        new ServerResultHandler(mActivity, jsonStr, listener).start();
    }

    /**
     * Same request pattern as the notification call, but with a rule code; its result feeds the
     * dialog's WebView.
     */
    private void requestService_GetRuleInfo(int type) {
        HttpRequestable httpRequester = ECommerceServerInterface.GetRuleInfo.getInstance(type);

        mActivity.mBuilder
                .setHttpRequester(httpRequester)
                .setTimeout(1000 * 60)
                .setOnReceiveHttpResultListener(new ServerRequest.OnReceiveHttpResultListener() {

                    @Override
                    public void OnReceiveSuccHttpResult(String requestTag, String jsonStr) {
                        handleServerGetRuleInfoResult(jsonStr);
                    }

                    @Override
                    public void OnReceiveFailHttpResult(String requestTag, String jsonStr) {

                    }
                })
                .setTranProgressDialogSerReqListener(null)
                .start();
    }

    private void handleServerGetRuleInfoResult(String jsonStr) {
        ServerResultHandler.Listener listener = new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(RequestStatus requestStatus, String result) {

                // A null result loads the TPGS1 string resource as HTML instead.
                if(result != null){
                    mWebView.loadDataWithBaseURL("fake://not/needed", result, "text/html", "utf-8", "");
                } else {
                    mWebView.loadDataWithBaseURL("fake://not/needed", mActivity.getString(R.string.TPGS1), "text/html", "utf-8", "");
                }
            }

            @Override
            public void onEcRequestFail(RequestStatus requestStatus) {

            }
        };

        new ServerResultHandler(mActivity, jsonStr, listener).start();
    }

    /**
     * Asks for the product classes of the configured estate and the given product-type code, with
     * a 60 s timeout; the response goes to the listener from getProductClass.
     */
    private void requestService_getProductClass(int productType){


         HttpRequestable httpRequesterCS = ECommerceServerInterface
                .getProductClass.getInstance(
                        ECommerce.getConfiguration().getAppEstateId(),
                 productType
                );


        mActivity.mBuilder
                .setHttpRequester(httpRequesterCS)
                .setTimeout(1000*60)
                .setOnReceiveHttpResultListener(getProductClass())
                .setTranProgressDialogSerReqListener(null)
                .start();
    }

    /**
     * A failure shows a network-error toast; a success passes the body to handleServerResult.
     */
    public ServerRequest.OnReceiveHttpResultListener getProductClass() {
        return new OnReceiveHttpSuccResultListener(mActivity) {

            @Override
            public void OnReceiveSuccHttpResult(final String requestTag, String result) {

                handleServerResult(result);
            }

            @Override
            public void OnReceiveFailHttpResult(String requestTag, String result) {
                Toast.Short(mActivity, mActivity.getString(R.string.network_erro));
            }
        };
    }

    /**
     * The payload string given to onResultSucc is parsed with Gson as a list of ProductClassObj.
     */
    private void handleServerResult(final String result) {
        ServerResultHandler.Listener listener = new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(RequestStatus requestStatus, String goodsLists) {
                mProductClassObjs = new Gson().fromJson(goodsLists, new TypeToken<ArrayList<ProductClassObj>>() {}.getType());
                mProductClassList.clear();
                // Index 0 always holds the all-products entry with class id 0. Example: a response
                // with classes A, B and C gives four tabs, all products, A, B and C, at positions
                // 0 to 3.
                mProductClassList.add(new ProductClassObj(0L,mActivity.getString(R.string.all_product)));
                // A null or empty list shows a toast and builds no tabs, even though the "all
                // products" entry was already added.
                if(mProductClassObjs != null && mProductClassObjs.size() > 0){

                    mProductClassList.addAll(mProductClassObjs);
                    updateScrollGroupView();

                }else{
                    Toast.Short(mActivity,mActivity.getString(R.string.no_product));
                }
            }

            @Override
            public void onEcRequestFail(RequestStatus requestStatus) {

            }
        };

        new ServerResultHandler(mActivity, result, listener).start();
    }

    private void updateScrollGroupView() {
        // Without a tab layout nothing is built, including the pager adapter.
        if(mTabLayout != null){
            // Tabs are appended and never cleared. A second call, for example after two
            // product-class responses, would append the tabs again.
            int length = mProductClassList.size();
            for (int index = 0; index < length; index++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(mProductClassList.get(index).getName()));
            }
            // Scrollable mode lets a long list of class tabs fit in one row.
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            updateProductClass();
        }

    }


    /**
     * Starts the login check with a listener that, on success, stores the user in ECommerce and
     * opens the cart. Failure and cancel only run the base behaviour.
     */
    private void showLoginDialog() {
        CheckLoginListener listener = new CheckLoginListener() {

            @Override
            public void loginSuccess(User user) {
                ECommerce.getInstance().setUser(user);
                ECommerceActivity.startShopCart(mActivity,"GoHome");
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
        boolean isLogin = ECommerce.getInstance()
                .getPersonalCenterModule().checkUserLogin(getActivity(), listener);
        if(isLogin){

        }
    }


    /**
     * Builds one PageFragmentObj per entry in mProductClassList, keyed by its position, then sets
     * the adapter and links the tab layout to the pager.
     */
    private void updateProductClass() {
        mPageFragmentObjSparseArray = new SparseArray<PageFragmentObj>();
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        mPageIndexs = new int[mProductClassList.size()];
        for (int i = 0; i < mPageIndexs.length; i++) {
            mPageIndexs[i] = i;
        }
        int productType = mProductClassType;
        final int productShowWay;


        // Platform preferential pages use show way 2; all other types use 1.
        if(productType == PRODUCT_CLASS_TYPE__PLATFORM_PREFERENTIAL){
            productShowWay = 2;
        }else{
            productShowWay = 1;
        }

        // The shop type is the same for every page of this fragment.
        int shopType = getShopTypeId(productType);

        PageFragmentObj pageFragmentObj;
        int pagePosition1;
        ProductClassObj productClassObj;
        String pageTitle;
        long productClassId;
        for (int i = 0; i < mProductClassList.size(); i++) {
            pagePosition1 = mPageIndexs[i];
            productClassObj = mProductClassList.get(i);
            pageTitle = productClassObj.getName();

            productClassId = productClassObj.getProductClassId();
            pageFragmentObj = new PageFragmentObj(
                    pagePosition1, pageTitle, productShowWay, productClassId, shopType);
            mPageFragmentObjSparseArray.put(pageFragmentObj.mPagePosition, pageFragmentObj);
        }
        mTPGSProductLVA = new TPGSProductLVA(getChildFragmentManager(),
                mPageFragmentObjSparseArray, mPageIndexs);
        mViewPager.setAdapter(mTPGSProductLVA);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Maps a product class type to the shop type given to each list page; for example, HK product
     * (2) gives 5. Platform preferential and unknown types keep 0.
     */
    private int getShopTypeId(int productType) {
        int shopTypeId = 0;
        switch(productType){

            case PRODUCT_CLASS_TYPE__KITCHEN_SUPERMARKET:
                shopTypeId = 11;
                break;
            case PRODUCT_CLASS_TYPE__SEMI_FINISHED_PRODUCTS_CENTER:
                shopTypeId = 10;

                break;
            case PRODUCT_CLASS_TYPE__CONVENIENCE_STORE:
                shopTypeId = 7;
                break;
            case PRODUCT_CLASS_TYPE__HK_PRODUCT:
                shopTypeId = 5;
                break;
            case PRODUCT_CLASS_TYPE__CONVENIENCE_SERVICE:
                shopTypeId = 9;
                break;
            case PRODUCT_CLASS_TYPE__FRESH:
            case PRODUCT_CLASS_TYPE__FINANCE:
                shopTypeId = 6;
                break;
        }
        return shopTypeId;
    }

}
