/*
 * Paged list view whose loading call takes three separate flags for the header, footer and
 * empty-area indicators; its content, empty, failure and selection callbacks match those of the
 * plain list view.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.giftredemptrecord.model.bean.GiftRedemptRecordBean;
import com.welbelia.utils.mvp.BaseView;

public interface GiftRedemptRecordMultiListView extends BaseView, UserBadAuthorityView<UserInterface>
{
    void showLoadingGiftRedemptRecordListUi(boolean headerLoadingShow, boolean footerLoadingShow, boolean emptyLoadingShow);

    void showGiftRedemptRecordListUi();

    void showEmptyGiftRedemptRecordListUi();

    void showFailGiftRedemptRecordListUi();

    void showSelectedGiftRedemptRecordUiAction(GiftRedemptRecordBean selectedGiftRedemptRecordBean);
}
