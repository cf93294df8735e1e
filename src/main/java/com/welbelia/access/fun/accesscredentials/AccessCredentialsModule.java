/*
 * Process-wide holder for the access credentials feature's settings. Host code calls init with the
 * context, merchant ID, background server option, estate and side and release flags, then other
 * code reads them through the singleton's getters. The user is not part of init and stays null
 * until setUser is called. The estate and merchant ID can be replaced later through their setters.
 * The language comes from the shared app configuration, not from this object.
 */
package com.welbelia.access.fun.accesscredentials;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class AccessCredentialsModule {
    private static AccessCredentialsModule sAccessCredentialsModule;

    private Context mContext;
    private String appMerchantId;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;
    private boolean mIsRelease;
    private UserInterface mUser;

    public void setEstate(EstateInterface estate) {
        mEstate = estate;
    }

    public String getAppMerchantId() {
        return appMerchantId;
    }

    public void setAppMerchantId(String appMerchantId) {
        this.appMerchantId = appMerchantId;
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static AccessCredentialsModule getInstance() {
        if (sAccessCredentialsModule == null) {
            synchronized (AccessCredentialsModule.class) {
                if (sAccessCredentialsModule == null) {
                    sAccessCredentialsModule = new AccessCredentialsModule();
                }
            }
        }

        return sAccessCredentialsModule;
    }

    public void init(Context mContext, String appMerchantId, ServerOption mBgServerOption, EstateInterface mEstate, boolean mIsOwnerSide, boolean mIsRelease) {
        this.mContext = mContext;
        this.appMerchantId = appMerchantId;
        this.mBgServerOption = mBgServerOption;
        this.mEstate = mEstate;
        this.mIsOwnerSide = mIsOwnerSide;
        this.mIsRelease = mIsRelease;
    }

    /**
     * Cache clearing is done by the static data manager, not on this object's fields.
     */
    public void destroyAllCache() {
        AccessCredentialsDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Builds a new hardware background option on every call from the release flag given to init,
     * apart from the stored background option.
     */
    public ServerOption getGoShopBgServerOption() {
        return ServerOptionConstants.HardwareBackground.newServerOptionHttpsInstance(mIsRelease);
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    public UserInterface getUser() {
        return mUser;
    }

    public void setUser(UserInterface mUser) {
        this.mUser = mUser;
    }
}
