/*
 * Interprets e-commerce server status codes on top of BaseServerResultHandler. It forwards
 * selected business errors to the Listener's onEcRequestFail. When the user is offline or fails
 * authentication, it hands the status message to the personal center module's logout notification
 * and relays that module's logout, login-again and cancel choices back to the Listener. Several
 * other base categories are overridden as no-ops.
 */
package com.welbelia.ecommerce.function.e_commerce.util;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.serverrequest.CommonServerResultHandler;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.listener.LogoutNotificationListener;
import com.welbelia.mainland.publibs.serverrequest.BaseServerResultHandler;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;

public class ServerResultHandler extends BaseServerResultHandler {

    /**
     * May be null, and every callback checks it before use.
     */
    private final Listener mListener;


    public ServerResultHandler(Context context, String resultObj,
                    Listener listener) {
        super(context, resultObj, listener);
        mListener = listener;
    }

    /**
     * Logout and cancel default to no-ops, so subclasses only have to implement onEcRequestFail
     * and can override the rest as needed.
     */
    public static abstract class Listener extends CommonServerResultHandler.Listener{
        @Override
        protected void onLogout() {
        }

        @Override
        protected void onLogoutCancle() {
        }
        public abstract void onEcRequestFail(RequestStatus status);
        protected void onLoginAgain(User user){}
    }

    public final static int LIMIT_BUY = 2010;//限购
    /**
     * LIMIT_BUY_NOT_START and HK_PRODUCT are not matched in dealSpecialError, so those codes take
     * the default branch.
     */
    public final static int LIMIT_BUY_NOT_START = 1110;//限购时间未到

    public final static int DATA_CHANGE = 2009;//資料已變更，需要重新基料

    public static final int HK_PRODUCT = 20012;

    public static final int MONEY_UNMATCH = 20001; //价格不相等

    /**
     * 添加额外的错误处理
     *
     * @param status
     * @return 表明是否处理成功了
     */
    @Override
    protected boolean dealSpecialError(final RequestStatus status) {
        // Returns true for the four handled codes and false for any other code, which leaves that
        // code to the base class handling.
        boolean result;

        switch (status.getStateCode()) {
            case 1004://账号重复登录
                if (mListener != null) {
                    mListener.onEcRequestFail(status);
                }

                // Code 1004 notifies the listener first and then starts the logout notification,
                // so the listener sees the failure before any logout choice.
                dealUserOffline(status);

                result = true;
                break;

            case LIMIT_BUY:
                if (mListener != null) {
                    mListener.onEcRequestFail(status);
                }
                result = true;
                break;

            case DATA_CHANGE:
                if (mListener != null) {
                    mListener.onEcRequestFail(status);
                }
                result = true;
                break;
            case MONEY_UNMATCH:

                if (mListener != null) {
                    mListener.onEcRequestFail(status);
                }
                result = true;
                break;

            default:
                result = false;
                break;
        }

        return result;
    }

    @Override
    protected void dealUserOffline(RequestStatus status) {
        logoutNotification(status);
    }


    @Override
    protected void dealUserFailure(RequestStatus status) {
        logoutNotification(status);
    }

    /**
     * Bridges the personal center's callbacks to the listener, and the choice the user makes
     * decides which Listener method runs.
     */
    private void logoutNotification(RequestStatus status) {
        LogoutNotificationListener logoutNotificationListener = new LogoutNotificationListener() {
            @Override
            public void Logout() {
                if (mListener != null) {
                    mListener.onLogout();
                }
            }

            @Override
            public void loginAgain(User user) {
                if (mListener != null) {
                    mListener.onLoginAgain(user);
                }
            }

            @Override
            public void LogoutCancle() {
                if (mListener != null) {
                    mListener.onLogoutCancle();
                }
            }
        };

        // Relies on mContext from the base class and the global ECommerce instance. The server's
        // status message is what gets shown.
        ECommerce.getInstance().getPersonalCenterModule().logoutNotification(mContext, status.getStateMsg(), logoutNotificationListener);
    }

    @Override
    protected void dealVerifying(RequestStatus status) {
    }

    @Override
    protected void dealWithoutVerify(RequestStatus status) {
    }

    @Override
    protected void dealDataError(RequestStatus status) {
    }

    @Override
    protected void dealLackOfPermission(RequestStatus status) {
    }

}
