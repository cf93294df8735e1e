/*
 * Lazily created singleton that serves as the entry point of the CIC coin loyalty feature. Its
 * getters hold no fields of their own and read shared app state from BaseAppConfiguration and
 * MMKVHelper. Clearing the cache and setting the estate are passed on to the CICCoinModule and
 * OtherModule singletons.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.CICCoinModule;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.OtherModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class LoyaltyProgramCicCoinModule {
    /**
     * This is the class's only state, and it is assigned at most once, under the class lock.
     */
    private static LoyaltyProgramCicCoinModule sLoyaltyProgramCicCoinModule;

    @SuppressWarnings("unused")
    public static LoyaltyProgramCicCoinModule getInstance() {

        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating an instance.
        if (sLoyaltyProgramCicCoinModule == null) {
            synchronized (LoyaltyProgramCicCoinModule.class) {
                if (sLoyaltyProgramCicCoinModule == null) {
                    sLoyaltyProgramCicCoinModule = new LoyaltyProgramCicCoinModule();
                }
            }
        }
        return sLoyaltyProgramCicCoinModule;

    }

    public void destroyAllCache() {
        CICCoinModule.getInstance().destroyAllCache();
    }

    /**
     * 当前项目的全局上下文
     */
    public Context getContext() {
        return BaseAppConfiguration.getContext();
    }

    /**
     * 业务后台服务器配置
     */
    public ServerOption getBgServerOption() {
        return MMKVHelper.getBgServerOption();
    }

    /**
     * @return 当前APP语言
     */
    public Locale getLanguageMode() {
        return MMKVHelper.getCurrentLanguage();
    }

    @SuppressWarnings("unused")
    public EstateInterface getEstate() {
        return MMKVHelper.getAppMerchantEstate();
    }

    @SuppressWarnings({"unchecked", "UnusedReturnValue"})
    @Deprecated
    public LoyaltyProgramCicCoinModule setEstate(AppMerchantEstateInterface amei) {
        // The estate goes to CICCoinModule first and then to OtherModule, and this is returned so
        // calls can be chained.
        CICCoinModule.getInstance().setEstate(amei);
        OtherModule.getInstance().setEstate(amei);
        return this;
    }

    /**
     * @return true 为店主
     */
    @SuppressWarnings("unused")
    public boolean isOwnerSide() {
        return MMKVHelper.getIsOwnerSide();
    }

    @Deprecated
    public void init(Context context, ServerOption bgServerOption, AppMerchantEstateInterface estate,
                     boolean isOwnerSide, boolean isTestEnv, String languageMode) {
    }

}
