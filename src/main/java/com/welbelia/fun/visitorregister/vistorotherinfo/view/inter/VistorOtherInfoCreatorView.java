/*
 * View contract for creating a VistorOtherInfo: it shows the editor for an upload argument, then
 * either the success UI with the server's ResultBean or the failure UI, both given the upload
 * argument, while authority problems come through UserBadAuthorityView.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.VistorOtherInfoServerInterface;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface VistorOtherInfoCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showVistorOtherInfoEditorUI(VistorOtherInfoServerInterface.UploadVistorOtherInfoArg arg);

    void showUploadEditedVistorOtherInfoSuccUi(VistorOtherInfoServerInterface.UploadVistorOtherInfoArg arg, ResultBean resultBean);

    void showUploadEditedVistorOtherInfoFailUi(VistorOtherInfoServerInterface.UploadVistorOtherInfoArg arg);
}
