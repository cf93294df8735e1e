/*
 * Declares the view callback that shows the email password-recovery screen.
 */
package com.welbelia.hkUtils.pc_hk.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface ForgetPasswordView extends BaseView {
    /**
     * 显示通过邮箱找回密码页面
     */
    void showFindPassword8EmailUiAction();
}
