/*
 * Holds the context, background server option, current estate and owner-side flag for the basic
 * functions layer in a lazily created singleton, and hands the same values down to the
 * MyPropertyModule and LocationSelectionModule singletons. Every field starts unset, so the
 * getters return null or false until init runs. init forwards the four values to both child
 * modules. setEstate later moves all three modules onto a new estate, and destroyAllCache clears
 * only the property data cache.
 */
package com.welbelia.basic.fun;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.basic.fun.locationSelection.LocationSelectionModule;
import com.welbelia.basic.fun.myproperty.MyPropertyModule;
import com.welbelia.basic.fun.myproperty.model.MyPropertyDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class BasicFunModule {
    /**
     * Holds the one BasicFunModule instance, whatever its name suggests; getInstance sets it once
     * and nothing here resets it.
     */
    private static BasicFunModule sMyPropertyModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test under the class lock stops two threads that both passed the outer test from
     * building two instances.
     */
    public static BasicFunModule getInstance() {
        if (sMyPropertyModule == null) {
            synchronized (BasicFunModule.class) {
                if (sMyPropertyModule == null) {
                    sMyPropertyModule = new BasicFunModule();
                }
            }
        }
        return sMyPropertyModule;
    }

    /**
     * The fields are stored first, then the same references go to both child modules, so all three
     * share one context, server option, estate and side until setEstate or another init replaces
     * them.
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        // 同时初始化下一层模块
        MyPropertyModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        LocationSelectionModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
    }

    /**
     * Only the property data cache is cleared; the building cache is reached through
     * LocationSelectionModule.destroyAllCache instead.
     */
    public void destroyAllCache() {
        MyPropertyDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Read from the app-wide BaseAppConfiguration on each call, so a language change is seen
     * without calling init again.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    /**
     * Updates MyPropertyModule and re-initialises LocationSelectionModule with the new estate.
     */
    public void setEstate(EstateInterface estate) {
        mEstate = estate;
        MyPropertyModule.getInstance().setEstate(estate);
        // The stored context, server option and side are passed with the new estate, so init must
        // have run first or the child receives nulls for them.
        LocationSelectionModule.getInstance().init(mContext, mBgServerOption, estate, mIsOwnerSide);
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
