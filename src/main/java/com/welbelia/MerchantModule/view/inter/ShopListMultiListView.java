/*
 * View contract for a shop list that pages and refreshes, with separate states for the main list
 * and the newest shops.
 */
package com.welbelia.MerchantModule.view.inter;

import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface ShopListMultiListView extends BaseView, StatisticsView{
    /**
     * The flags tell the view whether this load appends a page, inserts items, or shows a progress
     * dialog.
     */
    abstract void showLoadingShopListUi(boolean isLoadMore, boolean isInsert, boolean isShowProgressDialog);

    abstract void showFailShopListUi();

    abstract void showEmptyShopListUi();

    abstract void showShopListUi();

    /**
     * Receives newest items directly, while showShopListUi takes no data.
     */
    abstract void showNewestShopListUi(ArrayList<MerchantItem> merchantItems);

    abstract void showFailNewestShopListUi();
}
