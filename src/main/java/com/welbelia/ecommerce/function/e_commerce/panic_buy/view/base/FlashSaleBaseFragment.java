/*
 * Base class for the MVP fragments shown inside FlashSaleActivity. On attach it keeps the host if
 * it is a FlashSaleActivity, takes its fragment manager, and attaches a GoShopGAPresenter built
 * from the configured estate code; onDetach detaches that presenter. onViewCreated renews the
 * host's toolbar and registers this fragment as the host's current fragment, so the host asks it
 * first on back. It also implements the ads callbacks: merchant or product detail, a web link
 * fragment, the app market or a browser, and a phone dialog guarded by the CALL_PHONE permission.
 * Each of these goes through mActivity and so needs a FlashSaleActivity host.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ads.view.AdsView;
import com.welbelia.ecommerce.function.e_commerce.ads.view.page.AdsHtmlFragment;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceToolBarManager;
import com.welbelia.userDataTracker.presenter.GoShopGAPresenter;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public abstract class FlashSaleBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P>
        implements GoogleAnalyticsView, AdsView {

    /**
     * Argument key; a value of "GoHome" changes the action-source string sent with ads navigation
     * and tracking.
     */
    public final static String ARG_ActionSource = "ARG_ActionSource";
    protected FlashSaleActivity mActivity;
    protected ECommerceToolBarManager mECommerceToolBarManager;
    /**
     * Created on each attach and detached on detach, so it is only usable between onAttach and
     * onDetach.
     */
    private GoShopGAPresenter mGoShopGAPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a FlashSaleActivity host sets mActivity and the inherited mFragmentManager; with
        // any other host both stay unset.
        if (activity instanceof FlashSaleActivity) {
            mActivity = (FlashSaleActivity) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
        // Registered on every attach, even when the host is not a FlashSaleActivity.
        registerGoShopGAPresenter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unRegisterGoShopGAPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The null check covers a host whose toolbar manager was never assigned by uiAction.
        mECommerceToolBarManager = mActivity.getToolBarManager();
        if (mECommerceToolBarManager != null)
            mECommerceToolBarManager.renew();
        super.onViewCreated(view, savedInstanceState);
        // Makes FlashSaleActivity.onBackPressed consult this fragment before its own back-stack
        // logic.
        mActivity.setCurrentFragment(this);
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    /***************Google Analytics View Begin****************/

    private void registerGoShopGAPresenter() {
        // Unlike the activity's theme lookup, this does not null-check
        // ECommerce.getConfiguration() or its estate.
        String estateCode = ECommerce.getConfiguration().getEstate().getEstateCode();
        mGoShopGAPresenter = new GoShopGAPresenter(estateCode);
        mGoShopGAPresenter.attachView(this);
    }

    private void unRegisterGoShopGAPresenter() {
        mGoShopGAPresenter.detachView(false);
    }

    public GoShopGAPresenter getGoShopGAPresenter() {
        return mGoShopGAPresenter;
    }

    @Override
    public void sendTracker(String gaIdentifiedForGoShop, String category, String action, int label) {
        // Tracking is forwarded to the host activity.
        mActivity.sendTracker(gaIdentifiedForGoShop, category, action, label);
    }

    /***************Google Analytics View End**************/


    /***************Ads View Begin*********************/
    @Override
    public Activity getAdsViewContext() {
        return mActivity;
    }

    @Override
    public void showMerchantAdsView(long shopId) {
        String actionSourceString = getActionSourceString();
        ECommerce.getInstance().displayMerchantDetailInActivity(mActivity, shopId, 9, actionSourceString);

    }

    @Override
    public void showProductAdsView(long productId) {
        String actionSourceString = getActionSourceString();
        ECommerce.getInstance().displayProductDetailInActivity(mActivity, productId, actionSourceString);
    }

    public String getActionSourceString() {
        // Needs non-null fragment arguments. "GoHome" maps to "GoHomeLimitbuyBanner"; any other
        // value, or a missing one, maps to "LimitbuyBanner".
        String actionSource = getArguments().getString(ARG_ActionSource);
        return "GoHome".equals(actionSource)?"GoHomeLimitbuyBanner":"LimitbuyBanner";
    }

    @Override
    public void showAdsExternalLinksWebView(String url, long id, String contentName) {
        String actionSourceString = getActionSourceString();
        // The promotion-link entry is tracked first, then the URL opens in an AdsHtmlFragment
        // inside the host.
        getGoShopGAPresenter().sendGoShopTracker_PromotionLink_Enter(actionSourceString, String.valueOf(id), contentName);
        new AdsHtmlFragment.Builder(mActivity, url, contentName)
                .displayInActivity(mActivity);
    }

    @Override
    public void showAdsDownLoadAppUi(String targeturl, long id, String contentName) {
        String actionSourceString = getActionSourceString();
        getGoShopGAPresenter().sendGoShopTracker_PromotionLink_ClickDownload(actionSourceString, String.valueOf(id), targeturl);
        if(targeturl.contains("http")) {jumpToAppMarketWithBrowser(targeturl);}
        else {jumpToAppMarket(targeturl);}
    }

    @Override
    public void showAdsInvestmentDialogUi(String phoneNumber, String content) {
        dialPhone(phoneNumber, content);
    }

    /**
     * With a null tel, the number and the cancel button are hidden and OK only closes the dialog.
     * Otherwise the number is shown, cancel closes the dialog, and OK asks for CALL_PHONE and
     * places the call. The content is rendered as HTML in both cases.
     */
    public void dialPhone(final String tel, String content) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_ec_flash_sale_ads, null);
        TextView tvPhoneNum = (TextView) view.findViewById(R.id.flash_sale_ads_dialog_phone_num_tv);
        TextView tvContent = (TextView) view.findViewById(R.id.flash_sale_ads_dialog_content_tv);
        TextView cancelBt = (TextView) view.findViewById(R.id.flash_sale_ads_dialog_cancel_bt);
        TextView okBt = (TextView) view.findViewById(R.id.flash_sale_ads_dialog_ok_bt);
        final AlertDialog lAdsDialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .create();
        if (tel == null) {
            cancelBt.setVisibility(View.GONE);
            tvPhoneNum.setVisibility(View.GONE);
            okBt.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    this.showMethodPathInLogCat();
                    if (lAdsDialog != null && lAdsDialog.isShowing()) {
                        lAdsDialog.dismiss();
                    }
                }
            });
        } else {
            cancelBt.setVisibility(View.VISIBLE);
            tvPhoneNum.setVisibility(View.VISIBLE);
            tvPhoneNum.setText(tel);
            cancelBt.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    this.showMethodPathInLogCat();
                    if (lAdsDialog != null && lAdsDialog.isShowing()) {
                        lAdsDialog.dismiss();
                    }
                }
            });
            okBt.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    this.showMethodPathInLogCat();
                    // A number "12345" becomes the URI "tel:12345" for ACTION_CALL, which dials
                    // directly and so needs the CALL_PHONE permission requested below.
                    Uri uri = Uri.parse("tel:" + tel);
                    final Intent intent = new Intent(Intent.ACTION_CALL, uri);
                    RxPermissions.getInstance(mActivity)
                            .request(Manifest.permission.CALL_PHONE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    // When the permission is refused, the missing-permission
                                    // dialog is shown, its result and errors are ignored, and the
                                    // ads dialog stays open.
                                    if (!granted) {
                                        PermissionHelper.getInstance(mActivity).showMissingPermissionDialogObservable()
                                                .subscribe(new Action1<Boolean>() {
                                                    @Override
                                                    public void call(Boolean aBoolean) {
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                    }
                                                });
                                        return;
                                    }
                                    // The ads dialog is dismissed only after the call activity has
                                    // been started.
                                    mActivity.startActivity(intent);
                                    if (lAdsDialog != null && lAdsDialog.isShowing()) {
                                        lAdsDialog.dismiss();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            });
                }
            });
        }
        tvContent.setText(Html.fromHtml(content));
        lAdsDialog.show();
    }

    public void jumpToAppMarket(String appPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + appPackage));
        final Context context = mActivity;
        // resolveActivity returns null when no installed app handles the Intent; checking it first
        // avoids starting an Intent with no handler.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.Short(context, context.getResources().getString(R.string.please_get_a_smart_phone));
            }
        }
    }

    public void jumpToAppMarketWithBrowser(String appMarketUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URL is used exactly as given, and a toast is shown when nothing can open it.
        intent.setData(Uri.parse(appMarketUrl));
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivity(intent);
        } else {
            Toast.Short(mActivity, mActivity.getResources().getString(R.string.please_get_a_smart_phone));
        }
    }
    /***************Ads View End*************************/
}
