/*
 * Maps a request's state code onto one of a view's authority-failure screens, with one overload
 * per view contract. Each returns true when it showed a screen, which tells the caller the code
 * was consumed, and false otherwise.
 */
package com.welbelia.hkUtils.pc_hk.inter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.serverrequest.RequestStatus;

public class HkBadAuthorityErrorCodeViewUtil {

    /**
     * Codes 40004 and 1004 both show the kick-out UI, but 40004 passes the code itself as text,
     * e.g. "40004", while 1004 passes a localized string; 1005 shows permission rejection and 1006
     * identity invalidation.
     */
    public static boolean dealErrorCodeNeedView(HkBadAuthorityHandlerView view, RequestStatus requestStatus) {

        switch (requestStatus.getStateCode()) {
            case 40004:
                view.showKickOutUi(String.valueOf(requestStatus
                        .getStateCode()));
                return true;
            case 1004:
                view.showKickOutUi(view.getResourceString(
                        R.string.personCenter_login_some_where_else));
                return true;
            case 1005:
                view.showPermissionRejectUi(view.getResourceString(
                        R.string.personCenter_permission_denied));
                return true;
            case 1006:
                view.showIdentityInvalidationUi(view.getResourceString(
                        R.string.personCenter_Your_account_has_expired));
                return true;


        }

        // Any other code shows nothing and returns false.
        return false;
    }


    /**
     * Same mapping through the generic contract's Action methods; a view implementing both
     * interfaces, as the profile views do, needs a cast to pick an overload.
     */
    public static boolean dealErrorCodeNeedView(UserBadAuthorityView view, RequestStatus requestStatus) {

        switch (requestStatus.getStateCode()) {
            case 40004:
                view.showKickOutUiAction(String.valueOf(requestStatus
                        .getStateCode()));
                return true;
            case 1004:
                view.showKickOutUiAction(view.getResourceString(
                        R.string.personCenter_login_some_where_else));
                return true;
            case 1005:
                view.showPermissionRejectUiAction(view.getResourceString(
                        R.string.personCenter_permission_denied));
                return true;
            case 1006:
                view.showIdentityInvalidationUiAction(view.getResourceString(
                        R.string.personCenter_Your_account_has_expired));
                return true;


        }

        return false;
    }

}
