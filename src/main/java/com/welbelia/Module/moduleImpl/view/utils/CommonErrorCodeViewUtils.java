/*
 * Picks a login-failure string resource by the RequestStatus state code and shows it through
 * BaseView.showInfo. Nothing is returned, and every code shows some message.
 */
package com.welbelia.Module.moduleImpl.view.utils;

import com.welbelia.utils.R;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.serverrequest.RequestStatus;

/**
 * 处理通用错误码展示的帮助类
 */
@SuppressWarnings("unused")
public class CommonErrorCodeViewUtils {
    /**
     * 处理登录过程中发生的错误码导致的重新登录错误提示
     */
    public static void dealErrorCode4LoginFail(BaseView baseView, RequestStatus requestStatus) {
        // Codes 40001, 1006 and 40002 get their own strings. Any other code, including a success
        // code, falls through to the generic login-fail text; for example, 1004 shows the generic
        // message. Call this only after a failure.
        switch (requestStatus.getStateCode()) {
            case 40001: {
                baseView.showInfo(baseView.getResourceString(R.string.utils_User_login_Wrong_password_please_try_again));
                break;
            }
            case 1006: {
                baseView.showInfo(baseView.getResourceString(R.string.utils_User_login_Your_account_has_expired));
                break;
            }
            case 40002: {
                baseView.showInfo(baseView.getResourceString(R.string.utils_User_login_The_ID_not_exist_please_try_again));
                break;
            }
            default: {
                baseView.showInfo(baseView.getResourceString(R.string.util_toast_login_Fail));
            }
        }
    }
}
