/*
 * Holds the Context, background ServerOption and Locale in one lazily created shared instance. The
 * getters return whatever init last stored, and they return null until init has run.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass;

import android.content.Context;

import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class MalClassSelectionModule {
    private static MalClassSelectionModule sMalClassSelectionModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;


    public void init(Context context, ServerOption bgServerOption, Locale languageMode) {
        this.mContext = context;
        this.mBgServerOption = bgServerOption;
        this.mLanguageMode = languageMode;
    }

    /**
     * Only the Locale changes; the Context and ServerOption stay as init set them.
     */
    public void changeLanguageMode(Locale languageMode) {
        this.mLanguageMode = languageMode;
    }

    /**
     * Double-checked creation makes only an empty holder; init must still be called on it.
     */
    public static MalClassSelectionModule getInstance() {
        if (sMalClassSelectionModule == null) {
            synchronized (MalClassSelectionModule.class) {
                if (sMalClassSelectionModule == null) {
                    sMalClassSelectionModule = new MalClassSelectionModule();
                }
            }
        }
        return sMalClassSelectionModule;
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
