/*
 * View contract for the heartbeat-by-device call on lockers, joined with log output, door opening
 * and user-authority UI.
 */
package com.welbelia.access.fun.accesslocker.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface;
import com.welbelia.access.fun.accesslocker.model.bean.AccessLockerBean;
import com.welbelia.access.fun.accesslocker.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * {@link ShowLogUiView 日志输出}
 * {@link LockerDeviceOperationView 控制开锁}
 * {@link UserBadAuthorityView 用户权限错误}
 * {@link BaseView}
 */

public interface AccessLockerCallHeartByLockersView extends BaseView, UserBadAuthorityView<UserInterface>, LockerDeviceOperationView, ShowLogUiView {

    /**
     * Success gets both the request arguments and the server's ResultBean; the failure callback
     * below gets only the arguments.
     */
    void callHeartByLockersSuccUi(AccessLockerServerInterface.AccessLockersHeartByDeviceArg args, ResultBean resultBean);

    void callHeartByLockersFailUi(AccessLockerServerInterface.AccessLockersHeartByDeviceArg args);

    /**
     * Takes a locker bean and yields an Observable of AccessLockerBean, so callers can chain it
     * into an Rx sequence.
     */
    Observable<AccessLockerBean> updateLockerDoorAllStatusObservable(AccessLockerBean accessLockerBean);
}
