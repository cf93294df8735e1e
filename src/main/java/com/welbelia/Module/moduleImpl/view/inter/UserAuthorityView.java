package com.welbelia.Module.moduleImpl.view.inter;

import com.welbelia.Module.bean.UserInterface;

/**
 * Authority view fixed to UserInterface, adding re-login after a password change.
 */
public interface UserAuthorityView extends UserBadAuthorityView<UserInterface> {
    /**
     * 用户修改登录密码后重新登录
     *
     * @param newPwd 新密码
     * @return 是否登录成功
     */
    boolean onPwdChange(String newPwd);

}
