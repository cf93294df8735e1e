package com.welbelia.fun;

import android.app.Application;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mmkv.MMKVHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import torsavia.project.cic_cr.host.FakeBackend;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;
import torsavia.project.cic_cr.utils.ServerUtil;

/**
 * The app as it runs once a user has logged in (the activities, gifts and coin modules read the
 * user, language and server option that the app's configuration hands on), against the tests'
 * back-end on this machine.
 */
public class LoggedInAppRule extends ExternalResource {
    public static final String USER_ID = "42";
    public static final String USER_TOKEN = "TOKEN-42";

    public FakeBackend backend;
    private final boolean mLoggedIn;

    public LoggedInAppRule(boolean loggedIn) {
        mLoggedIn = loggedIn;
    }

    @Override
    protected void before() throws Throwable {
        backend = new FakeBackend();
        Application app = RuntimeEnvironment.getApplication();
        // What the app's start (AppApplication) does for these modules: the stored server option
        // and merchant estate, the configuration, the router and the image loader.
        MMKV.initialize(app);
        MMKVHelper.initObjs4ServerOption(ServerUtil.getBgServerOption());
        MMKVHelper.initObjs4AppMerchantEstate(ServerUtil.getDefaultSelectedEstate());
        new AppConfiguration.Builder().create(app);
        RouterManger.initRouter(app);
        ImageBuilder.initImageBuilder(app);
        if (mLoggedIn) {
            logIn(new Gson().fromJson("{\"UserId\":\"" + USER_ID + "\",\"UserToken\":\"" + USER_TOKEN
                    + "\",\"UserName\":\"Ann\",\"UserType\":1,\"LoginSuccess\":true}", UserLoginBean.class));
        } else {
            logIn(null);
        }
    }

    /**
     * What the app's configuration hands on at a log-in (null: a log-out) to these modules.
     */
    public static void logIn(UserLoginBean user) {
        ActivityRegisterModule.getInstance().setUser(user);
        MMKVHelper.initObjs4UserBean(new Gson().toJson(user));
    }

    @Override
    protected void after() {
        logIn(null);
        backend.close();
    }
}
