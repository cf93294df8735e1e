/*
 * View callbacks for opening a locker door over the network. Success receives the request argument
 * together with the server's ResultBean. Failure receives only the argument, so the view knows
 * which request failed but has no server reply. showLog appends debug text for the user's actions.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface AccessCredentialsNetworkOpenLockerDoorView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 显示访问记录，用来记录用户使用软件的*操作 (debug使用)
     *
     * @param mAppendStr 待记录信息
     */
    void showLog(String mAppendStr);

    /**
     * 通过网络方式请求开门信号成功后的UI
     *
     * @param arg     请求开门的参数
     * @param resultBean 请求开门返回的消息体
     */
    void networkOpenLockerDoorSuccUi(AccessCredentialsServerInterface.AccessLockersOpenDoorArg arg, ResultBean resultBean);

    /**
     * 通过网络方式请求开门信号失败后的UI
     *
     * @param arg     请求开门的参数
     */
    void networkOpenLockerDoorFailUi(AccessCredentialsServerInterface.AccessLockersOpenDoorArg arg);
}
