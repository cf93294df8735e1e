/*
 * Holds a context, a background server option and a locale for the payment feature in one lazily
 * created singleton. init must run before the getters return anything but null. changeLanguageMode
 * replaces only the locale and keeps the other two values that init set.
 */
package com.welbelia.fun.l_register_activity.PayModel;

import android.content.Context;

import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class NaLibPaymentModule {
    private Context mContext;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;

    public void init(Context context, ServerOption bgServerOption, Locale languageMode) {
        this.mContext = context;
        this.mBgServerOption = bgServerOption;
        this.mLanguageMode = languageMode;
    }

    public void changeLanguageMode(Locale languageMode) {
        this.mLanguageMode = languageMode;
    }

    private static NaLibPaymentModule sNaLibPaymentModule;

    /**
     * Double-checked creation: the first null test skips locking once the instance exists, and the
     * second test inside the lock stops two racing threads from each creating one.
     */
    public static NaLibPaymentModule getInstance() {
        if (sNaLibPaymentModule == null) {
            synchronized (NaLibPaymentModule.class) {
                if (sNaLibPaymentModule == null) {
                    sNaLibPaymentModule = new NaLibPaymentModule();
                }
            }
        }
        return sNaLibPaymentModule;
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
