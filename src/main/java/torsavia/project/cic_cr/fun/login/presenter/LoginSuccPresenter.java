/*
 * Finishes a successful login: it saves the login bean to AppConfiguration, registers for push,
 * writes the user ID, token and profile details to shared preferences as comma-joined strings, and
 * signs the user in with the analytics agent. postLoginCallBack, called separately, posts an event
 * on RxBus so the web page that asked for login can reload with the user's token.
 */
package torsavia.project.cic_cr.fun.login.presenter;

import android.text.TextUtils;

import com.blankj.rxbus.RxBus;
import com.welbelia.fun.appPage.event.LoginCallBackData;
import com.welbelia.fun.appPage.event.RxBusEvent;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.data.CustomSharedPreferences;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.AppJpushManager;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;
import torsavia.project.cic_cr.utils.ServerUtil;

public class LoginSuccPresenter extends BasePresenter<BaseView> {


    /** 登录成功后处理工作*/
    public void dealAfterLoginSucc(UserLoginBean userLoginBean)
    {
        // 缓存当前登陆成功的信息
        AppConfiguration.getInstance().setUserLoginBean(userLoginBean).commitSave();
        // 极光推送注册
        AppJpushManager.registerJpushManager();
        // 缓存用户名
        String userName = userLoginBean.getUserName();
        // Stored as "id,token,name", for example "42,abc,amy"; string concatenation writes a null
        // part as the text "null".
        String userIDTokenS = userLoginBean.getUserId() + "," + userLoginBean.getUserToken() + "," + userName;
        CustomSharedPreferences.saveUserIdAndToken(getContext(),userIDTokenS);
        // 缓存个人信息
        String userChiDisplayName = userLoginBean.getUserChiDisplayName();
        String userSimChiDisplayName = userLoginBean.getUserSimChiDisplayName();
        String userEngDisplayName = userLoginBean.getUserEngDisplayName();
        String unit = userLoginBean.getUnit();
        // Four parts in a fixed order: traditional name, simplified name, English name, unit.
        String userInfoS = userChiDisplayName + "," + userSimChiDisplayName + "," + userEngDisplayName + "," + unit;
        CustomSharedPreferences.saveUserInfo(getContext(),userInfoS);
        // 缓存职位
        int loginPosition = userLoginBean.getPositionType();
        CustomSharedPreferences.savePosition(getContext(),loginPosition);
        String userId = userLoginBean.getUserId();
        MobclickAgent.onProfileSignIn(userId);//统计当前用户的唯一标识符
    }

    /** 通知请求登录的网页（returnUrl）：用户已登录，网页带上用户的令牌重新加载 */
    public void postLoginCallBack(String returnUrl, UserLoginBean userLoginBean)
    {
        // A null or empty return URL means no page is waiting, so no event is posted.
        if (TextUtils.isEmpty(returnUrl))
            return;
        LoginCallBackData data = new LoginCallBackData();
        data.setReturnUrl(returnUrl);
        data.setUserToken(userLoginBean.getUserToken());
        // The estate ID is read from the estate currently selected in AppConfiguration.
        data.setAppEstateId(AppConfiguration.getInstance().getCurrentSelectedEstate().getAppEstateId());
        // The same user token is sent both as the user token and as the access token.
        data.setAccessToken(userLoginBean.getUserToken());
        data.setClientType(String.valueOf(ServerUtil.ClientType));
        data.setLanguage(String.valueOf(ServerUtil.getLanguageId()));
        RxBus.getDefault().post(data, RxBusEvent.SUCCESS_LOGIN_CALLBACK);
    }

}
