/*
 * Base Application that an app subclass extends to supply its merchant/estate data, server options
 * and skin choice. onCreate runs startup in a fixed order: it stores a weak reference to itself
 * for getContext(), sets log writing by build type, configures skin switching, registers activity
 * results and a global Rx error logger, passes the build type to the server constants, and
 * validates and persists settings in MMKV. It then loads the native xlog libraries and opens the
 * log appender. A static activity list, filled and emptied through the add/remove methods, lets
 * the static navigation helpers finish pages from the top down.
 */
package com.welbelia.basic;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.basic.exceptions.GlobalException;
import com.welbelia.basic.fun.skin.loader.CaSkinPrefixBuildInLoader;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.xlog.XLogHelper;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

import rx_activity_result.RxActivityResult;

import skin.support.SkinCompatManager;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

public abstract class AppBaseApplication extends Application {
    /**
     * Weak, so this static holder does not keep the Application alive; getContext() throws once it
     * is unset or cleared.
     */
    private static WeakReference<AppBaseApplication> sContext;
    /**
     * Public and static, holding activities in insertion order; goBackPage, back2Page, closeApp
     * and closeAllPageBefore treat the last element as the top page.
     */
    public static ArrayList<AppCompatActivity> sActivityWeakReferenceList = new ArrayList<>();
    // 自定义PUB_KEY
    private String PUB_KEY = "e45537f1d185db67c5e2b2db7986766da47ae52dae489030de9af4fbc99a2165dd604a15dd570cef425e2de65ba90cc639b68e2ffae1d57ac2a1201fce99d2d9";

    //实例方法
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because getContext(), used a few lines below for RxActivityResult, throws
        // until this reference exists.
        sContext = new WeakReference<AppBaseApplication>(this);
        //日志框架初始化

        if (!isRelease()) {
            // Release builds (build type 0) stop L from writing logs; any other build type turns
            // it on.
            L.writeLogs(true);
        } else {
            L.writeLogs(false);
        }

        //注册换肤框架的拦截器
        SkinCompatManager skinCompatManager = SkinCompatManager.withoutActivity(this);
        // The loader marks two drawable names for tinting; it is added as a skin strategy only
        // when the subclass opts in through isAddCaSkinPrefixBuildInLoader2SkinCompatManager().
        CaSkinPrefixBuildInLoader caSkinPrefixBuildInLoader =
                new CaSkinPrefixBuildInLoader()
                        .addTintDrawableResId("inbox_msg_red_point")
                        .addTintDrawableResId("main_shape_circle");
        if (isAddCaSkinPrefixBuildInLoader2SkinCompatManager()) {
            skinCompatManager.addStrategy(caSkinPrefixBuildInLoader);//自定义换肤拦截器
        }
        skinCompatManager
                .addInflater(new SkinMaterialViewInflater()) // material design 控件换肤
                .addInflater(new SkinConstraintViewInflater())//ConstraintLayout 控件
                .addInflater(new SkinCardViewInflater())           //CardView v7
                .setSkinStatusBarColorEnable(true)                     // 开启状态栏换肤
                .setSkinWindowBackgroundEnable(false)                   // 关闭windowBackground换肤
                .loadSkin("gv", Integer.MAX_VALUE);          // 加载保存的皮肤

        RxActivityResult.register(getContext());
        // Every Rx error that reaches the global plugin handler is passed to L.e for logging.
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                L.e(e);
            }
        });
        //服务器请求构建参数初始化
        ServerOptionConstants.setGlobalBuildType(getGlobalBuildType());

        //MMKV初始化
        initializeMMKV();

        // xlog 依赖的 native 库
        System.loadLibrary("c++_shared");
        // marsxlog is loaded after the shared C++ runtime it depends on, and both are loaded
        // before any Xlog call below.
        System.loadLibrary("marsxlog");

        String xlogFilesPath = XLogHelper.getXLogFilesPath(getApplicationContext());
        // Passed to appenderOpen as the cache directory, with xlogFilesPath as the log directory.
        String cachePath = getFilesDir() + "/xlog";

        File xlogFile = new File(xlogFilesPath);
        // mkdir creates only the final directory level when it is missing, so the parent path must
        // already exist.
        if (!xlogFile.exists()) {
            xlogFile.mkdir();
        }
        // Example: a package name of com.example.app gives the file prefix com_example_app_XLOG.
        String nameprefix = getApplicationContext().getPackageName().replace(".", "_") + "_" + "XLOG";
        L.e("xlog的存儲位置：" + xlogFilesPath);
        if (!isRelease()) {
            // Both branches open the appender with the same arguments: debug level, asynchronous
            // mode and the key from getPubKey(); console output stays off either way.
            Xlog.appenderOpen(Xlog.LEVEL_DEBUG, Xlog.AppednerModeAsync,
                    cachePath, xlogFilesPath, nameprefix, 0, getPubKey());
            Xlog.setConsoleLogOpen(false);
        } else {
            Xlog.appenderOpen(Xlog.LEVEL_DEBUG, Xlog.AppednerModeAsync,
                    cachePath, xlogFilesPath, nameprefix, 0, getPubKey());
            Xlog.setConsoleLogOpen(false);
        }
        // Routes the mars Log facade to the Xlog appender; this comes last, so that appender is
        // already open.
        Log.setLogImp(new Xlog());

    }

    /**
     * The returned key is passed to Xlog.appenderOpen; a subclass may override this method to
     * supply a different key.
     */
    public String getPubKey() {
        return this.PUB_KEY;
    }

    /**
     * 初始化 MMKV 根据全局buildType 如果当前是 release mode 则 log等级选none 达到屏蔽mmkv log的效果
     */
    private void initializeMMKV() {
        // MMKV must be initialized before MMKVHelper reads or writes anything below.
        MMKV.initialize(this);
        MMKV.setLogLevel(isRelease() ? MMKVLogLevel.LevelNone : MMKVLogLevel.LevelDebug);

        //ServerOption初始化
        ServerOption serverOption = getBgServerOption();
        // A null option, or an empty remote interface, master secret or webservice URL, stops
        // startup with a RuntimeException.
        if (serverOption == null) {
            throw new RuntimeException("當前項目的AppApplication類必須實現AppBaseApplication的getBgServerOption()方法，且該方法返回的ServerOption實例不能為空");
        }
        if (TextUtils.isEmpty(serverOption.getRemoteInterface())) {
            throw new RuntimeException("當前項目的AppApplication類的getBgServerOption()方法返回的ServerOption實例不合法，RemoteInterfaced為空");
        }
        if (TextUtils.isEmpty(serverOption.getMasterSecret())) {
            throw new RuntimeException("當前項目的AppApplication類的getAppMerchantEstate()方法返回的ServerOption實例不合法，MasterSecret為空");
        }
        if (TextUtils.isEmpty(serverOption.getWebserviceUrl())) {
            throw new RuntimeException("當前項目的AppApplication類的getAppMerchantEstate()方法返回的ServerOption實例不合法，WebserviceUrl為空");
        }
        ServerOption savedBgServerOption = MMKVHelper.getBgServerOption();
        // The stored option is replaced only when none exists or its remote interface is empty;
        // otherwise the saved one is kept, even if getBgServerOption() now returns different
        // values.
        if (savedBgServerOption == null) {
            MMKVHelper.initObjs4ServerOption(serverOption);
        } else if (TextUtils.isEmpty(savedBgServerOption.getRemoteInterface())) {
            //數據異常覆蓋并重新保存
            MMKVHelper.initObjs4ServerOption(serverOption);
        }

        //AppMerchantEstateInterface初始化
        AppMerchantEstateInterface savedMerchantEstate = MMKVHelper.getAppMerchantEstate();
        AppMerchantEstateInterface merchantEstate = getAppMerchantEstate();
        // The merchant estate follows the same rule: null, an empty estate id or an empty merchant
        // id throws, and storage is written only when nothing is saved or the saved estate id is
        // empty.
        if (merchantEstate == null) {
            throw new RuntimeException("當前項目的AppApplication類必須實現AppBaseApplication的getAppMerchantEstate()方法，且該方法返回的AppMerchantEstateInterface實例不能為空");
        }
        if (TextUtils.isEmpty(merchantEstate.getAppEstateId())) {
            throw new RuntimeException("當前項目的AppApplication類的getAppMerchantEstate()方法返回的AppMerchantEstateInterface實例不合法，AppEstateId為空");
        }
        if (TextUtils.isEmpty(merchantEstate.getAppMerchantId())) {
            throw new RuntimeException("當前項目的AppApplication類的getAppMerchantEstate()方法返回的AppMerchantEstateInterface實例不合法，AppMerchantId為空");
        }
        if (savedMerchantEstate == null) {
            MMKVHelper.initObjs4MerchantEstate(merchantEstate);
        } else if (TextUtils.isEmpty(savedMerchantEstate.getAppEstateId())) {
            //數據異常覆蓋并重新保存
            MMKVHelper.initObjs4MerchantEstate(merchantEstate);
        }

        //BuildType初始化
        MMKVHelper.initObjs4BuildType(getGlobalBuildType());
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public boolean isRelease() {
        // 0 means release, and getGlobalBuildType() returns 0 unless overridden, so a subclass
        // that does not override it runs as release.
        return getGlobalBuildType() == 0;
    }


    //静态方法
    public static AppBaseApplication getContext() {
        // Throws GlobalException both before onCreate has run and after the weak reference has
        // been cleared.
        AppBaseApplication context = sContext == null ? null : sContext.get();
        if (sContext == null || context == null) {
            throw new GlobalException("Application context is null. Maybe you neither configured your application name " +
                    "with \"org.litepal.LitePalApplication\" in your AndroidManifest.xml, nor called LitePal.initialize(Context) method.");
        }
        return context;
    }

    //Activity 对象集合管理的方法
    public static void addActivity2List(AppCompatActivity cbb) {
        sActivityWeakReferenceList.add(cbb);
    }

    public static void removeActivity4List(AppCompatActivity cbb) {
        sActivityWeakReferenceList.remove(cbb);
    }

    /**
     * The CaBaseActivity overloads use the same list, which compiles because CaBaseActivity is an
     * AppCompatActivity subtype.
     */
    public static void addActivity2List(CaBaseActivity cbb) {
        sActivityWeakReferenceList.add(cbb);
    }

    public static void removeActivity4List(CaBaseActivity cbb) {
        sActivityWeakReferenceList.remove(cbb);
    }

    public static int getActivityCount() {
        return sActivityWeakReferenceList.size();
    }

    //回退页面
    public static void goBackPage(int goBackSize) {
        // Finishes up to goBackSize activities from the top but never index 0. Example: 5 entries
        // and goBackSize 2 give i = 4 and length = 2, finishing indices 4 and 3; 3 entries and
        // goBackSize 5 give length 0, finishing 2 and 1 while the first activity stays.
        for (int i = sActivityWeakReferenceList.size() - 1, length = i - goBackSize < 0 ? 0 : i - goBackSize; i > length; i--) {
            AppCompatActivity cbb = sActivityWeakReferenceList.get(i);
            if (cbb != null) {
                // This loop only calls finish() and does not remove entries from the list.
                cbb.finish();
            }
        }
    }

    //公用方法

    //公用回退二个页面
    //XXX 注意：注意：注意：方法里面的Activity个数必须按照项目实际需要返回的页面个数变更!!!!!
    public static void back2Page() {
        // Works like goBackPage with goBackSize fixed at 2: with 4 entries it finishes indices 3
        // and 2, and with 2 entries only index 1.
        for (int i = sActivityWeakReferenceList.size() - 1, length = i - 2 < 0 ? 0 : i - 2; i > length; i--) {
            AppCompatActivity cbb = sActivityWeakReferenceList.get(i);
            if (cbb != null) {
                cbb.finish();
            }
        }
    }

    public static void closeApp() {
        // Walks the whole list from the top down, index 0 included, finishing each non-null
        // activity.
        for (int i = sActivityWeakReferenceList.size() - 1; i >= 0; i--) {
            AppCompatActivity cbb = sActivityWeakReferenceList.get(i);
            if (cbb != null) {
                cbb.finish();
            }
        }

    }

    public static void closeAllPageBefore() {
        // Starts one below the top, so every activity except the last one added is finished; with
        // 0 or 1 entries the loop does not run.
        for (int i = sActivityWeakReferenceList.size() - 2; i >= 0; i--) {
            AppCompatActivity cbb = sActivityWeakReferenceList.get(i);
            if (cbb != null) {
                cbb.finish();
            }
        }

    }

    //需要全局服务支持但不需要业务帮助实现的代码

    //设置BuildType
    protected int getGlobalBuildType() {
        // Defaults to 0, the value isRelease() treats as release; a subclass may override it, and
        // onCreate passes the result to ServerOptionConstants and stores it in MMKV.
        return 0;
    }

    //需要全局服务支持但需要业务帮助实现的方法

    //获取平台的相关业务信息:业务名称,商户信息
    public abstract AppMerchantEstateInterface getAppMerchantEstate();

    //获取业务平台的后台服务器的固定配置信息
    public abstract ServerOption getBgServerOption();

    //是否追加项目的皮肤支持
    protected abstract boolean isAddCaSkinPrefixBuildInLoader2SkinCompatManager();

}
