/*
 * Holds the merchant module's shared settings in one lazily created, process-wide instance: user,
 * estate, image options, locale, UI factory, server option, release and log flags, container
 * layout id, show index, registration id and text size. init fills most of these at once. The
 * chained setters change single values afterwards, and the fragment listener can only be set
 * through its setter. destroyInstance drops the static instance, so the next getInstance starts
 * with empty fields.
 */
package com.welbelia.MerchantModule.gui;

import android.content.Context;

import com.welbelia.MerchantModule.MerchantMvpModule;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.Module.bean.Estate;
import com.welbelia.Module.bean.UserInfo;
import com.welbelia.utils.serverrequest.ServerOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Locale;

public class MerchantConfiguration {
    //Bean
    private UserInfo mUserInfo;
    private Estate mEstate;
    private DisplayImageOptions mDefaultDisplayImageOptions;
    private Locale mCurrentLanguageMode;

    //Uifactory
    private MerchantUiFactory mMerchantUiFactory;

    //server
    private ServerOption mServerOption;
    private boolean mIfRelease;


    private static Context mContext;
    private static MerchantConfiguration sInstance;
    /**
     * Call this on the object from getInstance before reading any getter. Until it runs, object
     * fields are null and numbers are zero, so getMerchantClass2show would throw on the missing
     * estate.
     */
    public void init(MerchantUiFactory merchantUiFactory, ServerOption serverOption, boolean isRelease, Estate estate, DisplayImageOptions defaultDisplayImageOptions, int containerResID, Locale currentLanguageMode, boolean isLog, UserInfo userInfo, int showIndex, String registrationID, float size) {
        mUserInfo = userInfo;
        mMerchantUiFactory = merchantUiFactory;
        mServerOption = serverOption;
        mIfRelease = isRelease;
        mEstate = estate;
        mDefaultDisplayImageOptions = defaultDisplayImageOptions;
        mContainerResID = containerResID;
        mCurrentLanguageMode = currentLanguageMode;
        mIfLog = isLog;
        mShowIndex = showIndex;
        mRegistrationID = registrationID;
        mTextSize = size;
    }

    /**
     * Double-checked locking. The unlocked check skips the lock once an instance exists. The
     * second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static MerchantConfiguration getInstance() {

        if (sInstance == null) {
            synchronized (MerchantConfiguration.class) {
                if (sInstance == null) {
                	sInstance = new MerchantConfiguration();
                }
            }
        }
        return sInstance;
    }

    private boolean mIfLog;

    public MerchantUiFactory getUiFactory() {
        return mMerchantUiFactory == null ? null : mMerchantUiFactory;
    }

    /**
     * Chooses by MerchantMvpModule's request-args type. A value of 0 returns the option stored by
     * init. Any other value returns a new HTTPS option built from that module's release flag, not
     * from mIfRelease.
     */
    public ServerOption getServerOption() {
        int i = MerchantMvpModule.getInstance().getHttpRequestableArgsType();
        ServerOption httpsServerOption = ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(MerchantMvpModule.getInstance().isRelease());
        return i == 0 ? mServerOption : httpsServerOption;
    }

    public boolean isIfRelease() {
        return mIfRelease;
    }

    public boolean isIfLog() {
        return mIfLog;
    }

    public Estate getEstate() {
        return mEstate;
    }

    private int mContainerResID;

    public int getContainerResID() {
        return mContainerResID;
    }

    /**
     * Only clears the static reference. Code still holding the old object keeps using it, and the
     * next getInstance returns a new object whose fields stay empty until init runs again.
     */
    public void destroyInstance() {

        sInstance = null;
    }

    public Locale getCurrentLanguageMode() {
        return mCurrentLanguageMode;
    }

    /**
     * The setters return this so that several can be chained on getInstance().
     */
    public MerchantConfiguration setCurrentLanguageMode(Locale currentLanguageMode) {
        mCurrentLanguageMode = currentLanguageMode;
        return this;
    }

    public MerchantConfiguration setContainerResID(int containerResID) {
        mContainerResID = containerResID;
        return this;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * Both lookups index the estate's lists with mShowIndex, so the estate must be set and the
     * index must fit each list. With a null estate they throw NullPointerException.
     */
    public Estate.MerchantClass getMerchantClass2show() {
        return mEstate.getMerchantClasses().get(mShowIndex);
    }

    public Estate.MerchantClassify getMerchantClassify2show() {
        return mEstate.getMerchantClassifies().get(mShowIndex);
    }

    /**
     * Shared by getMerchantClass2show and getMerchantClassify2show, so one index selects an entry
     * from both estate lists.
     */
    private int mShowIndex;

    public MerchantConfiguration setShowIndex(int showIndex) {
        mShowIndex = showIndex;
        return this;
    }

    private OnModuleFragmentListener mOnModuleFragmentListener;

    public MerchantConfiguration setOnModuleFragmentListener(OnModuleFragmentListener onModuleFragmentListener) {
        mOnModuleFragmentListener = onModuleFragmentListener;
        return this;
    }

    public OnModuleFragmentListener getOnModuleFragmentListener() {
        return mOnModuleFragmentListener;
    }

    private String mRegistrationID;

    public String getRegistrationID() {
        return mRegistrationID;
    }

    private float mTextSize;

    public float getSize() {
        return mTextSize;
    }
}
