/*
 * Contract of the login screen: it supplies the entered account, password and push registration
 * ID, stores remembered credentials and checkbox states, refills the inputs, and reports success
 * or an expired account. It also inherits phone-call and call-setting capabilities.
 */
package com.welbelia.hkUtils.pc_hk.inter;

import com.welbelia.hkUtils.base.inter.PhoneCallView;
import com.welbelia.hkUtils.setting.view.inter.CallSettingPhoneView;
import com.welbelia.utils.mvp.BaseView;

public interface LoginView extends
        BaseView,
        PhoneCallView,
        CallSettingPhoneView {

    //登陆
    String getAccountString();

    String getPwdString();

    String getRegistrationID4Jpush();

    void savePasswordAndState(String pwd, boolean isRemember);

    void saveUserNameAndState(String userName, boolean isRemember);

    void setEtUi(String keepLoginUserName, String keepLoginUserPwd);

    void setCbUi(boolean saveLastLoginUserName, boolean saveLoginUserName_isCheck);

    void showAccountExpiredUiAction();

    void loginSuccess(String msg);
}
