/*
 * View contract for one pick-up way's detail screen, with one method per display state: loading,
 * empty, failed and loaded. It also takes the user-authority prompts.
 */
package com.welbelia.fun.givingGift.pickupway.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface PickUpWayDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingPickUpWayDetailUi();

    void showEmptyPickUpWayDetailUi();

    void showFailPickUpWayDetailUi();

    void showPickUpWayDetailUi();
}
