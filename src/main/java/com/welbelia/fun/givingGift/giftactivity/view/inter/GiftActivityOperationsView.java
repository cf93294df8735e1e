/*
 * View contract for editing a gift activity. Success receives the edit argument and the server's
 * ResultBean; failure receives only the argument.
 */
package com.welbelia.fun.givingGift.giftactivity.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.giftactivity.model.GiftActivityServerInterface;
import com.welbelia.fun.givingGift.giftactivity.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GiftActivityOperationsView extends BaseView,UserBadAuthorityView<UserInterface> {

    public void showEditGiftActivitySuccUi(GiftActivityServerInterface.EditGiftActivityArg arg, ResultBean resultBean);
    public void showEditGiftActivityFailUi(GiftActivityServerInterface.EditGiftActivityArg arg);

}
