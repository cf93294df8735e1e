/*
 * Holds the door-card (Bluetooth card) session for the one-stop module: user token, estate ID,
 * permitted doors, door device list and a ModuleConfiguration carrying the server option and
 * open-door user. One instance lives in a static field. getInstance first tries to restore it from
 * SharedPreferences through the static application context set in init, and otherwise builds an
 * empty one. Persistence goes Parcelable to byte array to Base64 string to SharedPreferences, and
 * back through CREATOR. init must run before saveModule or a restore can work, since both need
 * that stored context.
 */
package com.welbelia.access.fun.accessControl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.welbelia.Module.BaseModule;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access.fun.accessControl.presenter.OpenDoorPresenter;
import com.welbelia.utils.serverrequest.ServerOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.codec.binary.Base64;

/**
 * @ClassName AccessControl
 * @Description 一站式体验模块之门禁卡(蓝牙卡)相关功能
 */
public class AccessControl implements BaseModule, Parcelable {
    private static AccessControl sAccessControl;

    /**
     * 获得单例
     */
    public static AccessControl getInstance() {
        // Before init has set mContext, readModule returns null and a fresh AccessControl is
        // created; after init, a previously saved instance is restored instead.
        if (sAccessControl == null) {
            synchronized (AccessControl.class) {
                sAccessControl = readModule(mContext);
                if (sAccessControl == null) {
                    sAccessControl = new AccessControl();
                }
            }
        }
        return sAccessControl;
    }

    /**
     * Static so getInstance and the save/read helpers can reach it without an instance; init
     * stores the application context here, never the caller's own context.
     */
    private static Context mContext;         //实际使用的时候是ApplicationContext

    /** 门禁卡userToken **/
    private String mUserToken;

    /** 门禁卡权限开门用到的小区ID **/
    private String mEstateId;

    /** 门禁卡有权限的门 **/
    private String[] mAccessStrArr;

    /**
     * 获取小区ID
     * @return mEstateId
     */
    public String getEstateId() {
        return mEstateId;
    }

    /**
     * 设置小区ID
     * @param estateId  小区ID
     */
    public void setEstateId(String estateId) {
        this.mEstateId = estateId;
    }

    /**
     * 获取门禁卡权限
     * @return mAccessStrArr
     */
    public String[] getAccessStrArr() {
        return mAccessStrArr;
    }

    /**
     * 设置门禁卡权限
     * @param accessStrArr  当前门禁卡权限
     */
    public AccessControl setAccessStrArr(String[] accessStrArr) {
        this.mAccessStrArr = accessStrArr;
        return this;
    }

    /** 模块配置接口 **/
    private ModuleConfiguration mConfiguration;

    /** 之前门禁卡去开门绑定的设备列表 **/
    private List<OpenDoorInfoBean> mOpenDoorInfoList;

    /**
     * 设置门禁卡mUerToken
     * @param userToken 门禁卡userToken
     */
    public void setUserToken(String userToken) {
        this.mUserToken = userToken;
    }

    /**
     * 初始化
     */
    public AccessControl init(Context context, ServerOption bundleBgServerOption) {
        // Keeping the application context avoids holding an Activity in a static field for the
        // life of the process.
        mContext = context.getApplicationContext();
        // The open-door user starts as null, so ModuleConfiguration's estate, access and door
        // delegates need setOpenDoorUser to be called first.
        mConfiguration = new ModuleConfiguration(bundleBgServerOption, null, null);
        // saveModule persists the static singleton, so init is expected to be called on the
        // instance returned by getInstance.
        saveModule();
        return this;
    }

    //--------------------- 保 存 & 序 列 化-----------------
    public static final String SAVE_NEIGHBOURHOOD_MODULE = "saveNeighbourhoodModule";
    public static final String NEIGHBOURHOOD_MODULE = "neighbourhood_module";

    /**
     * Returns null for a null context, which is how getInstance tells that init has not run yet.
     */
    public static AccessControl readModule(Context context) {
        if (context != null) {
            return (AccessControl) readObject(context, SAVE_NEIGHBOURHOOD_MODULE);
        } else {
            return null;
        }
    }

    public void saveModule() {
        saveObject(mContext, sAccessControl, SAVE_NEIGHBOURHOOD_MODULE);
    }

    /**
     * The parcel bytes are Base64-encoded so they can be stored as a preference string; apply()
     * updates memory at once and writes to disk in the background.
     */
    private static void saveObject(Context ctx, Parcelable parcelable, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(NEIGHBOURHOOD_MODULE, Context.MODE_PRIVATE);
        byte[] bytes = ParcelableUtil.marshall(parcelable);
        String encoded = new String(Base64.encodeBase64(bytes));
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, encoded);
        editor.apply();
        Log.i("ok", "存储成功");
    }

    /**
     * Reverses saveObject; a missing key yields the default empty string, which is decoded and
     * handed to CREATOR.
     */
    private static Object readObject(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(NEIGHBOURHOOD_MODULE, Context.MODE_PRIVATE);
        String encoded = sp.getString(key, "");
        byte[] base64 = Base64.decodeBase64(encoded.getBytes());
        return ParcelableUtil.unmarshall(base64, CREATOR);
    }


    //--------------------- 获 取 属 性 -----------------
    public ModuleConfiguration getConfiguration() {
        return mConfiguration;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public static Context getApplicationContext() {
        return mContext;
    }

    /**
     * Calls displayAsActivity on the singleton when OpenDoorPresenter reports the system
     * supported, otherwise shows a confirm-only dialog; either way it returns that support flag.
     */
    public static boolean checkAndDisplay(Context context) {
        boolean isSystemSupport = OpenDoorPresenter.isSystemSupport();
        if (isSystemSupport) {
            AccessControl.getInstance().displayAsActivity();
        } else {
            new AlertDialog.Builder(context).setMessage("仅支持安卓4.3及以上版本，请先升级系统").setPositiveButton(R.string.util_text_confirm, null).show();
        }
        return isSystemSupport;
    }

    /**
     * Same check as checkAndDisplay but only warns; callers decide what to show when it returns
     * true.
     */
    public static boolean checkSystemSupportOrDialog(Context context) {
        boolean isSystemSupport = OpenDoorPresenter.isSystemSupport();
        if (!isSystemSupport) {
            new AlertDialog.Builder(context).setMessage("仅支持安卓4.3及以上版本，请先升级系统").setPositiveButton(R.string.util_text_confirm, null).show();
        }
        return isSystemSupport;
    }


    //---------- 以 下 为 模 块 配 置 信 息 部 分---------------------
    public static class ModuleConfiguration implements Serializable {

        private ServerOption mServerOption;
        private OpenDoorUserBean mOpenDoorUser;

        /**
         * The locale argument is not stored; getLanguageMode reads the locale from
         * BaseAppConfiguration on every call.
         */
        public ModuleConfiguration(ServerOption defaultServerOption, OpenDoorUserBean openDoorUser, Locale defaultLanguageMode) {
            mServerOption = defaultServerOption;
            mOpenDoorUser = openDoorUser;
        }

        public ServerOption getServerOption() {
            return mServerOption;
        }

        public OpenDoorUserBean getOpenDoorUser() {
            return mOpenDoorUser;
        }

        public void setOpenDoorUser(OpenDoorUserBean openDoorUser) {
            mOpenDoorUser = openDoorUser;
        }

        public void setServerOption(ServerOption serverOption) {
            mServerOption = serverOption;
        }

        /**
         * This and the other estate, access and door delegates dereference mOpenDoorUser and need
         * it set first.
         */
        public String getEstateId() {
            return mOpenDoorUser.getEstateId();
        }

        public void setEstateId(String estateId) {
            mOpenDoorUser.setEstateId(estateId);
        }

        public String[] getUserAccessStrArr() {
            return mOpenDoorUser.getUserAccessStrArr();
        }

        public void setDoorInfoBeen(ArrayList<OpenDoorInfoBean> doorInfoBeen) {
            mOpenDoorUser.setDoorBeen(doorInfoBeen);
        }

        public Locale getLanguageMode() {
            return BaseAppConfiguration.getInstance().getLanguageMode();
        }

        /**
         * Maps the app locale to a numeric code: ENGLISH gives 1, CHINESE gives 3, anything else
         * 2. Locale.equals compares language, country and variant, so a zh_CN locale does not
         * equal Locale.CHINESE and yields 2.
         */
        public long getLanguage() {
            long comPayLanguage = 2;
            Locale locale = getLanguageMode();
            if (locale.equals(Locale.ENGLISH)) {
                comPayLanguage = 1;
            } else if (locale.equals(Locale.CHINESE)) {
                comPayLanguage = 3;
            }
            return comPayLanguage;
        }
    }

    @Override
    public void destroy() {

    }


    //----------------------- 实 现 两 个 接 口 的 方 法 ---------------------

    /**
     * @see  com.welbelia.Module.BaseModule
     */
    @Override
    public void displayInFragment(int containerViewId) {

    }

    /**
     * @see  com.welbelia.Module.BaseModule
     */
    @Override
    public void displayInFragment(int containerViewId, OnModuleFragmentListener moduleFragmentListener) {

    }

    /**
     * @see  com.welbelia.Module.BaseModule
     */
    @Override
    @Deprecated
    public void displayAsActivity() {

    }

    /**
     * @see  com.welbelia.Module.BaseModule
     */
    @Override
    public void changeLanguageMode(Locale languageMode) {

    }

    /**
     * @see  com.welbelia.Module.BaseModule
     */
    @Override
    public void reAttach() {

    }

    /**
     * @see  com.welbelia.Module.BaseModule
     */
    @Override
    public void popBack() {

    }


    //------------  实 现 Parcelable 的 方 法 ---------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the token and configuration are written, so estate ID, access array and door info
        // list come back empty after readModule; the write order must match the Parcel
        // constructor.
        parcel.writeString(mUserToken);
        // Uses Java serialization, so every field reachable from ModuleConfiguration must be
        // Serializable for this to succeed.
        parcel.writeSerializable(mConfiguration);
    }

    public AccessControl() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    protected AccessControl(Parcel in) {
        mUserToken = in.readString();
        mConfiguration = (ModuleConfiguration) in.readSerializable();
    }

    /**
     * Used by readObject to rebuild the instance from the unmarshalled bytes.
     */
    public static final Parcelable.Creator<AccessControl> CREATOR = new Parcelable.Creator<AccessControl>() {
        @Override
        public AccessControl createFromParcel(Parcel source) {
            return new AccessControl(source);
        }

        @Override
        public AccessControl[] newArray(int size) {
            return new AccessControl[size];
        }
    };

    /**
     * 设置 开门设备列表
     * @param openDoorInfoList  开门设备列表
     */
    public void setOpenDoorInfoList(List<OpenDoorInfoBean> openDoorInfoList) {
        this.mOpenDoorInfoList = openDoorInfoList;
    }

    /**
     * 获取 开门设备列表
     * @return  mOpenDoorInfoList
     */
    public List<OpenDoorInfoBean> getOpenDoorInfoList() {
        return mOpenDoorInfoList;
    }
}
