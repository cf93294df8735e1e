/*
 * Screen states for one access area's details: loading, empty, failed or shown, each set by a call
 * without data.
 */
package com.welbelia.access.fun.accessarea.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface AccessAreaDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingAccessAreaDetailUi();
    
    void showEmptyAccessAreaDetailUi();
    void showFailAccessAreaDetailUi();
    void showAccessAreaDetailUi();
}
