/*
 * Results of editing an existing gift: success hands the view the EditGiftArg and the server's
 * ResultBean, failure only the argument that was attempted.
 */
package com.welbelia.fun.givingGift.gift.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.gift.model.GiftServerInterface;
import com.welbelia.fun.givingGift.gift.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GiftOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEditGiftSuccUi(GiftServerInterface.EditGiftArg editGiftArg, ResultBean result);

    void showEditGiftFailUi(GiftServerInterface.EditGiftArg editGiftArg);
}
