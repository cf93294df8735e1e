/*
 * Holds the app-wide configuration singleton and keeps external feature modules in step with it.
 * Setting the user, the selected estate or the language passes the value both to the base class
 * and to the club house, e-commerce, register, weather, news and other modules. The user is also
 * saved as JSON through MMKVHelper and decides the e-commerce cash-on-delivery cheque setting.
 * getInstance returns the instance held by the base class and throws until it has been
 * initialized. The class is Parcelable and appends the push-enabled flag after the base class
 * fields.
 */
package torsavia.project.cic_cr.pub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.BaseCicAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.fun.cbNews.CbNewsModule;
import com.welbelia.fun.easyMeeting.EmModule;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.weather.WeatherModule;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.google.gson.Gson;

import torsavia.project.cic_cr.fun.ECard.ECardModule;
import torsavia.project.cic_cr.pub.model.bean.EstateBean;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;
import torsavia.project.cic_cr.utils.ServerUtil;

import java.util.Locale;

import rx.Subscriber;

/**
 * 提供项目级别的 基本变量配置
 */
public class AppConfiguration extends BaseCicAppConfiguration {

    static final long serialVersionUID = -6186162391798768527L;

    public static final long BTN_CLICK_SHAKE_PERIOD = 1L;

    /**
     * Starts as true on every new instance, including one rebuilt from a Parcel, because it is not
     * written to the parcel; saveNoFirstInstalled sets it to false.
     */
    private boolean sIsFirstInstalled = true; //用于判断是否首次安装

    /**
     * Always returns 0, whatever language mode has been set.
     */
    public int getLanguageType() {
        return 0;
    }

    public static final int PAGE_BRIM28 = 0;
    public static final int PAGE_CR = 1;
    public static final int PAGE_KAPOK = 2;

    private String mSampleArg; //示例参数

    /**
     * Defaults to true, and it is the only field this class adds to the Parcel.
     */
    private boolean mIsJPushEnable = true;

    public static class Builder extends InnerBuilder {
        @Override
        protected BaseAppConfiguration createConfiguration() {
            // The new configuration starts with the default estate and English. setLanguageMode is
            // the override below, so every module is switched to English when the configuration is
            // built.
            EstateBean estate = ServerUtil.getDefaultSelectedEstate();
            AppConfiguration configuration = new AppConfiguration(estate);
            configuration.setLanguageMode(Locale.ENGLISH);
            return configuration;
        }
    }

    public AppConfiguration(EstateInterface estate) {
        super(estate);
    }

    /**
     * Static, so a single subscriber is shared by all instances; callBackUserSubscriber delivers
     * the user to it.
     */
    private static Subscriber<? super UserLoginBean> sUserSubscriber;

    /**
     * Does nothing when no subscriber is set. Otherwise it emits the logged-in user and completes,
     * or reports an error if no user is logged in. The subscriber is not cleared afterwards, so a
     * later call emits to it again.
     */
    public void callBackUserSubscriber() {
        if (sUserSubscriber == null) return;
        try {
            UserLoginBean userLoginBean = getUserLoginBean();
            sUserSubscriber.onNext(userLoginBean);
            sUserSubscriber.onCompleted();
        } catch (UserNotLoginException e) {
            sUserSubscriber.onError(new Exception("登录未成功"));
        }
    }

    public static AppConfiguration getInstance() {
        // _instance belongs to the base class and is set during Builder initialization; until then
        // this method throws IllegalStateException instead of returning null.
        if (_instance == null) {
            throw new IllegalStateException("【！！必须在使用BaseAppConfiguration或子类的 getInstance()或getContext()方法之前调用" +
                    "new BaseAppConfiguration.Builder().init(getContext());进行初始化。】\n" +
                    "* 通常来讲最保险的位置是在：自定义application的" +
                    "oncreate方法中，即app一启动即进行初始化");
        }
        return (AppConfiguration) _instance;
    }

    /**
     * Reads the base class fields, then the push flag, matching writeToParcel; both sides must keep
     * the same field order.
     */
    protected AppConfiguration(Parcel in) {
        super(in);
        // Field initializers run after super(in), so the default true is replaced here by the byte
        // from the parcel, where any non-zero value means enabled.
        mIsJPushEnable = in.readByte() != 0;
    }

    public void saveNoFirstInstalled() {
        sIsFirstInstalled = false;
        commitSave();
    }

    public boolean isFirstInstalled() {
        return sIsFirstInstalled;
    }

    @Override
    public UserLoginBean getUserLoginBean() throws UserNotLoginException {
        return (UserLoginBean) super.getUserLoginBean();
    }

    /**
     * Delegates to the base class only, so it skips the module sync and e-commerce setup done by
     * the UserLoginBean overload; Java picks that overload for any argument typed as
     * UserLoginBean.
     */
    @Override
    @Deprecated
    public BaseAppConfiguration setUserLoginBean(UserInterface userLoginBean) {
        return super.setUserLoginBean(userLoginBean);
    }

    /**
     * 设置 当前登录用户
     */
    public AppConfiguration setUserLoginBean(UserLoginBean userLoginBean) {
        // A null user counts as not a visitor, and null is passed on unchanged to each module.
        boolean currentUserIsVisitor = userLoginBean != null && userLoginBean.isVisitor();
        MalfunctionModule.getInstance().setUser(userLoginBean);
        ClubHouseMvpModule.getInstance().setUser(userLoginBean, currentUserIsVisitor);
        ActivityRegisterModule.getInstance().setUser(userLoginBean);

        // The base class must hold the new user before initEcommerceCodChequeConfig runs, because
        // that method reads the user back through getInstance().
        super.setUserLoginBean(userLoginBean);

        Gson gson = new Gson();
        // Gson writes a null user as the text "null", so a null user is still passed on to
        // MMKVHelper as JSON.
        String userLoginBeanJsonStr = gson.toJson(userLoginBean);
        MMKVHelper.initObjs4UserBean(userLoginBeanJsonStr);
        initEcommerceCodChequeConfig();
        return this;
    }

    /**
     * Reads the singleton's user. Only a user whose type is 1 counts as an estate tenant; a null
     * user, or no logged-in user, gives false. The second flag passed to the config is always
     * true.
     */
    public static void initEcommerceCodChequeConfig() {
        boolean isEstateTenant = false;
        try {
            UserLoginBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
            isEstateTenant = userLoginBean != null && userLoginBean.getUserType() == 1;
        } catch (UserNotLoginException e) {
            isEstateTenant = false;
        }
        ECommerce.CodChequeConfig config = new ECommerce.CodChequeConfig(isEstateTenant, true);
        ECommerce.getConfiguration().setCodChequeConfig(config);
    }

    /**
     * 设置当前选择的物业，并同步到商城及其他物业功能模块
     *
     * @param estate
     */
    @Override
    public AppConfiguration setCurrentSelectedEstate(EstateInterface estate) {
        super.setCurrentSelectedEstate(estate);
        // A failure in the e-commerce configuration is printed and ignored, so the module updates
        // below still run.
        try {
            ECommerce.getConfiguration().setEstate(estate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //选择物业改变的时候，更新对应的物业功能模块
        EstateBean estateBean = getCurrentSelectedEstate();
        ClubHouseMvpModule.getInstance().setEstate(estateBean);
        HkUtilsModule.getInstance().setEstate(estateBean);

        return this;
    }

    @Override
    public BaseAppConfiguration setLanguageMode(Locale languageMode) {

        ECardModule.getInstance().changeLanguageMode(languageMode);

        // The e-commerce configuration may be absent and is updated only when present; every other
        // module is called without a check.
        ECommerce.EcConfiguration ecConfiguration = ECommerce.getConfiguration();
        if (ecConfiguration != null) {
            ecConfiguration.setLanguageMode(languageMode);
        }
        ClubHouseMvpModule.getInstance().setLanguageMode(languageMode);
        ActivityRegisterModule.getInstance().changeLanguageMode(languageMode);
        OtAirconModule.getInstance().setLanguageMode(languageMode);
        HkUtilsModule.getInstance().setLanguageMode(languageMode);
        EmModule.getInstance().changeLanguageMode(languageMode);
        //天气模块
        WeatherModule.getInstance().changeLanguageMode(languageMode);
        //登入模块GM
        ActivityRegisterModule.getInstance().changeLanguageMode(languageMode);
        //切换当前的用户语言
        MMKVHelper.initObjs4CurrentLanguage(languageMode);
        //新闻模块
        CbNewsModule.getInstance().changeLanguageMode(languageMode);
        ActivityRegisterModule.getInstance().changeLanguageMode(languageMode);
        // The base value is set last, after every module has switched.
        return super.setLanguageMode(languageMode);
    }

    /**
     * Parses the JSON into a UserLoginBean and applies it through the overload that syncs the
     * modules. Malformed JSON makes Gson throw before anything changes.
     */
    public AppConfiguration setUserLoginBeanStr(String userLoginBeanStr) {
        Gson gson = new Gson();
        UserLoginBean userLoginBean = gson.fromJson(userLoginBeanStr, UserLoginBean.class);
        setUserLoginBean(userLoginBean);

        MMKVHelper.initObjs4UserBean(new Gson().toJson(userLoginBean));
        return this;
    }

    @Override
    public EstateBean getCurrentSelectedEstate() {
        return (EstateBean) super.getCurrentSelectedEstate();
    }

    /**
     * 获取示例属性值
     */
    public String getSampleArg() {
        return mSampleArg;
    }

    /**
     * 设置示例属性值
     */
    public AppConfiguration setSampleArg(String sampleArg) {
        mSampleArg = sampleArg;
        return this;
    }

    /**
     * 设置推送是否开启
     */
    public void setIsJPushEnable(boolean isPushEnable) {
        mIsJPushEnable = isPushEnable;
    }

    /**
     * 推送是否开启状态
     */
    public boolean isJPushEnable() {
        return mIsJPushEnable;
    }

    /**
     * Required by Parcelable; newArray only allocates an empty array of the given size.
     */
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class fields are written first, then the push flag.
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (mIsJPushEnable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
