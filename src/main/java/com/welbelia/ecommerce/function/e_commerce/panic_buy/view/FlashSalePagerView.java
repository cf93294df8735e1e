/*
 * Contract served by FlashSalePagerPresenter and, through SpeakerInfoView, by its nested
 * FlashSpeakerInfoPresenter, so one implementation receives banner, time-slot and speaker tips
 * updates; getContext exposes a Context.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.view;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.AdvertisementListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.LimitTimeListBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface FlashSalePagerView extends BaseView, SpeakerInfoView {

    Context getContext();

    void updateUI4BannerPager(ArrayList<AdvertisementListBean> advertisementListBeen);

    void updateEmptyUI4BannerPager();

    void updateUI4FlashSalePager(ArrayList<LimitTimeListBean> limitTimeListBeen);

    void updateEmptyUI4FlashSalePager();
}
