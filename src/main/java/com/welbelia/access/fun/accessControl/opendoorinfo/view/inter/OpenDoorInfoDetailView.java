/*
 * Display states for one door-access info detail screen: loading, loaded, empty and failed, each a
 * no-argument call, plus bad-authority handling.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface OpenDoorInfoDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    public void showFailOpenDoorInfoDetailUi();

    public void showOpenDoorInfoDetailUi();

    public void showEmptyOpenDoorInfoDetailUi();

    public void showLoadingOpenDoorInfoDetailUi();
}
