/*
 * Hosts the personal center pages in a single fragment container and chooses which page to show at
 * creation. A non-empty mRouter_PageName, filled by ARouter injection, takes precedence; otherwise
 * the GOTO intent extra is matched against page tags. The currently attached fragment is held
 * weakly so that back presses go to that fragment first. When only one back stack entry remains,
 * the activity closes instead of popping its last page.
 */
package com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.access.R;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.page.EditUserNickNameFragment;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.page.PersonalCenterFragment;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.page.PersonalInformationFragment;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.page.ReplacePasswordFragment;

import torsavia.project.cic_cr.fun.login.view.base.ChangePasswordActivity;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;

public class PersonalCenterActivity extends AppBaseActivity {

    private WeakReference<PersonalCenterBaseFragment> mCurrentFragmentWeakRef;

    Toolbar mToolbar;
    private PubToolBarManager mToolBarManager;

    private String mGo_to;

    /**
     * Compared with the back stack size in closeCurrentPage. With exactly this many entries, the
     * activity finishes rather than popping.
     */
    public static int BACKSTACKENTRYCOUNT = 1;
    /**
     * Read by PersonalCenterFragmentBuilder so that every page builder adds its fragment into this
     * container.
     */
    public static int mContainerResID = R.id.container_fragment;

    public static final String GOTO = "go_to";

    //Router参数
    public String mRouter_PageName;

    ///////////////////////////启动/////////////////////////////////////////////////////////////////

    //进入重置密码界面
    public static void startResetPassword(final Context from) {
        // Opens a separate activity rather than a page inside this one.
        ChangePasswordActivity.start(from);
    }

    //进入我的信息界面
    public static void startPersonalInformation(Context from) {
        start(from, PersonalInformationFragment.PAGE_TAG);
    }

    //进入修改昵称界面
    public static void startEditUserNickNamePage(Context from) {
        start(from, EditUserNickNameFragment.PAGE_TAG);
    }

    //进入个人中心首页
    public static void startPersonalCenterHome(Context from) {
        start(from, PersonalCenterFragment.PAGE_TAG);
    }

    public static void start(final Context from, String GoTo) {
        Intent i = new Intent(from, PersonalCenterActivity.class);
        Intent intent = i.putExtra(GOTO, GoTo);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context, such as the application context.
        if (!(from instanceof Activity))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    public PubToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    public void setCurrentFragment(PersonalCenterBaseFragment currentFragment) {
        // A weak reference keeps the activity from holding a fragment that has been destroyed. The
        // reference is replaced each time a PersonalCenterBaseFragment attaches.
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }


    ///////////////////////////基类//////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before initUi so mRouter_PageName is set when the page is chosen.
        // ButterKnife.bind must follow setContentView so the toolbar view exists.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.pub_activity_base);
        ButterKnife.bind(this);
        initArgs();
        initUi();
    }

    private void initArgs() {
        mGo_to = getIntent().getStringExtra(GOTO);
    }

    private void initUi() {
        // Created before any page is displayed, because the fragments fetch this manager from the
        // activity in onCreateView.
        mToolBarManager = new PubToolBarManager(this, mToolbar);
        mToolBarManager.init();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Router navigation wins, and the GOTO extra is used only when no router page name was
        // injected.
        if (!TextUtils.isEmpty(mRouter_PageName)) {
            showRouterFragmentUi();
        } else {
            showFragmentUi();
        }
    }

    /**
     * 显示对应界面
     */
    private void showFragmentUi() {
        // The tag checks are separate if statements, not else-if, and each one that matches
        // displays its page.
        if (mGo_to.equals(PersonalCenterFragment.PAGE_TAG)) {
            new PersonalCenterFragment.Builder(this)
                    .display();
        }
        if (mGo_to.equals(PersonalInformationFragment.PAGE_TAG)) {
            new PersonalInformationFragment.Builder(this)
                    .display();
        }
        if (mGo_to.equals(ReplacePasswordFragment.PAGE_TAG)) {
            new ReplacePasswordFragment.Builder(this)
                    .display();
        }
        if (mGo_to.equals(EditUserNickNameFragment.PAGE_TAG)) {
            new EditUserNickNameFragment.Builder(this)
                    .display();
        }
    }

    //显示路由选择的Fragment
    private void showRouterFragmentUi() {
        if ("myProfile".equals(mRouter_PageName)) {
            new PersonalCenterFragment.Builder(this)
                    .display();
        }
        if ("personalInfo".equals(mRouter_PageName)) {
            new PersonalInformationFragment.Builder(this)
                    .display();
        }
        if ("resetPassword".equals(mRouter_PageName)) {
            new ReplacePasswordFragment.Builder(this)
                    .display();
        }
        if ("nicknameLoginSettings".equals(mRouter_PageName)) {
            new ReplacePasswordFragment.Builder(this)
                    .display();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // If no fragment has attached yet, the reference is null and the resulting exception
            // is caught, so the back press falls through to closeCurrentPage.
            PersonalCenterBaseFragment fragment = mCurrentFragmentWeakRef.get();
            // A fragment returns true from onBackPressed to consume the press and keep the page
            // open.
            if (fragment != null && fragment.onBackPressed()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeCurrentPage();
    }

    /**
     * 关闭当前页面
     */
    public void closeCurrentPage() {
        // Example: with 1 back stack entry the activity finishes; with 2, the top page is popped
        // and the first stays.
        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT)
            finish();
        else super.onBackPressed();
    }

}
