/*
 * Sorts server status codes for e-commerce requests and hands the outcome to a caller-supplied
 * Listener. Codes 2009, 20001 and 1004 are reported through onEcRequestFail, and user-failure or
 * offline statuses open the personal-center module's logout notification. That notification's
 * three outcomes (logout, login again, cancel) are passed back to the Listener's hooks, which do
 * nothing unless a subclass overrides them. Data-error, permission and verification statuses are
 * ignored, and each Listener call is skipped when the listener is null.
 */
package com.welbelia.ecommerce.function.e_commerce.points_mall.util;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.serverrequest.CommonServerResultHandler;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.listener.LogoutNotificationListener;
import com.welbelia.mainland.publibs.serverrequest.BaseServerResultHandler;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;

public class ServerResultHandler extends BaseServerResultHandler {


    public static final int MONEY_UNMATCH = 20001;
    public static final int DATA_CHANGE = 2009;

    public static abstract class Listener extends CommonServerResultHandler.Listener {
        public abstract void onEcRequestFail(RequestStatus requestStatus);

        @Override
        protected void onLogout() {

        }

        protected void onLoginAgain(User user) {

        }

        @Override
        protected void onLogoutCancle() {

        }

    }

    private final Listener mListener;

    public ServerResultHandler(Context context, String action, Listener listener) {
        super(context, action, listener);
        // The listener is kept typed as this class's Listener so that onEcRequestFail can be
        // called on it.
        mListener = listener;
    }

    @Override
    protected void dealUserFailure(RequestStatus requestStatus) {
        logoutNotification(requestStatus);
    }

    @Override
    protected void dealUserOffline(RequestStatus requestStatus) {
        logoutNotification(requestStatus);
    }

    @Override
    protected boolean dealSpecialError(RequestStatus requestStatus) {
        // Returns true only for the three codes below and false for any other code.
        switch (requestStatus.getStateCode()) {
            case DATA_CHANGE:
                if (mListener != null) {
                    mListener.onEcRequestFail(requestStatus);
                }
                return true;

            case MONEY_UNMATCH:
                if (mListener != null) {
                    mListener.onEcRequestFail(requestStatus);
                }
                return true;
            // Code 1004 calls onEcRequestFail first and then starts the same logout notification
            // as an offline user.
            case 1004:
                if (mListener != null) {
                    mListener.onEcRequestFail(requestStatus);
                }
                dealUserOffline(requestStatus);
                return true;

        }
        return false;
    }

    /**
     * 下线通知
     */
    private void logoutNotification(RequestStatus requestStatus) {
        // Each outcome of the notification is forwarded to the matching Listener hook.
        LogoutNotificationListener logoutNotificationListener = new LogoutNotificationListener() {
            @Override
            public void Logout() {
                if (mListener != null) {
                    mListener.onLogout();
                }
            }

            @Override
            public void loginAgain(User currentUser) {
                if (mListener != null) {
                    mListener.onLoginAgain(currentUser);
                }
            }

            @Override
            public void LogoutCancle() {
                if (mListener != null) {
                    mListener.onLogoutCancle();
                }
            }
        };
        // The server's state message is passed to the logout notification together with the
        // handler's context.
        ECommerce.getInstance().getPersonalCenterModule()
                .logoutNotification(
                        mContext, requestStatus.getStateMsg(), logoutNotificationListener);
    }

    @Override
    protected void dealDataError(RequestStatus requestStatus) {

    }

    @Override
    protected void dealLackOfPermission(RequestStatus requestStatus) {

    }

    @Override
    protected void dealVerifying(RequestStatus requestStatus) {

    }

    @Override
    protected void dealWithoutVerify(RequestStatus requestStatus) {

    }
}
