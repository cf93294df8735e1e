/*
 * Runs the points presenter against a view built as a dynamic proxy, which records each call whose
 * name ends in "Ui". The recorded calls are compared with what the fake back-end's reply should
 * produce: a loading call, then either the formatted score or the failure.
 */
package com.welbelia.ecommerce.function.ecIntegral;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.welbelia.ecommerce.ShopRule;
import com.welbelia.ecommerce.function.ecIntegral.presenter.EcUserIntegralPresenter;
import com.welbelia.ecommerce.function.ecIntegral.view.inter.EcUserIntegralView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's shop points, as the points page asks for them: the server's score, grouped by
 * thousands; a refused request shows the failure state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EcUserIntegralTest {

    @Rule
    public ShopRule shop = new ShopRule(true);

    /**
     * The UI calls in the order made, with the first argument when there is one. JUnit creates a
     * new test instance for each test, so the list starts empty every time.
     */
    private final List<String> mShown = new ArrayList<>();

    private List<String> askForThePoints() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // The proxy answers every method of the view interface through the handler below.
        EcUserIntegralView page = (EcUserIntegralView) Proxy.newProxyInstance(EcUserIntegralView.class.getClassLoader(),
                new Class<?>[]{EcUserIntegralView.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getContext":
                            return app;
                        case "getResourceString":
                            return app.getString((Integer) args[0]);
                        // hashCode and equals use identity, as a plain object's would.
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                    }
                    if (method.getName().endsWith("Ui")) {
                        mShown.add(method.getName() + (args == null ? "" : ": " + args[0]));
                    }
                    // Any other call does nothing: boolean methods answer false and the rest null.
                    return method.getReturnType() == boolean.class ? false : null;
                });
        EcUserIntegralPresenter<EcUserIntegralView> presenter = new EcUserIntegralPresenter<>();
        // The view must be attached before the update, since the presenter reports to it.
        presenter.attachView(page);
        presenter.updateUserIntegral();
        // Done after two calls: the loading call and the outcome.
        ShopRule.waitFor(() -> mShown.size() > 1);
        return mShown;
    }

    @Test
    public void theScoreShowsGroupedByThousands() throws Exception {
        shop.backend.reply("GetUserIntergral", FakeBackend.ok("{\"Score\":12345}"));

        // A score of 12345 is shown as "12,345".
        assertEquals("[showLoadingUserIntegralUi, showUserIntegralUi: 12,345]", askForThePoints().toString());
    }

    @Test
    public void aRefusedRequestShowsTheFailure() throws Exception {
        // A reply with a state code and no data, which the presenter reports as a failure.
        shop.backend.reply("GetUserIntergral", "{\"StateList\":[{\"StateCode\":2001,\"StateMsg\":\"No\"}],\"ResultData\":null}");

        assertEquals("[showLoadingUserIntegralUi, showFailUserIntegralUi]", askForThePoints().toString());
    }
}
