/*
 * Display states for a single-page door-access info list (loading, loaded, empty and failed), plus
 * bad-authority handling.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.utils.mvp.BaseView;

public interface OpenDoorInfoListView extends BaseView, UserBadAuthorityView<UserInterface> {
    public void showFailOpenDoorInfoListUi();

    public void showOpenDoorInfoListUi();

    public void showEmptyOpenDoorInfoListUi();

    public void showLoadingOpenDoorInfoListUi();

    /**
     * Receives the chosen OpenDoorInfoBean itself rather than an id.
     */
    public void showSelectedOpenDoorInfoUiAction(OpenDoorInfoBean openDoorInfoBean);

}
