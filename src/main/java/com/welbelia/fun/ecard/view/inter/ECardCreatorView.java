/*
 * Page contract for uploading an edited ECard. It can show the editor for an upload argument and
 * then the outcome: on success it also receives the server's ResultBean, and on failure it
 * receives only the argument that was sent.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 用于接收ECard上传的服务器返回的页面
 */
public interface ECardCreatorView extends BaseView, UserBadAuthorityView<UserInterface>{

	void showECardEditorUI(ECardServerInterface.UploadECardArg uploadECardArg);

	void showUploadEditedECardSuccUi(ECardServerInterface.UploadECardArg uploadECardArg, ResultBean resultBean);

	void showUploadEditedECardFailUi(ECardServerInterface.UploadECardArg uploadECardArg);
}
