/*
 * Declares the callback a container screen provides to move on to step 2, given the step-1
 * argument.
 */
package com.welbelia.fun.userActivation.view.inter;

import com.welbelia.fun.userActivation.model.UserActivationServerInterface;

public interface UserActivationContainerView {

    public void showActivationAccountSetp2Ui(UserActivationServerInterface.ActivationAccountSetp1Arg ActivationAccountSetp1Arg);
}
