/*
 * Process-wide holder for the my-property feature's context, background server option, estate and
 * owner-side flag. The lazily created singleton must have init called before use, since
 * MyPropertyDataModel reads the context and server option from it for every request; until then
 * the getters return null or false.
 */
package com.welbelia.basic.fun.myproperty;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.basic.fun.myproperty.model.MyPropertyDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class MyPropertyModule {

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;
    /** 单例模式 */
    private static MyPropertyModule sMyPropertyModule;

    /**
     * Creates the instance on first call; the second null check inside the class lock keeps two
     * racing threads from each creating one.
     */
    public static MyPropertyModule getInstance(){
        if(sMyPropertyModule == null) {
            synchronized (MyPropertyModule.class) {
                if (sMyPropertyModule == null) {
                    sMyPropertyModule = new MyPropertyModule();
                }
            }
        }

        return sMyPropertyModule;
    }


    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean mIsOwnerSide) {
        this.mContext = context;
        this.mBgServerOption = bgServerOption;
        this.mEstate = estate;
        this.mIsOwnerSide = mIsOwnerSide;
    }

    /**
     * Drops the data model's caches; the values set by init are kept.
     */
    public void destroyAllCache() {

        MyPropertyDataManager.destroyAllCache();

    }


    /**
     * @Description 取到ModuleContext
     */
    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption(){
        return mBgServerOption;
    }

    /**
     * Read from the app configuration on each call rather than stored by init.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    /**
     * @Description 取到Estate
     */
    public EstateInterface getEstate() {
        return mEstate;
    }


    /**
     * @Description 设置Estate
     */
    public void setEstate(EstateInterface estate) {
        this.mEstate = estate;

    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
