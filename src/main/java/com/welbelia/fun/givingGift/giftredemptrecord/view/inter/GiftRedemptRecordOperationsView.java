/*
 * View callbacks for editing an existing record. Success carries both the EditGiftRedemptRecordArg
 * that was sent and the server's ResultBean, while failure carries only the argument, so the view
 * always knows which edit a result belongs to.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.giftredemptrecord.model.GiftRedemptRecordServerInterface;
import com.welbelia.fun.givingGift.giftredemptrecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GiftRedemptRecordOperationsView extends BaseView, UserBadAuthorityView<UserInterface>
{
    void showEditGiftRedemptRecordSuccUi(GiftRedemptRecordServerInterface.EditGiftRedemptRecordArg editGiftRedemptRecordArg, ResultBean resultBean);

    void showEditGiftRedemptRecordFailUi(GiftRedemptRecordServerInterface.EditGiftRedemptRecordArg editGiftRedemptRecordArg);
}
