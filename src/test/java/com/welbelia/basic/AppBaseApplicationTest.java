package com.welbelia.basic;

import static org.junit.Assert.assertEquals;

import com.welbelia.Module.bean.AppMerchantEstateImplBean;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.hkUtils.estate.model.bean.HkEstateBean;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppBaseApplicationTest.StartApp.class)
public class AppBaseApplicationTest {

    public static class StartApp extends AppBaseApplication {
        @Override
        public AppMerchantEstateInterface getAppMerchantEstate() {
            return new AppMerchantEstateImplBean("M1", new HkEstateBean("1", "E1", "C1", "City", "Estate"));
        }

        @Override
        public ServerOption getBgServerOption() {
            return new ServerOption("http://localhost:8080/Bg", "IBg", "secret");
        }

        @Override
        protected boolean isAddCaSkinPrefixBuildInLoader2SkinCompatManager() {
            return true;
        }
    }

    @Test
    public void startStoresTheServerOptionAndMerchantEstate() {
        assertEquals("http://localhost:8080/Bg", MMKVHelper.getBgServerOption().getWebserviceUrl());
        assertEquals("M1", MMKVHelper.getAppMerchantEstate().getAppMerchantId());
        assertEquals("E1", MMKVHelper.getAppMerchantEstate().getAppEstateId());
    }
}
