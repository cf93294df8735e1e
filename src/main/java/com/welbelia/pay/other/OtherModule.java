/*
 * Holds the runtime settings that the other module's model code reads. A single lazily created
 * instance keeps the context, background server option, estate and owner-side flag passed to init,
 * and returns them through getters. Language is not stored here: getLanguageMode asks
 * BaseAppConfiguration on every call. Until init runs, the other getters return null or false, and
 * a later init call overwrites all four values.
 */
package com.welbelia.pay.other;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 說明：别的
 */

public class OtherModule {

//=======================================单例start=====for other模塊=====
    private static OtherModule sOtherModule;

    //单例-懒汉式
    public static OtherModule getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (sOtherModule == null) {
            synchronized (OtherModule.class) {
                if (sOtherModule == null) {
                    sOtherModule = new OtherModule();
                }
            }
        }
        return sOtherModule;
    }
//=======================================单例end=====for other模塊=====

//===================================全局變量區=====START
    private Context mContext;
    private ServerOption mBgServerOption;
    private AppMerchantEstateInterface mEstate;
    private boolean mIsOwnerSide;
//===================================全局變量區=====END


    /**
     * 初始化數據
     * @param context                       上下文
     * @param bgServerOption                背景服務器配置數據
     * @param estate                        當前模塊所需數據
     * @param isOwnerSide                   是否是物業端
     */
    public void init(Context context, ServerOption bgServerOption,
                     AppMerchantEstateInterface estate, boolean isOwnerSide) {
        mContext        = context;
        mBgServerOption = bgServerOption;
        mEstate         = estate;
        mIsOwnerSide    = isOwnerSide;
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
     * 銷毀所有Cache
     */
    public void destroyAllCache() {
    }
}
