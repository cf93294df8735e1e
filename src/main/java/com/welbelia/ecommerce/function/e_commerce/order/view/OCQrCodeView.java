/*
 * Callbacks a QR code screen implements so OCQrCodePresenter can show top and bottom ad images, or
 * each slot's empty state when loading fails.
 */
package com.welbelia.ecommerce.function.e_commerce.order.view;

import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.FlashSaleAdsBean;
import com.welbelia.utils.mvp.BaseView;

public interface OCQrCodeView extends BaseView {

    void updateEmptyImgUI4TopAds();

    void updateTopImgUI4Ads(FlashSaleAdsBean bean);

    void updateEmptyImgUI4BottomAds();

    void updateBottomImgUI4Ads(FlashSaleAdsBean bean);
}
