/*
 * A process-wide holder for the access locker feature's settings. A lazily created singleton
 * stores the context, background ServerOption, estate and owner-side flag passed to init, and
 * hands them back through getters. The language mode is not stored; it is read from
 * BaseAppConfiguration on each call. Cache teardown is delegated to AccessLockerDataManager.
 */
package com.welbelia.access.fun.accesslocker;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.access.fun.accesslocker.model.AccessLockerDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class AccessLockerModule {

    private static AccessLockerModule sAccessLockerModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private AppMerchantEstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Creates the instance on the first call. The second check inside the class lock makes
     * concurrent first callers share one instance.
     */
    public static AccessLockerModule getInstance() {
        if (sAccessLockerModule == null) {
            synchronized (AccessLockerModule.class) {
                if (sAccessLockerModule == null) {
                    sAccessLockerModule = new AccessLockerModule();
                }
            }
        }
        return sAccessLockerModule;
    }

    /**
     * Until this runs, getContext, getBgServerOption and getEstate return null and isOwnerSide
     * returns false. A second call overwrites all four values.
     */
    public void init(Context context, ServerOption bgServerOption, AppMerchantEstateInterface estate, boolean isOwnerSide) {
        this.mContext = context;
        this.mBgServerOption = bgServerOption;
        this.mEstate = estate;
        this.mIsOwnerSide = isOwnerSide;
    }

    /**
     * 销毁所有的门禁锁缓存
     */
    public void destroyAllCache() {
        AccessLockerDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    /**
     * Replaces only the estate and leaves the other init values in place.
     */
    public void setEstate(AppMerchantEstateInterface estate) {
        this.mEstate = estate;
    }
}
