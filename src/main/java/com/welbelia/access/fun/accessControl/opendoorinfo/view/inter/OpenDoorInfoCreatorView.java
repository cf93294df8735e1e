/*
 * Callbacks for a screen that edits and uploads a door-access info record, with authority failures
 * handled through UserBadAuthorityView.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.OpenDoorInfoServerInterface;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface OpenDoorInfoCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

	public void showOpenDoorInfoEditorUI(OpenDoorInfoServerInterface.UploadOpenDoorInfoArg openDoorInfoBean);

	/**
	 * Success receives both the uploaded argument and the server's ResultBean, while failure
	 * receives only the argument.
	 */
	public void showUploadEditedOpenDoorInfoSuccUi(OpenDoorInfoServerInterface.UploadOpenDoorInfoArg openDoorInfoBean, ResultBean resultBean);

	public void showUploadEditedOpenDoorInfoFailUi(OpenDoorInfoServerInterface.UploadOpenDoorInfoArg openDoorInfoBean);
}
