package com.welbelia.clubhousebookingmodule;

import com.welbelia.ecommerce.ShopRule;

import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseEstateBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseUserInterface;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.concurrent.Callable;

import torsavia.project.cic_cr.host.FakeBackend;
import torsavia.project.cic_cr.fun.AppRule;

/**
 * Clubhouse booking started as the app starts it (its module on the estate's back-end, the
 * estate, English, a logged-in owner), against the tests' back-end on this machine.
 */
public class ChbRule extends ExternalResource {
    public static final String USER_TOKEN = "TOKEN-7";

    public FakeBackend backend;
    public Application app;

    @Override
    protected void before() throws Throwable {
        backend = new FakeBackend();
        app = RuntimeEnvironment.getApplication();
        ShopRule.configureEstate(app);
        // as the app's start does
        MMKV.initialize(app);
        MMKVHelper.initObjs4CurrentLanguage(Locale.ENGLISH);
        ImageBuilder.initImageBuilder(app);
        ServerOption serverOption = new ServerOption(System.getProperty("cic.backend.url") + "/Service.svc", "IService", "secret");
        ClubHouseMvpModule.getInstance().init(app, serverOption, new ClubHouseEstateBean("E1", "C1", "M1"), Locale.ENGLISH, true);
        ClubHouseMvpModule.getInstance().setUser(newUser("7", USER_TOKEN), false);
    }

    @Override
    protected void after() {
        AppRule.settle();
        backend.close();
    }

    /**
     * A user that answers its id and token; every other question gets the type's empty value.
     */
    static ClubHouseUserInterface newUser(final String userId, final String token) {
        return ShopRule.newUser(ClubHouseUserInterface.class, userId, token);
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
