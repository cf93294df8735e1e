/*
 * Result callbacks for editing a credential, each keyed by the EditAccessCredentialsArg that was
 * sent.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 凭证的编辑操作界面
 */
public interface AccessCredentialsOpersView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * Called with the server's ResultBean when the edit request succeeds.
     */
    void showEditAccessCredentialsSuccUi(AccessCredentialsServerInterface.EditAccessCredentialsArg arg, ResultBean resultBean);

    /**
     * Failure carries only the original argument, with no server result.
     */
    void showEditAccessCredentialsFailUi(AccessCredentialsServerInterface.EditAccessCredentialsArg arg);
}
