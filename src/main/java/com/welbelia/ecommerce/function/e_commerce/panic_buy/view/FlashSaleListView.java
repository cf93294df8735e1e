/*
 * Callbacks for the product list beneath the flash-sale ads. Each update method has an empty-state
 * partner, and changeRemindPushStateSucc carries the new reminder flag and a message.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.view;

import com.welbelia.ecommerce.function.e_commerce.bean.PanicBuyListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.FlashSaleAdsBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 广告底部商品列表
 *
 */
public interface FlashSaleListView extends BaseView {

    void updateUI4FlashSaleList(PanicBuyListBean panicBuyListBean);

    void updateEmptyUI4FlashSaleList();

    void updateUI4BottomAdsList(FlashSaleAdsBean flashSaleAdsBean);

    void updateEmptyUI4BottomAdsList();

    void changeRemindPushStateSucc(boolean scheduleRemind, String message);

    void changeRemindPushStateFail();
}
