/*
 * View contract for the pick-up-way list, with loading, empty, failed and loaded states that carry
 * no data. It also has a callback for the chosen entry and takes the user-authority prompts.
 */
package com.welbelia.fun.givingGift.pickupway.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.pickupway.model.bean.PickUpWayBean;
import com.welbelia.utils.mvp.BaseView;

public interface PickUpWayListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingPickUpWayListUi();

    void showEmptyPickUpWayListUi();

    void showFailPickUpWayListUi();

    void showPickUpWayListUi();


    /**
     * Receives the selected PickUpWayBean, separately from the list-state methods.
     */
    void showSelectedPickUpWayUiAction(PickUpWayBean selectedPickUp);
}
