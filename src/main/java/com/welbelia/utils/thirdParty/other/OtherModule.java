/*
 * Gives the request code one shared place to read app-wide settings: the context, the background
 * server option, the language, the merchant estate and whether the app runs on the owner side.
 * Each getter reads BaseAppConfiguration or MMKVHelper on every call and keeps nothing in the
 * instance, so changed settings show up in the next request.
 */
package com.welbelia.utils.thirdParty.other;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class OtherModule {

    private static OtherModule sOtherModule;


    public static OtherModule getInstance(){
        if(sOtherModule == null) {
            synchronized (OtherModule.class){
                if (sOtherModule == null) {
                    sOtherModule = new OtherModule();
                }
            }
        }
        return sOtherModule;
    }



    public Context getContext(){
        return BaseAppConfiguration.getContext();
    }
    public ServerOption getBgServerOption(){
        return MMKVHelper.getBgServerOption();
    }
    /**
     * Builds a new HTTPS option from the build type stored in MMKV on each call, so nothing here
     * holds on to it.
     */
    public ServerOption getGoShopBackgroundServerOption() {
        return ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(MMKVHelper.getBuildType());
    }
    public Locale getLanguageMode(){
        return MMKVHelper.getCurrentLanguage();
    }
    public AppMerchantEstateInterface getEstate(){
        return MMKVHelper.getAppMerchantEstate();
    }
    public boolean isOwnerSide() {
        return MMKVHelper.getIsOwnerSide();
    }

    public void destroyAllCache() {

    }
}
