/*
 * Holds, as one process-wide instance, the context, background server option, estate and
 * owner-side flag that the visitor-other-info code reads. init must run before the getters are
 * used. The data model pulls its context and server option from here. Language is read live from
 * BaseAppConfiguration rather than stored.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.VistorOtherInfoDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class VistorOtherInfoModule {
    /**
     * module初始化所需的参数
     */
    private Context mContext;
    /**
     * Stays null until init is called. It is returned as given, with no copy.
     */
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Created lazily by getInstance.
     */
    private static VistorOtherInfoModule sVistorOtherInfoModule;

    public static VistorOtherInfoModule getInstance() {
        // The null check is repeated inside the class lock, so two threads that both see null
        // still create only one instance.
        if (sVistorOtherInfoModule == null)
            synchronized (VistorOtherInfoModule.class) {
                if (sVistorOtherInfoModule == null)
                    sVistorOtherInfoModule = new VistorOtherInfoModule();
            }
        return sVistorOtherInfoModule;
    }

    /**
     * Overwrites all four values on every call, so a later init replaces the earlier settings for
     * every caller.
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    /**
     * 销毁本模块的所有缓存
     */
    public void destroyAllCache() {
        // Delegates to the static data manager, which clears the shared data model's caches.
        VistorOtherInfoDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Not cached, so a language change in BaseAppConfiguration shows up on the next call.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
