/*
 * Holds the process-wide settings the weather feature reads: context, background server option,
 * language, estate, owner-side flag and merchant id. They live in one lazily created singleton.
 * Until init runs, the getters return null, or false for isOwnerSide, and WeatherDataModel reads
 * context, server option and language from here on every request. changeLanguageMode swaps the
 * locale and drops the shared data caches, so the next load uses the new language.
 */
package com.welbelia.fun.weather;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.fun.weather.model.WeatherDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class WeatherModule {

    private Context mContext;
    private ServerOption mBgServerOption;
    private Locale      mLanguageMode;
    private EstateInterface mEstate;
    private boolean         mIsOwnerSide;
    private String mAppMerchantId;

    private static WeatherModule sWeatherModule;

    public void init(Context context,
                     String appMerchantId,
                     Locale languageMode,
                     EstateInterface estate,
                     boolean isOwnerSide,
                     boolean isDebug) {

        mContext = context;
        // The flag passed is the inverse of isDebug, so a debug build passes false.
        mBgServerOption = ServerOptionConstants.GoShopBackground.newServerOptionInstance(!isDebug);
        mEstate = estate;
        mLanguageMode = languageMode;
        mIsOwnerSide = isOwnerSide;
        mAppMerchantId = appMerchantId;
    }

    public void changeLanguageMode(Locale newLanguageMode) {
        mLanguageMode = newLanguageMode;
        // Cached weather data was fetched in the old locale, so it is discarded rather than shown
        // in the wrong language.
        WeatherDataManager.destroyAllCache();
    }

    public static WeatherModule getInstance() {

        // The first check skips the lock once the instance exists. The check inside the lock stops
        // two threads that both saw null from each creating an instance.
        if(sWeatherModule == null) {
            synchronized (WeatherModule.class) {
                if(sWeatherModule == null) {
                    sWeatherModule = new WeatherModule();
                }
            }
        }

        return sWeatherModule;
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

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    public String getAppMerchantId() {
        return mAppMerchantId;
    }

    /**
     * Only the field is replaced; unlike changeLanguageMode, this does not clear any cache.
     */
    public void setEstate(EstateInterface estate) {
        mEstate = estate;
    }
}
