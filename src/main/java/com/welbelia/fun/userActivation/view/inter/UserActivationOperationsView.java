/*
 * View contract for the step-1 presenter. For each reply, the presenter calls exactly one of these
 * two methods, choosing by whether the result type equals 1.
 */
package com.welbelia.fun.userActivation.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.userActivation.model.UserActivationServerInterface;
import com.welbelia.fun.userActivation.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface UserActivationOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showActivationAccountSetp1FailUi(UserActivationServerInterface.ActivationAccountSetp1Arg ActivationAccountSetp1Arg);

    /**
     * Receives the argument carrying the user, plus the result bean with its salt.
     */
    void showActivationAccountSetp1SuccUi(UserActivationServerInterface.ActivationAccountSetp1Arg ActivationAccountSetp1Arg, ResultBean resultBean);
}
