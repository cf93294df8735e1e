/*
 * Holds the shared access-feature settings in one lazily created instance and passes them on to
 * the sub-module singletons. A caller gets the instance with getInstance, calls an init overload
 * to store context, server option, estate and side flags and to initialise the credentials, area,
 * locker, access-control and other modules, then picks the cache and QR-code pages to show,
 * usually with setShowPageListStr. Before init the context, server option and estate getters
 * return null and getAppMerchantId throws. Most setters return this so calls can be chained.
 */
package com.welbelia.access.fun;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateImplBean;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.EstateInterface4Old;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.access.fun.accessControl.AccessControl;
import com.welbelia.access.fun.accessarea.AccessAreaModule;
import com.welbelia.access.fun.accesscredentials.AccessCredentialsModule;
import com.welbelia.access.fun.accesslocker.AccessLockerModule;
import com.welbelia.access.other.OtherModule;
import com.welbelia.access.util.Helper_Sp;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class AccessModule {

    //蓝牙开锁获取uuid
    public String UUID_SERVER = "e7810a71-73ae-499d-8c15-faa9aef0c3f2";
    /**
     * Default UUID that the setter can replace; because this object is shared through getInstance,
     * a change is seen by every later caller.
     */
    public String UUID_WRITE = "bef8d6c9-9c21-4c9e-b632-bd58c1009f9f";

    public String getUUID_WRITE() {
        return UUID_WRITE;
    }

    public AccessModule setUUID_WRITE(String UUID_WRITE) {
        this.UUID_WRITE = UUID_WRITE;
        return this;
    }

    public String getUUID_SERVER() {
        return UUID_SERVER;
    }

    public AccessModule setUUID_SERVER(String UUID_SERVER) {
        this.UUID_SERVER = UUID_SERVER;
        return this;
    }

    /**
     * Reads through the estate stored by init or setEstate, so it throws NullPointerException
     * before either has run.
     */
    public String getAppMerchantId() {
        return mEstate.getAppMerchantId();
    }

    /**
     * Writes into the same estate object that init handed to the credentials, area, locker and
     * other modules.
     */
    public AccessModule setAppMerchantId(String appMerchantId) {
        this.mEstate.setAppMerchantId(appMerchantId);
        return this;
    }


    private Context mContext;
    private boolean mShowQrCodePage;
    private boolean mShowCacheMailboxPage;                  //小区快递柜缓存显示页面
    private boolean mShowCacheDoorPage;                     //小区门禁缓存显示页面
    private boolean mShowRequestDataInstantlyPage;          //小区实时门禁记录显示页面
    private boolean mShowCacheLiftPage;                     //小区楼梯梯缓存显示页面
    private boolean mShowCacheLockerPage;                   //超市储物柜缓存显示页面
    private boolean mShowLogView;                           //是否需要显示历史查询界面
    private String mAESPassword = "0";                            //证件类型AES加密密码
    /**
     * Keeps the option the caller passed to init, not the hardware-background option that init
     * builds for most sub-modules.
     */
    private ServerOption mBgServerOption;
    private AppMerchantEstateInterface mEstate; //小区参数
    private boolean mIsOwnerSide; //是否是业主端，业主端和商家端部分功能不同
    private boolean mIsRelease;
    private boolean mShowCacheMailboxQRCodePage;                  //小区快递柜缓存二维码显示页面
    private boolean mShowCacheDoorQRCodePage;                     //小区门禁缓存二维码显示页面
    private boolean mShowRequestDataInstantlyQRCodePage;          //小区门禁缓存实时二维码显示页面
    private boolean mShowCacheLiftQRCodePage;                     //小区楼梯梯缓存二维码显示页面
    private boolean mShowCacheLockerQRCodePage;                   //超市储物柜缓存二维码显示页面

    private static AccessModule sAccessAreaModule;

    public String getAESPassword() {
        return mAESPassword;
    }

    public AccessModule setAESPassword(String aesPassword) {
        this.mAESPassword = aesPassword;
        return this;
    }

    /**
     * Double-checked creation: the unlocked null test skips the monitor once the instance exists,
     * and the second test inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static AccessModule getInstance() {
        if (sAccessAreaModule == null) {
            synchronized (AccessModule.class) {
                if (sAccessAreaModule == null) {
                    sAccessAreaModule = new AccessModule();
                }
            }
        }
        return sAccessAreaModule;
    }

    /**
     * @param isOwnerSide        是否是业主端，业主端和商家端部分功能不同
     */
    @Deprecated
    public AccessModule init(Context context, String hwUserId, ServerOption serverOption,
                             EstateInterface accessQueryUseCase, boolean isOwnerSide, boolean release) {
        mContext = context;
        mBgServerOption = serverOption;
        // Wraps the user ID and the legacy estate in a new AppMerchantEstateImplBean so the
        // sub-modules receive the same estate type as with the newer overload.
        mEstate = new AppMerchantEstateImplBean(hwUserId, accessQueryUseCase);
        this.mIsOwnerSide = isOwnerSide;
        mIsRelease = release;
        // The log view is on only in non-release builds unless setShowLogView later overrides it.
        mShowLogView = !release;

        // The credentials, area, locker and access-control modules get the HTTPS
        // hardware-background option built from the release flag, while OtherModule and
        // mBgServerOption keep the caller's serverOption.
        ServerOption bgServerOption = getGoShopBgServerOption(mIsRelease);

        AccessCredentialsModule.getInstance().init(context, hwUserId, bgServerOption, mEstate, isOwnerSide, release);
        AccessAreaModule.getInstance().init(context, hwUserId, bgServerOption, mEstate, isOwnerSide, release);
        AccessLockerModule.getInstance().init(context, bgServerOption, mEstate, isOwnerSide);
        AccessControl.getInstance().init(context, bgServerOption);
        OtherModule.getInstance().init(context, serverOption, mEstate, isOwnerSide);

        return this;
    }

    public AccessModule init(Context context, ServerOption serverOption,
                             AppMerchantEstateInterface accessQueryUseCase, boolean isOwnerSide, boolean release) {
        mContext = context;
        mBgServerOption = serverOption;
        mEstate = accessQueryUseCase;
        this.mIsOwnerSide = isOwnerSide;
        mIsRelease = release;
        mShowLogView = !release;
        // The estate's merchant ID is used as the user ID for the credentials and area modules; a
        // null estate throws here, after the fields are set but before any sub-module is
        // initialised.
        String hwUserId = accessQueryUseCase.getAppMerchantId();

        // Same split as the other overload: most sub-modules get the hardware-background option,
        // OtherModule gets the caller's option.
        ServerOption bgServerOption = getGoShopBgServerOption(mIsRelease);

        AccessCredentialsModule.getInstance().init(context, hwUserId, bgServerOption, mEstate, isOwnerSide, release);
        AccessAreaModule.getInstance().init(context, hwUserId, bgServerOption, mEstate, isOwnerSide, release);
        AccessLockerModule.getInstance().init(context, bgServerOption, mEstate, isOwnerSide);
        AccessControl.getInstance().init(context, bgServerOption);
        OtherModule.getInstance().init(context, serverOption, mEstate, isOwnerSide);

        return this;
    }

    /**
     * 获取 闸机/储物柜的 Bg ServerOption.
     */
    public ServerOption getGoShopBgServerOption(boolean release) {
        // Passes the release flag straight to ServerOptionConstants and touches no field of this
        // class.
        return ServerOptionConstants.HardwareBackground.newServerOptionHttpsInstance(release);
    }

    public void destroyAllCache() {
        // Overwrites only the stored QR random-key entry with an empty string through Helper_Sp;
        // it needs init to have set the context.
        Helper_Sp.put(getContext(), "ARG_AccessQrBeanRandomKey", "");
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

    /**
     * Returns the merchant estate through its EstateInterface type.
     */
    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    @Deprecated
    public AccessModule setEstate(EstateInterface estate) {
        // Keeps the current estate object and swaps only its inner legacy estate, so an earlier
        // init or setEstate is required; the credentials and area modules receive the legacy
        // estate directly, the locker module's estate is updated in place, and OtherModule is not
        // told.
        this.mEstate.setEstateInterface(estate);
        AccessCredentialsModule.getInstance().setEstate(estate);
        AccessAreaModule.getInstance().setEstate(estate);
        AccessLockerModule.getInstance().getEstate().setEstateInterface(estate);
        return this;
    }

    public AccessModule setEstate(AppMerchantEstateInterface estate) {
        // Replaces the estate object itself and gives it to three sub-modules; OtherModule keeps
        // the estate it got from init.
        this.mEstate = estate;
        AccessCredentialsModule.getInstance().setEstate(mEstate);
        AccessAreaModule.getInstance().setEstate(mEstate);
        AccessLockerModule.getInstance().setEstate(mEstate);
        return this;
    }

    public boolean isRelease() {
        return mIsRelease;
    }

    public boolean isShowCacheMailboxPage() {
        return mShowCacheMailboxPage;
    }

    public AccessModule setShowCacheMailboxPage(boolean showCacheMailboxPage) {
        this.mShowCacheMailboxPage = showCacheMailboxPage;
        return this;
    }

    public boolean isShowCacheDoorPage() {
        return mShowCacheDoorPage;
    }

    public AccessModule setShowCacheDoorPage(boolean showCacheDoorPage) {
        this.mShowCacheDoorPage = showCacheDoorPage;
        return this;
    }

    public boolean isShowRequestDataInstantlyPage() {
        return mShowRequestDataInstantlyPage;
    }

    public AccessModule setShowRequestDataInstantlyPage(boolean showRequestDataInstantlyPage) {
        mShowRequestDataInstantlyPage = showRequestDataInstantlyPage;
        return this;
    }

    public boolean isShowCacheLiftPage() {
        return mShowCacheLiftPage;
    }

    public AccessModule setShowCacheLiftPage(boolean showCacheLiftPage) {
        this.mShowCacheLiftPage = showCacheLiftPage;
        return this;
    }

    public boolean isShowQrCodePage() {
        return mShowQrCodePage;
    }

    public AccessModule setShowQrCodePage(boolean showQrCodePage) {
        this.mShowQrCodePage = showQrCodePage;
        return this;
    }

    public boolean isShowCacheLockerPage() {
        return mShowCacheLockerPage;
    }

    public AccessModule setShowCacheLockerPage(boolean showCacheLockerPage) {
        this.mShowCacheLockerPage = showCacheLockerPage;
        return this;
    }

    public boolean isShowLogView() {
        return mShowLogView;
    }

    public AccessModule setShowLogView(boolean showLogView) {
        this.mShowLogView = showLogView;
        return this;
    }

    public AccessModule setOldEstate(EstateInterface4Old accessRecordEstate) {
        // Goes only to OtherModule; this class keeps no copy of the legacy record estate.
        OtherModule.getInstance().setOldEstate(accessRecordEstate);
        return this;
    }

    /**
     * 设置显示哪些控制界面
     *
     * @param showPageList 比如 “1,2,3,4,5”，数字的含义为
     *                     1快递柜缓存，3门禁缓存，5实时门禁记录，7电梯缓存，9储物柜缓存
     *                     2快递柜二维码  4门禁二维码 6实时门禁二维码 8电梯二维码 10储物柜二维码
     *                     {@link #resetAccessControlList()}
     */
    public AccessModule setShowPageListStr(String showPageList) {
        // Resetting first makes the string replace the previous selection instead of adding to it.
        resetAccessControlList();
        // Splitting is on commas only, so an entry with spaces such as " 3" matches no case and is
        // ignored, as is any unknown ID; an empty string yields one empty entry and leaves every
        // flag false, and null throws NullPointerException. Example: "3,4,10" turns on the door
        // cache, door QR code and locker QR code pages only.
        String[] showPageListSplits = showPageList.split(",");
        for (String pageId : showPageListSplits) {
            // Cases compare the exact text, so "03" is not treated as 3, and a repeated ID just
            // sets the same flag again.
            switch (pageId) {
                case "1":
                    setShowCacheMailboxPage(true);
                    break;			// 业主APP 快递柜 注意！！！
                case "2" :
                    setShowCacheMailboxQRCodePage(true);
                    break;          // 业主APP 快递柜二维码 注意！！！
                case "3":
                    setShowCacheDoorPage(true);
                    break;			// 业主APP 门禁 注意！！！

                case "4":
                    setShowCacheDoorQRCodePage(true);
                    break;       //业主APP 门禁二维码 注意！！！
                case "5":
                    setShowRequestDataInstantlyPage(true);
                    break;	// 业主APP 实时门禁记录 注意！！！
                case "6":
                    setShowRequestDataInstantlyQRCodePage(true);
                    break;						// 业主APP 实时门禁二维码 注意！！！
                case "7":
                    setShowCacheLiftPage(true);
                    break;			// 业主APP 电梯 注意！！！
                case "8":
                    setShowCacheLiftQRCodePage(true);
                    break;        // 业主APP 电梯二维码 注意！！!
                case "9":
                    setShowCacheLockerPage(true);
                    break;		// 业主APP 储物柜记录 注意！！！
                case "10":
                    setShowCacheLockerQRCodePage(true);
                    break;           // 业主APP 储物柜二维码 注意！！!
            }
        }
        return this;
    }



    /**
     * 将所有界面的显示标志位置为false
     */
    public void resetAccessControlList() {
        // Clears the ten flags that IDs 1 to 10 control; mShowQrCodePage and mShowLogView stay as
        // they were.
        setShowCacheMailboxPage(false);
        setShowCacheMailboxQRCodePage(false);
        setShowCacheDoorPage(false);
        setShowCacheDoorQRCodePage(false);
        setShowRequestDataInstantlyPage(false);
        setShowRequestDataInstantlyQRCodePage(false);
        setShowCacheLiftPage(false);
        setShowCacheLiftQRCodePage(false);
        setShowCacheLockerPage(false);
        setShowCacheLockerQRCodePage(false);
    }

    /**
     * The five QR-code setters return void, unlike the other flag setters, so they cannot be
     * chained.
     */
    public void setShowCacheMailboxQRCodePage(boolean showCacheMailboxQRCodePage) {
        mShowCacheMailboxQRCodePage = showCacheMailboxQRCodePage;
    }

    public boolean isShowCacheMailboxQRCodePage() {
        return mShowCacheMailboxQRCodePage;
    }

    public void setShowCacheDoorQRCodePage(boolean showCacheDoorQRCodePage) {
        mShowCacheDoorQRCodePage = showCacheDoorQRCodePage;
    }

    public boolean isShowCacheDoorQRCodePage() {
        return mShowCacheDoorQRCodePage;
    }

    public void setShowRequestDataInstantlyQRCodePage(boolean showRequestDataInstantlyQRCodePage) {
        mShowRequestDataInstantlyQRCodePage = showRequestDataInstantlyQRCodePage;
    }

    public boolean isShowRequestDataInstantlyQRCodePage() {
        return mShowRequestDataInstantlyQRCodePage;
    }

    public void setShowCacheLiftQRCodePage(boolean showCacheLiftQRCodePage) {
        mShowCacheLiftQRCodePage = showCacheLiftQRCodePage;
    }

    public boolean isShowCacheLiftQRCodePage() {
        return mShowCacheLiftQRCodePage;
    }

    public void setShowCacheLockerQRCodePage(boolean showCacheLockerQRCodePage) {
        mShowCacheLockerQRCodePage = showCacheLockerQRCodePage;
    }

    public boolean isShowCacheLockerQRCodePage() {
        return mShowCacheLockerQRCodePage;
    }
}
