/*
 * View contract for the GetWebUrl request. The presenter calls at most one of these two methods
 * per request, and only while the view is attached. Each call passes the arg that was sent, and
 * the success call also passes the result bean.
 */
package com.welbelia.MerchantModule.other.view.inter;

import com.welbelia.MerchantModule.other.model.OtherServerInterface;
import com.welbelia.MerchantModule.other.model.bean.GetWebUrlResultBean;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface GetWebUrlView extends BaseView
		, UserBadAuthorityView<UserInterface> {


	public void showGetWebUrlSuccUi(OtherServerInterface.GetWebUrlArg arg
			,GetWebUrlResultBean getWebUrlResultBean);
	public void showGetWebUrlFailUi(OtherServerInterface.GetWebUrlArg arg);




}
