/*
 * View contract for creating or editing an access locker and reporting the upload result.
 */
package com.welbelia.access.fun.accesslocker.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface;
import com.welbelia.access.fun.accesslocker.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * {@link BaseView}
 * {@link UserBadAuthorityView}
 */
public interface AccessLockerCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * Receives the upload arguments that the editor screen works on.
     */
    void showAccessLockerEditorUI(AccessLockerServerInterface.UploadAccessLockerArg args);

    /**
     * Success also gets the server's ResultBean; the failure callback below gets only the
     * arguments.
     */
    void showUploadEditedAccessLockerSuccUi(AccessLockerServerInterface.UploadAccessLockerArg args, ResultBean resultBean);
    void showUploadEditedAccessLockerFailUi(AccessLockerServerInterface.UploadAccessLockerArg args);

}
