package com.welbelia.MerchantModule;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.tencent.mmkv.MMKV;
import com.welbelia.Module.bean.AppMerchantEstateImplBean;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.hkUtils.estate.model.bean.HkEstateBean;
import com.welbelia.hkUtils.setting.modle.SettingDataManager;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mmkv.MMKVHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.concurrent.Callable;

import torsavia.project.cic_cr.host.FakeBackend;
import torsavia.project.cic_cr.fun.AppRule;
import com.welbelia.ecommerce.ShopRule;

/**
 * The merchant pages started as the app starts them, against the tests' back-end on this machine:
 * the estate, its merchant id, the language, the text size and the routes; the user lets the pages
 * know where they are.
 */
public class MerchantRule extends ExternalResource {

    public FakeBackend backend;
    public Application app;

    @Override
    protected void before() throws Throwable {
        backend = new FakeBackend();
        app = RuntimeEnvironment.getApplication();
        final HkEstateBean estate = ShopRule.configureEstate(app);
        MMKV.initialize(app);
        MMKVHelper.initObjs4AppMerchantEstate(new AppMerchantEstateImplBean("M1", estate));
        MMKVHelper.initObjs4CurrentLanguage(Locale.ENGLISH);
        ImageBuilder.initImageBuilder(app);
        // the text size the settings page stores (normal)
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(SettingDataManager.PREF_KEY_FONT_SIZE, "1").commit();
        RouterManger.initRouter(app);
        // The router starts its pages from the application it was first started with, which in a
        // test run is an earlier test's: it is pointed at this one's, as in a fresh process.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    @Override
    protected void after() {
        AppRule.settle();
        backend.close();
    }


    /**
     * Runs the main looper until the condition holds, as {@link AppRule#waitFor}.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        AppRule.waitFor(condition);
    }
}
