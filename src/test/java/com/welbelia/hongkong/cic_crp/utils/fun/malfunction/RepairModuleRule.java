/*
 * JUnit rule that, before each test, creates a fake back-end and configures an estate through
 * ShopRule. It starts the repair and air-con modules against the URL from the cic.backend.url
 * system property, then sets the given user on the repair module. After the test it settles
 * pending work, clears that user and closes the back-end. The user is set after the module's init,
 * and it is cleared before the back-end closes.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction;

import android.app.Application;

import com.welbelia.hkUtils.estate.model.bean.HkEstateBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.utils.serverrequest.ServerOption;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.concurrent.Callable;

import torsavia.project.cic_cr.host.FakeBackend;
import torsavia.project.cic_cr.fun.AppRule;
import com.welbelia.ecommerce.ShopRule;

/**
 * The repair and air-con modules started as the app starts them, against the tests' back-end on
 * this machine, with the given user logged in.
 */
public class RepairModuleRule extends ExternalResource {
    public FakeBackend backend;
    /**
     * The user each test class passes in. It is set on MalfunctionModule after init and set back
     * to null in after.
     */
    private final MalfunctionClerk mUser;

    public RepairModuleRule(MalfunctionClerk user) {
        mUser = user;
    }

    @Override
    protected void before() throws Throwable {
        backend = new FakeBackend();
        Application app = RuntimeEnvironment.getApplication();
        // Both modules share the one estate that ShopRule configures on the application.
        final HkEstateBean estate = ShopRule.configureEstate(app);
        ServerOption bgServerOption = new ServerOption(System.getProperty("cic.backend.url") + "/AppService.svc",
                "IAppService", "secret");
        // The malfunction module gets true for its fourth argument and null for its container app.
        MalfunctionModule.getInstance().init(app, bgServerOption, estate, true, null);
        OtAirconModule.getInstance().init(app, bgServerOption, Locale.ENGLISH, estate, true);
        MalfunctionModule.getInstance().setUser(mUser);
    }

    @Override
    protected void after() {
        AppRule.settle();
        // The user is cleared so that no later test starts with this test's user.
        MalfunctionModule.getInstance().setUser(null);
        backend.close();
    }


    /**
     * Runs the main looper until the condition holds, as {@link AppRule#waitFor}.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Delegates to AppRule.waitFor, so polling behaves the same as in the other rules.
        AppRule.waitFor(condition);
    }
}
