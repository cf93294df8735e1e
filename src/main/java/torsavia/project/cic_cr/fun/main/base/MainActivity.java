/*
 * Hosts the home screen, a left drawer over a content area that holds HomeFragment, and runs the
 * startup work. onCreate sets the layout, injects the router extra, binds views and attaches the
 * disclaimer and settings presenters before initUi and the permission, update and resolution
 * steps, since those steps use the bound views and presenters. The activity serves as the view for
 * three presenters and gives the update-check presenter lazily built dialogs and an update-info
 * Observable. A back press goes first to an open drawer, then to HomeFragment, and on the home
 * page only a repeated press through callHit finishes the activity.
 */
package torsavia.project.cic_cr.fun.main.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.access.fun.accesscredentials.impl.AccessCredentialsActivity;
import com.welbelia.hkUtils.setting.modle.bean.SettingInfo;
import com.welbelia.hkUtils.setting.presenter.DisclaimerPresenter;
import com.welbelia.hkUtils.setting.presenter.GetUserSettingInfoPresenter;
import com.welbelia.hkUtils.setting.view.inter.DisclaimerView;
import com.welbelia.hkUtils.setting.view.inter.UserSettingInfoView;
import com.welbelia.util.apkdownload.model.DefaultVersionObservable;
import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.welbelia.util.apkdownload.presenter.CheckUpdatePresenter;
import com.welbelia.util.apkdownload.view.ApkDownloadView;
import com.welbelia.util.apkdownload.view.CheckUpdateView;
import com.welbelia.util.apkdownload.view.NewVersionView;
import com.welbelia.util.apkdownload.view.sample.DefaultApkDownloadDialog;
import com.welbelia.util.apkdownload.view.sample.DefaultNewVersionDialog;
import com.welbelia.utils.helper.MutiHitHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.Toast;
import com.tbruyelle.rxpermissions.RxPermissions;

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.main.page.HomeFragment;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;
import torsavia.project.cic_cr.settings.SettingsFragment;
import torsavia.project.cic_cr.utils.ServerUtil;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class MainActivity extends AppBaseActivity implements DisclaimerView, UserSettingInfoView<UserInterface>, CheckUpdateView {

    /**
     * Only broadcasts with exactly this action are handled by LoginReceiver, and any other action
     * returns at once.
     */
    public static final String ANDROID_INTENT_ACTION_LOGIN_BROADCAST = "android.intent.action.LOGIN_BROADCAST";
    private MutiHitHelper mMutiHitHelper;
    /**
     * Static so that MainFragmentBuilder and getCurrentLocationFragmentClass both refer to the one
     * container that holds the main-page fragments.
     */
    public static int mContainerResID = R.id.containerFl_main_layout_home;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when the context is not an Activity, such as the
     * application or a service. Starting an activity from those contexts without that flag throws.
     */
    static public void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity))
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Autowired
    public String mRouter_PageName;
    @Bind(R.id.homeRl_main_layout_home)
    RelativeLayout mHomeRl;
    @Bind(R.id.PullMenuBtn_main_layout_home)
    ImageView mPullMenuBtn;
    private HomeFragment mHomeFragment;
    private DisclaimerPresenter<DisclaimerView> mDisclaimerPresenter;
    private GetUserSettingInfoPresenter<UserInterface> mGetSettingInfoPresenter;
    private Subscription mPermissionSubscription;
    @Bind(R.id.drawerLayout_main_activity_main)
    DrawerLayout mDrawerLayout;
    private DefaultNewVersionDialog mDefaultNewVersionDialog;
    private DefaultApkDownloadDialog mDefaultApkDownloadDialog;
    private Observable<ApkUpdateInfo> mUpdateInfoObservable;
    private CheckUpdatePresenter mCheckUpdatePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_main);
        // Must run before the check below, which reads mRouter_PageName.
        ARouter.getInstance().inject(this);

        // Only a routed start that carries a non-empty Router_PageName extra runs
        // closeAllPageBefore, and plain start() calls carry no extra, so they skip it.
        if (!TextUtils.isEmpty(mRouter_PageName)) {
            AppApplication.closeAllPageBefore();
        }
        SettingsFragment.setAsSystemLanguageMode(this);
        ButterKnife.bind(this);

        // Both presenters are attached before initUi and the helper calls.
        // requestACCESS_COARSE_LOCATION and showWarningDialog need mDisclaimerPresenter to be
        // non-null.
        mDisclaimerPresenter = new DisclaimerPresenter<>();
        mDisclaimerPresenter.attachView(this);
        mGetSettingInfoPresenter = new GetUserSettingInfoPresenter<>();
        mGetSettingInfoPresenter.attachView(this);

        initArgs();
        initUi();
        requestAllPermission();
        // checkForUpdate is the only place that creates mCheckUpdatePresenter, and onDestroy
        // detaches it without a null check, so this call has to stay in onCreate.
        checkForUpdate();
        getScreenResolution();
        AppApplication.uploadVisitRecord(this);
        // The guide pages come first until their last page marks them seen.
        if (AppConfiguration.getInstance().isFirstInstalled()) {
            GuidancePageActivity.start(this);
        }
    }

    private void getScreenResolution() {
        DisplayMetrics metrics = new DisplayMetrics();
        MainActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width comes first, with an upper-case X between the two numbers; a 1080 by 1920 screen
        // gives "1080X1920".
        AppApplication.mResolution = metrics.widthPixels + "X" + metrics.heightPixels;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three presenters are detached without null checks, which relies on onCreate always
        // creating them.
        mDisclaimerPresenter.detachView(false);
        mGetSettingInfoPresenter.detachView(false);
        mCheckUpdatePresenter.detachView(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        //用户已登录时预加载访问凭证数据
        if (AppConfiguration.getInstance().ifIsLogin()) {
            AccessCredentialsActivity.preloadingAccessData(this, this);
        }
    }

    private void requestAllPermission() {
        // RxPermissions emits one Boolean for the whole group, true only if all five are granted.
        // The value is not read, and the callback only ends the subscription.
        mPermissionSubscription = RxPermissions.getInstance(MainActivity.this)
                .request(
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.CAMERA,
                        "com.android.launcher.permission.INSTALL_SHORTCUT",
                        "com.android.launcher.permission.UNINSTALL_SHORTCUT"
                )
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // The null check covers a result that arrives during subscribe(), before
                        // the returned Subscription has been stored in the field, as can happen
                        // when every permission is already granted.
                        if (mPermissionSubscription != null && !mPermissionSubscription.isUnsubscribed())
                            mPermissionSubscription.unsubscribe();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void requestACCESS_COARSE_LOCATION() {
        // checkPermission returns PERMISSION_GRANTED or PERMISSION_DENIED for this package, and
        // only a denial leads to the explanation dialog.
        int locationPermission = getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", getPackageName());
        boolean hasPermission = (locationPermission == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission)
            mDisclaimerPresenter.showDialog(getString(R.string.positioning_is_not_turned_on_v3),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Asks for the permission only after the user confirms the dialog. The
                            // negative button just closes it.
                            mPermissionSubscription = RxPermissions.getInstance(MainActivity.this)
                                    .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean granted) {
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    });
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
    }

    private void initUi() {
        // The HomeFragment reference is kept because onBackPressed, onNewIntent and onLogout all
        // call into it.
        mHomeFragment = new HomeFragment.Builder(this).displayV2();
        setOnInteractListener();
    }

    public void setUserImage(ImageView imageView) {
        try {
            // When no user is logged in, getUserLoginBean throws UserNotLoginException and the
            // catch shows a fixed placeholder. Otherwise the avatar URL is loaded as a circle,
            // with side_pull_ic_people as its default image.
            String imgUrl = AppConfiguration.getInstance().getUserLoginBean().getAvator();
            new ImageBuilder().setDefaultImageRes(R.mipmap.side_pull_ic_people).setRoundedCircle().display(imageView, imgUrl);
        } catch (UserNotLoginException e) {
            imageView.setImageResource(R.mipmap.side_pull_ic_people1);
        }
    }

    private void setOnInteractListener() {
        //监听左侧菜单抽走状态，对页面进行动画处理
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // For example, a 300 px drawer at slideOffset 0.5 moves the home layout's left
                // edge to 150, so the content slides right together with the drawer.
                int left = (int) (drawerView.getWidth() * slideOffset);
                // Keeps the home layout's own width and height and changes only its horizontal
                // position.
                mHomeRl.layout(left, 0, left + mHomeRl.getWidth(), mHomeRl.getHeight());
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        mPullMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    public void closeLeftMenu() {
        mDrawerLayout.closeDrawers();
    }

    @Override
    public void onBackPressed() {
        //如果左侧菜单打开，则点击返回关闭左侧菜单
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
            return;
        }

        // HomeFragment gets the press next, and a true return means it handled the press.
        if (mHomeFragment.onBackPressed()) return;
        Class<? extends Fragment> currentFragment = getCurrentLocationFragmentClass();
        // A back stack with exactly one entry counts as having nothing left to pop.
        boolean noBackStack = getSupportFragmentManager().getBackStackEntryCount() == 1;
        // On the home page, or with one stack entry, the press goes to callHit instead of the
        // default back behavior, so one press never closes these states.
        if (currentFragment.equals(HomeFragment.class) |
                noBackStack
                ) callHit();
        else super.onBackPressed();
    }

    void callHit() {
        // The helper is created on the first back press and then reused, so its hit count carries
        // over between presses. onHitDoing shows the click-again toast and onMaxHit finishes the
        // activity, and the limits set below decide which one a press triggers.
        if (mMutiHitHelper == null) {
            MutiHitHelper.OnMutiHitListener onMutiHitListener = new MutiHitHelper.OnMutiHitListener() {
                @Override
                public void onMaxHit() {
                    finish();
                }

                @Override
                public void onHitDoing(int currentHitTime) {
                    Toast.Short(MainActivity.this, R.string.util_toast_TipsClickAgain);
                }
            };
            mMutiHitHelper = new MutiHitHelper(onMutiHitListener);
            mMutiHitHelper.setMax_hit(1);
            mMutiHitHelper.setTimePerHit(500L);
        }
        mMutiHitHelper.Hit();
    }

    public Class<? extends Fragment> getCurrentLocationFragmentClass() {
        // findFragmentById returns null when the container is empty, and getClass would then
        // throw, so callers depend on mContainerResID always holding a fragment.
        return getSupportFragmentManager().findFragmentById(mContainerResID).getClass();
    }

    public void showWarningDialog() {
        mDisclaimerPresenter.showDisclaimer();
    }

    /**
     * Presenters use this context, and the update dialogs below are built with it.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDisclaimerUi(String title, String content) {
    }

    @Override
    public void showSettingUiAction(SettingInfo settingInfo) {
    }

    @Override
    public void showFailSettingUiAction() {

    }

    /**
     * Not cancelable, so the dialog only closes through the confirm button, which runs
     * positiveClick. The content string is rendered as HTML.
     */
    private void showDialog(int title, int content, DialogInterface.OnClickListener positiveClick) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(Html.fromHtml(getString(content)))
                .setPositiveButton(R.string.util_text_confirm, positiveClick)
                .show();
    }

    /**
     * Non-static, so showDialog runs on this activity.
     */
    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ANDROID_INTENT_ACTION_LOGIN_BROADCAST.equals(intent.getAction())) return;
            if (AppConfiguration.getInstance().isFirstInstall())
                showDialog(R.string.login_save_tip, R.string.login_tips_first_login_tip, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The open count grows only when the user confirms the first-login tip.
                        AppConfiguration.getInstance().increaseOpenNum();
                    }
                });
        }
    }

    public RelativeLayout getHomeRl() {
        return mHomeRl;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initArgs() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an intent reaches this existing activity instance, the entrance UI is refreshed
        // instead of the page being rebuilt.
        mHomeFragment.updateEntranceUI();
    }

    @Override
    public NewVersionView getNewVersionView() {
        //version dialog
        if (mDefaultNewVersionDialog == null) {
            mDefaultNewVersionDialog = new DefaultNewVersionDialog(getContext());
            mDefaultNewVersionDialog.setMainColor(R.color.colorAccent);
        }
        return mDefaultNewVersionDialog;
    }

    @Override
    public ApkDownloadView getApkDowloadView() {
        //ApkDowload dialog
        if (mDefaultApkDownloadDialog == null) {
            mDefaultApkDownloadDialog = new DefaultApkDownloadDialog(getContext());
            mDefaultApkDownloadDialog.setAllTextColor(R.color.colorAccent);
        }
        return mDefaultApkDownloadDialog;
    }

    @Override
    public Observable<? extends ApkUpdateInfo> getUpdateInfoObservable() {
        // Built once and returned on every later call, so it keeps the language mode that was
        // current at the first call.
        if (mUpdateInfoObservable == null)
            mUpdateInfoObservable = DefaultVersionObservable.getUpdateInfoObservable4MainLandGoShopBg(getContext(), ServerUtil.getGoShopServerOption(), "APP_ID_PLACEHOLDER", AppConfiguration.getInstance().getLanguageMode());
        return mUpdateInfoObservable;
    }

    private void checkForUpdate() {
        // Attached before autoCheckUpdate because the presenter calls back into this activity for
        // its dialogs and update Observable.
        mCheckUpdatePresenter = new CheckUpdatePresenter();
        mCheckUpdatePresenter.attachView(this);
        mCheckUpdatePresenter.autoCheckUpdate(AppConfiguration.getInstance().getLanguageMode());
    }

    public void onLogout()
    {
        //退出登录时刷新入口界面
        mHomeFragment.updateEntranceUI();
    }
}
