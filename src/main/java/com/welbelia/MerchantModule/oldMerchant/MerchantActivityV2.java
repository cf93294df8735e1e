/*
 * Hosts one merchant page at a time (item list, merchant detail or search result), picked either
 * by ARouter route fields or by extras that the nested ABuilder packs into the launch intent.
 * onCreate injects route fields, reads the page tag, sets up the toolbar and chooses a fragment
 * builder. It then runs a location-permission and location-setting check. Only when both pass is
 * that builder displayed; any refusal shows a message and finishes the activity. Fragments
 * register themselves through setCurrentFragment, so back presses and unclaimed activity results
 * reach the visible fragment first.
 */
package com.welbelia.MerchantModule.oldMerchant;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.MerchantModule.MerchantHkModule;
import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.Util.Helper_Image;
import com.welbelia.utils.location.LocationUtils;
import com.welbelia.MerchantModule.Util.MerchantFragmentBuilder;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.fragment.MerchantDetailFragment;
import com.welbelia.MerchantModule.fragment.MerchantItemListFragmentV2;
import com.welbelia.MerchantModule.fragment.MerchantModuleSearchResultFragment;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.search.model.bean.SearchConditionsBean;
import com.welbelia.MerchantModule.view.base.MerchantTitleBarManager;
import com.welbelia.MerchantModule.view.inter.MerchantBaseView;
import com.welbelia.MerchantModule.view.inter.MerchantContainerView;
import com.welbelia.MerchantModule.view.inter.MerchantTitleBarView;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.Estate;
import com.welbelia.Module.bean.UserInfo;
import com.welbelia.basic.pub.view.newbase.AppBaseActivity;
import com.welbelia.hkUtils.setting.modle.SettingDataManager;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Implements the container interface that fragments use to move between pages, close pages and
 * reach the shared toolbar manager.
 */
public class MerchantActivityV2 extends AppBaseActivity implements MerchantContainerView {

    /**
     * The String fields below are filled by ARouter.inject from the route's extras; the merchant
     * class, item and search condition fields hold JSON that showRouterFragmentUi turns into
     * objects with Gson.
     */
    @Autowired
    public String searchConditionsBean;
    @Autowired
    public String merchantClass;
    @Autowired
    public String actionSource;
    @Autowired
    public String merchantItem;
    @Autowired
    public String appMerchantId;
    @Autowired
    public String lAppCode;
    /**
     * Any value above zero sends afterViews down the route-driven path; afterViews then sets it
     * back to zero.
     */
    @Autowired
    public int SERVICE;
    /**
     * Compared against "merchantList", "ModuleSearchResult" and "MerchantDetailResult" to choose
     * the page on the route-driven path.
     */
    @Autowired
    public String routerPageName;
    /**
     * These three class names are looked up in init, in this order, to build the class list handed
     * to the module.
     */
    public static final String FOOD_FLAG = "Food & Beverage";
    public static final String SHOPPING_Flag = "Shopping";
    public static final String OTHER_FLAG = "Services";
    public Toolbar mToolbar;
    /**
     * 本页面标题栏管理器
     */
    private MerchantTitleBarManager mToolBarManager;
    /**
     * 本页面标识
     */
    private String mPageTag;
    /**
     * 记录当前页面
     */
    private WeakReference<MerchantBaseView> mCurrentFragmentWeakRef;
    /**
     * closeCurrentPage finishes the activity once the back stack holds this many entries or fewer.
     * The field is static and mutable, so a change affects every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    /**
     * Title view hidden by setViewFragmentBuilder(true) once a page is displayed.
     */
    private View view;
    /**
     * Chosen in afterViews but only displayed after the location checks succeed, in
     * setViewFragmentBuilder(true).
     */
    private MerchantFragmentBuilder mMerchantFragmentBuilder;

    public MerchantActivityV2() {
        super();
    }

    /**
     * Opens the item list page directly, with no result returned to the caller; the class's
     * English name comes from the module configuration.
     */
    public static void startMerchantListPage(FragmentActivity fragmentActivity, int service) {
        MerchantClass merchantClass = new MerchantClass();
        merchantClass.setEngName(MerchantConfiguration.getInstance().getMerchantClass2show().getClassEngName());
        MerchantItemListFragmentV2.Builder builder = new MerchantItemListFragmentV2.Builder(fragmentActivity)
                .setMerchantClass(merchantClass);
        // displayActivity adds FLAG_ACTIVITY_NEW_TASK only when the context is not an Activity.
        new ABuilder(fragmentActivity, MerchantItemListFragmentV2.PAGE_TAG)
                .setMerchantListFragmentBuilder(builder).displayActivity();
    }

    /**
     * 跳转商户列表页
     *
     * @param context     上下文
     * @param mcActivity  发起跳转的Fragment
     */
    public static <T extends Fragment> Observable<Result<T>> startMerchantListPage(Context context, T mcActivity) {
        // Builds the same list-page intent as the overload above. It is handed to
        // RxActivityResult, so the caller fragment gets the finished page's result as an
        // Observable.
        MerchantClass merchantClass = new MerchantClass();
        merchantClass.setEngName(MerchantConfiguration.getInstance().getMerchantClass2show().getClassEngName());
        MerchantItemListFragmentV2.Builder builder = new MerchantItemListFragmentV2.Builder(context)
                .setMerchantClass(merchantClass);
        // Only the list builder is set here; the other two builder extras travel as null and are
        // ignored because the page tag selects the list extra.
        Intent intent = new ABuilder(context, MerchantItemListFragmentV2.PAGE_TAG).setMerchantListFragmentBuilder(builder).getIntent();
        return RxActivityResult.on(mcActivity).startIntent(intent);
    }


    /**
     * Opens the detail page for one merchant of a class, recording where the click came from in
     * actionSource.
     */
    public static void startMerchantDetailPage(Context fragmentActivity, MerchantClass merchantClass, MerchantItem merchantItem, String actionSource) {
        new ABuilder(fragmentActivity, MerchantDetailFragment.PAGE_TAG)
                .setMerchantDetailFragmentBuilder(new MerchantDetailFragment.Builder(fragmentActivity, merchantClass, merchantItem, actionSource))
                .displayActivity();
    }

    /**
     * 跳转商家详情页
     *
     * @param context       上下文
     * @param mcActivity    发起跳转的Fragment
     * @param merchantClass 商家一级分类
     * @param merchantItem  相应分类下的某一商家
     * @param actionSource  点击来源
     */

    public static <T extends Fragment> Observable<Result<T>> startMerchantDetailPage(Context context, T mcActivity, MerchantClass merchantClass, MerchantItem merchantItem, String actionSource) {
        // The page tag makes showFragmentUi on the new instance read only the detail builder
        // extra.
        Intent intent = new ABuilder(context, MerchantDetailFragment.PAGE_TAG)
                .setMerchantDetailFragmentBuilder(new MerchantDetailFragment.Builder(context, merchantClass, merchantItem, actionSource)).getIntent();
        return RxActivityResult.on(mcActivity).startIntent(intent);
    }


    /**
     * Opens the search result page for the given class and search conditions, with no result
     * returned.
     */
    public static void startMerchantModuleSearchResultPage(Context fragmentActivity, SearchConditionsBean searchConditionsBean, MerchantClass merchantClass) {
        MerchantModuleSearchResultFragment.Builder thisBuilder = new MerchantModuleSearchResultFragment.Builder(fragmentActivity)
                .setMerchantClass(merchantClass, searchConditionsBean);
        new ABuilder(fragmentActivity, MerchantModuleSearchResultFragment.PAGE_TAG)
                .setMerchantModuleSearchResultFragmentBuilder(thisBuilder).displayActivity();
    }

    /**
     * 跳转商家模块搜索结果页
     *
     * @param context              上下文
     * @param searchConditionsBean 搜索条件
     * @param mcActivity           发起跳转的Fragment
     */
    public static <T extends Fragment> Observable<Result<T>> startMerchantModuleSearchResultPage(Context context, T mcActivity, MerchantClass merchantClass, SearchConditionsBean searchConditionsBean) {
        // Same intent as the overload above, launched through RxActivityResult so the caller
        // fragment receives the result.
        MerchantModuleSearchResultFragment.Builder thisBuilder = new MerchantModuleSearchResultFragment.Builder(context)
                .setMerchantClass(merchantClass, searchConditionsBean);
        Intent intent = new ABuilder(context, MerchantModuleSearchResultFragment.PAGE_TAG)
                .setMerchantModuleSearchResultFragmentBuilder(thisBuilder).getIntent();
        return RxActivityResult.on(mcActivity).startIntent(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before afterViews, which reads SERVICE and routerPageName filled in here.
        ARouter.getInstance().inject(this);
        // When another activity already sits below this one and the launch came from the launcher
        // (ACTION_MAIN with CATEGORY_LAUNCHER), the instance finishes and returns before any
        // layout is set. Other non-root launches only log and continue.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }
        // Order matters: initData sets mPageTag and initView sets mToolbar and view, and
        // afterViews reads all three.
        setContentView(R.layout.merchant_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData();
        initView();
        afterViews();
        // Runs last because every outcome ends in setViewFragmentBuilder, which needs the builder
        // chosen by afterViews and the title view found by initView.
        requestACCESS_COARSE_LOCATION();//动态申请权限

    }

    private void requestACCESS_COARSE_LOCATION() {//动态申请权限
        // Checks the manifest permission directly through the package manager; the result picks
        // between the explain-first dialog and the location-setting check.
        boolean hasPermission = getActivity().getPackageManager().checkPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            // Custom explanation dialog shown before the system permission request; it cannot be
            // cancelled, so the user must pick one of its two buttons.
            final View view = View.inflate(this, R.layout.merchant_activity_permission_dialog, null);//自定义dialog样式
            final AlertDialog lDialog = new AlertDialog.Builder(this).create();
            // Declining here ends the module: setViewFragmentBuilder(false) shows a message and
            // finishes.
            view.findViewById(R.id.tv_no).setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    lDialog.dismiss();
                    setViewFragmentBuilder(false);
                }
            });
            view.findViewById(R.id.tv_ok).setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Dismisses the explanation dialog, then asks the system through
                    // RxPermissions; the Boolean it emits drives the branches below.
                    lDialog.dismiss();
                    //动态申请权限
                    RxPermissions.getInstance(MerchantActivityV2.this).request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isGranted) {
                            // Granting the permission is not enough; location must also be
                            // switched on before the page is shown.
                            if (isGranted) {
                                // Location is on, so the current location is requested and the
                                // chosen page displayed.
                                if (isLocationEnabled()) {
                                    LocationUtils.getInstance(MerchantActivityV2.this).showLocation();
                                    setViewFragmentBuilder(true);
                                } else {
                                    //弹出是否打开定位的弹窗
                                    new AlertDialog.Builder(MerchantActivityV2.this).setIcon(android.R.drawable.ic_dialog_info)
                                            .setMessage(R.string.positioning_is_not_turned_on)
                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogBtn, int clickWhich) {
                                                    setViewFragmentBuilder(false);
                                                }
                                            }).setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogBtn, int clickWhich) {
                                            dialogBtn.dismiss();
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            // Request code 887 lets onActivityResult re-check the
                                            // location setting when the user comes back from the
                                            // settings screen.
                                            startActivityForResult(intent, 887);
                                        }
                                    }).setCancelable(false).show();
                                }
                            } else {//当权限被拒绝
                                // Permission refused: this dialog offers to exit or to open the
                                // app's details screen and grant it there.
                                new AlertDialog.Builder(MerchantActivityV2.this)
                                        .setTitle(getString(R.string.permission_help_title))
                                        .setMessage(getString(R.string.permission_help_message_string))
                                        .setNegativeButton(getString(R.string.permission_help_exit_btn), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                setViewFragmentBuilder(false);
                                            }

                                        }).setPositiveButton(getString(R.string.permission_help_set_btn), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens the app's own details page in system settings.
                                        // Result code 889 makes onActivityResult check the
                                        // permission again on return.
                                        PermissionHelper.showMissingPermissionDialog(MerchantActivityV2.this);
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                        startActivityForResult(intent, 889);
                                    }
                                }).show();
                            }
                        }
                    }, new Action1<Throwable>() {//当抛出异常时
                        // An error from the permission request is treated like a refusal, so the
                        // activity finishes.
                        @Override
                        public void call(Throwable e) {
                            e.printStackTrace();
                            setViewFragmentBuilder(false);
                        }
                    });
                }
            });
            // Non-cancellable, so back or an outside tap cannot leave the flow without a decision.
            lDialog.setCancelable(false);
            lDialog.setView(view);
            lDialog.show();
        } else {
            // Permission already held: only the location switch is checked, with the same outcomes
            // as the granted branch above.
            if (isLocationEnabled()) {
                LocationUtils.getInstance(this).showLocation();
                setViewFragmentBuilder(true);
            } else {
                //弹出是否打开定位的弹窗
                new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage(R.string.positioning_is_not_turned_on)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogBtn, int clickWhich) {
                                setViewFragmentBuilder(false);
                            }
                        }).setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogBtn, int clickWhich) {
                        dialogBtn.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 887);
                    }
                }).setCancelable(false).show();
            }
        }
    }

    /**
     * The single exit point of the permission flow. True hides the title view, clears the fragment
     * stack and displays the chosen builder. False shows a message and closes the activity.
     */
    public void setViewFragmentBuilder(boolean hasPermission) {
        if (hasPermission) {
            // The title view's empty click listener made it clickable, so it absorbs taps while
            // visible; hiding it exposes the fragment.
            view.setVisibility(View.GONE);
            mMerchantFragmentBuilder.setContext(this).clearFragmentStack().display();
        } else {
            showInfo(R.string.positioning_is_not_turned_on_str);
            finish();
        }
    }

    /**
     * Reports whether the device location switch is on, by a different source before and after
     * KitKat.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                // API 19 and up: a missing LOCATION_MODE setting counts as disabled, and any mode
                // except LOCATION_MODE_OFF counts as enabled. For example,
                // LOCATION_MODE_SENSORS_ONLY returns true.
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            // Before KitKat: a null or empty list of allowed providers means off. A value such as
            // "gps,network" means on.
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 如果当前 Fragment 定义了返回处理器, 则只允许它进行处理
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    /**
     * Back handling after the current fragment declines it. For example, with three back stack
     * entries one entry is popped; with one entry the activity finishes instead of showing an
     * empty container.
     */
    public void closeCurrentPage() {
        int backStackEntryCount = this.getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user returns from the app details screen. If the permission is now held, the whole
        // check reruns and lands in its already-granted branch.
        if (requestCode == 889) {//当在设置界面设置好权限后
            boolean hasPermission = getActivity().getPackageManager().checkPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                requestACCESS_COARSE_LOCATION();
            } else {
                setViewFragmentBuilder(false);
            }
        } else if (requestCode == 887) {//打开了定位，并回到当前界面
            // The user returns from location settings. The switch is checked once more and there
            // is no second prompt, so off means the activity finishes.
            if (isLocationEnabled()) {
                LocationUtils.getInstance(this).showLocation();
                setViewFragmentBuilder(true);
            } else {
                setViewFragmentBuilder(false);
            }
        } else {
            // Every other request code belongs to a page and goes to the registered fragment.
            callOnActivityResult(requestCode, resultCode, data);
        }
    }

    private void initData() {
        // Null when the activity was started by route instead of by ABuilder; that case is handled
        // in afterViews through SERVICE.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_merchant_title_bar);
        view = findViewById(R.id.merchant_title_view);
        // The empty listener only makes the view consume clicks, so taps do not pass through to
        // the views behind it.
        view.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
            }
        });
    }

    void afterViews() {
        mToolBarManager = new MerchantTitleBarManager(this, mToolbar);
        // The toolbar's navigation button goes through onBackPressed, so the current fragment gets
        // first chance at it, just as with the hardware back key.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                MerchantActivityV2.this.onBackPressed();
            }
        });

        // A positive SERVICE means the launch came by route, so the page comes from routerPageName
        // and the JSON fields. Otherwise it comes from the page tag and the parcelable builder
        // extras.
        if (SERVICE > 0) {
            showRouterFragmentUi();
            // Reset so that a later afterViews call on this instance takes the intent-extra path.
            SERVICE = 0;
        } else {
            showFragmentUi();
        }

    }

    //相对于Card APP 版本初始化  让你知道这是属于哪个 card app
    public void init(int showIndex) {
        // The release flag picks the server option and, further down, whether debug mode is turned
        // on.
        boolean isRelease = MMKVHelper.getIsRelease();
        //后台
        ServerOption serverOption = ServerOptionConstants.HkMerchantBackground.newServerOptionInstance(isRelease);
        //商戶分類    目前可入参 Food & Beverage ； Shopping ； Services
        Estate.MerchantClass merchantClass1 = Estate.MerchantClass.getInstanceByClassName(FOOD_FLAG);
        Estate.MerchantClass merchantClass2 = Estate.MerchantClass.getInstanceByClassName(SHOPPING_Flag);
        Estate.MerchantClass merchantClass3 = Estate.MerchantClass.getInstanceByClassName(OTHER_FLAG);
        ArrayList<Estate.MerchantClass> merchantClasses = new ArrayList<>();
        merchantClasses.add(merchantClass1);
        merchantClasses.add(merchantClass2);
        merchantClasses.add(merchantClass3);

        // The app code and merchant id come from the route fields, and the three classes are kept
        // in the fixed order food, shopping, services.
        Estate estate = new Estate.Builder(lAppCode, appMerchantId).setMerchantClasses(merchantClasses).create();
        TpMerchantUiFactory merchantUiFactory = new TpMerchantUiFactory();
        UserInfo userInfo = UserInfo.getVisitor(this);
        String registrationId = JPushInterface.getRegistrationID(this);
        // The module is built for a visitor user and carries the push registration id of this
        // device.
        MerchantHkModule.Builder moduleBuilder = new MerchantHkModule.Builder(this, estate, userInfo, merchantUiFactory, 0, registrationId);
        // Debug mode is added only for non-release builds.
        if (!isRelease) {
            moduleBuilder.setDebugMode();
        }
        float textSize4TextView = SettingDataManager.getTextSize4TextView(this);
        // Applies the stored text size and language, the server option and the image options,
        // creates the module, then sets the show index passed in.
        moduleBuilder.enableLog()
                .setTextSize(textSize4TextView)
                .setCurrentLanguageMode(MMKVHelper.getCurrentLanguage())
                .setServerOption(serverOption)
                .setDisplayImageOptions(Helper_Image.get4To3DisplayImageOptions())
                .create().setShowIndex(showIndex);
    }

    public void showRouterFragmentUi() {
        // The three checks are independent, so an unmatched routerPageName leaves
        // mMerchantFragmentBuilder unchanged. Only the list page initializes the module here, with
        // show index 2.
        if ("merchantList".equals(routerPageName)) {//列表界面
            MerchantClass merchantClass = new MerchantClass();
            init(2);
            merchantClass.setEngName("1");
            // The class name passed here is "1", not a configured class name as in the static list
            // starters.
            mMerchantFragmentBuilder = new MerchantItemListFragmentV2.Builder(this).setMerchantClass(merchantClass);
        }
        if ("ModuleSearchResult".equals(routerPageName)) {//搜索界面
            // Both objects are parsed from the JSON strings that the route supplied.
            mMerchantFragmentBuilder = new MerchantModuleSearchResultFragment.Builder(this).
                    setMerchantClass(
                            new Gson().fromJson(merchantClass, MerchantClass.class),
                            new Gson().fromJson(searchConditionsBean, SearchConditionsBean.class)
                    );
        }
        if ("MerchantDetailResult".equals(routerPageName)) {//详情界面
            mMerchantFragmentBuilder = new MerchantDetailFragment.Builder(this,
                    new Gson().fromJson(merchantClass, MerchantClass.class),
                    new Gson().fromJson(merchantItem, MerchantItem.class),
                    actionSource);
        }
    }

    public void showFragmentUi() {
        // The page tag written by ABuilder picks which of the three parcelable builder extras to
        // read; the other two are ignored.
        if (MerchantItemListFragmentV2.PAGE_TAG.equals(mPageTag)) {
            mMerchantFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MerchantListFragmentBuilder);
        }
        if (MerchantDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mMerchantFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MerchantDetailFragmentBuilder);
        }
        if (MerchantModuleSearchResultFragment.PAGE_TAG.equals(mPageTag)) {
            mMerchantFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MerchantModuleSearchResultFragmentBuilder);
        }
        // Only gets the builder ready here; display is left to setViewFragmentBuilder(true) after
        // the location checks.
        mMerchantFragmentBuilder.setContext(this).clearFragmentStack();
    }

    @Override
    public void setCurrentFragment(MerchantBaseView merchantFragment) {
        // Each call replaces the earlier reference. Being weak, it does not keep a removed
        // fragment alive, so the callers below must handle a cleared reference.
        mCurrentFragmentWeakRef = new WeakReference<>(merchantFragment);
    }

    /**
     * 执行当前页面或Fragment的onActivityResult方法
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a registered fragment the result is dropped.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        MerchantBaseView merchantFragment = mCurrentFragmentWeakRef.get();
        if (merchantFragment != null) {
            merchantFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 执行当前页面或Fragment的onBackPressed方法
     */
    private boolean callOnBackPressed() {
        // Returns true only when a live registered fragment consumes the back press. A null or
        // cleared reference, or a fragment that returns false, lets the activity handle it.
        if (mCurrentFragmentWeakRef != null) {
            MerchantBaseView merchantFragment = mCurrentFragmentWeakRef.get();
            if (merchantFragment != null) {
                if (merchantFragment.onBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void goBackPage(int backCount) {

    }

    @Override
    public void exitMerchantModule() {

    }

    @Override
    public void pageBack() {
        this.closeCurrentPage();
    }

    @Override
    public MerchantTitleBarView getMerchantToolBarView() {
        return mToolBarManager;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMerchantListPage(Context context, T fragment) {
        return MerchantActivityV2.startMerchantListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMerchantDetailPage(Context context, T fragment, MerchantClass merchantClass, MerchantItem merchantItem) {
        // The click source is fixed to "Merchantlist" for detail pages opened from within the
        // container.
        return MerchantActivityV2.startMerchantDetailPage(context, fragment, merchantClass, merchantItem, "Merchantlist");
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showSearchPage(Context context, T fragment, MerchantClass merchantClass) {
        // Search input lives in a separate activity; only the search result page is hosted here.
        return SearchActivity.startSearchListPage(context, fragment, merchantClass);
    }

    /**
     * Activity Builder
     */
    public static class ABuilder {

        /**
         * Extra keys shared with the receiving instance, which reads the page tag first and then
         * only the matching builder extra.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_MerchantListFragmentBuilder = "EXTRA_MerchantListFragmentBuilder";
        static final String EXTRA_MerchantDetailFragmentBuilder = "EXTRA_MerchantDetailFragmentBuilder";
        static final String EXTRA_MerchantModuleSearchResultFragmentBuilder = "EXTRA_MerchantModuleSearchResultFragmentBuilder";

        /**
         * Used both to build the intent and to start it, and to decide whether a new-task flag is
         * needed.
         */
        private Context mContext;
        /**
         * Forces FLAG_ACTIVITY_NEW_TASK even when the context is an Activity.
         */
        private boolean mFlagActivityNewTask;
        String mPageTag;

        private MerchantItemListFragmentV2.Builder mMerchantListFragmentBuilder;
        private MerchantDetailFragment.Builder mMerchantDetailFragmentBuilder;
        private MerchantModuleSearchResultFragment.Builder mMerchantModuleSearchResultFragmentBuilder;

        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, MerchantActivityV2.class);
            // Starting an activity from a non-Activity context, such as an application context,
            // needs FLAG_ACTIVITY_NEW_TASK, so the flag is added there automatically.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All three builder extras are always written, unset ones as null. The page tag alone
            // decides which one the receiver uses.
            intent.putExtra(EXTRA_MerchantListFragmentBuilder, mMerchantListFragmentBuilder);
            intent.putExtra(EXTRA_MerchantDetailFragmentBuilder, mMerchantDetailFragmentBuilder);
            intent.putExtra(EXTRA_MerchantModuleSearchResultFragmentBuilder, mMerchantModuleSearchResultFragmentBuilder);
            return intent;
        }

        ABuilder setMerchantListFragmentBuilder(MerchantItemListFragmentV2.Builder mMerchantListFragmentBuilder) {
            this.mMerchantListFragmentBuilder = mMerchantListFragmentBuilder;
            return this;
        }

        ABuilder setMerchantDetailFragmentBuilder(MerchantDetailFragment.Builder mMerchantDetailFragmentBuilder) {
            this.mMerchantDetailFragmentBuilder = mMerchantDetailFragmentBuilder;
            return this;
        }

        ABuilder setMerchantModuleSearchResultFragmentBuilder(MerchantModuleSearchResultFragment.Builder mMerchantModuleSearchResultFragmentBuilder) {
            this.mMerchantModuleSearchResultFragmentBuilder = mMerchantModuleSearchResultFragmentBuilder;
            return this;
        }
    }

}
