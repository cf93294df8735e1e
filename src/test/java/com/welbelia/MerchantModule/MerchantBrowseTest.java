package com.welbelia.MerchantModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welbelia.MerchantModule.oldMerchant.MerchantActivityV2;
import com.welbelia.Module.bean.AppMerchantEstateImplBean;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.BaseCicAppConfiguration;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.hkUtils.estate.model.bean.HkEstateBean;
import com.welbelia.hkUtils.setting.modle.SettingDataManager;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.Callable;

import torsavia.project.cic_cr.host.FakeBackend;

/**
 * The merchants page as the app's menu opens it (its route): the merchants the shop's back-end
 * lists, and a merchant's detail opened from the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MerchantBrowseTest {

    private static final String SHOPS = "[{\"ShopId\":11,\"Name\":\"Tea House\",\"ShopTypeInfo\":\"Food\",\"Distance\":\"120\","
            + "\"BusinessStatus\":1,\"DeliveryWay\":0,\"CurrentServerTime\":\"2024-05-01T10:00:00\"},"
            + "{\"ShopId\":12,\"Name\":\"Book Shop\",\"ShopTypeInfo\":\"Shopping\",\"Distance\":\"0\","
            + "\"BusinessStatus\":2,\"DeliveryWay\":0,\"CurrentServerTime\":\"2024-05-01T10:00:00\"}]";

    private FakeBackend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = new FakeBackend();
        app = RuntimeEnvironment.getApplication();
        final HkEstateBean estate = new HkEstateBean("1", "E1", "C1", "City", "Estate");
        new BaseAppConfiguration.InnerBuilder() {
            @Override
            protected BaseAppConfiguration createConfiguration() {
                BaseCicAppConfiguration configuration = new BaseCicAppConfiguration(estate);
                configuration.setLanguageMode(Locale.ENGLISH);
                return configuration;
            }
        }.create(app);
        // as the app's start does
        MMKV.initialize(app);
        MMKVHelper.initObjs4AppMerchantEstate(new AppMerchantEstateImplBean("M1", estate));
        MMKVHelper.initObjs4CurrentLanguage(Locale.ENGLISH);
        ImageBuilder.initImageBuilder(app);
        // the text size the settings page stores (normal)
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(SettingDataManager.PREF_KEY_FONT_SIZE, "1").commit();
        RouterManger.initRouter(app);
        // the user lets the page know where they are
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private static String ok(String resultData) {
        return "{\"StateList\":[{\"StateCode\":1001,\"StateMsg\":\"OK\"}],\"ResultData\":" + resultData + "}";
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(20);
        }
        ShadowLooper.shadowMainLooper().idle();
    }

    private Activity open(Intent intent) {
        return Robolectric.buildActivity(MerchantActivityV2.class, intent).setup().visible().get();
    }

    @Test
    public void theListShowsTheMerchantsAndOpensOnesDetail() throws Exception {
        backend.reply("GetLimitBuyAdListVJ", ok("{\"Advertisement\":[]}"))
                .reply("GetShopsListVJ", ok(SHOPS))
                .reply("m_GetShopDetailsReturnDataRZ", ok("{\"ShopId\":11,\"Name\":\"Tea House\","
                        + "\"Desc\":\"Tea and cakes\",\"Phone\":\"12345678\",\"IsCatering\":true}"));

        RouterManger.MerchantModuleAppPage.Merchant.routerNavigation();
        final Activity list = open(shadowOf(app).getNextStartedActivity());
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.rcv_merchant_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);

        assertEquals(2, rows.getAdapter().getItemCount());
        TextView name = (TextView) rows.getChildAt(0).findViewById(R.id.designview1_item_textView);
        assertEquals("Tea House", name.getText().toString());

        rows.getChildAt(0).performClick();
        ShadowLooper.shadowMainLooper().idle();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        final Activity detail = open(detailIntent);
        waitFor(() -> !backend.requests("m_GetShopDetailsReturnDataRZ").isEmpty()
                && ((TextView) detail.findViewById(R.id.MerchantModule_MerchantDetail_Tv_Desc)).getText().length() > 0);

        String request = backend.requests("m_GetShopDetailsReturnDataRZ").get(0).replace("&quot;", "\"");
        assertTrue(request, request.contains("\"mShopId\":11"));
        assertEquals("Tea and cakes", ((TextView) detail.findViewById(R.id.MerchantModule_MerchantDetail_Tv_Desc)).getText().toString());
    }
}
