/*
 * Makes fragment switching and display wait for the module's authentication check, for a user type
 * the subclass returns, and runs the inherited FragmentBuilder behaviour only when the check
 * succeeds. Each public entry point builds a listener and passes it to the module. On success the
 * listener stores the authenticated user and calls a private helper that reaches the parent
 * method. The context must be an Activity, which getContext checks before every module call. A
 * failed check does nothing, so the switch or display is skipped.
 */
package com.welbelia.mainland.publibs.personalcenter.builder;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.mainland.publibs.personalcenter.PersonalCenterModule;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.listener.AuthenticationCheckListener;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * 切换或展示Fragment之前，先检查用户是否已通过认证
 */
public abstract  class AuthenticationFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public static final String ECEPTION_THE_ARGUMENT_CONTEXT_MUST_BE_INSTANCE_OF_ACITIVITY="Builder的构造参数context必须是Activity类型/the argument ‘context’ must be instance of Acitivity.";
    private PersonalCenterModule mModule;
    private User mUser;

    public AuthenticationFragmentBuilder(Context context, PersonalCenterModule module) {
        super(context);
        mModule = module;
    }


    /**
     * Leaves the module unset, so setPersonalCenterModule must be called before switchFragment or
     * display, since both dereference it.
     */
    protected AuthenticationFragmentBuilder() {  }

    public AuthenticationFragmentBuilder<T> setUser(User user) {
        mUser = user;
        return this;
    }

    public User getUser() {
        return mUser;
    }

    @Override
    protected Context getContext() {
        Context context = super.getContext();
        // Throws here instead of returning a non-Activity context, so a wrong context fails before
        // any authentication request is made.
        if (!(context instanceof Activity)) {
            throw new RuntimeException(ECEPTION_THE_ARGUMENT_CONTEXT_MUST_BE_INSTANCE_OF_ACITIVITY);
        }
        return context;
    }

    @Override
    public void switchFragment(final Fragment from, final String fromTag, final String toTag) {
        // The arguments are kept in fields because the success callback calls a no-argument
        // helper. A second call made before the first callback arrives overwrites them, and the
        // helper then uses the newer values.
        mFrom = from;
        mFromTag = fromTag;
        mToTag = toTag;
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
     * 供回调中调用父类（FragmentBuilder）的switchFragment，避免调用到本类重写后的版本。
     */
    private void superSwitchFragment(){
        super.switchFragment(mFrom,mFromTag,mToTag);
    }
    private Fragment mFrom;
    private String mFromTag;
    private String mToTag;

    @Override
    public void display() {
        AuthenticationCheckListener listener = new AuthenticationCheckListener() {
            @Override
            public void onAuthenticationSucc(User user) {
                setUser(user);
                superDisplay();
            }

            @Override
            public void onAuthenticationFail(boolean isAuth) {
            }
        };
        int targetUserType2authenticate = getTargetUserType2authenticate();
        mModule.checkAuthentication(getContext(), targetUserType2authenticate, listener);
    }


    /**
     * 作用参见#superSwitchFragment()
     */
    private void superDisplay(){
        super.display();
    }

    protected void loginFailureWhenDiaplay() {
    }

    protected void loginCancleWhenDiaplay() {
    }

    public AuthenticationFragmentBuilder<T> setPersonalCenterModule(PersonalCenterModule module) {
        mModule = module;
        return this;
    }

    protected abstract int getTargetUserType2authenticate();
}
