/*
 * JUnit rule that, before each test, creates a fake back-end and points the shared ServerRequest
 * singleton and this area's modules at the URL taken from the cic.backend.url system property. It
 * also stores a logged-in user in the app configuration. After the test it settles pending work
 * through AppRule.settle and then closes the back-end. Tests queue replies and read the recorded
 * requests through backend. They build personal-centre answers with userResult and wait on the
 * main looper with waitFor.
 */
package com.welbelia.hongkong.cic_crp.fun;

import android.app.Application;

import com.welbelia.fun.cbNews.CbNewsModule;
import com.welbelia.fun.inboxMsg.InboxMsgModule;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.MalClassSelectionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import torsavia.project.cic_cr.host.FakeBackend;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.fun.AppRule;

/**
 * The app as it starts (AppApplication), with this area's modules pointed at the tests' back-end
 * on this machine as the start points them at the configured one, and a user logged in.
 */
public class HkAppRule extends ExternalResource {
    /**
     * The logged-in user as JSON. Tests derive a changed user from it by plain string replacement,
     * for example swapping the value "chan" for "chan2" or replacing the phone number.
     */
    public static final String USER = "{\"UserId\":\"U1\",\"UserToken\":\"T1\",\"UserName\":\"chan\","
            + "\"UserDisplayName\":\"Chan Tai Man\",\"MobilePhone\":\"91234567\",\"Email\":\"chan@example.com\","
            + "\"NickName\":\"N/A\"}";

    public FakeBackend backend;
    public Application app;

    @Override
    protected void before() throws Throwable {
        backend = new FakeBackend();
        app = RuntimeEnvironment.getApplication();
        ServerOption option = new ServerOption(System.getProperty("cic.backend.url") + "/AppService.svc",
                "IAppService", "secret");
        AppConfiguration configuration = AppConfiguration.getInstance();
        // The singleton is destroyed before init so that it takes this test's option instead of
        // keeping whatever an earlier test configured.
        ServerRequest.getInstance().destroy();
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, option));
        HkUtilsModule.getInstance().setBgServerOption(option);
        CbNewsModule.getInstance().init(app, option, configuration.getLanguageMode());
        InboxMsgModule.getInstance().init(app, option, configuration.getLanguageMode(),
                configuration.getCurrentSelectedEstate(), true);
        OtAirconModule.getInstance().init(app, option, configuration.getLanguageMode(),
                configuration.getCurrentSelectedEstate(), true);
        MalfunctionModule module = MalfunctionModule.getInstance();
        // The malfunction module is re-initialised with its own current owner-side flag and
        // container app, so only its server option and estate change.
        module.init(app, option, configuration.getCurrentSelectedEstate(), module.isOwnerSide(),
                module.getMalfunctionContainerApp());
        MalClassSelectionModule.getInstance().init(app, option, configuration.getLanguageMode());
        // The user is saved after every module is set up, and commitSave persists it.
        configuration.setUserLoginBeanStr(USER).commitSave();
    }

    @Override
    protected void after() {
        // Pending work is settled before the back-end is closed.
        AppRule.settle();
        backend.close();
    }


    /**
     * The personal centre's answer: a result type and the user as it is afterwards.
     */
    public static String userResult(int resultType, String user) {
        // JSONObject.quote makes UserInfo a JSON string rather than a nested object. For example,
        // userResult(1, USER) gives {"ResultType":1,"UserInfo":"{\"UserId\":\"U1\",...}"}.
        return FakeBackend.ok("{\"ResultType\":" + resultType + ",\"UserInfo\":" + JSONObject.quote(user) + "}");
    }

    /**
     * Runs the main looper until the condition holds, as {@link AppRule#waitFor}.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Delegates to AppRule.waitFor, so polling behaves the same as in the other rules.
        AppRule.waitFor(condition);
    }
}
