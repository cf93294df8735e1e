/*
 * Test application that sets up the base application, builds a default configuration and answers
 * fixed merchant, estate and background-server settings, so the payment tests run with the state
 * the payment modules expect at start-up.
 */
package com.welbelia.pay;

import com.welbelia.Module.bean.AppMerchantEstateImplBean;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.basic.AppBaseApplication;
import com.welbelia.hkUtils.estate.model.bean.HkEstateBean;
import com.welbelia.utils.serverrequest.ServerOption;

/**
 * The base application with a merchant estate and a configuration, as the app starts the payment
 * modules.
 */
public class PayTestApp extends AppBaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // The anonymous builder only supplies a plain configuration; create(this) is given this
        // application.
        new BaseAppConfiguration.InnerBuilder() {
            @Override
            protected BaseAppConfiguration createConfiguration() {
                return new BaseAppConfiguration();
            }
        }.create(this);
    }

    @Override
    public AppMerchantEstateInterface getAppMerchantEstate() {
        // A fixed merchant and estate, so every request made by the payment modules carries the
        // same identity.
        return new AppMerchantEstateImplBean("M1", new HkEstateBean("1", "E1", "C1", "City", "Estate"));
    }

    @Override
    public ServerOption getBgServerOption() {
        // Points the background server at a local address with a fixed interface name and key.
        return new ServerOption("http://localhost:8080/Bg", "IBg", "secret");
    }

    @Override
    protected boolean isAddCaSkinPrefixBuildInLoader2SkinCompatManager() {
        return true;
    }
}
