/*
 * Four display states of the gift detail screen (content, loading, empty, failed); the detail
 * fragment maps them to ViewAnimator children 0 to 3.
 */
package com.welbelia.fun.givingGift.gift.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface GiftDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showGiftDetailUi();

    void showLoadingGiftDetailUi();

    void showEmptyGiftDetailUi();

    void showFailGiftDetailUi();
}
