/*
 * Holds the easy-meeting module's shared context, background server option and locale in one
 * lazily created static instance. Until init is called, all three getters return null. Changing
 * the language also clears every cache in EmDataManager.
 */
package com.welbelia.fun.easyMeeting;

import android.content.Context;

import com.welbelia.fun.easyMeeting.model.EmDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class EmModule {
    private static EmModule sEmModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;

    public void init(Context context, ServerOption mBgServerOption, Locale languageMode) {
        this.mContext = context;
        this.mBgServerOption = mBgServerOption;
        this.mLanguageMode = languageMode;
    }

    /**
     * 修改语言环境
     */
    public void changeLanguageMode(Locale languageMode) {
        this.mLanguageMode = languageMode;
        //清除缓存
        EmDataManager.destroyAllCache();
    }

    /**
     * The second null check inside the lock ensures that threads racing past the first check
     * create only one instance.
     */
    public static EmModule getInstance() {
        if (sEmModule == null) {
            synchronized (EmModule.class) {
                if (sEmModule == null) {
                    sEmModule = new EmModule();
                }
            }
        }
        return sEmModule;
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
