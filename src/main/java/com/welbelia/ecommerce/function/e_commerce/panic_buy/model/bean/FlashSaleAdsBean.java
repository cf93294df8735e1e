/*
 * Wraps a list of AdvertisementListBean with the server time. FlashSaleNoProductPresenter checks
 * the list for null and for size zero before using it.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FlashSaleAdsBean implements Serializable {

    ArrayList<AdvertisementListBean> Advertisement;
    String CurrentServerTime;

    public ArrayList<AdvertisementListBean> getAdvertisement() {
        return Advertisement;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }
}
