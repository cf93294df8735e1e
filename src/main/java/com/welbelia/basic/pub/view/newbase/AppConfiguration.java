/*
 * Holds the app-wide configuration as one shared instance. The nested Builder creates it with
 * ServerUtil's default estate and English as the language, and getInstance returns it cast to this
 * class. On top of the base state it keeps the login user, which is stored through UserBean on
 * every set and read back from there on get. It also keeps query start times, several one-time
 * flags and a per-estate record of shown disclaimers. Setters only change fields, commitSave
 * writes through saveAppConfiguration, and parcel reads and writes share one field order after the
 * base state.
 */
package com.welbelia.basic.pub.view.newbase;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;
import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.BaseCicAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.resource.SysRes;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;

import org.joda.time.DateTime;

import torsavia.project.cic_cr.pub.model.bean.EstateBean;
import torsavia.project.cic_cr.utils.ServerUtil;

/**
 *
 * APP配置对象，处理business无关的操作
 *
 */

public class AppConfiguration extends BaseCicAppConfiguration {
    static final long serialVersionUID = -7105731364222833474L;
    /**
     * Numeric language ids that getLanguageType returns.
     */
    public static final int LANGUAGE_ID_ENGLISH = 1;
    public static final int LANGUAGE_ID_TRADITIONAL_CHI = 2;


    /**
     * Throws IllegalStateException until the base class holds an instance. The cast assumes that
     * instance came from this class's Builder.
     */
    public static AppConfiguration getInstance() {
        if (_instance == null) {
            throw  new IllegalStateException("【！！必须在使用BaseAppConfiguration或子类的 getInstance()或getContext()方法之前调用new BaseAppConfiguration.Builder().init(getContext());进行初始化。】\n" +
                    "* 通常来讲最保险的位置是在：自定义application的oncreate方法中，即app一启动即进行初始化");
        }
        return (AppConfiguration) _instance;
    }

    /**
     * The configuration must already be initialized, since getInstance throws
     * IllegalStateException otherwise.
     */
    public static void initLanguage() {

        BaseAppConfiguration.initLanguage();

        AppConfiguration appConfiguration = AppConfiguration.getInstance();
        appConfiguration.getLanguageMode();


    }
    /**
     * SysRes picks one of three candidates by locale. The first two are both the traditional
     * Chinese id and only the third is English, so two of the three outcomes yield 2.
     */
    public int getLanguageType() {
        Locale languageMode = getLanguageMode();
        Integer languageType = SysRes.chooseContentAccordingToLanguageMode(
                languageMode, LANGUAGE_ID_TRADITIONAL_CHI,
                LANGUAGE_ID_TRADITIONAL_CHI, LANGUAGE_ID_ENGLISH);
        return languageType;
    }

    /**
     * Supplies the concrete instance to InnerBuilder. The language starts as English until
     * changed.
     */
    public static class Builder extends InnerBuilder  {
        @Override
        protected BaseAppConfiguration createConfiguration() {
            EstateBean defaultSelectedEstate = ServerUtil.getDefaultSelectedEstate();
            AppConfiguration appConfiguration = new AppConfiguration(defaultSelectedEstate);
            appConfiguration.setLanguageMode(Locale.ENGLISH);

            return appConfiguration;
        }
    }


    public static final String UMENG_CHANNEL_ID = "GooglePlay";
    /**
     * Null until set; the getters then fall back to a window measured back from the current time.
     */
    private DateTime mFoodTime;
    private DateTime mNoticeTime;
    private boolean mFirstWarning = true;
    private boolean mShowGuidancePage = true;
    private boolean mTipsNotificationsFirstTime=true;
    private boolean mOpenJpushNotification=true;
    private boolean isFirstLogin = true;
    /**
     * Keyed by app estate id. An entry, always true, means that estate's disclaimer was shown, and
     * a missing key means it was not.
     */
    private HashMap<String,Boolean> EstateDisclaimShowTag = new HashMap<>();

    /**
     * Sets the locale on the resources' configuration both as the single locale and as a one-entry
     * LocaleList, then builds a context from it. Callers must use the returned context for the
     * locale to apply.
     */
    public static Context updateResources(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);

        LocaleList localeList = new LocaleList(locale);
        configuration.setLocales(localeList);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Prefers the UserBean already stored for the context. Only when none exists does it take the
     * base user, throwing UserNotLoginException if that is null. It then casts the base user to
     * UserBean, stores it and returns what save2SpStr gives back.
     */
    @Override
    public UserBean getUserLoginBean() throws UserNotLoginException {
        UserBean userBean = UserBean.getInstance(getContext());
        if(userBean !=null){
            return userBean;
        }
        UserInterface userInterface = super.getUserLoginBean();
        if (userInterface == null) {
            throw new UserNotLoginException("用户未登录,UserLoginBean為空，UserBean為空");
        }
        UserBean sourceUserBean = (UserBean) userInterface;

        UserBean userBeanNew = UserBean.save2SpStr(getContext(), sourceUserBean);
        return userBeanNew;
    }

    /**
     * A UserBean goes to the typed overload. Any other UserInterface is stored as its Gson JSON
     * string before the base setter keeps the object.
     */
    @Deprecated
    @Override
    public BaseAppConfiguration setUserLoginBean(UserInterface userLoginBean) {
        if (userLoginBean instanceof UserBean) {
            return setUserLoginBean((UserBean) userLoginBean);
        } else {
            UserBean.save2SpStr(getContext(), new Gson().toJson(userLoginBean));
            return super.setUserLoginBean(userLoginBean);
        }
    }

    /**
     * Sets the base value first and then stores the same bean through save2SpStr, so both hold it;
     * a null bean is passed on to both.
     */
    public AppConfiguration setUserLoginBean(UserBean userLoginBean) {
        if (userLoginBean != null) {
            boolean visitor = userLoginBean.isVisitor();
        }
        super.setUserLoginBean(userLoginBean);
        UserBean.save2SpStr(getContext(), userLoginBean);

        return this;
    }

    private void setCurrentSelectedEstate1(EstateInterface mEstateBean) {
        super.setCurrentSelectedEstate(mEstateBean);
    }

    /**
     * Casts the base value, so an estate of another EstateInterface type throws ClassCastException
     * here.
     */
    @Override
    public EstateBean getCurrentSelectedEstate() {
        return (EstateBean) super.getCurrentSelectedEstate();
    }

    @Override
    public AppConfiguration setCurrentSelectedEstate(EstateInterface mEstateBean) {
        super.setCurrentSelectedEstate(mEstateBean);
        return this;
    }

    @Override
    public BaseAppConfiguration setLanguageMode(Locale languageMode) {
        return super.setLanguageMode(languageMode);
    }

    /**
     * Parses the JSON with Gson into a UserBean and stores it through the typed setter.
     */
    public AppConfiguration setUserLoginBeanStr(String userLoginBeanStr) {
        UserBean userLoginBean = new Gson().fromJson(userLoginBeanStr, UserBean.class);
        return setUserLoginBean(userLoginBean);
    }

    private AppConfiguration(EstateBean estateBean) {
        super(estateBean);
    }

    /**
     * Reads the base state, then the two times as serializables, then five flags as bytes where
     * nonzero means true. The order must match writeToParcel or values land in the wrong fields.
     */
    protected AppConfiguration(Parcel in) {
        super(in);
        mFoodTime = (DateTime) in.readSerializable();
        mNoticeTime = (DateTime) in.readSerializable();
        mFirstWarning = in.readByte() != 0;
        mShowGuidancePage = in.readByte() != 0;
        mTipsNotificationsFirstTime = in.readByte() != 0;
        mOpenJpushNotification = in.readByte() != 0;
        isFirstLogin = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AppConfiguration> CREATOR = new Parcelable.Creator<AppConfiguration>() {
        @Override
        public AppConfiguration createFromParcel(Parcel in) {
            return new AppConfiguration(in);
        }

        @Override
        public AppConfiguration[] newArray(int size) {
            return new AppConfiguration[size];
        }
    };



    /**
     * Persists at once, unlike the plain setters, which leave saving to a later commitSave.
     */
    public void saveNoFirstLogin() {
        isFirstLogin = false;
        commitSave();
    }

    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    @Override
    public void commitSave() {
        saveAppConfiguration();
    }

    public DateTime getFoodTime() {
        // The default is recomputed on each call and not stored: five months before the moment of
        // the call.
        if (mFoodTime == null) {
            return new DateTime().plusMonths(-5);//默认提前5个月查询
        }
        return mFoodTime;
    }

    public AppConfiguration setFoodTime(DateTime foodTime) {
        mFoodTime = foodTime;

        return this;
    }

    public DateTime getNoticeTime() {
        // Same fallback as getFoodTime, but one month back.
        if (mNoticeTime == null) {
            return new DateTime().plusMonths(-1);//公告默认提前1月查询
        }
        return mNoticeTime;
    }

    public AppConfiguration setNoticeTime(DateTime noticeTime) {
        mNoticeTime = noticeTime;
        return this;
    }

    public boolean isTipsNotificationsFirstTime() {
        return mTipsNotificationsFirstTime;
    }

    public AppConfiguration setTipsNotificationsFirstTime(boolean mTipsNotificationsFirstTime) {
        this.mTipsNotificationsFirstTime = mTipsNotificationsFirstTime;
        return this;
    }

    public boolean isOpenJpushNotification() {
        return mOpenJpushNotification;
    }

    public AppConfiguration setOpenJpushNotification(boolean mOpenJpushNotification) {
        this.mOpenJpushNotification = mOpenJpushNotification;
        return this;
    }

    public boolean isShowGuidancePage() {
        return mShowGuidancePage;
    }

    public AppConfiguration setShowGuidancePage(boolean mShowGuidancePage) {
        this.mShowGuidancePage = mShowGuidancePage;
        return this;
    }

    public boolean isFirstWarning() {
        return mFirstWarning;
    }

    public AppConfiguration setFirstWarning(boolean mFirstWarning) {
        this.mFirstWarning = mFirstWarning;
        return this;
    }

    /**
     * False when no estate is selected; otherwise true exactly when no tag exists yet for that
     * estate's app estate id.
     */
    public boolean isShowCurrentEstateDisclaimOrNot(){

        EstateBean currentEstateBean = getCurrentSelectedEstate();
        if(currentEstateBean == null){
            return false;
        }else{
            String appEstateId = currentEstateBean.getAppEstateId();
            if(EstateDisclaimShowTag.get(appEstateId)==null){
                return true;
            }else{
                return false;
            }
        }

    }
    /**
     * Does nothing when no estate is selected; returns this either way.
     */
    public BaseAppConfiguration setEstateShowedTag(){

        EstateBean currentEstateBean = getCurrentSelectedEstate();
        if(currentEstateBean == null){
            return this;
        }else{
            String appEstateId = currentEstateBean.getAppEstateId();
            EstateDisclaimShowTag.put(appEstateId,true);
            return this;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads: base state, food time, notice time, then
     * the five flags as 1 or 0 bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(mFoodTime);
        dest.writeSerializable(mNoticeTime);
        dest.writeByte(this.mFirstWarning ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mShowGuidancePage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mTipsNotificationsFirstTime ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mOpenJpushNotification ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFirstLogin ? (byte) 1 : (byte) 0);

    }
}
