/*
 * List view contract like GiftActivityListView. Its loading call takes three flags, so one method
 * covers refreshing, loading more and first loading.
 */
package com.welbelia.fun.givingGift.giftactivity.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.giftactivity.model.bean.GiftActivityBean;
import com.welbelia.utils.mvp.BaseView;

public interface GiftActivityMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * The flags are independent booleans, so the implementation decides what any combination of
     * them shows.
     */
    void showLoadingGiftActivityListUi(boolean freshing, boolean loadingMore, boolean firstLoading);

    void showEmptyGiftActivityListUi();

    void showFailGiftActivityListUi();

    void showGiftActivityListUi();

    void showSelectedGiftActivityUiAction(GiftActivityBean giftActivityBean);

}
