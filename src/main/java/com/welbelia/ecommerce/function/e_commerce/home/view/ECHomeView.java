/*
 * Declares the calls a presenter makes to fill the e-commerce home screen: banner ads, a shop
 * icon, a limited-buy product, a platform privilege, top and middle boards, and a paged merchant
 * product list. Each section has an update call, and most also have an empty call for when there
 * is nothing to show.
 */
package com.welbelia.ecommerce.function.e_commerce.home.view;

import com.welbelia.ecommerce.function.e_commerce.bean.HomePageLimitBuyProduct;
import com.welbelia.ecommerce.function.e_commerce.bean.PlatPrivilegeBean;
import com.welbelia.ecommerce.function.e_commerce.home.model.bean.HomePageBoardBean;
import com.welbelia.ecommerce.function.e_commerce.home.model.bean.HomePageMidBoardBean;
import com.welbelia.ecommerce.function.e_commerce.home.model.bean.MerchantProduct4Home;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.AdvertisementListBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface ECHomeView extends BaseView {

    void updateUI4BannerPager(ArrayList<AdvertisementListBean> advertisementListBeans);

    void emptyUi4HomePageShop();

    void emptyUi4LimitBuyProduct();

    void emptyUi4PlatPrivilege();

    void emptyUi4HomePageBoard();

    void updateEmptyUI4BannerPager();

    void updateUi4HomePageShop(String iconUrl);

    void updateUi4LimitBuyProduct(HomePageLimitBuyProduct homePageLimitBuyProduct);

    void updateUi4PlatPrivilege(PlatPrivilegeBean bean);

    void updateUi4HomePageBoard(ArrayList<HomePageBoardBean> beans);

    /**
     * A no-argument form sits beside the list form below, so an implementation must provide both.
     */
    void updateUi4HomePageMidBoard();

    void updateUi4HomePageMidBoard(ArrayList<HomePageMidBoardBean> beans);

    /**
     * The four merchant list calls split paging into refresh, first page, further pages and end of
     * data, and only refresh and more carry the long tag.
     */
    void updateUi4MerchantProductRv2refreshPage(long tag);

    void updateUi4MerchantProductRv2LoadFirst(ArrayList<MerchantProduct4Home> merchantProduct4Homes);

    void updateUi4MerchantProductRv2More(long tag, ArrayList<MerchantProduct4Home> merchantProduct4Homes);

    void updateUi4MerchantProductRv2ReachEnd();

}
