/*
 * Paged variant of the list contract, with the same states and selection callback. Its loading
 * call also says whether it is a refresh, whether more items are being loaded, and whether current
 * items are cleared.
 */
package com.welbelia.fun.givingGift.pickupway.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.pickupway.model.bean.PickUpWayBean;
import com.welbelia.utils.mvp.BaseView;

public interface PickUpWayMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * The three flags are independent booleans, so an implementation must handle any combination
     * it is sent.
     */
    void showLoadingPickUpWayListUi(boolean isRefresh, boolean isLoadMore, boolean cleanItems);

    void showEmptyPickUpWayListUi();

    void showFailPickUpWayListUi();

    void showPickUpWayListUi();


    void showSelectedPickUpWayUiAction(PickUpWayBean selectedPickUp);
}
