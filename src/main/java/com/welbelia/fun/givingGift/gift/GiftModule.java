/*
 * Gives the gift feature one process-wide access point for its shared context, server options,
 * language, estate and side flag. It stores no settings of its own. init accepts values but keeps
 * none, and each getter reads the current value from MMKVHelper or BaseAppConfiguration, so the
 * getters do not need init to have run.
 */
package com.welbelia.fun.givingGift.gift;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.givingGift.gift.model.GiftDataManager;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class GiftModule {

    private static GiftModule sGiftModule;

    /**
     * Lazy singleton; the synchronized block is entered only while no instance exists yet.
     */
    public static GiftModule getInstance() {
        if (sGiftModule == null) {
            synchronized (GiftModule.class) {
                if (sGiftModule == null) {
                    sGiftModule = new GiftModule();
                }
            }
        }

        return sGiftModule;
    }



    public void init(Context application, ServerOption bgServerOption, EstateInterface estate,
                     boolean isOwnerSide, String currentLanguage) {
    }



    public void destroyAllCache() {
        GiftDataManager.destroyAllCache();
    }

    public Context getContext() {
        return BaseAppConfiguration.getContext();
    }

    public ServerOption getBgServerOption() {
        return MMKVHelper.getBgServerOption();
    }

    public ServerOption getGoShopBgServerOption() {
        // Builds a new server option on every call, choosing it by the stored release flag.
        return ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(MMKVHelper.getIsRelease());
    }

    public Locale getLanguageMode() {
        return MMKVHelper.getCurrentLanguage();
    }

    public EstateInterface getEstate() {
        return MMKVHelper.getAppMerchantEstate();
    }

    public boolean isOwnerSide() {
        return MMKVHelper.getIsOwnerSide();
    }

    @Deprecated
    public void setEstate(EstateInterface mEstate) {
    }
}
