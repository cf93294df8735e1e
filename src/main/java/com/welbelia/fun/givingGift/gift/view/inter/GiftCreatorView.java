/*
 * Callbacks through which a presenter updates the gift-creation screen: show the editor for an
 * upload argument, then report the upload as failed, or succeeded with the server's ResultBean.
 */
package com.welbelia.fun.givingGift.gift.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.gift.model.GiftServerInterface;
import com.welbelia.fun.givingGift.gift.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GiftCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showGiftEditorUI(GiftServerInterface.UploadGiftArg arg);

    void showUploadEditedGiftFailUi(GiftServerInterface.UploadGiftArg arg);

    void showUploadEditedGiftSuccUi(GiftServerInterface.UploadGiftArg arg, ResultBean result);
}
