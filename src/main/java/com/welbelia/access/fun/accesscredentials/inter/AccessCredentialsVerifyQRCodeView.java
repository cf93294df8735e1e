package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.access.fun.accesslocker.view.inter.ShowLogUiView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 校验QR Code信息界面
 *
 */
public interface AccessCredentialsVerifyQRCodeView extends BaseView, UserBadAuthorityView<UserInterface>, ShowLogUiView {

    /**
     * 与服务器握手校验二维码成功后的UI
     */
    void verifyQRCodeSuccUi(AccessCredentialsServerInterface.AccessHandshakeAccessQRCodeArg arg, ResultBean resultBean);

    /**
     * 校验二维码失败时的UI
     */
    void verifyQRCodeFailUi(AccessCredentialsServerInterface.AccessHandshakeAccessQRCodeArg arg);

}
