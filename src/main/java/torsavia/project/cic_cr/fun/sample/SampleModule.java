/*
 * Process-wide holder for the sample feature's context, background server options and language.
 * getInstance lazily creates one shared instance, init fills its three fields, and the getters
 * read them back. changeLanguageMode swaps the locale and clears SampleDataManager's caches.
 */
package torsavia.project.cic_cr.fun.sample;

import android.content.Context;

import com.welbelia.utils.serverrequest.ServerOption;

import torsavia.project.cic_cr.fun.sample.model.SampleDataManager;

import java.util.Locale;

public class SampleModule {
    private static SampleModule sSampleModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;

    /**
     * The getters return null until this runs, so callers must call init before reading them.
     */
    public void init(Context context, ServerOption bgServerOption, Locale languageMode) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mLanguageMode = languageMode;
    }

    public void changeLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
        // Clearing every cache after the locale changes keeps data loaded under the old language
        // from being served.
        SampleDataManager.destroyAllCache();
    }


    public static SampleModule getInstance() {
        // The null check is repeated inside the lock so two threads racing past the first check
        // still create only one instance.
        if (sSampleModule == null) {
            synchronized (SampleModule.class) {
                if (sSampleModule == null)
                    sSampleModule = new SampleModule();
            }
        }
        return sSampleModule;
    }

    public SampleModule() {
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
