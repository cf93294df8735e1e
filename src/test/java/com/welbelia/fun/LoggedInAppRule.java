package com.welbelia.fun;

import com.google.gson.Gson;
import com.welbelia.utils.mmkv.MMKVHelper;

import org.junit.rules.ExternalResource;

import torsavia.project.cic_cr.host.FakeBackend;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;
import torsavia.project.cic_cr.utils.ServerUtil;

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
        backend = new FakeBackend();
        // The app's start stored the server option before the back-end was up.
        MMKVHelper.initObjs4ServerOption(ServerUtil.getBgServerOption());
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
        backend.close();
    }
}
