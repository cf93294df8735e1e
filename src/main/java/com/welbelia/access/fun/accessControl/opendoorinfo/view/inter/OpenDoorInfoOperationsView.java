/*
 * Outcomes of an edit operation on a door-access info record.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.OpenDoorInfoServerInterface;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface OpenDoorInfoOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * On success the view gets the EditOpenDoorInfoArg it sent together with the server's
     * ResultBean; on failure it gets only the argument.
     */
    public void showEditOpenDoorInfoSuccUi(OpenDoorInfoServerInterface.EditOpenDoorInfoArg editStatusArg, ResultBean result);

    public void showEditOpenDoorInfoFailUi(OpenDoorInfoServerInterface.EditOpenDoorInfoArg arg);
}
