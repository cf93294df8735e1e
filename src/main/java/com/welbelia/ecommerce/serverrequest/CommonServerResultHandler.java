/*
 * Shows the personal center module's logout notification when a server result says the user is
 * offline, and passes the user's choice (log out, log in again or cancel) on to a Listener. The
 * constructor gives the listener to the base class and also keeps its own reference, so the
 * offline path can reach the extra callbacks that only this Listener type declares.
 */
package com.welbelia.ecommerce.serverrequest;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.listener.LogoutNotificationListener;
import com.welbelia.mainland.publibs.serverrequest.BaseServerResultHandler;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;

public abstract class CommonServerResultHandler extends BaseServerResultHandler {

    /**
     * Same object handed to the base class, kept here typed as this class's Listener so onLogout,
     * onLoginAgain and onLogoutCancle can be called on it.
     */
    private Listener mListener;

    public CommonServerResultHandler(Context context, String handlerJobId, Listener listener) {
        super(context, handlerJobId, listener);
        mListener = listener;
    }

    /**
     * A new notification listener is built for each offline event, and every callback checks
     * mListener for null because the constructor takes whatever listener the caller passes.
     */
    @Override
    protected void dealUserOffline(RequestStatus requestStatus) {
        LogoutNotificationListener listener = new LogoutNotificationListener() {
            @Override
            public void Logout() {
                if (mListener != null) {
                    mListener.onLogout();
                }
            }

            @Override
            public void loginAgain(User user) {
                if (mListener != null) {
                    mListener.onLoginAgain();
                }
            }

            @Override
            public void LogoutCancle() {
                if (mListener != null) {
                    mListener.onLogoutCancle();
                }
            }
        };
        // The server's state message is passed with the bridging listener, so the user's choice
        // comes back through the three callbacks above.
        ECommerce.getInstance().getPersonalCenterModule().logoutNotification(mContext, requestStatus.getStateMsg(), listener);
    }

    @Override
    protected void dealUserFailure(RequestStatus requestStatus) {

    }

    /**
     * The three callbacks do nothing by default, so a subclass overrides only the outcomes it
     * needs.
     */
    public static abstract class Listener extends BaseServerResultHandler.Listener {
        protected void onLogout() {

        }

        protected void onLoginAgain() {

        }

        protected void onLogoutCancle() {

        }
    }
}
