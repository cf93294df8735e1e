/*
 * Callbacks a presenter uses to open the access area editor, then report whether uploading the
 * edited area succeeded, with the server result, or failed.
 */
package com.welbelia.access.fun.accessarea.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface;
import com.welbelia.access.fun.accessarea.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface AccessAreaCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showAccessAreaEditorUI(AccessAreaServerInterface.UploadAccessAreaArg uploadArg);

    /**
     * Both outcome callbacks get the upload argument back so the view can tell which request
     * finished.
     */
    void showUploadEditedAccessAreaSuccUi(AccessAreaServerInterface.UploadAccessAreaArg uploadArg, ResultBean result);
    
    void showUploadEditedAccessAreaFailUi(AccessAreaServerInterface.UploadAccessAreaArg uploadArg);
}
