/*
 * View contract for editing an existing pick-up way. It reports success with the server's
 * ResultBean, or failure with only the EditPickUpWayArg, and also takes the user-authority
 * prompts.
 */
package com.welbelia.fun.givingGift.pickupway.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.pickupway.model.PickUpWayServerInterface;
import com.welbelia.fun.givingGift.pickupway.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface PickUpWayOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * Mirrors PickUpWayCreatorView, but keyed on EditPickUpWayArg instead of UploadPickUpWayArg.
     */
    void showEditPickUpWaySuccUi(PickUpWayServerInterface.EditPickUpWayArg args, ResultBean result);

    void showEditPickUpWayFailUi(PickUpWayServerInterface.EditPickUpWayArg args);
}
