/*
 * Results of editing an existing access area: the edit argument comes back on failure, and
 * together with the server result on success, so the view knows which edit finished.
 */
package com.welbelia.access.fun.accessarea.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface;
import com.welbelia.access.fun.accessarea.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface AccessAreaOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showEditAccessAreaFailUi(AccessAreaServerInterface.EditAccessAreaArg editArg);
    void showEditAccessAreaSuccUi(AccessAreaServerInterface.EditAccessAreaArg editArg, ResultBean result);
}
