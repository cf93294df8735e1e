/*
 * View contract for a gift activity detail screen with loading, empty, failed and loaded states,
 * plus user-authority UI.
 */
package com.welbelia.fun.givingGift.giftactivity.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface GiftActivityDetailView extends BaseView ,UserBadAuthorityView<UserInterface> {
    void showLoadingGiftActivityDetailUi();

    void showEmptyGiftActivityDetailUi();

    void showFailGiftActivityDetailUi();

    void showGiftActivityDetailUi();

}
