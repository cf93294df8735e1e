/*
 * View contract for edit operations on MyProperty entries, with failure and success callbacks
 * keyed by the edit argument.
 */
package com.welbelia.basic.fun.myproperty.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.myproperty.model.MyPropertyServerInterface;
import com.welbelia.basic.fun.myproperty.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface MyPropertyOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEditMyPropertyFailUi(MyPropertyServerInterface.EditMyPropertyArg arg);
    /**
     * Success also carries the server ResultBean alongside the argument that was sent.
     */
    void showEditMyPropertySuccUi(MyPropertyServerInterface.EditMyPropertyArg arg, ResultBean bean);
}
