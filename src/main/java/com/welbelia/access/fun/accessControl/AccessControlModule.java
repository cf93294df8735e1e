/*
 * Top-level door-card module that keeps the context, background server option, estate and
 * owner-side flag. It fans initialization and estate changes out to the OpenDoorUserModule and
 * OpenDoorInfoModule singletons. It is itself a lazily created singleton, and init should run
 * before the getters are read, since until then they return null or false.
 */
package com.welbelia.access.fun.accessControl;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.access.fun.accessControl.opendoorinfo.OpenDoorInfoModule;
import com.welbelia.access.fun.accessControl.opendooruser.OpenDoorUserModule;
import com.welbelia.access.fun.accessControl.opendooruser.model.OpenDoorUserDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Description:    C端一站式体验功能 门禁卡总模块
 */
public class AccessControlModule {

    public static final String TAG = AccessControlModule.class.getSimpleName();

    public static final String DEVICE_FIRST_NAME = "LM";
    public static final String DEVICE_FIRST_NAME_TEST = "CA";


    private static AccessControlModule sOpenDoorUserModule;

    /**
     * 获得单例
     */
    public static AccessControlModule getInstance() {
        // Double-checked creation: the inner null test stops a thread that waited on the lock from
        // making a second instance.
        if (sOpenDoorUserModule == null) {
            synchronized (AccessControlModule.class) {
                if (sOpenDoorUserModule == null) {
                    sOpenDoorUserModule = new AccessControlModule();
                }
            }
        }
        return sOpenDoorUserModule;
    }

    /** 是否正式环境 **/
    private boolean mIsRelease = true;

    private boolean mIsOwnerSide;

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    /**
     * 是否是正式环境
     */
    public boolean isRelease() {
        return mIsRelease;
    }

    /**
     * Returns this so the call can be chained with init.
     */
    public AccessControlModule setRelease(boolean release) {
        mIsRelease = release;
        return this;
    }

    private Context mContext;
    private ServerOption mBgServerOption;

    /** 初始化 **/
    public AccessControlModule init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        // The context is kept as passed, unlike AccessControl, which stores the application
        // context.
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        // The user module is initialized before the info module, with the same arguments.
        OpenDoorUserModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        OpenDoorInfoModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        return this;
    }

    /**
     * 初始化老版本
     */
    public void setEstateId4Old(String estateId) {
        OpenDoorInfoModule.getInstance().setEstateId4Old(estateId);
    }

    private EstateInterface mEstate;

    /**
     * 重设置小区
     */
    public void setEstate(EstateInterface estate) {
        // Keeps this module and both sub-modules pointing at the same estate.
        mEstate = estate;
        OpenDoorUserModule.getInstance().setEstate(estate);
        OpenDoorInfoModule.getInstance().setEstate(estate);
    }


    /** 销毁所有会话缓存 **/
    public void destroyAllCache() {
        // Clears the session caches held by OpenDoorUserDataManager; the estate and context stored
        // here are left as they are.
        OpenDoorUserDataManager.destroyAllCache();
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

    public EstateInterface getEstate() {
        return mEstate;
    }

}
