/*
 * Screen states for the access rule info view: loading, failed, empty and shown, none taking an
 * argument.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface AccessRuleInfoView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingAccessRuleInfoUi();

    void showFailAccessRuleInfoUi();

    void showEmptyAccessRuleInfoUi();

    void showAccessRuleInfoUi();
}
