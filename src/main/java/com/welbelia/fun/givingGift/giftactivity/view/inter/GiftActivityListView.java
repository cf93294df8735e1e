/*
 * View contract for a gift activity list with loading, empty, failed and loaded states. It also
 * has an action receiving the GiftActivityBean the user selected.
 */
package com.welbelia.fun.givingGift.giftactivity.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.giftactivity.model.bean.GiftActivityBean;
import com.welbelia.utils.mvp.BaseView;

public interface GiftActivityListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingGiftActivityListUi();

    void showEmptyGiftActivityListUi();

    void showFailGiftActivityListUi();

    void showGiftActivityListUi();

    void showSelectedGiftActivityUiAction(GiftActivityBean giftActivityBean);

}
