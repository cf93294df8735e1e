/*
 * Keeps the module-wide context, background server option, estate and owner-side flag in one
 * lazily created singleton, which the data model reads when it builds server requests. init must
 * run before the data model asks for context or server option, because those fields stay null
 * until then. The language is not stored here but read from BaseAppConfiguration on each call.
 */
package com.welbelia.basic.fun.telInfo.telareacode;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class TelAreaCodeModule {
    private static TelAreaCodeModule sTelAreaCodeModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private AppMerchantEstateInterface mEstate; //此模块的物业对象

    private boolean mIsOwnerSide = false;//此模块是否属于房主


    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from creating two instances.
     */
    public static TelAreaCodeModule getInstance(){
        if(sTelAreaCodeModule == null){
            synchronized (TelAreaCodeModule.class){
                if(sTelAreaCodeModule == null){
                    sTelAreaCodeModule = new TelAreaCodeModule();
                }
            }
        }

        return sTelAreaCodeModule;
    }

    /**
     * Overwrites all four fields on each call, so a later init replaces everything an earlier one
     * set.
     */
    public void init(Context context, ServerOption bgServerOption,AppMerchantEstateInterface estate,boolean isOwnerSide){
        mContext = context;
        mBgServerOption = bgServerOption;
        this.mEstate = estate;
        this.mIsOwnerSide = isOwnerSide;
    }

    public void destroyAllCache(){
        TelAreaCodeDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    /**
     * Replaces only the estate, leaving the context, server option and owner flag as init set
     * them.
     */
    public void setEstate(AppMerchantEstateInterface estate) {
        mEstate = estate;
    }
}
