/*
 * Hosts the login fragments under a shared toolbar, but finishes at once when AppConfiguration
 * already has a logged-in user. Otherwise it injects the router field, reads the return URL and
 * shows LoginFragment, either by default or when the router page name is "appLoginPage". Each
 * attached LoginBaseFragment registers itself through setCurrentFragment, and activity results go
 * to the last one registered. Back finishes the activity when only one back-stack entry is left.
 */
package torsavia.project.cic_cr.fun.login.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.appPage.router.RouterManger;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.login.view.page.LoginFragment;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;
import torsavia.project.cic_cr.pub.view.base.ToolBarManager;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * 登录的Activity
 * 自带Toolbar
 * 用于承载Fragment
 */
public class LoginActivity extends AppBaseActivity
{
    public static void start(Context context)
    {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the login screen and returns an Observable from RxActivityResult that carries the
     * result once LoginActivity finishes.
     */
    public static <T extends Activity> Observable<Result<T>> start(T startActivity)
    {
        Intent intent = new Intent(startActivity, LoginActivity.class);
        return RxActivityResult
                .on(startActivity)
                .startIntent(intent);
    }

    /**
     * The result is delivered for startFragment. The context only decides whether the new-task
     * flag is set, and setFlags replaces any flags already on the intent.
     */
    public static <T extends Fragment> Observable<Result<T>> start(Context context, T startFragment)
    {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity))
        {
            //noinspection WrongConstant
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return RxActivityResult
                .on(startFragment)
                .startIntent(intent);
    }

    @Bind(R.id.toolbar_pub_title_bar)
    Toolbar mToolbar;
    private ToolBarManager mToolBarManager;

    /**
     * Set by the fragment through setCurrentFragment when it attaches; it stays null until then.
     */
    private LoginBaseFragment mCurrentFragment;

    public ToolBarManager getToolBarManager()
    {
        return mToolBarManager;
    }

    public static int BACKSTACKENTRYCOUNT = 1;

    /**
     * 选定加载Fragment的父容器ResID
     */
    public static int mContainerResID = R.id.container_fragment;

    /**
     * Filled by ARouter's inject in onCreate; it stays null when the route does not supply it.
     */
    @Autowired(name = "Router_PageName", required = false)
    public String mRouter_PageName;

    /** The web page that asked for the login (RETURN_URL), told of it once the user is logged in. */
    public String mReturnUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // If getUserLoginBean returns without throwing, a user is already logged in and the screen
        // closes; only the UserNotLoginException path builds the UI.
        try
        {
            AppConfiguration.getInstance().getUserLoginBean();
            finish();
        } catch (UserNotLoginException e)
        {
            ARouter.getInstance().inject(this);
            setContentView(R.layout.pub_activity_base);
            ButterKnife.bind(this);
            initArgs();
            initUi();
        }
    }

    private void initUi()
    {
        mToolBarManager = new ToolBarManager(LoginActivity.this, mToolbar);
        mToolBarManager.init();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        // A non-empty page name takes the router path, where only "appLoginPage" shows a fragment;
        // any other name leaves the container empty.
        if (!TextUtils.isEmpty(mRouter_PageName))
        {
            showRouterFragmentUi();
        }
        else
        {
            showFragmentUi();
        }
    }

    private void showFragmentUi()
    {
        LoginFragment.Builder builder = new LoginFragment.Builder(LoginActivity.this);
        builder.display();
    }

    @Override
    public void onBackPressed()
    {
        // 只含一个Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With exactly BACKSTACKENTRYCOUNT (1) entries, Back finishes the activity instead of
        // popping that entry.
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount == BACKSTACKENTRYCOUNT)
            finish();
        else
            super.onBackPressed();
    }

    private void initArgs()
    {
        // Read only on the not-logged-in path, after the layout is set; it is null when the intent
        // lacks the extra.
        mReturnUrl = getIntent().getStringExtra(RouterManger.HongkongCommon.AppLoginPage.RETURN_URL);
    }

    private void showRouterFragmentUi()
    {
        if ("appLoginPage".equals(mRouter_PageName))
        {
            new LoginFragment.Builder(LoginActivity.this).display();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results go to the registered fragment before the superclass handles them; nothing is
        // forwarded before a fragment attaches.
        LoginBaseFragment currentFragment = mCurrentFragment;
        if (currentFragment != null)
        {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 不要手动调用这个方法
     */
    public void setCurrentFragment(LoginBaseFragment fragment)
    {
        mCurrentFragment = fragment;
    }
}
