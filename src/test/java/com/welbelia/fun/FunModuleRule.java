package com.welbelia.fun;

import android.app.Application;

import com.welbelia.hkUtils.estate.model.bean.HkEstateBean;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.serverrequest.ServerOption;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import torsavia.project.cic_cr.host.FakeBackend;
import torsavia.project.cic_cr.fun.AppRule;
import com.welbelia.ecommerce.ShopRule;

/**
 * The app's configuration (an estate, English) and the tests' back-end on this machine, which the
 * fun modules are pointed at.
 */
public class FunModuleRule extends ExternalResource {
    public FakeBackend backend;
    public Application app;
    public HkEstateBean estate;
    public ServerOption serverOption;

    @Override
    protected void before() throws Throwable {
        backend = new FakeBackend();
        app = RuntimeEnvironment.getApplication();
        estate = ShopRule.configureEstate(app);
        // as the app's start does (through the shop module)
        ImageBuilder.initImageBuilder(app);
        serverOption = new ServerOption(System.getProperty("cic.backend.url") + "/AppService.svc", "IAppService", "secret");
    }

    @Override
    protected void after() {
        AppRule.settle();
        backend.close();
    }


    /**
     * A refusal as the servers give it: the state code and its message, no data.
     */
    public static String refused(int stateCode, String stateMsg) {
        return "{\"StateList\":[{\"StateCode\":" + stateCode + ",\"StateMsg\":\"" + stateMsg + "\"}],\"ResultData\":null}";
    }

    /**
     * The JSON a request sent, as the back-end got it (the SOAP body escapes its quotes).
     */
    public static String sent(String request) {
        return request.replace("&quot;", "\"");
    }

    /**
     * Runs the main looper until the condition holds, as {@link AppRule#waitFor}.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        AppRule.waitFor(condition);
    }
}
