/*
 * View callbacks for creating a record: the view shows the editor for an upload argument, then
 * reports either upload success with the server's ResultBean or upload failure. Both outcomes hand
 * back the same argument, so the view can tell which upload finished.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.giftredemptrecord.model.GiftRedemptRecordServerInterface;
import com.welbelia.fun.givingGift.giftredemptrecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GiftRedemptRecordCreatorView extends BaseView, UserBadAuthorityView<UserInterface>
{
    void showGiftRedemptRecordEditorUI(GiftRedemptRecordServerInterface.UploadGiftRedemptRecordArg uploadGiftRedemptRecordArg);

    void showUploadEditedGiftRedemptRecordSuccUi(GiftRedemptRecordServerInterface.UploadGiftRedemptRecordArg uploadGiftRedemptRecordArg, ResultBean resultBean);

    void showUploadEditedGiftRedemptRecordFailUi(GiftRedemptRecordServerInterface.UploadGiftRedemptRecordArg uploadGiftRedemptRecordArg);
}
