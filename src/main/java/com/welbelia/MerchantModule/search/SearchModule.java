/*
 * Lazily created singleton that hands the search module its context, server options, language,
 * estate and release flag. Each getter reads the current value from MMKVHelper or
 * BaseAppConfiguration on every call instead of keeping a copy, so no setup call is needed before
 * use and later changes to the stored values show up on the next call.
 */
package com.welbelia.MerchantModule.search;

import android.content.Context;

import com.welbelia.MerchantModule.search.model.SearchDataManager;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class SearchModule {
    private Context mContext;

    private static SearchModule sSearchModule;

    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that both passed the first check from each building an instance.
     */
    public static SearchModule  getInstance() {

        if (sSearchModule == null) {
            synchronized (SearchModule.class) {
                if (sSearchModule == null) {
                    sSearchModule = new SearchModule();
                }
            }
        }
        return sSearchModule;
    }



    @Deprecated
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isRelease) {
    }

    /**
     * Clears the search caches through the shared model held by SearchDataManager.
     */
    public void destroyAllCache(){
        SearchDataManager.destroyAllCache();
    }
    public Context getContext() {
        return BaseAppConfiguration.getContext();
    }

    public ServerOption getMerchantServerOption() {
        // Builds a new HTTPS option on each call from the stored release flag, so flipping that
        // flag changes the target server without restarting the module.
        return ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(MMKVHelper.getIsRelease());
    }
    public ServerOption getBgServerOption() {
        return MMKVHelper.getBgServerOption();
    }

    public Locale getLanguageMode() {
        return MMKVHelper.getCurrentLanguage();
    }

    public EstateInterface getEstate() {
        return MMKVHelper.getAppMerchantEstate();
    }
    public boolean isRelease() {
        return MMKVHelper.getIsRelease();
    }
}
