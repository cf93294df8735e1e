/*
 * Adds an authentication step to the login-checked activity launch: once login succeeds or a user
 * is already set, the module checks authentication for the user type the subclass returns, and
 * only success shows the activity. The authenticated user replaces the stored one, and on failure
 * nothing is shown.
 */
package com.welbelia.mainland.publibs.personalcenter.builder;

import android.content.Context;

import com.welbelia.mainland.publibs.personalcenter.PersonalCenterModule;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.listener.AuthenticationCheckListener;

public abstract class AuthenticationActivityBuilder extends LoginCheckActivityBuilder {
    public AuthenticationActivityBuilder(Context context, PersonalCenterModule module) {
        super(context, module);
    }

    @Override
    protected void loginSuccWhenDiaplay() {
        AuthenticationCheckListener listener = new AuthenticationCheckListener() {
            @Override
            public void onAuthenticationSucc(User user) {
                setUser(user);
                superSwitchFragment();
            }

            @Override
            public void onAuthenticationFail(boolean isAuth) {
            }
        };
        int targetUserType2authenticate = getTargetUserType2authenticate();
        mModule.checkAuthentication(getContext(), targetUserType2authenticate, listener);
    }


    /**
     * 供回调中调用父类（LoginCheckActivityBuilder）的loginSuccWhenDiaplay，避免调用到本类重写后的版本。
     */
    private void superSwitchFragment() {
        // Runs the parent's success step, which by default calls displayActivity; calling the
        // overridden version here would start another authentication check.
        super.loginSuccWhenDiaplay();
    }

    protected abstract int getTargetUserType2authenticate();

}
