/*
 * Callbacks through which the presenter reports the get-web-URL outcome: both carry the argument
 * that was sent, and only the success call carries the parsed result.
 */
package com.welbelia.fun.takeout.ordermgt.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.takeout.ordermgt.other.model.OtherServerInterface;
import com.welbelia.fun.takeout.ordermgt.other.model.bean.GetWebUrlResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetWebUrlView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showGetWebUrlSuccUi(OtherServerInterface.GetWebUrlArg sendArg, GetWebUrlResultBean result);
    void showGetWebUrlFailUi(OtherServerInterface.GetWebUrlArg sendArg);
}
