/*
 * Detail-screen view with four display states (loading, content, empty and failure) plus login and
 * authority prompts; none of these four methods passes data.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface GiftRedemptRecordDetailView extends BaseView, UserBadAuthorityView<UserInterface>
{
    void showLoadingGiftRedemptRecordDetailUi();

    void showGiftRedemptRecordDetailUi();

    void showEmptyGiftRedemptRecordDetailUi();

    void showFailGiftRedemptRecordDetailUi();
}
