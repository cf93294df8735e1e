/*
 * Process-wide holder of settings for the access-area feature, kept in a lazily created singleton.
 * init fills it with the context, merchant id, background server option, estate and two flags, and
 * other code reads these back through getters. Estate, merchant id and user can also be replaced
 * later by setters. The user is set only through setUser, since init leaves it null.
 * destroyAllCache forwards to AccessAreaDataManager's static cache clearing.
 */
package com.welbelia.access.fun.accessarea;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.access.fun.accessarea.model.AccessAreaDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class AccessAreaModule {

    private boolean mIsOwnerSide;
    private boolean mIsRelease;
    private static AccessAreaModule sAccessAreaModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private UserInterface mUser;
    private String mAppMerchantId;
    public void setAppMerchantId(String appMerchantId) {
        mAppMerchantId=appMerchantId;
    }
    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner one stops two threads that both saw null from each creating an instance.
     */
    public static AccessAreaModule getInstance(){
        if (sAccessAreaModule==null){
            synchronized (AccessAreaModule.class){
                if (sAccessAreaModule==null){
                    sAccessAreaModule=new AccessAreaModule();
                }
            }
        }
        return sAccessAreaModule;
    }
    /**
     * Until init runs, the getters return null or false. Calling it again overwrites every field
     * it sets, but leaves mUser untouched.
     */
    public void init(Context context, String appMerchantId, ServerOption bgServerOption,EstateInterface estate, boolean isOwnerSide, boolean isRelease) {
        this.mContext =context;
        this.mAppMerchantId=appMerchantId;
        this.mBgServerOption=bgServerOption;
        this.mEstate=estate;
        mIsOwnerSide = isOwnerSide;
        mIsRelease = isRelease;
    }
    public void setEstate(EstateInterface estate){
        mEstate=estate;
    }
    public void destroyAllCache(){
        AccessAreaDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }
    /**
     * Builds a new server option on each call instead of caching one, passing the mIsRelease flag
     * given to init.
     */
    public ServerOption getGoShopBgServerOption(){
        return ServerOptionConstants.HardwareBackground.newServerOptionHttpsInstance(mIsRelease);
    }
    /**
     * Not stored here: the language is read from the BaseAppConfiguration singleton on each call,
     * so it follows any changes made there.
     */
    public Locale getLanguageMode(){
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }


    public EstateInterface getEstate() {
        return mEstate;
    }



    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    public String getAppMerchantId() {
        return mAppMerchantId;
    }

    public UserInterface getUser() {
        return mUser;
    }

    public void setUser(UserInterface user){
        mUser=user;
    }
}
