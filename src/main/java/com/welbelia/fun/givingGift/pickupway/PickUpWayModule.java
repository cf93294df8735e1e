/*
 * A lazily created singleton that supplies the pick-up-way code with its context, background
 * server options, language, estate and owner-side flag. It stores none of these values: each
 * getter reads them fresh from BaseAppConfiguration or MMKVHelper on every call. The bodies of
 * init and setEstate are empty, so arguments passed to them have no effect. destroyAllCache
 * forwards to the static data manager.
 */
package com.welbelia.fun.givingGift.pickupway;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.givingGift.pickupway.model.PickUpWayDataManager;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class PickUpWayModule {

    private static PickUpWayModule sPickUpWayModule;

    /**
     * The outer null check skips locking once the instance exists. The inner check, done while
     * holding the class lock, stops a second thread that waited on the lock from creating another
     * instance.
     */
    public static PickUpWayModule getInstance() {
        if (sPickUpWayModule == null) {
            synchronized (PickUpWayModule.class) {
                if (sPickUpWayModule == null) {
                    sPickUpWayModule = new PickUpWayModule();
                }
            }
        }
        return sPickUpWayModule;
    }

    public void destroyAllCache() {
        PickUpWayDataManager.destroyAllCache();
    }

    @Deprecated
    public void init(Context applicationContext, ServerOption goShopBgServerOption,
                     EstateInterface estate, boolean isOwnerSide) {
    }

    public Context getContext() {
        return BaseAppConfiguration.getContext();
    }

    public ServerOption getBgServerOption() {
        return MMKVHelper.getBgServerOption();
    }

    public ServerOption getGoShopBgServerOption() {
        // A new https option is built on each call. The release flag is read from MMKVHelper at
        // that moment, so a change to it applies to the next call.
        return ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(
                MMKVHelper.getIsRelease());
    }

    public Locale getLanguageMode() {
        return MMKVHelper.getCurrentLanguage();
    }

    public EstateInterface getEstate() {
        return MMKVHelper.getAppMerchantEstate();
    }

    @Deprecated
    public void setEstate(EstateInterface estate) {
    }

    public boolean isOwnerSide() {
        return MMKVHelper.getIsOwnerSide();
    }

}
