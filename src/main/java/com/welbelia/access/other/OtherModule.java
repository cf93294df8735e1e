/*
 * Holds process-wide settings for the access module behind a lazily created singleton. Most
 * getters read their values on every call from BaseAppConfiguration or MMKVHelper storage instead
 * of from the fields set by init. Only the old-style estate is kept in memory, through
 * setOldEstate and getOldEstate.
 */
package com.welbelia.access.other;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface4Old;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class OtherModule {

    private static OtherModule sOtherModule;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from creating two instances.
     */
    public static OtherModule getInstance() {
        if (sOtherModule == null) {
            synchronized (OtherModule.class) {
                if (sOtherModule == null) {
                    sOtherModule = new OtherModule();
                }
            }
        }
        return sOtherModule;
    }

    private Context mContext;
    private ServerOption mBgServerOption;
    private boolean mIsOwnerSide = false;
    private AppMerchantEstateInterface mEstate;
    private EstateInterface4Old mOldEstate;

    public void init(Context context, ServerOption bgServerOption, AppMerchantEstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public Context getContext() {
        return BaseAppConfiguration.getContext();
    }

    public ServerOption getBgServerOption() {
        return MMKVHelper.getBgServerOption();
    }

    /**
     * Static; builds a new HTTPS server option on each call from the build type stored in MMKV.
     */
    public static ServerOption getGoShopBackgroundServerOption() {
        return ServerOptionConstants.HardwareBackground.newServerOptionHttpsInstance(MMKVHelper.getBuildType());
    }

    public Locale getLanguageMode() {
        return MMKVHelper.getCurrentLanguage();
    }

    public AppMerchantEstateInterface getEstate() {
        return MMKVHelper.getAppMerchantEstate();
    }

    /**
     * Returns true whatever mOldEstate holds.
     */
    public boolean isOldEstate() {
        return true;
    }

    public boolean isOwnerSide() {
        return MMKVHelper.getIsOwnerSide();
    }
    public EstateInterface4Old getOldEstate() {
        return mOldEstate;
    }

    /**
     * Kept only in this in-memory singleton, so the value is gone once the process ends.
     */
    public void setOldEstate(EstateInterface4Old oldEstate) {
        this.mOldEstate = oldEstate;
    }

    public void destroyAllCache() {
    }
}
