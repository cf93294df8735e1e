package com.welbelia.fun.l_register_activity;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.l_register_activity.register.model.bean.NewsActivityInter;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Process-wide holder of the activity registration module: the user and the language that the
 * app's configuration hands on; context, server option and release flag are read from the app-wide
 * settings on every call.
 */
public class ActivityRegisterModule {
    public static final int LANGUAGE_ID_SIMPLE_CHI = 3;
    public static final int LANGUAGE_ID_TRADITIONAL_CHI = 2;
    public static final int LANGUAGE_ID_ENGLISH = 1;

    private static ActivityRegisterModule sActivityRegisterModule;
    private NewsActivityInter mUser;
    private Locale mLanguageMode;

    public static ActivityRegisterModule getInstance() {
        if (sActivityRegisterModule == null) {
            synchronized (ActivityRegisterModule.class) {
                if (sActivityRegisterModule == null) {
                    sActivityRegisterModule = new ActivityRegisterModule();
                }
            }
        }
        return sActivityRegisterModule;
    }

    public static Context createNewLanguageConfigurationContext(Context context, Locale languageMode) {
        return BaseAppConfiguration.createNewLanguageConfigurationContext(context, languageMode);
    }

    /**
     * Null logs the user out of the module.
     */
    public void setUser(NewsActivityInter user) {
        mUser = user;
    }

    public NewsActivityInter getUserLoginBean() throws UserNotLoginException {
        if (mUser == null) {
            throw new UserNotLoginException("user not logged in");
        }
        return mUser;
    }

    public void changeLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
    }

    /**
     * The language handed on by changeLanguageMode, else the app's stored one.
     */
    public Locale getLanguageMode() {
        return mLanguageMode != null ? mLanguageMode : MMKVHelper.getCurrentLanguage();
    }

    /**
     * The language id the server takes: simplified Chinese 3, traditional Chinese 2, English 1.
     */
    public int getLanguageType() {
        return SysRes.chooseContentAccordingToLanguageMode(getLanguageMode(), LANGUAGE_ID_SIMPLE_CHI, LANGUAGE_ID_TRADITIONAL_CHI, LANGUAGE_ID_ENGLISH);
    }

    public Context getContext() {
        return BaseAppConfiguration.getContext();
    }

    public ServerOption getBgServerOption() {
        return MMKVHelper.getBgServerOption();
    }

    public boolean isInReleaseEnvironment() {
        return MMKVHelper.getIsRelease();
    }
}
