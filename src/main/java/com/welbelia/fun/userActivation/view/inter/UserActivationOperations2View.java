/*
 * View contract for the step-2 presenter. For each reply, the presenter calls exactly one of these
 * two methods, depending on whether the result type equals 1.
 */
package com.welbelia.fun.userActivation.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.userActivation.model.UserActivationServerInterface;
import com.welbelia.fun.userActivation.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface UserActivationOperations2View extends BaseView, UserBadAuthorityView<UserInterface> {

    void showActivationAccountSetp2FailUi(UserActivationServerInterface.ActivationAccountSetp2Arg ActivationAccountSetp2Arg);

    /**
     * Receives the argument with its user set, plus the bean holding the message and salt.
     */
    void showActivationAccountSetp2SuccUi(UserActivationServerInterface.ActivationAccountSetp2Arg ActivationAccountSetp2Arg, ResultBean resultBean);
}
