/*
 * Callbacks for submitting a gift: success gets the SubmitGiftArg and server ResultBean, failure
 * only the argument. Through GivingGiftUserView it can also run the login flow that yields the
 * user before submitting.
 */
package com.welbelia.fun.givingGift.gift.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.gift.model.GiftServerInterface;
import com.welbelia.fun.givingGift.gift.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GiftSubmitGiftOpsView extends BaseView, UserBadAuthorityView<UserInterface>, GivingGiftUserView {
    void showSubmitGiftSuccUi(GiftServerInterface.SubmitGiftArg submitGiftArg, ResultBean result);

    void showSubmitGiftFailUi(GiftServerInterface.SubmitGiftArg submitGiftArg);

}
