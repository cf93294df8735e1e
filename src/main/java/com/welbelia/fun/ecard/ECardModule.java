/*
 * Holds the process-wide settings for the e-card feature: context, background server option,
 * estate and an owner-side flag. It is a lazily created singleton, and init stores all four
 * values. ECardDataModel reads the context, server option and language from it when it builds
 * requests, so init must run before any request is made. The language is read from
 * BaseAppConfiguration on each call and is not stored here. destroyAllCache forwards to
 * ECardDataManager.
 */
package com.welbelia.fun.ecard;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class ECardModule {

    private static ECardModule sECardModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    public static ECardModule getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating an instance.
        if (sECardModule == null) {
            synchronized (ECardModule.class) {
                if (sECardModule == null) {
                    sECardModule = new ECardModule();
                }
            }
        }
        return sECardModule;
    }

    /**
     * Each call overwrites all four fields, so the values from the last init are the ones used.
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estateInterface,boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estateInterface;
        mIsOwnerSide = isOwnerSide;
    }

    public void destroyAllCache() {
        ECardDataManager.destroyAllCache();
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

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
