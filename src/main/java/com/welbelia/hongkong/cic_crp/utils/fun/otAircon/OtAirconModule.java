/*
 * Keeps one process-wide holder for this module's settings: the Android context, the background
 * server option, the locale, the estate and an owner-side flag. getInstance creates the holder
 * lazily, and init fills every field in one call. The data models and helpers in the module then
 * read the context, server option and locale back through the getters each time they build a
 * request or format text. Until init runs, those getters return null and isOwnerSide returns
 * false, so init must come before any request is built.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class OtAirconModule {

    /**
     * Set once by getInstance; nothing here resets it, so the values given to init stay until the
     * process ends.
     */
    private static OtAirconModule sOtAirconModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;
    private EstateInterface mEstate;
    private boolean isOwnerSide;


    /**
     * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each building
     * their own instance.
     */
    public static OtAirconModule getInstance() {
        if (sOtAirconModule == null) {
            synchronized (OtAirconModule.class) {
                if (sOtAirconModule == null) {
                    sOtAirconModule = new OtAirconModule();
                }
            }
        }
        return sOtAirconModule;
    }

    /**
     * 初始化Module
     *
     * @param context       context
     * @param bgServerOption        ServerOption
     * @param languageMode  languageMode
     * @param estate        estate
     */
    public void init(Context context,ServerOption bgServerOption, Locale languageMode,
                     EstateInterface estate, boolean isOwnerSide) {
        // Each call overwrites all five fields, so a later init replaces the whole configuration
        // rather than merging with it.
        this.mContext = context;
        this.mBgServerOption = bgServerOption;
        this.mLanguageMode = languageMode;
        this.mEstate = estate;
        this.isOwnerSide = isOwnerSide;
    }

    /**
     * 切换语言
     *
     * @param locale            新语言
     */
    public void changeLanguageMode(Locale locale) {
        // 切换语言时切记要先重设了ModuleImpl中的语言,然后才重置和重启一些业务模块
        mLanguageMode = locale;
        OtWorkOrderDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    /**
     * Unlike changeLanguageMode, this only stores the locale and never calls
     * OtWorkOrderDataManager.destroyAllCache.
     */
    public void setLanguageMode(Locale languageMode) {
        this.mLanguageMode = languageMode;
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return isOwnerSide;
    }
}
