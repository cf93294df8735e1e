/*
 * Screen states for a credential's detail view: loading, failed, empty and shown. None of the four
 * methods takes an argument.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface AccessCredentialsDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingAccessCredentialsDetailUi();

    void showFailAccessCredentialsDetailUi();

    void showEmptyAccessCredentialsDetailUi();

    void showAccessCredentialsDetailUi();
}
