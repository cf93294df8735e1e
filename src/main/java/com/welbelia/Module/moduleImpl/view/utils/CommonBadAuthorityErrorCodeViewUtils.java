/*
 * Maps a RequestStatus state code to the matching UserBadAuthorityView action. A true result means
 * the code was handled here, and false means no view method was called.
 */
package com.welbelia.Module.moduleImpl.view.utils;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.serverrequest.RequestStatus;

/**
 * 处理用户权限错误状态码的帮助类
 */
public class CommonBadAuthorityErrorCodeViewUtils {
    /**
     * 处理用户权限错误状态码
     *
     * @return 是否拦截剩余的错误码处理
     */
    public static boolean dealErrorCodeNeedView(UserBadAuthorityView userCaView, RequestStatus requestStatus) {
        // Codes 40002 and 1006 both lead to identity invalidation. Code 40004 passes the code
        // itself as text, for example "40004", while 1004 passes the server message. Any other
        // code returns false.
        switch (requestStatus.getStateCode()) {
            case 40002:
            case 1006: {
                userCaView.showIdentityInvalidationUiAction(requestStatus.getStateMsg());
                return true;
            }

            case 40004: {
                userCaView.showKickOutUiAction(String.valueOf(requestStatus.getStateCode()));
                return true;
            }

            case 1004: {
                userCaView.showKickOutUiAction(requestStatus.getStateMsg());
                return true;
            }

            case 1005: {
                userCaView.showPermissionRejectUiAction(requestStatus.getStateMsg());
                return true;
            }
            default:
                return false;
        }
    }
}
