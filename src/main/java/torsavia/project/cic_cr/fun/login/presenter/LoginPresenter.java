/*
 * Logs a user in with two requests: doGetUserInfo checks the input and fetches the user's salt,
 * then doLogin sends an MD5 of salt, user name and password together with the push registration
 * ID, client type and language type. On success the settings cache is cleared, the remember-me
 * choices are applied through rememberUser and the view receives the raw response string.
 * mUserName and mPassword carry the typed credentials from the first step to the second.
 * mUsernameState and mPasswordState hold the remember-me checkboxes, which the click handlers keep
 * consistent. Both subscriptions go into one CompositeSubscription. The request objects and the
 * error-code function can be swapped through chained setters before login.
 */
package torsavia.project.cic_cr.fun.login.presenter;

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
import com.welbelia.utils.helper.Helper_MD5;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter extends CallSettingPhonePresenter<LoginView> {

    private String mTitleString;

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private String mUserName;

    private String mPassword;

    /**
     * Default request objects. The same instances are changed in place with the language, user
     * name and login data before every call, so a replacement from the setters is reused for all
     * later logins.
     */
    private PersonalCenterInterface.GetUserLoginInfo mGetUserLoginInfo = new PersonalCenterInterface.GetUserLoginInfo();

    private PersonalCenterInterface.UserLogin mUserLogin = new PersonalCenterInterface.UserLogin();

    /**
     * Passed to both data-manager calls; the setter replaces it for the salt step and the login
     * step alike.
     */
    private Func1<String, Observable<String>> mPerHandleErrorCodeFunc = HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc();

    private boolean mUsernameState;

    private boolean mPasswordState;

    public LoginPresenter setGetUserLoginInfo(PersonalCenterInterface.GetUserLoginInfo getUserLoginInfo) {
        mGetUserLoginInfo = getUserLoginInfo;
        return this;
    }

    public LoginPresenter setUserLogin(PersonalCenterInterface.UserLogin userLogin) {
        mUserLogin = userLogin;
        return this;
    }

    public LoginPresenter setPerHandleErrorCodeFunc(Func1<String, Observable<String>> perHandleErrorCodeFunc) {
        mPerHandleErrorCodeFunc = perHandleErrorCodeFunc;
        return this;
    }


    /**
     * Puts both request objects back to fresh defaults and drops any set through the setters; the
     * error-code function is left unchanged.
     */
    public LoginPresenter setUserLoginInterfaceV2() {
        mGetUserLoginInfo = new PersonalCenterInterface.GetUserLoginInfo();
        mUserLogin = new PersonalCenterInterface.UserLogin();
        return this;
    }

    /**
     * 1. 先请求salt
     * @param userName
     * @param passWord
     */
    public void doGetUserInfo(final Context context, final String userName, final String passWord) {
        // Checks return early in this order: detached view, empty user name, then empty password.
        // Only when both fields are filled are they stored and the loading dialog shown.
        if (!isViewAttached())
            return;

        if (TextUtils.isEmpty(userName)) {
            getView().showInfo(getView().getResourceString(R.string.login_user_hint_text));
            return;
        }
        if (TextUtils.isEmpty(passWord)) {
            getView().showInfo(getView().getResourceString(R.string.login_password_hint_text));
            return;
        }
        // The typed password is kept here and not the hash, so rememberUser later saves what the
        // user entered.
        mUserName = userName;
        mPassword = passWord;
        showLoadingDialog();

        long languageType = HkUtilsModule.getInstance().getLanguageType();
        mGetUserLoginInfo.setLanguage(languageType);
        mGetUserLoginInfo.setUserName(userName);
        Subscription subscribe = PersonalCenterDataManager.GetUserLoginInfo(context,mGetUserLoginInfo,mPerHandleErrorCodeFunc)
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        // The loading dialog is dismissed before the attached check, so it is
                        // closed even when the view has gone.
                        dismissLoadingDialog();
                        if (!isViewAttached())
                            return;
                        // For salt "s1", user "amy" and password "pw", the MD5 of "s1:amy:pw" is
                        // what doLogin sends as the password.
                        String passString = userInfo.getSalt() + ":" + userName + ":" + passWord;
                        passString = Helper_MD5.encryptToMD5(passString);
                        doLogin(context,userName,passString);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached())
                            return;
                        boolean NoSuchElementException =  throwable instanceof NoSuchElementException;
                        boolean dbE = ModelSourceExceptionUtils.dealCommonException( throwable, getView());
                        if (dbE)
                        {
                            return;
                        }
                        if (throwable instanceof HkUtilsErrorCodeException) {
                            RequestStatus requestStatus = ((HkUtilsErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // For 1003 the message depends on what the view's fields hold now and
                            // not on the arguments. An emptied account field gives the user-name
                            // hint, an emptied password field gives the password hint, and
                            // otherwise the generic failure text is shown. Any other code is only
                            // printed.
                            switch (stateCode) {
                                case 1003: // 登录失败
                                    if (TextUtils.isEmpty(getView().getAccountString()))
                                    {
                                        showInfo(R.string.login_user_hint_text);
                                    }
                                    else if (TextUtils.isEmpty(getView().getPwdString()))
                                    {
                                        showInfo(R.string.login_password_hint_text);
                                    }
                                    else
                                    {
                                        showInfo(R.string.util_toast_failed_get_data);
                                    }
                                    break;

                                default:
                                    throwable.printStackTrace();
                                    break;
                            }
                        }
                        else
                            throwable.printStackTrace();
                    }
                });

        // Stored in the composite, so it sits alongside the login subscription made in the next
        // step.
        mCompositeSubscription.add(subscribe);
    }

    /**
     * 2. 然后登录
     *
     * @param userName
     * @param password
     */
    private void doLogin(final Context context, final String userName, String password) {
        // Reached only from the salt step's success callback, with the hashed password. It shows
        // its own loading dialog because the first one has already been dismissed.
        if (!isViewAttached())
            return;
        showLoadingDialog();
        String registrationID = getView().getRegistrationID4Jpush();
        long clientType = HkUtilsModule.getInstance().getClientType();
        long languageType = HkUtilsModule.getInstance().getLanguageType();
        mUserLogin.setUserLoginInfo(
                userName, password, registrationID, clientType, languageType);
        Subscription subscribe = PersonalCenterDataManager.UserLogin(context,mUserLogin,mPerHandleErrorCodeFunc)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String loginSuccStringData) {
                        dismissLoadingDialog();
                        // The settings cache is cleared before the attached check, so this happens
                        // even if the view has detached.
                        SettingDataManager.destroyCache(); //清除 缓存
                        if (!isViewAttached())
                            return;
                        // Uses the fields stored in doGetUserInfo, so the typed password is saved
                        // and not the hashed parameter of this method.
                        rememberUser(mUserName,mPassword);

                        //到这里 登录 成功了
                        getView().loginSuccess(loginSuccStringData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached())
                            return;
                        boolean NoSuchElementException =  throwable instanceof NoSuchElementException;
                        // This step uses HkUtilsBgErrorException with the context instead of the
                        // common handler used in the salt step; a true result means it has already
                        // dealt with the error.
                        boolean dbE = HkUtilsBgErrorException.dealBgErrorException(context, throwable, getView());
                        if (dbE)
                        {
                            return;
                        }
                        if (throwable instanceof HkUtilsErrorCodeException) {
                            RequestStatus requestStatus = ((HkUtilsErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // Each code has its own reaction: 1006 lets the view show the
                            // expired-account UI, 40001 shows the invalid password message, 40002
                            // the unknown ID message and 2001 the generic failure. Any other code
                            // is only printed.
                            switch (stateCode) {
                                case 1006: //账户过期 不可以登录
                                    getView().showAccountExpiredUiAction();
                                    break;
                                case 40001: //账号或密码无效
                                    getView().showInfo(getView().getResourceString(R.string.login_error_password));
                                    break;
                                case 40002: // 账号不存在
                                    getView().showInfo(getView().getResourceString(R.string.login_The_ID_does_not_exist_try_again));
                                    break;
                                case 2001: // 登录失败
                                    getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                                    break;

                                default:
                                    throwable.printStackTrace();
                                    break;
                            }
                        }
                        else
                            throwable.printStackTrace();
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    /** 账户过期 */
    public void toast4accountExpired()
    {
        showInfo(R.string.login_Your_account_has_expired);
    }

    /**
     * Passes the expired-account message to the inherited callManagerPhone.
     */
    public void call4accountExpired()
    {

        callManagerPhone(getView().getResourceString(R.string.personCenter_Your_account_has_expired));

    }

    /**
     * Decides what to prefill. If the user-name flag is off or the name is empty, both fields are
     * cleared; otherwise the password is cleared when its flag is off or it is empty. For example,
     * ("amy", "", true, true) prefills "amy" with no password. The checkboxes always receive the
     * states as passed.
     */
    public void init(Context context, String username, String password, boolean usernameState, boolean passwordState) {
        mUsernameState = usernameState;
        mPasswordState = passwordState;
        if (!mUsernameState || TextUtils.isEmpty(username)) {
            username = null;
            password = null;
        } else if (!mPasswordState || password.isEmpty()) {
            password = null;
        }
        getView().setEtUi(username, password);
        getView().setCbUi(usernameState, passwordState);
    }

    /**
     * Keeps the rule that a remembered password needs a remembered user name: unchecking the user
     * name also unchecks the password.
     */
    public void clickRememberUserName(boolean usernameState) {
        mUsernameState = usernameState;
        if (!mUsernameState) {
            mPasswordState = false;
        }
        getView().setCbUi(mUsernameState, mPasswordState);
    }

    /**
     * The same rule from the other side: checking the password also checks the user name.
     */
    public void clickRememberPassWord(boolean passwordState) {
        mPasswordState = passwordState;
        if (mPasswordState) {
            mUsernameState = true;
        }
        getView().setCbUi(mUsernameState, mPasswordState);
    }

    /**
     * When a flag is off, an empty string is saved in place of the value, so any stored credential
     * is overwritten along with its state.
     */
    public void rememberUser(String username, String password) {
        username = mUsernameState ? username : "";
        getView().saveUserNameAndState(username, mUsernameState);

        password = mPasswordState ? password : "";
        getView().savePasswordAndState(password, mPasswordState);

    }


    /**
     * Passes the forgot-password message to the inherited callManagerPhone.
     */
    public void forgetPassword() {
        callManagerPhone(getView().getResourceString(R.string.login_forget_password_message));
    }

}
