/*
 * Runs login in two network steps. doGetUserInfo checks the entered name and password, fetches a
 * salt through mGetUserLoginInfo, hashes the password with it and hands over to doLogin, which
 * sends the hash through mUserLogin. Both requests go through PersonalCenterDataManager with
 * mPerHandleErrorCodeFunc and are collected in mCompositeSubscription. The chained setters swap
 * the request objects or error function, and they must run before doGetUserInfo because each call
 * reads the fields then. The presenter also keeps the remember-name and remember-password checkbox
 * states consistent and saves credentials through the view after a successful login.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.inter.LoginView;
import com.welbelia.hkUtils.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.hkUtils.pc_hk.model.PersonalCenterInterface;
import com.welbelia.hkUtils.pc_hk.model.bean.UserInfo;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsBgErrorException;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsErrorCodeException;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsStatusCodesHandler;
import com.welbelia.hkUtils.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.hkUtils.setting.modle.SettingDataManager;
import com.welbelia.hkUtils.setting.presenter.CallSettingPhonePresenter;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.helper.Helper_MD5;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 登陆界面 present
 */

public class LoginPresenter extends CallSettingPhonePresenter<LoginView> {

    /**
     * Both flags start false. init loads them from stored values, and the click handlers keep the
     * rule that a remembered password implies a remembered name.
     */
    private boolean mUsernameState; //记住用户名的 cb 状态
    private boolean mPasswordState; //记住密码的 cb 状态
    /**
     * mUserName and mPassword hold the raw text from the last doGetUserInfo call that passed the
     * empty checks. doLogin's success path saves these values, not the hashed password it was
     * given.
     */
    private String mUserName; //成功提交的 用户名
    private String mPassword;

    private String mTitleString;
    private PersonalCenterInterface.GetUserLoginInfo mGetUserLoginInfo = new PersonalCenterInterface.GetUserLoginInfo(); //登录时获取 salt 的接口
    private PersonalCenterInterface.UserLoginHttpRequestable mUserLogin = new PersonalCenterInterface.UserLogin(); //真正的登录接口
    private CompositeSubscription mCompositeSubscription =new CompositeSubscription(); //m门禁请求集合
    /**
     * Defaults to the shared handler from HkUtilsStatusCodesHandler. It is passed to both the salt
     * request and the login request, so replacing it affects both steps.
     */
    private Func1<String, Observable<String>> mPerHandleErrorCodeFunc = HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc();

    /**
     * 设置登陆时获取 salt 的接口
     * @param getUserLoginInfo 登陆时获取 salt 的接口
     * @return 自身
     */
    public LoginPresenter setGetUserLoginInfo(PersonalCenterInterface.GetUserLoginInfo getUserLoginInfo) {
        mGetUserLoginInfo = getUserLoginInfo;
        return this;
    }

    /**
     * 设置 v3 的登陆接口 ~~ 获取 salt 接口 + 真正的登录接口
     * @return 自身
     */
    public LoginPresenter setV3Interface() {
        // Reads the master secret, estate ID and language from the module at the moment of the
        // call, so later changes to those settings are ignored until this runs again.
        String masterSecret = HkUtilsModule.getInstance().getBgServerOption().getMasterSecret();
        String appEstateId = HkUtilsModule.getInstance().getEstate().getAppEstateId();
        Locale language    = HkUtilsModule.getInstance().getLanguageMode();
        setGetUserLoginInfo(new PersonalCenterInterface.GetUserLoginInfoV3(masterSecret,appEstateId,language));
        setUserLogin(new PersonalCenterInterface.UserLoginV3(masterSecret,appEstateId,language));
        return this;
    }

    /**
     * 设置 真正的登陆接口 的处理者
     * @param userLogin 真正的登陆接口
     * @return 自身
     */
    public LoginPresenter setUserLogin(PersonalCenterInterface.UserLoginHttpRequestable userLogin) {
        mUserLogin = userLogin;
        return this;
    }

    /**
     * 设置,统一处理错误码的函数
     * @param perHandleErrorCodeFunc 统一处理错误码的函数
     * @return 自身
     */
    public LoginPresenter setPerHandleErrorCodeFunc(Func1<String, Observable<String>> perHandleErrorCodeFunc) {
        mPerHandleErrorCodeFunc = perHandleErrorCodeFunc;
        return this;
    }

    /**
     * 设置 门禁 v2 登陆接口
     */
    public LoginPresenter setUserLoginInterfaceV2() {
        // Replaces both request objects at once. Whichever of this, setV3Interface or the single
        // setters runs last decides what doGetUserInfo uses.
        mGetUserLoginInfo = new PersonalCenterInterface.GetUserLoginInfoV2();
        mUserLogin        = new PersonalCenterInterface.UserLoginV2();
        return this;
    }

    /**
     * 获取用户登陆信息(salt)，
     * 成功后，调用真正的登陆接口
     * @param context 上下文
     * @param userName 用户名
     * @param passWord 用户密码
     */
    public void doGetUserInfo(final Context context, final String userName, final String passWord) {
        // Returns silently when no view is attached. The name is checked before the password, so
        // at most one hint is shown per attempt.
        if(!isViewAttached()) return;
        if (TextUtils.isEmpty(userName)) {
            getView().showInfo(getView().getResourceString(R.string.login_user_hint_text));
            return;
        }
        if (TextUtils.isEmpty(passWord)) {
            getView().showInfo(getView().getResourceString(R.string.login_password_hint_text));
            return;
        }

        mUserName = userName;
        mPassword = passWord;
        showLoadingDialog();
        // The same mGetUserLoginInfo instance is reused, and its language and user name are
        // overwritten on every attempt.
        long languageType = HkUtilsModule.getInstance().getLanguageType();
        mGetUserLoginInfo.setLanguage(languageType);
        mGetUserLoginInfo.setUserName(userName);

        Subscription subscription = PersonalCenterDataManager.
                GetUserLoginInfo(context, mGetUserLoginInfo, mPerHandleErrorCodeFunc)
                .subscribe(new Action1<UserInfo>() {
                               @Override
                               public void call(UserInfo userInfo) {
                                   // The loading dialog is dismissed before the attach check, so
                                   // it is closed whether or not the view still exists.
                                   dismissLoadingDialog();

                                   if(!isViewAttached()) return;
                                   String salt = userInfo.getSalt();

                                   // Salt, name and password are joined with colons before MD5.
                                   // For example, salt "s1", name "amy" and password "pw" give the
                                   // MD5 of "s1:amy:pw", which doLogin sends as the password.
                                   String passWordEncrypt = Helper_MD5.encryptToMD5(salt + ":" + userName + ":" + passWord);
                                   //真正的登陆接口
                                   doLogin(context,userName,passWordEncrypt);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissLoadingDialog();
                                if(!isViewAttached()) return;

                                // 公共错误处理
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                                    return;

                                // Only error-code exceptions that the common handler did not
                                // consume reach here. Code 1003 produces a message based on the
                                // fields now on screen, while any other code or exception type is
                                // only printed.
                                if (throwable instanceof HkUtilsErrorCodeException){
                                    RequestStatus errorCodeException = ((HkUtilsErrorCodeException) throwable).getRequestStatus();
                                    int stateCode = errorCodeException.getStateCode();
                                    String stateMsg = errorCodeException.getStateMsg();

                                    switch (stateCode) {
                                        case 1003:
                                            // Reads the current field text from the view, not the
                                            // submitted values. If the user has since cleared a
                                            // field, its hint is shown instead of the generic
                                            // failure text.
                                            String userNameString = getView().getAccountString();
                                            if (TextUtils.isEmpty(userNameString)) {
                                                getView().showInfo(getView().getResourceString(R.string.login_user_hint_text));
                                                return;
                                            }
                                            String pwdString = getView().getPwdString();
                                            if (TextUtils.isEmpty(pwdString)) {
                                                getView().showInfo(getView().getResourceString(R.string.login_password_hint_text));
                                                return;
                                            }
                                            getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                                            break;
                                        default:
                                            throwable.printStackTrace();
                                    }
                                }else{
                                    throwable.printStackTrace();
                                }
                            }
                        });
        mCompositeSubscription.add(subscription);
    }


    /**
     * 真正的门禁登录的接口
     */
    private void doLogin(final Context context, String userName, String passwordEncrypt) {
        if(!isViewAttached()) return;

        // Shows a loading dialog again, because the salt step dismissed its own before calling
        // here.
        showLoadingDialog();
        String registrationID4Jpush = getView().getRegistrationID4Jpush();

        long clientType =HkUtilsModule.getInstance().getClientType();
        long languageType =HkUtilsModule.getInstance().getLanguageType();

        // The push registration ID, client type and language are set on mUserLogin together with
        // the hash before the request is built.
        mUserLogin.setUserLoginInfo(userName,passwordEncrypt,registrationID4Jpush,clientType,languageType);

        Subscription subscription = PersonalCenterDataManager
                .UserLogin(context, mUserLogin, mPerHandleErrorCodeFunc)
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String userJsonStr) {
                                   dismissLoadingDialog();
                                   // The settings cache is destroyed on every successful login,
                                   // before the attach check, so this happens even if the screen
                                   // is gone.
                                   SettingDataManager.destroyCache();

                                   if(!isViewAttached()) return;
                                   // Saves according to the checkbox states at this moment, which
                                   // may differ from the states when the user submitted.
                                   rememberUser(mUserName,mPassword);
                                   getView().loginSuccess(userJsonStr);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissLoadingDialog();
                                if(!isViewAttached()) return;

                                // 公共错误处理
                                if (HkUtilsBgErrorException.dealBgErrorException(context, throwable, getView()))
                                    return;

                                // Codes not listed below, and exceptions that are not error-code
                                // exceptions, are only printed and show the user nothing.
                                if (throwable instanceof HkUtilsErrorCodeException){
                                    RequestStatus errorCodeException = ((HkUtilsErrorCodeException) throwable).getRequestStatus();
                                    int stateCode = errorCodeException.getStateCode();
                                    String stateMsg = errorCodeException.getStateMsg();

                                    switch (stateCode) {
                                        // 账号过期
                                        case 1006:
                                            getView().showAccountExpiredUiAction();
                                            break;

                                        // 服务器错误
                                        case 2001:
                                            getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                                            break;
                                        // 用户名不存在
                                        case 40002:
                                            getView().showInfo(getView().getResourceString(R.string.login_The_ID_does_not_exist_try_again));
                                            break;
                                        // 用户名密码错误
                                        case 40001:
                                            getView().showInfo(getView().getResourceString(R.string.login_error_password));
                                            break;
                                        default:
                                            throwable.printStackTrace();
                                    }
                                }else{
                                    throwable.printStackTrace();
                                }
                            }
                        });
        mCompositeSubscription.add(subscription);
    }
    /**
     * 提示账户已过期
     */
    public void toast4accountExpired() {
        // Uses the inherited showInfo with a resource ID, whereas the request callbacks resolve
        // strings through the view first.
        int tipsResId = R.string.login_Your_account_has_expired;
        showInfo(tipsResId);
    }

    public void call4accountExpired() {
        // Resolves the text through the view, so a view must be attached, then passes it to the
        // inherited callManagerPhone.
        String desString = getView().getResourceString(R.string.personCenter_Your_account_has_expired);
        callManagerPhone(desString);
    }

    /**
     * 初始化界面
     * 先判断是否已经记住用户名 和 密码 并更新 mUsernameState & mPasswordState 的值
     * @param context
     * @param username
     * @param password
     * @param usernameState
     * @param passwordState
     */
    public void init(Context context, String username, String password, boolean usernameState, boolean passwordState) {
        // Example: usernameState true with "amy", passwordState false with "pw" fills the fields
        // with "amy" and null. usernameState false clears both fields whatever passwordState is.
        // The checkboxes always show the states as passed in.
        mUsernameState = usernameState;
        mPasswordState = passwordState;
        if(!(mUsernameState && !TextUtils.isEmpty(username))){
            username = null;
            password = null;
        } else if(!(mPasswordState && !password.isEmpty())){
            password = null;
        }
        getView().setEtUi(username,password);
        getView().setCbUi(mUsernameState,mPasswordState);
    }

    /**
     * 点击记住用户名，取消记住用户名时，记住密码自动 变为 false
     * @param selected 记住用户名的新状态
     */
    public void clickRemenberUserName(boolean selected) {
        mUsernameState = selected;
        // Unchecking the name also unchecks the password, so a password is never remembered
        // without its name.
        if(!mUsernameState) mPasswordState = false;
        getView().setCbUi(mUsernameState,mPasswordState);
    }

    /**
     * 点击记住密码
     * @param selected
     */
    public void clickRemenberPassWord(boolean selected) {
        mPasswordState = selected;
        // Checking the password also checks the name. Unchecking the password leaves the name as
        // it was.
        if(mPasswordState) mUsernameState = true;
        getView().setCbUi(mUsernameState,mPasswordState);
    }

    /**
     * 调用 getView().saveUserNameAndState() & getView().savePasswordAndState() 记住用户名和密码
     */
    public void rememberUser (String userName,String passWord){
        // For an unchecked box, an empty string is passed with the false state instead of the real
        // value.
        String rememberUserName = mUsernameState ? userName:"";
        getView().saveUserNameAndState(rememberUserName,mUsernameState);

        String rememberPwd =mPasswordState ? passWord:"";
        getView().savePasswordAndState(rememberPwd,mPasswordState);
    }

    /**
     * 忘记密码了
     */
    public void forgetPassword() {
        // Like call4accountExpired, this hands a view-resolved message to the inherited
        // callManagerPhone.
        String forgetPassWordTips = getView().getResourceString(R.string.login_forget_password_message);
        callManagerPhone(forgetPassWordTips);
    }
}
