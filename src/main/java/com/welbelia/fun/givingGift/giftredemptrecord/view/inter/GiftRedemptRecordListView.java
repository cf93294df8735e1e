/*
 * List-screen view with loading, content, empty and failure states, plus
 * showSelectedGiftRedemptRecordUiAction, which is the only method here that receives a record
 * bean.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.giftredemptrecord.model.bean.GiftRedemptRecordBean;
import com.welbelia.utils.mvp.BaseView;

public interface GiftRedemptRecordListView extends BaseView, UserBadAuthorityView<UserInterface>
{
    void showLoadingGiftRedemptRecordListUi();

    void showGiftRedemptRecordListUi();

    void showEmptyGiftRedemptRecordListUi();

    void showFailGiftRedemptRecordListUi();

    void showSelectedGiftRedemptRecordUiAction(GiftRedemptRecordBean selectedGiftRedemptRecordBean);
}
