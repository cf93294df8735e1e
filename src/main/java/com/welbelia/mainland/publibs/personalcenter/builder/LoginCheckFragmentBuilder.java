/*
 * Wraps fragment switching and display in a login check. When no user is set, each entry point
 * asks the module to check login. On success it stores the user and calls itself again, and this
 * time it finds the user and runs the inherited FragmentBuilder behaviour. Failure and cancel go
 * to overridable hooks that do nothing by default. Both entry points reject a context that is not
 * an Activity before anything else.
 */
package com.welbelia.mainland.publibs.personalcenter.builder;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.mainland.publibs.personalcenter.PersonalCenterModule;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.listener.CheckLoginListener;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * 切换或展示Fragment之前，先检查用户是否登录了
 */
public abstract class LoginCheckFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public static final String ECEPTION_THE_ARGUMENT_CONTEXT_MUST_BE_INSTANCE_OF_ACITIVITY = "Builder的构造参数context必须是Activity类型/the argument ‘context’ must be instance of Acitivity.";
    private PersonalCenterModule mModule;
    private User mUser;

    public LoginCheckFragmentBuilder(Context context, PersonalCenterModule module) {
        super(context);
        mModule = module;
    }

    /**
     * Leaves the module unset, so call setPersonalCenterModule before switchFragment or display
     * while no user is set, since that path uses the module.
     */
    public LoginCheckFragmentBuilder() {

    }

    public LoginCheckFragmentBuilder<T> setUser(User user) {
        mUser = user;
        return this;
    }

    public User getUser() {
        return mUser;
    }

    @Override
    public void switchFragment(final Fragment from, final String fromTag, final String toTag) {
        Context context = getContext();
        // Checked on every call, including the repeat call after login, so an invalid context
        // throws before any login request is sent.
        if (!(context instanceof Activity)) {
            throw new RuntimeException(ECEPTION_THE_ARGUMENT_CONTEXT_MUST_BE_INSTANCE_OF_ACITIVITY);
        }
        if (mUser == null) {
            CheckLoginListener listener = new CheckLoginListener() {
                @Override
                public void loginSuccess(User user) {
                    setUser(user);
                    // Re-enters switchFragment with the same arguments, and because the user is
                    // now set it goes straight to the parent's switch. For example,
                    // switchFragment(f, "a", "b") with no user runs the login check, then runs
                    // switchFragment(f, "a", "b") again, then reaches the parent version.
                    afterLoginSucc4Switch(from, fromTag, toTag);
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
            super.switchFragment(from, fromTag, toTag);
        }
    }

    private void afterLoginSucc4Switch(Fragment from, String fromTag, String toTag) {
        switchFragment(from, fromTag, toTag);
    }

    @Override
    public void display() {
        Context context = getContext();
        if (!(context instanceof Activity)) {
            throw new RuntimeException(ECEPTION_THE_ARGUMENT_CONTEXT_MUST_BE_INSTANCE_OF_ACITIVITY);
        }
        if (mUser == null) {
            CheckLoginListener listener = new CheckLoginListener() {
                @Override
                public void loginSuccess(User user) {
                    setUser(user);
                    // Same re-entry as for switching: the second display call sees the stored user
                    // and calls the parent display.
                    display();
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
            super.display();
        }
    }

    protected void afterLoginSucc4Display() {
        display();
    }

    protected void loginFailureWhenDiaplay() {
    }

    protected void loginCancleWhenDiaplay() {
    }

    public LoginCheckFragmentBuilder<T> setPersonalCenterModule(PersonalCenterModule module) {
        mModule = module;
        return this;
    }


}
