/*
 * Holds, as one process-wide instance, the context, server options, locale, estate and owner-side
 * flag that the inbox message code reads through getInstance. init must run before any data call,
 * since until then the getters return null and false.
 */
package com.welbelia.fun.inboxMsg;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class InboxMsgModule {

    private Context mContext;
    private ServerOption mServerOption;
    private Locale mLanguageMode;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    public void init(Context context, ServerOption serverOption, Locale languageMode, EstateInterface estate, boolean isOwnerSide) {
        this.mContext = context;
        this.mServerOption = serverOption;
        this.mEstate = estate;
        this.mLanguageMode = languageMode;
        this.mIsOwnerSide = isOwnerSide;
    }

    public void changeLanguageMode(Locale languageMode) {
        this.mLanguageMode = languageMode;
        // Cached lists were fetched in the old locale, so all caches are cleared to force reloads
        // in the new one.
        InboxMsgDataManager.sInboxMsgDataModel.destroyAllCache();
    }

    private static InboxMsgModule sInboxMsgModule;

    public static InboxMsgModule getInstance() {
        // The instance is checked a second time inside the lock, so two threads that both saw null
        // still create only one instance.
        if (sInboxMsgModule == null) {
            synchronized (InboxMsgModule.class) {
                if (sInboxMsgModule == null) {
                    sInboxMsgModule = new InboxMsgModule();
                }
            }
        }
        return sInboxMsgModule;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getServerOption() {
        return mServerOption;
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
}
