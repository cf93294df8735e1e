/*
 * Same callbacks as the single gift list, except that the loading callback takes three flags. They
 * tell a refresh from a retry and say whether a refresh changed all or part of the list.
 */
package com.welbelia.fun.givingGift.gift.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.gift.model.bean.GiftBean;
import com.welbelia.utils.mvp.BaseView;

public interface GiftMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showGiftListUi();

    /**
     * @param isRefreshAsChanged 是否刷新操作全部或者部分改变
     * @param isRetried 是否为重试
     * @param isRefresh 是否为刷新操作
     */
    void showLoadingGiftListUi(boolean isRefreshAsChanged, boolean isRetried, boolean isRefresh);

    void showFailGiftListUi();

    void showEmptyGiftListUi();

    void showSelectedGiftUiAction(GiftBean selectedGiftBean);
}
