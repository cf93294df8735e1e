/*
 * Holds process-wide settings for the utilities module in one lazily created singleton: server
 * endpoints, estate, client type, release flag, merchant id, user callback and a user flag. init
 * must run before the server getters, which throw IllegalStateException with NEED_INIT otherwise.
 * init stores the Context weakly and derives the merchant server option from the background server
 * URL's scheme. Language is not stored here; it is read from BaseAppConfiguration on each call.
 */
package com.welbelia.hkUtils;

import android.content.Context;

import com.welbelia.Module.BaseModule;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.model.HkServerUtils;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class HkUtilsModule implements BaseModule {

    public static final String NEED_INIT = "需要先调用 com.welbelia.hkUtils.HkUtilsModule#init() 方法进行初始化";
    public static final int LANGUAGE_ID_ENGLISH = 1;
    public static final int LANGUAGE_ID_TRADITIONAL_CHI = 2;
    public static final int LANGUAGE_ID_SIMPLE_CHI = 3;
    /**
     * Client type value that init writes into mClientType.
     */
    public static final int ANDROID_CLIENT = 2;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile HkUtilsModule sHkUtilsModule;

    public static HkUtilsModule getInstance() {
        if (sHkUtilsModule == null) {
            synchronized (HkUtilsModule.class) {
                if (sHkUtilsModule == null) {
                    sHkUtilsModule = new HkUtilsModule();
                }
            }
        }
        return sHkUtilsModule;
    }

    /**
     * Weak so the module does not keep a Context alive; getContext returns null once the Context
     * has been collected.
     */
    private WeakReference<Context> mContextWeakReference;
    private ServerOption mBgServerOption;
    private ServerOption mMerchantServerOption;
    private EstateInterface mEstate;
    private long mClientType;
    private PcHKCallBack mPcHKCallBack;
    private boolean mRelease;//默认是dev环境
    private String mAppMerchantId;

    /**
     * Overwrites each field it takes, including resetting mClientType to ANDROID_CLIENT, so
     * setClientType and the other setters only stick when called after init.
     */
    public HkUtilsModule init(Context context, ServerOption bgServerOption, String appMerchantId, EstateInterface estate, Locale languageMode, PcHKCallBack hKCallBack, boolean release) {
        mContextWeakReference = new WeakReference<>(context);
        mBgServerOption = bgServerOption;
        // An https background URL selects the https merchant endpoint and anything else selects
        // the other one; the release flag is passed through to both.
        if (mBgServerOption.getWebserviceUrl().startsWith("https")) {
            mMerchantServerOption = HkServerUtils.getGoShopHttpsServerOption(release);
        } else {
            mMerchantServerOption = HkServerUtils.getHkNEWMerchantServerOption(release);
        }
        mEstate = estate;
        mClientType = ANDROID_CLIENT;
        mPcHKCallBack = hKCallBack;
        mRelease = release;
        mAppMerchantId = appMerchantId;
        return this;
    }

    /**
     * Changing the background option later does not recompute mMerchantServerOption; use
     * setMerchantServerOption if the scheme changes.
     */
    public HkUtilsModule setBgServerOption(ServerOption bgServerOption) {
        mBgServerOption = bgServerOption;
        return this;
    }

    public long getClientType() {
        return mClientType;
    }

    public HkUtilsModule setClientType(long clientType) {
        mClientType = clientType;
        return this;
    }

    public Context getContext() {
        return mContextWeakReference.get();
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    /**
     * Maps the configured locale to one of the ids 3, 2 or 1, passed to SysRes in
     * simplified-Chinese, traditional-Chinese, English order.
     */
    public int getLanguageType() {
        return SysRes.chooseContentAccordingToLanguageMode(getLanguageMode(), LANGUAGE_ID_SIMPLE_CHI, LANGUAGE_ID_TRADITIONAL_CHI, LANGUAGE_ID_ENGLISH);
    }

    public ServerOption getBgServerOption() {
        if (mBgServerOption == null) {
            throw new IllegalStateException(NEED_INIT);
        }
        return mBgServerOption;
    }

    public ServerOption getMerchantServerOption() {
        if (mMerchantServerOption == null) {
            throw new IllegalStateException(NEED_INIT);
        }
        return mMerchantServerOption;
    }

    /**
     * Writes through to the estate object set by init or setEstate, so calling it before either
     * throws NullPointerException.
     */
    public HkUtilsModule setEstateCode(String code) {
        mEstate.setEstateCode(code);
        return this;
    }

    public String getEstateCode() {
        return mEstate.getEstateCode();
    }

    public PcHKCallBack getPcHKCallBack() {
        return mPcHKCallBack;
    }

    public HkUtilsModule setPcHKCallBack(PcHKCallBack pcHKCallBack) {
        mPcHKCallBack = pcHKCallBack;
        return this;
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public void setEstate(EstateInterface estate) {
        mEstate = estate;
    }

    public void setAppMerchantId(String appMerchantId) {
        mAppMerchantId = appMerchantId;
    }

    public void setMerchantServerOption(ServerOption merchantServerOption) {
        mMerchantServerOption = merchantServerOption;
    }

    public void setRelease(boolean release) {
        mRelease = release;
    }

    public boolean isRelease() {
        return mRelease;
    }

    @Override
    public void reAttach() {

    }

    @Override
    public void changeLanguageMode(Locale languageMode) {

    }

    @Deprecated
    public void setLanguageMode(Locale locale) {

    }

    @Override
    public void displayAsActivity() {

    }

    @Override
    public void displayInFragment(int containerResId) {

    }

    @Override
    public void displayInFragment(int containerResId, OnModuleFragmentListener onModuleFragmentListener) {

    }

    @Override
    public void popBack() {

    }

    public String getAppMerchantId() {
        return mAppMerchantId;
    }

    @Override
    public void destroy() {

    }
    /**
     * 是否为用户
     */
    private boolean isUser = true;

    /**
     * Returns true until setIsUser changes it.
     */
    public boolean getIsUser() {
        return isUser;
    }

    public void setIsUser(boolean isUser) {
        this.isUser = isUser;
    }

    /**
     * Supplied by the app so this module can fetch the logged-in user, which throws
     * UserNotLoginException when there is none, and can pass a user JSON string back to the app.
     */
    public interface PcHKCallBack {
        UserHK getUserHK() throws UserNotLoginException;
        void setUserJsonStr(String json) ;
    }
}
