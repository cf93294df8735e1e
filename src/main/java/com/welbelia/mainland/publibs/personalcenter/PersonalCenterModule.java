/*
 * Abstract contract for the personal-center module: login and user-type checks, user and
 * pay-password access, address choice, balance, logout notice and the current estate. Callers such
 * as AuthenticationChecker pass in a Context and a listener, and results mostly come back through
 * that listener. Implementations must also be a BaseModule and Parcelable.
 */
package com.welbelia.mainland.publibs.personalcenter;

import android.content.Context;
import android.os.Parcelable;

import com.welbelia.Module.BaseModule;
import com.welbelia.Module.bean.addressManager.AddressInterface;
import com.welbelia.mainland.publibs.personalcenter.bean.AppEstateBean;
import com.welbelia.mainland.publibs.personalcenter.listener.AuthenticationCheckListener;
import com.welbelia.mainland.publibs.personalcenter.listener.BalanceListener;
import com.welbelia.mainland.publibs.personalcenter.listener.CheckLoginListener;
import com.welbelia.mainland.publibs.personalcenter.listener.LogoutNotificationListener;
import com.welbelia.mainland.publibs.personalcenter.listener.OrderListener;

import rx.Observable;

public abstract class PersonalCenterModule implements BaseModule, Parcelable {
    /**
     * Declares UserNotLoginException, so callers must handle the case where no user is logged in.
     */
    public abstract User getUser() throws PersonalCenterException.UserNotLoginException;

    /**
     * The pay password comes through an RxJava Observable, so the caller subscribes to receive it.
     */
    public abstract Observable<String> getPayPasswordObservable(Context context);

    /**
     * AuthenticationChecker.start relies on this method reporting through loginSuccess,
     * loginFailure or loginCancle on the listener. Its boolean result is ignored there.
     */
    public abstract boolean checkUserLogin(Context context,
                                           CheckLoginListener checkLoginListener);

    /**
     * @param userType    目标用户身份, 取值见 User.USER_TYPE_*
     */
    public abstract void checkAuthentication(Context context, int userType,
                                             AuthenticationCheckListener authenticationCheckListener);

    /**
     * 检查是否通过充值审核
     *
     * @param context
     * @param userType
     * @param authenticationCheckListener
     */
    public abstract void checkAuthenticationForCharge(Context context,
                                                      int userType,
                                                      AuthenticationCheckListener authenticationCheckListener);

    public abstract void getDefultAddr(Context context, OrderListener listener);

    @Deprecated
    public abstract void chooserAddr(Context context, boolean isFullScreen,
                                     OrderListener listener);

    /**
     * Unlike the deprecated overload, this one also takes an AddressInterface alongside the
     * full-screen flag.
     */
    public abstract void chooserAddr(Context context, boolean isFullScreen,
                                     AddressInterface data, OrderListener listener);

    public abstract void gotoUserVerify(Context context,
                                        CheckVerifyListener checkVerifyListener);

    public abstract void setUser(User user);

    public abstract void getBalance(BalanceListener listener, Context context);

    public abstract void logoutNotification(Context context, String message,
                                            LogoutNotificationListener listener);

    /**
     * The arguments are untyped varargs, so caller and implementation must agree on their count,
     * types and order.
     */
    public abstract void gotoSpecialModel(Object... args);

    public abstract AppEstateBean getAppEstate();
}
