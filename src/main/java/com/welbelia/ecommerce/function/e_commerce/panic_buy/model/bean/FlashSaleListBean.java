/*
 * An empty marker interface; AdvertisementListBean implements it with nothing to provide.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean;


public interface FlashSaleListBean {

}
