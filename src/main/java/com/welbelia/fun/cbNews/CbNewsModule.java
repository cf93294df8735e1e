/*
 * Holds the news feature's shared settings in one lazily created instance. init must run before
 * any news request, because CbNewsServerInterface and CbNewsDataModel read the context, server
 * option and language from here on each call. changeLanguageMode swaps only the locale and leaves
 * the other two as init set them.
 */
package com.welbelia.fun.cbNews;

import android.content.Context;

import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Process-wide settings of the news pages: the context, the back-end's server option and the
 * language the news are asked in. The getters return null until init has run.
 */
public class CbNewsModule {

    /**
     * Created on the first getInstance call and never replaced.
     */
    private static CbNewsModule sCbNewsModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;

    public static CbNewsModule getInstance() {
        if (sCbNewsModule == null) {
            synchronized (CbNewsModule.class) {
                if (sCbNewsModule == null) {
                    sCbNewsModule = new CbNewsModule();
                }
            }
        }
        return sCbNewsModule;
    }

    /**
     * Calling init again overwrites all three values at once.
     */
    public void init(Context context, ServerOption bgServerOption, Locale languageMode) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mLanguageMode = languageMode;
    }

    /**
     * The news are not kept, so the next list or detail is asked in the new language.
     */
    public void changeLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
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
}
