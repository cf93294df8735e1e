/*
 * Screen states for the lift QR code info view: loading, failed, empty and shown. None of the four
 * methods takes an argument.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface AccessCrpLiftQrcodeInfoView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingAccessCrpLiftQrcodeInfoUi();

    void showFailAccessCrpLiftQrcodeInfoUi();

    void showEmptyAccessCrpLiftQrcodeInfoUi();

    void showAccessCrpLiftQrcodeInfoUi();
}
