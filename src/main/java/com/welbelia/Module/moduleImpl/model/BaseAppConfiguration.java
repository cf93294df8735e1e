/*
 * Process-wide configuration singleton holding the logged-in user, an open counter and the chosen
 * language. It persists itself by Java-serializing the whole object into a Base64 string in
 * private SharedPreferences. A subclass of InnerBuilder must run create before getInstance or
 * getContext is used; otherwise both throw IllegalStateException. create stores the application
 * context, restores the saved instance or builds a new one through createConfiguration, then
 * applies StrictMode, logs the screen, sets up the language, bumps the open count and saves. The
 * stored language drives both the Resources locale and Locale.getDefault, and Parcelable carries
 * the same three fields.
 */
package com.welbelia.Module.moduleImpl.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.StrictMode;
import android.util.DisplayMetrics;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.Locale;

import org.apache.commons.codec.binary.Base64;

public class BaseAppConfiguration implements Serializable, Parcelable {
    public static final String APPCONFIGURATION = "BaseAppConfiguration";
    public static final String SAVEAPPCONFIGURATION = "saveBaseAppConfiguration";
    public static final String STORAGE_KEY_AppConfiguration = "CardApp_AppConfiguration";
    /**
     * Message for the IllegalStateException that getInstance and getContext throw while _instance
     * is still null.
     */
    public static final String APP_CONFIGURATION_INSTANCE_IS_NULL = "【！！必须在使用BaseAppConfiguration或子类的 getInstance()或getContext()方法之前调用new BaseAppConfiguration.Builder().init(getContext());进行初始化。】\n* 通常来讲最保险的位置是在：自定义application的oncreate方法中，即app一启动即进行初始化";
    /**
     * Null until InnerBuilder.create assigns it; every static save and read of settings goes
     * through this one object.
     */
    protected static BaseAppConfiguration _instance;
    /**
     * Fixed so readObject can match stored bytes to the class; a mismatch throws
     * InvalidClassException, an IOException caught in readObject, so null comes back and create
     * builds a fresh configuration.
     */
    static final long serialVersionUID = -3372699686941476450L;
    /** 全局上下文 */
    protected static Context mContext;


    /**
     * Null means logged out. It is serialized with the configuration, so a login set here survives
     * restarts once commitSave has run.
     */
    private UserInterface mUserLoginBean = null;
    /**
     * Starts at 1 and create adds 1 per run before saving. A new install reads 1 only inside its
     * first create, before the increment; afterwards the count is 2 after the first launch, 3
     * after the second, and so on.
     */
    private int mOpenNum = 1;
    /**
     * Default until initLanguageOnFirstTime replaces it with the app language mapped from the
     * system locale on first run.
     */
    private Locale mLanguageMode = Locale.TRADITIONAL_CHINESE;

    public BaseAppConfiguration() {
    }


    /**
     * Saves the object held in _instance, whichever instance this is called on. It throws
     * IllegalStateException if create has not assigned the singleton yet.
     */
    public void commitSave()
    {
        saveAppConfiguration();
    }

    /**
     * 构建器（专用于初始化）
     */
    public abstract static class InnerBuilder {

        /**
         * 供其他类【继承AppConfiguration】用的
         */
        protected abstract BaseAppConfiguration createConfiguration();


        /**所有的的初始化 工作都在这里 开始运行的*/
        public synchronized void create(Context context)
        {
            // 全局上下文设置
            mContext = context.getApplicationContext();


            // 读取本地AppConfiguration
            _instance = getAppConfiguration();


            // 当【本地AppConfiguration】不存在时，实例化新的
            if(null == _instance)
            {
                synchronized (BaseAppConfiguration.class)
                {
                    if(null == _instance)
                    {
                        // No stored data, or it failed to deserialize: build the subclass default
                        // and write it out at once.
                        reset();
                    }
                }
            }

            // Order matters: initLanguageOnFirstTime tests mOpenNum == 1, which only holds for a
            // new configuration before increaseOpenNum runs below.
            _instance.setVmPolicy();
            _instance.logScreenPX();// 打印本机配置参数
            _instance.initLanguageOnFirstTime();

            _instance.increaseOpenNum();

            // Persists the incremented count and any language change; saveObject uses apply(), so
            // the disk write happens in the background.
            _instance.commitSave();
        }


        /**
         * Assigns _instance before saving because saveAppConfiguration reads it through
         * getInstance, which would throw while it is null.
         */
        private void reset(){
            _instance = createConfiguration();
            saveAppConfiguration();
        }
    }

    /**
     * 获取上下文
     */
    public static Context getContext() {
        // Checks _instance rather than mContext; create sets mContext first, so a non-null
        // instance implies a context.
        if(null == _instance){
            throw new IllegalStateException(APP_CONFIGURATION_INSTANCE_IS_NULL);
        }
        return mContext;
    }

    /**
     * 获取AppConfiguration实体
     * @return 实体
     */
    public static BaseAppConfiguration getInstance() {
        if(null == _instance){
            throw new IllegalStateException(APP_CONFIGURATION_INSTANCE_IS_NULL);
        }
        return _instance;
    }

    /**
     * 读取本地AppConfiguration
     * @return AppConfiguration
     */
    private static BaseAppConfiguration getAppConfiguration() {
        // Null when nothing is stored or the bytes cannot be turned back into an object.
        return  (BaseAppConfiguration) readObject(SAVEAPPCONFIGURATION);
    }

    /**
     * 本地保存AppConfiguration
     */
    public static void saveAppConfiguration() {
        // Requires create or reset to have assigned _instance; the assignment from getInstance
        // leaves the same object in place.
        _instance = getInstance();
        saveObject(_instance, SAVEAPPCONFIGURATION);
    }

    private static void saveAppConfiguration8gsonStrInSp() {
        // Alternative persistence: the singleton is written as a Gson JSON string under
        // STORAGE_KEY_AppConfiguration through Helper_SpV2.
        Gson gson = new Gson();
        String gsonStr = gson.toJson(_instance);
        Helper_SpV2.put(mContext, STORAGE_KEY_AppConfiguration, gsonStr);
    }

    private static void revertAppConfiguration4gsonStrInSp() {
        String gsonStr = (String) Helper_SpV2.get(mContext, STORAGE_KEY_AppConfiguration, ""); //"" 是默认值
    }


    /**
     * 持久化对象(序列化)
     */
    private static void saveObject(Object ldata, String localSaveKey) {
        // 本地存储
        SharedPreferences shared=mContext.getSharedPreferences(APPCONFIGURATION, Context.MODE_PRIVATE);
        // Serialize to bytes, Base64-encode and store under localSaveKey in the APPCONFIGURATION
        // preferences file. Static fields such as mContext are not written. A non-serializable
        // field such as the user bean raises NotSerializableException, an IOException caught
        // below, leaving the previous stored value untouched.
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        ObjectOutputStream oos=null;
        try {
            oos=new ObjectOutputStream(baos);
            oos.writeObject(ldata);
            String str64=new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor=shared.edit();
            editor.putString(localSaveKey, str64);
            // apply() updates the in-memory preferences at once and writes to disk asynchronously,
            // reporting no result.
            editor.apply();
        } catch (IOException e) {
            L.e(e);
        }
        L.i("ok", "存储成功");
    }

    /**
     * 根据key捞取上次的持久化对象（反序列化）
     */
    private static Object readObject(String remarkCode) {
        SharedPreferences shared=mContext.getSharedPreferences(APPCONFIGURATION, Context.MODE_PRIVATE);
        // A missing key yields the default empty string, which decodes to no bytes. The
        // ObjectInputStream constructor then throws while reading the stream header; that is
        // caught below, so null is returned.
        String productBase64=shared.getString(remarkCode, "");

        // 读取字节
        byte[] base64=Base64.decodeBase64(productBase64.getBytes());

        // 封装到字节流
        ByteArrayInputStream bais=new ByteArrayInputStream(base64);
        ObjectInputStream bis= null;
        Object obj = null;
        try {
            bis = new ObjectInputStream(bais);
            // A stored class that no longer exists raises ClassNotFoundException, which is logged
            // and leaves obj null.
            try {
                // 再次封装
                obj = bis.readObject();
            } catch (ClassNotFoundException e) {
                L.e(e);
            }
        } catch (StreamCorruptedException e) {
            L.e(e);
        } catch (IOException e) {
            L.e(e);
        }
        L.i("ok","解析成功");
        return obj;
    }



    /**
     * 加载环境状态
     */
    private void setVmPolicy() {
        // A freshly built VmPolicy has no detections or penalties, so this replaces any policy set
        // earlier in the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /**
     * Reads density, pixel size and uiMode from the application context resources and logs them at
     * error level. Returns this for chaining.
     */
    public BaseAppConfiguration logScreenPX() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        float density = dm.density;
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int uiMode = mContext.getResources().getConfiguration().uiMode;
        L.e(
                APPCONFIGURATION,
                "本机参数:\n【屏幕密度】（density）%1$s \n【屏幕大小】（widthPixels）%2$s X （heightPixels）%3$s \n【uiMode】:%4$s",
                density, screenWidth, screenHeight, uiMode);
        return this;
    }


    /**
     * Turns the null field into UserNotLoginException, so callers have to handle the logged-out
     * case explicitly.
     */
    public UserInterface getUserLoginBean() throws UserNotLoginException {
        if (mUserLoginBean == null) throw new UserNotLoginException("用戶未登入");
        return mUserLoginBean;
    }

    /**
     * getUserLoginBean never returns null, so this is true exactly when a bean is set.
     */
    public boolean ifIsLogin(){
        try {
            return getUserLoginBean() != null;
        } catch (UserNotLoginException e) {
            return false;
        }
    }

    /**
     * Only sets the field; nothing is persisted until commitSave runs.
     */
    public BaseAppConfiguration setUserLoginBean(UserInterface userLoginBean) {
        mUserLoginBean = userLoginBean;
        return this;
    }

    /**
     * 是否是安裝後第一次開啟App
     * 判斷原理：</br>
     * 	{@link #mOpenNum}屬性默認值爲1，每次初始化後自增，所以只需要判斷其值是否爲1。
     */
    public boolean isFirstInstall() {
        return mOpenNum == 1;
    }

    /**
     * 自增（操作）
     */
    public BaseAppConfiguration increaseOpenNum() {
        mOpenNum = mOpenNum + 1;
        return this;
    }

    /**
     * 获取
     */
    public int getOpenNum() {
        return mOpenNum;
    }

    /**
     * Reads user bean, open count and locale in the same order writeToParcel writes them; changing
     * one side without the other corrupts the read.
     */
    protected BaseAppConfiguration(Parcel in) {
        mUserLoginBean = (UserInterface) in.readSerializable();
        mOpenNum = in.readInt();
        mLanguageMode = (Locale) in.readSerializable();
    }

    /**
     * On first install, maps the system locale to one of the three app languages, applies it to
     * the Resources configuration, stores it and saves. Otherwise initLanguage reapplies the
     * stored mode. Example: system zh_TW gives TRADITIONAL_CHINESE, and fr_FR gives ENGLISH.
     */
    public BaseAppConfiguration initLanguageOnFirstTime() {
        if(isFirstInstall()){
            logLanguageInfo();

            L.e("语言设置", "## 初始化语言（首次安裝）");

            // 本地系统语言
            Locale l = Locale.getDefault();

            // 根据本地系统语言，将本地系统语言字段中的字符串转化为App内置语言，然后将App内置语言设置到【存储中语言字段】
            l = createAppLocaleFromSystemLocale(l);
            L.e("语言设置", "根据当前系统语言，设置【App內置语言字段】为：%s", getLocaleString(l));

            Configuration config = mContext.getResources().getConfiguration();
            // Only the Resources configuration changes on this path; unlike initLanguage,
            // Locale.getDefault is left as the system set it.
            config.locale = l;
            mContext.getResources().updateConfiguration(config, mContext.getResources().getDisplayMetrics());

            // 设置到【存储中语言字段】
            setLanguageMode(l).commitSave();
        }else{
            initLanguage();
        }

        return this;
    }

    public static String getLocaleString(Locale l) {
        // Example: TRADITIONAL_CHINESE (zh_TW) gives "zh_TW-TW", while ENGLISH has no country and
        // gives "en-".
        return l.toString() + "-" + l.getCountry();
    }

    public static void logLanguageInfo() {
        // Returns quietly before create, since getContext and getInstance would throw.
        if(_instance == null)
            return;

        L.e("语言设置", "<<<--打印語言信息--------------------");
        L.e("语言设置", "当前【手機系统语言字段】为：%s", getLocaleString(Locale.getDefault()));
        L.e("语言设置", "当前【App內置语言字段】为：%s", getLocaleString(getContext().getResources().getConfiguration().locale));
        L.e("语言设置", "当前【存儲中语言字段】为：%s", getLocaleString(getInstance().getLanguageMode()));
        L.e("语言设置", "<<<---------------------->>>");
    }

    /**
     * The country always comes from Locale.getDefault(), not from l, and scripts appear in
     * toString as "#Hant" or "#Hans". Examples: zh_CN_#Hant gives Traditional, zh_CN gives
     * Simplified, zh_HK_#Hans gives Simplified, zh_HK gives Traditional, and any other language
     * gives English. It is protected so a subclass can change the mapping.
     */
    protected Locale createAppLocaleFromSystemLocale(Locale l) {
        String langage = l.getLanguage();
        Locale targetLocale = null;

        String country = Locale.getDefault().getCountry();

        if(langage.equals("zh")){
            switch (country) {
                case "CN":
                    targetLocale = l.toString().contains("Hant") ? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE;
                    break;
                default:
                    targetLocale =  l.toString().contains("Hans") ? Locale.SIMPLIFIED_CHINESE : Locale.TRADITIONAL_CHINESE;
                    break;
            }
        } else {
            targetLocale = Locale.ENGLISH; // 如其他，默認設置為英文
        }

        return targetLocale;
    }

    /**
     * Reapplies the stored mode everywhere: it saves it again, sets the JVM default locale and
     * writes it into the Resources configuration, logging before and after.
     */
    public static void initLanguage() {
        logLanguageInfo();

        L.e("语言设置", "## 初始化语言（非首次）");

        // 獲取【存儲中語言字段】
        Locale targetLocale = getInstance().getLanguageMode();
        getInstance().setLanguageMode(targetLocale).commitSave();

        L.e("语言设置", "將 【存儲中语言字段(%1$s)】賦值給【手機系统语言字段】", getLocaleString(targetLocale));
        // After this, Locale.getDefault() returns the app language, which is also what
        // createAppLocaleFromSystemLocale reads as the country later in the process.
        Locale.setDefault(targetLocale);

        Configuration config = mContext.getResources().getConfiguration();
        L.e("语言设置", "將 【存儲中语言字段(%1$s)】賦值給【App內置语言字段（%2$s）】", getLocaleString(targetLocale), getLocaleString(config.locale));
        config.locale = targetLocale;
        mContext.getResources().updateConfiguration(config, mContext.getResources().getDisplayMetrics());

        logLanguageInfo();
    }

    /**
     * Passes the stored mode to SysRes, which decides which of the three arguments matches it.
     */
    public static <T>T chooseObj8LanguageMode(T trad, T simp, T en) {
        return SysRes.chooseContentAccordingToLanguageMode(getInstance().getLanguageMode(), trad, simp, en);
    }

    /**
     * Only changes the field and logs; callers chain commitSave to persist, as
     * initLanguageOnFirstTime and initLanguage do.
     */
    public BaseAppConfiguration setLanguageMode(Locale l) {
        mLanguageMode = l;
        L.e("语言设置", "## 修改【存儲中语言字段】setLanguageMode 為", getLocaleString(l));
        logLanguageInfo();
        return this;
    }

    public Locale getLanguageMode() {
        // Logs on every read, so each caller of this getter adds a log line.
        L.e("语言设置", "## 獲取【存儲中语言字段】，其為：%1$s", getLocaleString(mLanguageMode));

        return mLanguageMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor; the user bean and locale go through Java
        // serialization inside the parcel.
        dest.writeSerializable(this.mUserLoginBean);
        dest.writeInt(this.mOpenNum);
        dest.writeSerializable(this.mLanguageMode);
    }

    public static final Parcelable.Creator<BaseAppConfiguration> CREATOR = new Parcelable.Creator<BaseAppConfiguration>() {
        @Override
        public BaseAppConfiguration createFromParcel(Parcel source) {
            // Always builds the base class, so a subclass instance comes back from a parcel as a
            // plain BaseAppConfiguration.
            return new BaseAppConfiguration(source);
        }

        @Override
        public BaseAppConfiguration[] newArray(int size) {
            return new BaseAppConfiguration[size];
        }
    };

    public static Context createNewLanguageConfigurationContext(Context context) {
        // Uses the stored mode; throws IllegalStateException before create.
        Locale l = getInstance().getLanguageMode();
        return createNewLanguageConfigurationContext(context, l);
    }

    public static Context createNewLanguageConfigurationContext(Context context, Locale newLocale){
        Context newContext;

        // createConfigurationContext and setLocale need API 17; on older versions the context is
        // returned unchanged, so the locale is not applied there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(newLocale);
            newContext = context.createConfigurationContext(configuration);
        }else{
            newContext = context;
        }

        return newContext;
    }

    public static boolean isWeakNetwork() {
        // Kept in preferences under its own key, separate from the serialized configuration, so it
        // takes effect without commitSave; the default is false.
        return (Boolean) Helper_SpV2.get(BaseAppConfiguration.getContext(), "AppConfiguration.isWeakNetwork", false);
    }

    public static void setWeakNetwork(boolean isWeakNetwork) {
        Helper_SpV2.put(BaseAppConfiguration.getContext(), "AppConfiguration.isWeakNetwork", isWeakNetwork);
    }

    public static boolean isOfflineMode() {
        boolean weakNetClue = isWeakNetwork();

        boolean isNoNet = !SysRes.isConnected(BaseAppConfiguration.getContext());

        // Example: connected but flagged weak still gives true; disconnected gives true whatever
        // the flag is.
        boolean isOfflineMode = isNoNet || weakNetClue;

        return isOfflineMode;
    }
}
