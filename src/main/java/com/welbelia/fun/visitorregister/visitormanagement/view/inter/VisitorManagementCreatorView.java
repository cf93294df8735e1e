/*
 * Declares the callbacks through which visitor creation reports back to its screen: open the
 * editor with an upload argument, then report the upload as failed or successful. It also inherits
 * the bad-authority callback for UserInterface users.
 */
package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Both outcome callbacks receive the upload argument that was sent, and the success one also
 * receives the server's ResultBean.
 */
public interface VisitorManagementCreatorView extends BaseView,
		UserBadAuthorityView<UserInterface> {
	/**
	 * 展示访客编辑窗口
	 */
	void showVisitorManagementEditorUI(VisitorManagementServerInterface.UploadVisitorManagementArg uploadVisitorManagementArg);

	/**
	 * 显示上传访客信息失败的UI提示
	 */
	void showUploadEditedVisitorManagementFailUi(VisitorManagementServerInterface.UploadVisitorManagementArg mUploadVisitorManagementArg);

	/**
	 * 显示上传访客信息成功的UI提示
	 * @param result 上传结果的返回值
	 */
	void showUploadEditedVisitorManagementSuccUi(VisitorManagementServerInterface.UploadVisitorManagementArg uploadVisitorManagementArg, ResultBean result);

}
