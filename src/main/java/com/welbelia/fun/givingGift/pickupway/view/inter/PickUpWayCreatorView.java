/*
 * View side of creating a pick-up way. The view shows an editor for an UploadPickUpWayArg, then
 * receives the upload's outcome: success with the server's ResultBean, or failure with the
 * argument alone.
 */
package com.welbelia.fun.givingGift.pickupway.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.pickupway.model.PickUpWayServerInterface;
import com.welbelia.fun.givingGift.pickupway.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface PickUpWayCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showPickUpWayEditorUI(PickUpWayServerInterface.UploadPickUpWayArg args);

    /**
     * Only success carries a ResultBean; the failure callback receives just the argument.
     */
    void showUploadEditedPickUpWaySuccUi(PickUpWayServerInterface.UploadPickUpWayArg args, ResultBean result);

    void showUploadEditedPickUpWayFailUi(PickUpWayServerInterface.UploadPickUpWayArg args);
}
