/*
 * Gives the CIC Coin code one shared access point to app-wide settings: the context comes from
 * BaseAppConfiguration, and the server options, language, estate, owner-side flag and merchant id
 * are read from MMKVHelper on each call. The object holds no state besides the singleton
 * reference, so the deprecated init and setters have no effect, and these values change only
 * through MMKVHelper.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinDataManager;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class CICCoinModule {
    private static CICCoinModule sCICCoinModule;


    /**
     * Creates the instance lazily and checks for null again inside the class lock, so two threads
     * that both pass the first check still create only one instance.
     */
    public static CICCoinModule getInstance() {
        if (sCICCoinModule == null) {
            synchronized (CICCoinModule.class) {
                if (sCICCoinModule == null) {
                    sCICCoinModule = new CICCoinModule();
                }
            }
        }
        return sCICCoinModule;
    }

    @Deprecated
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isDemo, boolean isOwnerSide, String buildType) {
    }

    public void destroyAllCache() {
        CICCoinDataManager.destroyAllCache();
    }

    public Context getContext() {
        return BaseAppConfiguration.getContext();
    }

    public ServerOption getBgServerOption() {
        return MMKVHelper.getBgServerOption();
    }

    public ServerOption getGoShopBgServerOption() {
        // Builds a new HTTPS server option for the GoShop background on every call, chosen by the
        // stored build type.
        return ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(MMKVHelper.getBuildType());
    }

    public Locale getLanguageMode() {
        return MMKVHelper.getCurrentLanguage();
    }

    public EstateInterface getEstate() {
        return MMKVHelper.getAppMerchantEstate();
    }

    @Deprecated
    public CICCoinModule setEstate(EstateInterface estate) {
        return this;
    }

    public boolean isOwnerSide() {
        return MMKVHelper.getIsOwnerSide();
    }

    @Deprecated
    public void setAppMerchantId(String appMerchantId) {
    }

    public String getAppMerchantId() {
        // Derived from the stored estate, so it follows whatever estate MMKVHelper currently
        // holds.
        return MMKVHelper.getAppMerchantEstate().getAppMerchantId();
    }

}
