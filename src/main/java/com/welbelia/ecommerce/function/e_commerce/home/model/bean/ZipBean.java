/*
 * Bundles four home page sections in one Serializable object: the function board list, the banner
 * list, the limited-time product and the mid board list. Each field keeps whatever reference it is
 * given, nulls included, and each setter replaces one section without touching the others.
 */
package com.welbelia.ecommerce.function.e_commerce.home.model.bean;

import com.welbelia.ecommerce.function.e_commerce.bean.HomePageLimitBuyProduct;
import com.welbelia.ecommerce.function.e_commerce.bean.ImageBannerBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ZipBean implements Serializable {
    /**
     * Package-private; list references are stored as given, so later changes to a passed-in list
     * show through here.
     */
    ArrayList<HomePageBoardBean> homePageBoardBeen;
    ArrayList<ImageBannerBean> imageBannerBeen;
    HomePageLimitBuyProduct homePageLimitBuyProduct;
    ArrayList<HomePageMidBoardBean> homePageMidBoardBeen;

    /**
     * Arguments come in a fixed order: board, banners, limited-time product, mid board. Every
     * parameter has a different type, so passing them in the wrong order fails to compile.
     */
    public ZipBean(ArrayList<HomePageBoardBean> homePageBoardBeen, ArrayList<ImageBannerBean> imageBannerBeen, HomePageLimitBuyProduct homePageLimitBuyProduct, ArrayList<HomePageMidBoardBean> homePageMidBoardBeen) {
        this.homePageBoardBeen = homePageBoardBeen;
        this.imageBannerBeen = imageBannerBeen;
        this.homePageLimitBuyProduct = homePageLimitBuyProduct;
        this.homePageMidBoardBeen = homePageMidBoardBeen;
    }

    public ArrayList<HomePageBoardBean> getHomePageBoardBeen() {
        return homePageBoardBeen;
    }

    public void setHomePageBoardBeen(ArrayList<HomePageBoardBean> homePageBoardBeen) {
        this.homePageBoardBeen = homePageBoardBeen;
    }

    public ArrayList<ImageBannerBean> getImageBannerBeen() {
        return imageBannerBeen;
    }

    public void setImageBannerBeen(ArrayList<ImageBannerBean> imageBannerBeen) {
        this.imageBannerBeen = imageBannerBeen;
    }

    public HomePageLimitBuyProduct getHomePageLimitBuyProduct() {
        return homePageLimitBuyProduct;
    }

    public void setHomePageLimitBuyProduct(HomePageLimitBuyProduct homePageLimitBuyProduct) {
        this.homePageLimitBuyProduct = homePageLimitBuyProduct;
    }

    public ArrayList<HomePageMidBoardBean> getHomePageMidBoardBeen() {
        return homePageMidBoardBeen;
    }

    public void setHomePageMidBoardBeen(ArrayList<HomePageMidBoardBean> homePageMidBoardBeen) {
        this.homePageMidBoardBeen = homePageMidBoardBeen;
    }
}
