/*
 * View contract for the MyProperty creator screen: one editor callback and one upload failure and
 * one upload success callback, all keyed by the upload argument.
 */
package com.welbelia.basic.fun.myproperty.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.myproperty.model.MyPropertyServerInterface;
import com.welbelia.basic.fun.myproperty.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 约定MyPropertyCreator界面中View元素
 *
 */

public interface MyPropertyCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * The editor is shown with an UploadMyPropertyArg from the server interface model.
     */
    void showMyPropertyEditorUI(MyPropertyServerInterface.UploadMyPropertyArg arg);

    void showUploadEditedMyPropertyFailUi(MyPropertyServerInterface.UploadMyPropertyArg arg);
    /**
     * The success callback receives both the original argument and the returned ResultBean.
     */
    void showUploadEditedMyPropertySuccUi(MyPropertyServerInterface.UploadMyPropertyArg arg, ResultBean bean);
}
