/*
 * Door-opening view that adds to the shared credential operations a Bluetooth permission step, an
 * opening animation start and stop, and user tips. The permission step returns an Observable of
 * the updated door argument.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsDoorArg;

import rx.Observable;

public interface AccessCredentialsDoorOperationsView extends AccessCredentialsOperationsView {

    /**
     * 蓝牙授权队列操作
     *
     * @return 返回更新后的用户凭证信息
     */
    Observable<AccessCredentialsDoorArg> getBtPermission(AccessCredentialsDoorArg accessCredentialsRuleInfoBean);

    /**
     * 简单的动画，标是当前开门
     */
    void showDoorActionAnimation();

    /**
     * 停止开门动画
     */
    void stopDoorActionAnimation();

    /**
     * 提示用户信息
     *
     * @param tips 提示语
     */
    @Override
    void showUserTips(String tips);

}
