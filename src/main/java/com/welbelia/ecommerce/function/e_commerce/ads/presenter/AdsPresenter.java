/*
 * Turns taps on advertisement items into view calls and records visit events for later storage.
 * The constructor captures language, OS version, user token, estate id and network type once.
 * addVisitRecord combines these with per-event values into a VisitRecordBean and appends it to the
 * shared AdsDataManager cache. dealClick picks one of five AdsView methods by ad type. dialPhone,
 * jumpToAppMarket and jumpToAppMarketWithBrowser are the follow-up actions: they build a call
 * dialog or launch a store or browser intent, and do nothing when no view is attached.
 */
package com.welbelia.ecommerce.function.e_commerce.ads.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welbelia.do_visit.save_upload.model.bean.VisitRecordBean;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ads.model.AdsDataManager;
import com.welbelia.ecommerce.function.e_commerce.ads.view.AdsView;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.AdvertisementListBean;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class AdsPresenter extends BasePresenter<AdsView> {

    private String mSystemLanguage = "";
    private String mSystemVersion;
    private String mUserToken;
    private String mAppEstateId;
    /**
     * Null until a lookup finds an attached view and an active network; addVisitRecord retries the
     * lookup while it stays null.
     */
    private String mNetWorkType;
    private String mTitle;

    /**
     * The title is stored as the page name for every visit record this presenter creates.
     */
    public AdsPresenter(String title) {
        // 获取系统语言环境
        int languageId = ECommerce.getConfiguration().getLanguageId();
        // Language ids other than the three LANGUAGE_ID_* values leave the language as an empty
        // string.
        if (ECommerce.LANGUAGE_ID_ENGLISH == languageId) {
            mSystemLanguage = "English";
        } else if (ECommerce.LANGUAGE_ID_TRADITIONAL_CHI == languageId) {
            mSystemLanguage = "繁體中文";
        } else if (ECommerce.LANGUAGE_ID_SIMPLIFY_CHI == languageId) {
            mSystemLanguage = "简体中文";
        }
        // 获取系统版本
        mSystemVersion = Build.VERSION.RELEASE;
        mTitle = title;
        // 获取token
        try {
            // When no user is logged in, the exception is only printed and mUserToken stays null,
            // so records carry a null token.
            mUserToken = ECommerce.getInstance().getPersonalCenterModule().getUser().getUserToken();
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }
        // 获取appEstateId
        mAppEstateId = ECommerce.getConfiguration().getAppEstateId();
        // This only succeeds if a view is already attached; otherwise the network type is filled
        // in later by addVisitRecord.
        readNetWorkType();
    }

    /**
     * 软件访问记录表
     *
     * @param visitOperation 软件访问事件
     * @param visitTime      访问时长
     * @param visitData      访问值
     * @param visitSource    访问来源
     */
    public void addVisitRecord(String visitOperation, long visitTime, String visitData, String visitSource) {
        // Once the type is known it is not read again, so a later network change is not reflected
        // in later records.
        if (mNetWorkType == null) {
            readNetWorkType();
        }
        // Arguments are positional and must follow the VisitRecordBean constructor order; for
        // example visitSource comes before the page title and visitTime before visitData.
        VisitRecordBean mVisitRecordBean = new VisitRecordBean(mSystemLanguage, mSystemVersion, visitSource, mTitle, visitOperation, mNetWorkType, visitTime, visitData, mUserToken, mAppEstateId);
        // Only buffered in memory; nothing reaches the database until saveVisitRecordsToDatabase
        // is called on the cache.
        AdsDataManager.getVisitRecordDataCache().addVisitRecordBean(mVisitRecordBean);
    }

    // 获取网络状态
    private void readNetWorkType() {
        // Without an attached view there is no Context for the ConnectivityManager, so the type is
        // left unchanged.
        if (isViewAttached()) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getView().getAdsViewContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // 无网络连接时没有活动网络
            if (activeNetworkInfo != null) {
                // getTypeName gives the connection type name such as WIFI or MOBILE, which is
                // stored verbatim in the records.
                mNetWorkType = activeNetworkInfo.getTypeName();
            }
        }
    }

    /**
     * 广告点击处理
     */
    public void dealClick(AdvertisementListBean item) {
        // Taps are dropped when no view is attached or the item is null.
        if (!isViewAttached())
            return;
        if (item == null)
            return;
        // Types 1 to 5 map to merchant, product, external link, app download and investment
        // dialog; any other value falls through without any action.
        long adType = item.getAdType();
        if (1 == adType) {
            // 商家
            long pointId = item.getPointId();
            getView().showMerchantAdsView(pointId);
        } else if (2 == adType) {
            // 产品
            long pointId = item.getPointId();
            getView().showProductAdsView(pointId);
        } else if (3 == adType) {
            // 外链
            String externalLinksWebURL = item.getAdExternalLinksWebURL();
            String title = item.getName();
            long pointId = item.getPointId();
            // External links pass the ad name as the page title along with the URL and pointId.
            getView().showAdsExternalLinksWebView(externalLinksWebURL, pointId, title);
        } else if (4 == adType) {
            // 连接应用商店
            String androidDownLoadURL = item.getAndroidDownLoadURL();
            String name = item.getName();
            long pointId = item.getPointId();
            getView().showAdsDownLoadAppUi(androidDownLoadURL, pointId, name);
        } else if (5 == adType) {
            // 投放
            String tel = item.getTEL();
            String content = item.getContent();
            // The investment type carries no pointId; only the phone number and content go to the
            // view.
            getView().showAdsInvestmentDialogUi(tel, content);
        }
    }

    /**
     * 展示投放广告
     *
     * @param content 参数：广告内容
     */
    public void dialPhone(@Nullable final String tel, @NonNull String content) {
        // Builds the dialog from the flash-sale ads layout. With a null tel, only the content and
        // an OK button that closes the dialog are shown. Otherwise the number and Cancel are
        // shown, and OK places a call.
        if (isViewAttached()) {
            final Activity activity = getView().getAdsViewContext();
            // Final so the click listeners created below can close this same dialog.
            final AlertDialog lAdsDialog;
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_ec_flash_sale_ads, null);
            TextView phoneNumTv = (TextView) view.findViewById(R.id.flash_sale_ads_dialog_phone_num_tv);
            TextView contentTv = (TextView) view.findViewById(R.id.flash_sale_ads_dialog_content_tv);
            TextView cancelBt = (TextView) view.findViewById(R.id.flash_sale_ads_dialog_cancel_bt);
            TextView okBt = (TextView) view.findViewById(R.id.flash_sale_ads_dialog_ok_bt);
            lAdsDialog = new AlertDialog.Builder(activity).setView(view).create();

            // Both buttons are hidden or shown explicitly because the layout's default visibility
            // is not relied on.
            if (tel == null) {
                phoneNumTv.setVisibility(View.GONE);
                cancelBt.setVisibility(View.GONE);
                okBt.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        if (lAdsDialog != null) {
                            if (lAdsDialog.isShowing()) {
                                lAdsDialog.dismiss();
                            }
                        }
                    }
                });
            } else {
                phoneNumTv.setVisibility(View.VISIBLE);
                cancelBt.setVisibility(View.VISIBLE);
                phoneNumTv.setText(tel);
                cancelBt.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        if (lAdsDialog != null) {
                            if (lAdsDialog.isShowing()) {
                                lAdsDialog.dismiss();
                            }
                        }
                    }
                });
                okBt.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();

                        // ACTION_CALL with a tel: URI places the call directly instead of opening
                        // the dialer, which is why CALL_PHONE is requested first.
                        Uri dialID = Uri.parse("tel:" + tel);
                        Intent intent = new Intent(Intent.ACTION_CALL, dialID);

                        // The call starts only after the runtime permission request reports
                        // granted, and the dialog is closed only in that case.
                        RxPermissions.getInstance(activity)
                                .request(Manifest.permission.CALL_PHONE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean granted) {
                                        if (granted) {
                                            activity.startActivity(intent);

                                            if (lAdsDialog != null) {
                                                if (lAdsDialog.isShowing()) {
                                                    lAdsDialog.dismiss();
                                                }
                                            }
                                        } else {
                                            // On refusal the helper's missing-permission dialog is
                                            // shown, and the ads dialog stays open.
                                            PermissionHelper.getInstance(activity)
                                                    .showMissingPermissionDialogObservable()
                                                    .subscribe(new Action1<Boolean>() {
                                                        @Override
                                                        public void call(Boolean isOK) {
                                                            if (isOK) {

                                                            } else {

                                                            }
                                                        }
                                                    }, new Action1<Throwable>() {
                                                        @Override
                                                        public void call(Throwable throwable) {
                                                        }
                                                    });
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

            // Content is parsed as HTML so markup in the ad text renders as formatting; it is set
            // for both branches before the dialog is shown.
            contentTv.setText(Html.fromHtml(content));

            lAdsDialog.show();

        }
    }

    /**
     * 根据包名获取指定app市场地址
     *
     * @param packageName app包名
     */
    public void jumpToAppMarket(String packageName) {
        Intent market = new Intent(Intent.ACTION_VIEW);
        market.setData(Uri.parse("market://details?id=" + packageName));
        if (isViewAttached()) {
            final Context context = getView().getAdsViewContext();
            // resolveActivity is checked before startActivity so a missing handler leads to the
            // fallback instead of an ActivityNotFoundException.
            if (market.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(market);
            } else {
                market.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                if (market.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(market);
                } else {
                    Toast.Short(context, context.getResources().getString(R.string.please_get_a_smart_phone));
                }
            }
        }
    }

    /**
     * 打开app下载地址
     *
     * @param url Android下载地址
     */
    public void jumpToAppMarketWithBrowser(String url) {
        // Opens the given download URL with whatever app handles ACTION_VIEW for it, usually a
        // browser; if none can, only a toast is shown.
        Intent market = new Intent(Intent.ACTION_VIEW);
        market.setData(Uri.parse(url));
        if (isViewAttached()) {
            final Context context = getView().getAdsViewContext();
            if (market.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(market);
            } else {
                Toast.Short(context, context.getResources().getString(R.string.please_get_a_smart_phone));
            }
        }
    }


}
