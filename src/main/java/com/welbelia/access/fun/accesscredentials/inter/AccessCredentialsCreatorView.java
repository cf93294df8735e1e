/*
 * View callbacks for editing and uploading a credential. The editor is shown with an upload
 * argument. That same argument comes back with the server result on success, or alone on failure.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 编辑并上传凭证的界面
 *
 */
public interface AccessCredentialsCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showAccessCredentialsEditorUI(AccessCredentialsServerInterface.UploadAccessCredentialsArg uploadAccessCredentialsArg);

    void showUploadEditedAccessCredentialsSuccUi(AccessCredentialsServerInterface.UploadAccessCredentialsArg uploadAccessCredentialsArg, ResultBean resultBean);

    /**
     * Failure receives no ResultBean, only the argument that was sent.
     */
    void showUploadEditedAccessCredentialsFailUi(AccessCredentialsServerInterface.UploadAccessCredentialsArg uploadAccessCredentialsArg);
}
