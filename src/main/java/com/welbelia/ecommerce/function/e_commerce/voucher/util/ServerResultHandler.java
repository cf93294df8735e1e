/*
 * Turns e-commerce status codes from the server into callbacks on a listener, and routes session
 * loss into the personal-center logout prompt. dealSpecialError claims three codes and calls
 * onEcRequestFail for each; for the offline code it also starts the logout flow, and
 * dealUserFailure starts the same flow. The logout flow relays the prompt's outcome back through
 * onLogout, onLoginAgain or onLogoutCancle. The data-error, permission and verification hooks are
 * left empty, so those statuses cause no action here.
 */
package com.welbelia.ecommerce.function.e_commerce.voucher.util;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.serverrequest.CommonServerResultHandler;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.listener.LogoutNotificationListener;
import com.welbelia.mainland.publibs.serverrequest.BaseServerResultHandler;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;

public class ServerResultHandler extends BaseServerResultHandler {

    /**
     * Kept with its own type so the e-commerce callbacks can be reached; it may be null, so each
     * use checks it first.
     */
    private final ServerResultHandler.Listener mListener;

    public static final int MONEY_UNMATCH = 20001; //电商部分

    public static final int DATA_CHANGE = 2009; // 服务器数据有变化，需要客户端更新，如删除了积分商品

    public ServerResultHandler(Context context, String tag, ServerResultHandler.Listener listener) {
        super(context, tag, listener);
        mListener = listener;
    }

    @Override
    protected boolean dealSpecialError(RequestStatus status) {
        // Starts true so the three matched codes report handled; only the default branch clears
        // it, so code 404, for example, returns false and is left unhandled here.
        boolean handled = true;
        switch (status.getStateCode()) {
            case MONEY_UNMATCH:
                if (mListener != null) {
                    mListener.onEcRequestFail(status);
                }
                break;
            case DATA_CHANGE:
                if (mListener != null) {
                    mListener.onEcRequestFail(status);
                }

                break;
            // The listener hears about the failure before the logout prompt is requested.
            case 1004://用户掉线
                if (mListener != null) {
                    mListener.onEcRequestFail(status);
                }
                dealUserOffline(status);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**用户掉线*/
    @Override
    protected void dealUserOffline(final RequestStatus status) {
        logoutNotification(status);
    }
    private void logoutNotification(final RequestStatus status) {
        // This local name hides the field, which is why the callbacks below go through
        // ServerResultHandler.this.mListener.
        LogoutNotificationListener mListener = new LogoutNotificationListener() {
            @Override
            public void Logout() {
                if (ServerResultHandler.this.mListener != null) {
                    ServerResultHandler.this.mListener.onLogout();
                }
            }

            @Override
            public void loginAgain(User user) {
                if (ServerResultHandler.this.mListener != null) {
                    ServerResultHandler.this.mListener.onLoginAgain(user);
                }
            }

            @Override
            public void LogoutCancle() {
                if (ServerResultHandler.this.mListener != null) {
                    ServerResultHandler.this.mListener.onLogoutCancle();
                }

            }
        };

        // The server's status message is passed on as the prompt text, together with the inherited
        // context.
        ECommerce.getInstance().getPersonalCenterModule().logoutNotification(mContext, status.getStateMsg(), mListener);
    }

    @Override
    protected void dealUserFailure(RequestStatus status) {
        logoutNotification(status);
    }

    @Override
    protected void dealDataError(RequestStatus status) {
    }

    @Override
    protected void dealLackOfPermission(RequestStatus status) {
    }

    @Override
    protected void dealVerifying(RequestStatus status) {

    }

    @Override
    protected void dealWithoutVerify(RequestStatus status) {

    }

    /**
     * Only onEcRequestFail must be implemented; the three logout callbacks do nothing by default.
     */
    public static abstract class Listener extends CommonServerResultHandler.Listener {

        public abstract void onEcRequestFail(RequestStatus status);

        protected void onLogout(){};

        protected void onLoginAgain(User user){};

        protected void onLogoutCancle(){};


    }
}
