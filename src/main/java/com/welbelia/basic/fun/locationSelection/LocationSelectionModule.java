/*
 * Stores the context, background server option, estate and owner-side flag that the building model
 * and its request builders read back through this singleton. Values arrive only through init,
 * which BasicFunModule calls at start-up and again from its setEstate, so getters return null or
 * false before that. The language is read from BaseAppConfiguration on each call, and
 * destroyAllCache clears the building data model's caches.
 */
package com.welbelia.basic.fun.locationSelection;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.basic.fun.locationSelection.building.model.BuildingDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class LocationSelectionModule {
    private static LocationSelectionModule sLocationSelectionModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * All four fields are overwritten on each call, and readers such as the request builders see
     * the latest values the next time they ask.
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;

    }

    public void destroyAllCache() {
        BuildingDataManager.destroyAllCache();
    }

    /**
     * Same double-checked locking as BasicFunModule: the inner null test under the class lock
     * keeps a second instance from being created.
     */
    public static LocationSelectionModule getInstance() {
        if (sLocationSelectionModule == null) {
            synchronized (LocationSelectionModule.class) {
                if (sLocationSelectionModule == null) {
                    sLocationSelectionModule = new LocationSelectionModule();
                }
            }
        }
        return sLocationSelectionModule;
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
