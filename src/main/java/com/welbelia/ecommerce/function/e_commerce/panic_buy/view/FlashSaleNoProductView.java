/*
 * Screen contract that combines updates for bottom ads, the ad preview and the banner with the
 * speaker tips methods inherited from SpeakerInfoView; each update method has an empty-state
 * counterpart.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.view;

import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.AdvertisementListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.FlashSaleAdsBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface FlashSaleNoProductView extends BaseView ,SpeakerInfoView {

    void updateUI4BottomAdsList(FlashSaleAdsBean flashSaleAdsBean);

    void updateEmptyUI4BottomAdsList();

    void updateUI4AdsPreview(ArrayList<AdvertisementListBean> advertisement);

    void updateEmptyUI4AdsPreview();

    void updateUI4BannerPager(ArrayList<AdvertisementListBean> advertisement);

    void updateEmptyUI4BannerPager();
}
