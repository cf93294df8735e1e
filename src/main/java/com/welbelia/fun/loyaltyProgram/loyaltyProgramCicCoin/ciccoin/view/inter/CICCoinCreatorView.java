/*
 * Lists the callbacks a presenter drives on the CICCoin creation screen: one shows the editor for
 * an upload argument, and a success and failure pair reports the upload of the edited data. Each
 * callback receives the same argument, so the view can tell which request finished.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinServerInterface;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface CICCoinCreatorView extends BaseView , UserBadAuthorityView<UserInterface> {

    void showCICCoinEditorUI(CICCoinServerInterface.UploadCICCoinArg Arg);

    void showUploadEditedCICCoinSuccUi(CICCoinServerInterface.UploadCICCoinArg Arg, ResultBean result);

    void showUploadEditedCICCoinFailUi(CICCoinServerInterface.UploadCICCoinArg Arg);

}
