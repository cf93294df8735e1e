/*
 * Screen states for fetching an access QR code: loading, failed, empty and shown. No method takes
 * an argument.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface AccessGetAccessQrCodeView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingAccessGetAccessQrCodeUi();

    void showFailAccessGetAccessQrCodeUi();

    void showEmptyAccessGetAccessQrCodeUi();

    void showAccessGetAccessQrCodeUi();
}
