/*
 * Process-wide holder for the settings the open-door-user code reads: context, background server
 * option, current estate and owner-side flag. Callers fetch the single instance with getInstance
 * and fill it with init. Later they may replace the estate alone with setEstate.
 * OpenDoorUserDataModel reads its context, server option and locale from here on every request, so
 * init has to run before any data call.
 */
package com.welbelia.access.fun.accessControl.opendooruser;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.access.fun.accessControl.opendooruser.model.OpenDoorUserDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class OpenDoorUserModule {

    private static OpenDoorUserModule sOpenDoorUserModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Creates the instance lazily and checks for null a second time inside the class lock, so
     * threads that both pass the first check do not each construct one.
     */
    public static OpenDoorUserModule getInstance() {
        if (sOpenDoorUserModule == null) {
            synchronized (OpenDoorUserModule.class) {
                if (sOpenDoorUserModule == null) {
                    sOpenDoorUserModule = new OpenDoorUserModule();
                }
            }
        }
        return sOpenDoorUserModule;

    }

    /**
     * Until this runs, the object getters return null and isOwnerSide returns false; a later call
     * overwrites all four values.
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {

        this.mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public void setEstate(EstateInterface estate) {
        mEstate = estate;
    }

    public void destroyAllCache() {
        OpenDoorUserDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * The locale is not stored by init; each call reads it from BaseAppConfiguration.
     */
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
