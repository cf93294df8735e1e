package com.welbelia.fun;

import torsavia.project.cic_cr.fun.AppRule;
import com.google.gson.Gson;
import com.welbelia.basic.fun.telInfo.telareacode.TelAreaCodeModule;
import com.welbelia.utils.mmkv.MMKVHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import torsavia.project.cic_cr.host.FakeBackend;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;
import torsavia.project.cic_cr.utils.ServerUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app (AppApplication, started by the test runner) with a user logged in or not, against the
 * tests' back-end on this machine.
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
        forgetStartedPages();
        backend = new FakeBackend();
        // The app's start stored the server option before the back-end was up; the area codes'
        // module keeps the one it was started with.
        MMKVHelper.initObjs4ServerOption(ServerUtil.getBgServerOption());
        TelAreaCodeModule.getInstance().init(RuntimeEnvironment.getApplication(), MMKVHelper.getBgServerOption(),
                MMKVHelper.getAppMerchantEstate(), MMKVHelper.getIsOwnerSide());
        logIn(mLoggedIn ? new Gson().fromJson("{\"UserId\":\"" + USER_ID + "\",\"UserToken\":\"" + USER_TOKEN
                + "\",\"UserName\":\"Ann\",\"UserType\":1,\"LoginSuccess\":true}", UserLoginBean.class) : null);
    }

    /**
     * A log-in as the login page makes it (null: a log-out).
     */
    public static void logIn(UserLoginBean user) {
        AppConfiguration.getInstance().setUserLoginBean(user).commitSave();
    }

    @Override
    protected void after() {
        AppRule.settle();
        // The log-in is stored and reaches other modules' settings (the shop's tenant options).
        logIn(null);
        backend.close();
        forgetStartedPages();
    }

    /**
     * The host keeps the pages a test started for the next test to read: each test reads only its
     * own.
     */
    private static void forgetStartedPages() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }
}
