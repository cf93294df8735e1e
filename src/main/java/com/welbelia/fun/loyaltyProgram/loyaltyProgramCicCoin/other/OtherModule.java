/*
 * Supplies the loyalty-coin screens with their runtime settings through one lazily created shared
 * instance. Each getter reads the value again on every call from BaseAppConfiguration or
 * MMKVHelper, so no field holds state and stored changes are seen at once. init, setEstate and
 * destroyAllCache have empty bodies.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class OtherModule {

    private static OtherModule sOtherModule;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static OtherModule getInstance(){
        if(sOtherModule == null){
            synchronized (OtherModule.class){
                if(sOtherModule == null){
                    sOtherModule = new OtherModule();
                }
            }
        }

        return sOtherModule;
    }

    @Deprecated
    public void init(Context context, ServerOption bgServerOption, AppMerchantEstateInterface estate, boolean isOwnerSide){
    }

    public Context getContext(){
        return BaseAppConfiguration.getContext();
    }

    @Deprecated
    public void setEstate(AppMerchantEstateInterface estate){
    }

    public ServerOption getBgServerOption() {
        return MMKVHelper.getBgServerOption();
    }

    /**
     * Returns a new HTTPS ServerOption on each call, built for the build type stored in
     * MMKVHelper; OtherDataModel uses this option, not getBgServerOption, for all its requests.
     */
    public ServerOption getGoShopBackgroundServerOption(){
        return ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(MMKVHelper.getBuildType());
    }

    public Locale getLanguageMode() {
        return MMKVHelper.getCurrentLanguage();
    }

    public AppMerchantEstateInterface getEstate(){
        return MMKVHelper.getAppMerchantEstate();
    }

    public boolean isOwnerSide(){
        return MMKVHelper.getIsOwnerSide();
    }

    public void destroyAllCache(){
    }
}
