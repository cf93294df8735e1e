/*
 * Lazily created singleton that the takeout order model code uses to reach the app context, server
 * options, language, current merchant estate and owner-side flag. Each getter reads fresh from
 * BaseAppConfiguration or MMKVHelper, so the module keeps no state beyond the instance itself.
 */
package com.welbelia.fun.takeout.ordermgt.other;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class OtherModule {

    private static OtherModule sOtherModule;

    public OtherModule() {
    }

    public static OtherModule getInstance() {
        // The unlocked null test skips locking once the instance exists; the second test inside
        // the lock stops two threads that both saw null from each creating one.
        if (sOtherModule == null) {
            synchronized (OtherModule.class) {
                if (sOtherModule == null) {
                    sOtherModule = new OtherModule();
                }
            }
        }

        return sOtherModule;
    }

    public void init() {
    }

    public void destroyAllCache() {
    }

    public Context getContext() {
        return BaseAppConfiguration.getContext();
    }


    public ServerOption getBgServerOption() {
        return MMKVHelper.getBgServerOption();
    }

    /**
     * Builds a new HTTPS ServerOption on every call, picking the release or non-release setup from
     * the MMKV flag; the request code in this module uses this option.
     */
    public ServerOption getGoShopServerOption() {
        return ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(MMKVHelper.getIsRelease());
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }
    // 获取当前商户的信息
    public AppMerchantEstateInterface getEstate() {
        return MMKVHelper.getAppMerchantEstate();
    }

    public boolean isOwnerSide() {
        return MMKVHelper.getIsOwnerSide();
    }
}
