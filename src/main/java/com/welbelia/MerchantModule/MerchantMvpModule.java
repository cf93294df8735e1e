/*
 * Process-wide holder of merchant module settings, reached through getInstance. Most getters read
 * persisted values through MMKVHelper on each call, so they reflect whatever was last stored
 * there. A few values are held in memory only: the registration id, the request-argument type, the
 * container view, a weakly held analytics view, the take-out flag and the module title. The
 * deprecated init stores two of these and sets up SearchModule, while the other deprecated setters
 * do nothing.
 */
package com.welbelia.MerchantModule;

import android.content.Context;

import com.welbelia.MerchantModule.search.SearchModule;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.UserInfo;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class MerchantMvpModule {

    public static final String NEED_INIT = "需要先调用 " +
            "com.welbelia.MerchantModule.MerchantMvpModule#init()" +
            " 方法进行初始化";
    /**
     * android client 的id。
     */
    public static final int ANDROID_CLIENT = 2;

    public final static int LANGUAGE_ID_TRADITIONAL_CHI = 2;
    public final static int LANGUAGE_ID_ENGLISH = 1;
    public final static int LANGUAGE_ID_SIMPLE_CHI = 3;

    public final static int INT_HttpRequestType_0 = 0;
    public final static int INT_HttpRequestType_1 = 1;

    private static MerchantMvpModule sInstance;

    /**
     * Stays 1 unless an init call sets it; the six-argument init passes 0.
     */
    private int mHttpRequestableArgsType = INT_HttpRequestType_1;

    private String mJpushRegistrationID;
    private static String MerchantModuleTitle;

    public boolean isRelease() {
        return MMKVHelper.getIsRelease();
    }

    public String getmAppMerchantId() {
        return MMKVHelper.getAppMerchantEstate().getAppMerchantId();
    }

    public int getHttpRequestableArgsType() {
        return mHttpRequestableArgsType;
    }

    /**
     * Returns the stored option, while getMerchantServerOption builds a new one from the release
     * flag on every call.
     */
    public ServerOption getBgServerOption() {
        return MMKVHelper.getBgServerOption();
    }

    /**
     * 初始化。
     */
    @Deprecated
    public void init(Context context,
                     ServerOption serverOption,
                     String estateId,
                     EstateInterface estateInterface,
                     String appId,
                     Locale languageMode,
                     String jpushRegistrationID,
                     boolean ifRelease,
                     int requestProtocolArgsType,
                     String merchantModuleTitle) {
        // Only the registration id, the argument type and the SearchModule setup come from these
        // parameters.
        this.mJpushRegistrationID = jpushRegistrationID;
        this.mHttpRequestableArgsType = requestProtocolArgsType;
        SearchModule.getInstance().init(context, serverOption, estateInterface, true);
    }

    @Deprecated
    public MerchantMvpModule setEstateCode(String estateCode) {
        return this;
    }

    @Deprecated
    public void setLanguageMode(Locale languageMode) {
    }

    @Deprecated
    public void setUser(UserInterface userInterface) {
    }

    @Deprecated
    public void init(Context context, String estateCode,
                     String appCode,
                     Locale languageMode,
                     String jpushRegistrationID,
                     boolean ifRelease) {
        // Passes 0 as the argument type, so after this call getHttpRequestableArgsType returns
        // INT_HttpRequestType_0.
        init(context, null, estateCode, null, appCode, languageMode, jpushRegistrationID, ifRelease, 0, null);
    }

    public static MerchantMvpModule getInstance() {
        if (sInstance == null) {
            synchronized (MerchantMvpModule.class) {
                if (sInstance == null) {
                    sInstance = new MerchantMvpModule();
                }
            }
        }
        return sInstance;
    }

    public Context getContext() {
        return BaseAppConfiguration.getContext();
    }

    public int getLanguageType() {
        // The ids are passed in the order simplified Chinese (3), traditional Chinese (2), English
        // (1) to the chooser together with the stored locale.
        return SysRes.chooseContentAccordingToLanguageMode(getLanguageMode(),
                LANGUAGE_ID_SIMPLE_CHI,
                LANGUAGE_ID_TRADITIONAL_CHI,
                LANGUAGE_ID_ENGLISH);
    }

    public Locale getLanguageMode() {
        return MMKVHelper.getCurrentLanguage();
    }

    public UserInterface getUserLoginBean() {
        return MMKVHelper.getUserBean(UserInfo.class);
    }

    /**
     * 获取服务器地址
     */
    public ServerOption getMerchantServerOption() {
        return ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(MMKVHelper.getIsRelease());
    }

    public String getEstateCode() {
        return getEstate().getEstateCode();
    }

    /**
     * Returns the same value as getEstateId.
     */
    public String getAppCode() {
        return getEstate().getAppEstateId();
    }

    public String getJpushRegistrationID() {
        return mJpushRegistrationID;
    }

    public String getEstateId() {
        return getEstate().getAppEstateId();
    }

    @Deprecated
    public void changeLanguageMode(Locale languageMode) {
    }

    public EstateInterface getEstate() {
        return MMKVHelper.getAppMerchantEstate();
    }

    public static GoogleAnalyticsView getGoogleAnalyticsView() {
        // Returns null both when no view was ever set and when the view has been
        // garbage-collected.
        return mGoogleAnalyticsView == null ? null : mGoogleAnalyticsView.get();
    }

    public static void setGoogleAnalyticsView(GoogleAnalyticsView googleAnalyticsView) {
        // A weak reference keeps this static field from holding the view in memory.
        mGoogleAnalyticsView = new WeakReference<>(googleAnalyticsView);
    }

    public MerchantContainerAppView getContainerAppView() {
        return mContainerAppView;
    }

    public void setContainerAppView(MerchantContainerAppView containerAppView) {
        mContainerAppView = containerAppView;
    }

    private static WeakReference<GoogleAnalyticsView> mGoogleAnalyticsView;
    private MerchantContainerAppView mContainerAppView;

    public static boolean isTakeOut() {
        return isTakeOut;
    }

    public static void setTakeOut(boolean isTakeOut) {
        MerchantMvpModule.isTakeOut = isTakeOut;
    }

    public static boolean isTakeOut;

    public static String getMerchantModuleTitle() {
        // An unset title reads as an empty string.
        return MerchantModuleTitle == null ? "" : MerchantModuleTitle;
    }

    public static void setMerchantModuleTitle(String merchantModuleTitle) {
        MerchantModuleTitle = merchantModuleTitle;
    }
}
