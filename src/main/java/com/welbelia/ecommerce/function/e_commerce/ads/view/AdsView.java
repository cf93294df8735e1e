package com.welbelia.ecommerce.function.e_commerce.ads.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welbelia.utils.mvp.BaseView;

/**
 * Ad screen callbacks; getAdsViewContext must return an Activity because the dialogs and intents
 * are built on it.
 */
public interface AdsView extends BaseView {

    Activity getAdsViewContext();

    /**
     * 展示跳转商家页面
     *
     * @param pointId 广告数据关联商家或者广告数据关联商家对应id（pointId）
     */
    void showMerchantAdsView(long pointId);

    /**
     * 展示跳转产品页面
     *
     * @param pointId 广告数据关联商家或者广告数据关联商家对应id（pointId）
     */
    void showProductAdsView(long pointId);

    /**
     * 展示跳转外链页面
     *
     * @param externalLinksWebURL 要打开的url
     * @param pointId             广告数据关联商家或者广告数据关联商家对应id（pointId）
     * @param title               title
     */
    void showAdsExternalLinksWebView(String externalLinksWebURL, long pointId, String title);


    /**
     * 展示跳转应用商店页面
     *
     * @param url     应用下载链接
     * @param pointId 广告数据关联商家或者广告数据关联商家对应id（pointId）
     * @param title   title
     */
    void showAdsDownLoadAppUi(String url, long pointId, String title);

    /**
     * 展示投放广告
     *
     * @param tel     参数：电话号码
     * @param content 参数：广告内容
     */
    void showAdsInvestmentDialogUi(@Nullable String tel, @NonNull String content);
}
