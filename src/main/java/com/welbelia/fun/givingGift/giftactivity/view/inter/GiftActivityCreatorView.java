/*
 * View contract for creating a gift activity. It shows the editor for an upload argument and then
 * reports the upload outcome. Success carries both the argument and the server's ResultBean;
 * failure carries only the argument.
 */
package com.welbelia.fun.givingGift.giftactivity.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.giftactivity.model.GiftActivityServerInterface;
import com.welbelia.fun.givingGift.giftactivity.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GiftActivityCreatorView extends BaseView,UserBadAuthorityView<UserInterface> {

    public void showGiftActivityEditorUI(GiftActivityServerInterface.UploadGiftActivityArg arg);

    public void showUploadEditedGiftActivitySuccUi(GiftActivityServerInterface.UploadGiftActivityArg uploadGiftActivityArg, ResultBean resultBean);

    public void showUploadEditedGiftActivityFailUi(GiftActivityServerInterface.UploadGiftActivityArg uploadGiftActivityArg);
}
