/*
 * View callbacks for a single gift list: loaded, loading, failed and empty states, plus a reaction
 * when the user picks a gift, given as its GiftBean.
 */
package com.welbelia.fun.givingGift.gift.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.gift.model.bean.GiftBean;
import com.welbelia.utils.mvp.BaseView;

public interface GiftListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showGiftListUi();

    void showLoadingGiftListUi();

    void showFailGiftListUi();

    void showEmptyGiftListUi();

    void showSelectedGiftUiAction(GiftBean selectedGiftBean);
}
