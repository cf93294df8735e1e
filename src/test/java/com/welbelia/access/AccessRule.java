package com.welbelia.access;

import com.tencent.mmkv.MMKV;
import com.welbelia.Module.bean.AppMerchantEstateImplBean;
import com.welbelia.access.fun.AccessModule;
import com.welbelia.fun.FunModuleRule;
import com.welbelia.utils.mmkv.MMKVHelper;

import java.util.Locale;

/**
 * The app's configuration and the tests' back-end (see FunModuleRule), with the access module
 * started on it as the app starts it: owner side, test build, so every access back-end (the
 * hardware one included) is the tests' back-end.
 */
public class AccessRule extends FunModuleRule {

    @Override
    protected void before() throws Throwable {
        super.before();
        // the app's settings store, as the app's start opens it
        MMKV.initialize(app);
        MMKVHelper.initObjs4CurrentLanguage(Locale.ENGLISH);
        AppMerchantEstateImplBean merchantEstate = new AppMerchantEstateImplBean("M1", estate);
        MMKVHelper.initObjs4AppMerchantEstate(merchantEstate);
        AccessModule.getInstance().init(app, serverOption, merchantEstate, true, false);
    }
}
