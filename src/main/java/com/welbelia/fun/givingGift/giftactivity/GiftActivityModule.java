/*
 * Gives the gift activity feature its app-wide settings through one shared instance. The context
 * comes from BaseAppConfiguration, while the server options, language, estate and owner-side flag
 * are read from MMKVHelper on each call. destroyAllCache hands off to GiftActivityDataManager.
 * init and setEstate are empty, so callers that still use them set nothing.
 */
package com.welbelia.fun.givingGift.giftactivity;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.givingGift.giftactivity.model.GiftActivityDataManager;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 礼物活动Module
 */
public class GiftActivityModule {

    private static GiftActivityModule sGiftActivityModule;

    public static GiftActivityModule getInstance() {
        // Created lazily; the second null check inside the lock stops two threads that both passed
        // the first check from building two instances.
        if (sGiftActivityModule == null) {
            synchronized (GiftActivityModule.class) {
                if (sGiftActivityModule == null) {
                    sGiftActivityModule = new GiftActivityModule();
                }
            }
        }
        return sGiftActivityModule;
    }

    public void destroyAllCache() {
        GiftActivityDataManager.destroyAllCache();
    }

    public Context getContext() {
        return BaseAppConfiguration.getContext();
    }

    /**
     * Empty; the arguments are ignored and every value comes from the getters below.
     */
    @Deprecated
    public void init(Context context, ServerOption bgServerOptionV3, EstateInterface estateInterface,
                     boolean isEnbedIntegralModule) {
    }

    @Deprecated
    public void setEstate(EstateInterface estateInterface) {
    }

    public ServerOption getBgServerOption() {
        return MMKVHelper.getBgServerOption();
    }

    /**
     * 获取go shop server option
     */
    public ServerOption getGoShopBgServerOption() {
        // Builds a new HTTPS option on each call, choosing by the stored release flag.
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
}
