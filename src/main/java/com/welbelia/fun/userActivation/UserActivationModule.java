/*
 * A lazily created singleton through which the activation code reaches app-wide settings. The
 * context comes from the app configuration, and the server option, language, estate and owner-side
 * flag are read from MMKV-backed storage on every call; the object holds no state besides the
 * instance itself. The deprecated init and setEstate bodies are empty.
 */
package com.welbelia.fun.userActivation;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 單例模式 全局 放置模組內的全局靜態變量
 */
public class UserActivationModule {
    private static UserActivationModule sUserActivationModule;

    /**
     * Double-checked locking: the inner null check stops two threads that both saw null from each
     * creating an instance.
     */
    public static UserActivationModule getInstance(){
        if (sUserActivationModule == null){
            synchronized (UserActivationModule.class) {
                if (sUserActivationModule == null) {
                    sUserActivationModule = new UserActivationModule();
                }
            }
        }
        return sUserActivationModule;
    }

    @Deprecated
    public void init(Context context, ServerOption bgServerOption, AppMerchantEstateInterface estate, boolean ownerSide) {
    }


    @Deprecated
    public void setEstate(AppMerchantEstateInterface estate) {
    }

    public void destroyAllCache() {
    }


    public Context getContext() {
        return BaseAppConfiguration.getContext();
    }

    public ServerOption getBgServerOption() {
        return MMKVHelper.getBgServerOption();
    }

    public Locale getLanguageMode() {
        return MMKVHelper.getCurrentLanguage();
    }

    public AppMerchantEstateInterface getEstate() {
        return MMKVHelper.getAppMerchantEstate();
    }

    public boolean isOwnerSide() {
        return MMKVHelper.getIsOwnerSide();
    }
}
