/*
 * Process-wide holder for the settings the open-door-info data layer reads: an Android Context,
 * the background ServerOption, the current estate, an owner-side flag and a separate estate id
 * string. init must run before the data model builds requests, because the Context and
 * ServerOption stay null until then. setEstate and setEstateId4Old change single values later
 * without touching the rest. destroyAllCache forwards to OpenDoorInfoDataManager, which resets the
 * shared data model's caches.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.OpenDoorInfoDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class OpenDoorInfoModule {

    private static OpenDoorInfoModule sOpenDoorInfoModule = null;

    private Context mContext;

    private ServerOption mBgServerOption;

    private EstateInterface mEstate;

    private boolean mIsOwnerSide;

    private String mEstateId4Old;


    public static OpenDoorInfoModule getInstance() {
        // The second null check under the lock stops two threads that both saw null from each
        // creating an instance.
        if (sOpenDoorInfoModule == null) {
            synchronized (OpenDoorInfoModule.class) {
                if (sOpenDoorInfoModule == null) {
                    sOpenDoorInfoModule = new OpenDoorInfoModule();
                }
            }
        }
        return sOpenDoorInfoModule;
    }

    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public void setEstate(EstateInterface estate) {
        mEstate = estate;
    }

    public void destroyAllCache() {
        OpenDoorInfoDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption(){
        return mBgServerOption;
    }

    /**
     * Not stored here; each call asks BaseAppConfiguration, so a language change there applies to
     * the next request built.
     */
    public Locale getLanguageMode(){
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    public void setEstateId4Old(String estateId4Old) {
        mEstateId4Old = estateId4Old;
    }

    public String getEstateId4Old() {
        return mEstateId4Old;
    }

}
