/*
 * Defines what a screen listing ad images must offer: loading, failure, empty and loaded states,
 * and navigation to a merchant detail page or an O2O web page.
 */
package com.welbelia.MerchantModule.view.inter;

import android.content.Context;

import com.welbelia.utils.mvp.BaseView;

import java.net.URL;

public interface AdsImageListView extends BaseView, StatisticsView {
    void showLoadingAdsImageListUi();

    void showFailAdsImageListUi();

    void showEmptyAdsImageListUi();

    void showAdsImageListUi();

    void showMerchantDetailUi(String merchantId);

    void showO2OAdsWebUi(String title, URL url);

    Context getContext();
}
