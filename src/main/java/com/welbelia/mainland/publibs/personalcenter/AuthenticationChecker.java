/*
 * Checks that a user is logged in, then checks that the user holds a target user type, and reports
 * the result to an AuthenticationCheckListener. start asks the PersonalCenterModule to check
 * login. On success, the user type decides whether the check ends at once or passes to the
 * subclass's Authentication. On login failure or cancel, the listener gets
 * onAuthenticationFail(false).
 */
package com.welbelia.mainland.publibs.personalcenter;

import android.content.Context;

import com.welbelia.mainland.publibs.personalcenter.listener.AuthenticationCheckListener;
import com.welbelia.mainland.publibs.personalcenter.listener.CheckLoginListener;

/**
 * 身份验证检查器(检查登录、身份)
 * 
 */
public abstract class AuthenticationChecker {
    private final PersonalCenterModule mPersonalCenter;
    /**
     * A User.USER_TYPE_* value. Only USER_TYPE_NORMAL_USER (3) is satisfied by login alone.
     */
    private final int mTargetUserType;

    private final Context mContext;
    private final AuthenticationCheckListener mAuthenticationCheckListener;

    public AuthenticationChecker(Context context, PersonalCenterModule pc, int targetUserType,
                                 AuthenticationCheckListener authenticationCheckListener) {
        this.mContext = context;
        this.mPersonalCenter = pc;
        this.mTargetUserType = targetUserType;
        this.mAuthenticationCheckListener = authenticationCheckListener;
    }

    /**
     * 请求检查用户身份
     */
    public void start() {
        CheckLoginListener checkLoginListener = new CheckLoginListener() {

            @Override
            public void loginSuccess(User user) {
                afterLoginSuccWhenCheckAuthentication(user);
            }

            @Override
            public void loginFailure() {
                // Failure and cancel are not told apart: both pass false to the listener.
                mAuthenticationCheckListener.onAuthenticationFail(false);
            }

            @Override
            public void loginCancle() {
                mAuthenticationCheckListener.onAuthenticationFail(false);
            }
        };
        mPersonalCenter.checkUserLogin(mContext, checkLoginListener);
    }

    private void afterLoginSuccWhenCheckAuthentication(User user) {
        // 准备请求特定用户身份
        switch (mTargetUserType) {
            case User.USER_TYPE_NORMAL_USER:
                // A normal user needs nothing beyond login, so success is reported with the
                // logged-in user.
                mAuthenticationCheckListener.onAuthenticationSucc(user);
                break;
            default:
                // Every other value, including unknown ones, goes to the subclass, which then owns
                // reporting to the listener.
                Authentication(user, mTargetUserType, mAuthenticationCheckListener);
        }
    }

    /**
     * 显示用户需要身份验证对话框
     */
    protected abstract void showAuthenticationDialog();

    /**
     * 身份验证
     * 
     * @param user
     * @param userType
     * @param mAuthenticationCheckListener
     */
    protected abstract void Authentication(User user, int userType,
                                           AuthenticationCheckListener mAuthenticationCheckListener);

    protected Context getContext() {
        return mContext;
    }
}
