/*
 * Screen states for showing a credential QR code: loading, empty, failed, and shown with an image.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import android.graphics.Bitmap;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface AccessCredentialsQrView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingAccessCredentialsQrUi();

    void showEmptyAccessCredentialsQrUi();

    void showFailAccessCredentialsQrUi();

    /**
     * Receives the QR code as a Bitmap to display, whatever the parameter name says.
     */
    void showAccessCredentialsQrUi(Bitmap accessCredentialsBean);
}
