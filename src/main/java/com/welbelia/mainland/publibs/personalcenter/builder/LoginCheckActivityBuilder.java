/*
 * Defers showing an activity until a user is logged in. display either uses a user already set or
 * asks the module to check login, and on success it stores the returned user. The success, failure
 * and cancel steps are overridable hooks: by default success calls the subclass's displayActivity
 * and the other two do nothing.
 */
package com.welbelia.mainland.publibs.personalcenter.builder;

import android.content.Context;

import com.welbelia.mainland.publibs.personalcenter.PersonalCenterModule;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.listener.CheckLoginListener;

import java.lang.ref.WeakReference;

/**
 * 展示Activity之前，先检查用户是否登录了
 */
public abstract class LoginCheckActivityBuilder {
    protected PersonalCenterModule mModule;
    /**
     * Held weakly, so getContext can return null once the context has been garbage collected.
     */
    protected WeakReference<Context> mContextWeakReference;
    protected User mUser;

    public LoginCheckActivityBuilder(Context context, PersonalCenterModule module) {
        mContextWeakReference = new WeakReference<Context>(context);
        mModule = module;
    }

    public LoginCheckActivityBuilder setUser(User user) {
        mUser = user;
        return this;
    }

    /**
     * A user that is already set skips the login check and goes on to the steps after login.
     */
    public void display() {
        Context context = getContext();
        if (mUser == null) {
            CheckLoginListener listener = new CheckLoginListener() {
                @Override
                public void loginSuccess(User user) {
                    // The user is stored before the hook runs, so a later display call takes the
                    // else branch and skips the login check.
                    setUser(user);
                    loginSuccWhenDiaplay();
                }

                @Override
                public void loginFailure() {
                    loginFailureWhenDiaplay();
                }

                @Override
                public void loginCancle() {
                    loginCancleWhenDiaplay();
                }
            };
            mModule.checkUserLogin(context, listener);
        } else {
            loginSuccWhenDiaplay();
        }

    }

    public User getUser() {
        return mUser;
    }

    protected void loginSuccWhenDiaplay() {
        displayActivity();
    }


    protected void loginFailureWhenDiaplay() {
    }

    protected void loginCancleWhenDiaplay() {
    }

    /**
     * Implemented by subclasses to start the activity; it is called from loginSuccWhenDiaplay
     * unless a subclass overrides that step.
     */
    protected abstract void displayActivity();

    protected Context getContext() {
        return mContextWeakReference.get();
    }
}
