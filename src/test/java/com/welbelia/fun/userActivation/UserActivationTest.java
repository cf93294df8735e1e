/*
 * Runs the two activation presenters against a class-wide FakeBackend, with ActivationPage as
 * their view. step1() sends the mobile, area code and name. A separate presenter then sends the
 * verification code for the same mobile. Each presenter answers through the page's success or
 * failure callback, which the tests wait on. The tests then check the fields of the newest
 * recorded request and the messages the page showed, including the retry text when step one's
 * ResultType is 0.
 */
package com.welbelia.fun.userActivation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.fun.FunModuleRule;
import com.welbelia.fun.LoggedInView;
import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.userActivation.model.UserActivationServerInterface;
import com.welbelia.fun.userActivation.model.bean.ResultBean;
import com.welbelia.fun.userActivation.presenter.UserActivationOperation2Presenter;
import com.welbelia.fun.userActivation.presenter.UserActivationOperationPresenter;
import com.welbelia.fun.userActivation.view.inter.UserActivationOperations2View;
import com.welbelia.fun.userActivation.view.inter.UserActivationOperationsView;
import com.welbelia.utils.mmkv.MMKVHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import torsavia.project.cic_cr.host.FakeBackend;

/**
 * Activating the logged-in user's account: the first step sends the user's details with the
 * mobile to be checked, the second the code the user got; details the server cannot match are
 * answered with the retry message.
 */
@RunWith(RobolectricTestRunner.class)
public class UserActivationTest {

    private static FakeBackend backend;

    /**
     * Started before the app, so the app's start stores the back-end the activation asks.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new FakeBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /**
     * The activation page: its user is the app's logged-in user, as the app's pages read it.
     */
    private static class ActivationPage extends LoggedInView implements UserActivationOperationsView, UserActivationOperations2View {
        /**
         * Set only by the success callbacks, so null means that step has not succeeded yet.
         */
        ResultBean step1;
        ResultBean step2;
        /**
         * Counts step-one failure callbacks; the retry test waits for exactly one.
         */
        int step1Failed;

        /**
         * Gives the presenters the user bean that MMKV holds after the login, so the requests
         * carry that user's id and token, as the assertions expect.
         */
        @Override public Observable<UserInterface> showUserLoginUiAction() { return Observable.<UserInterface>just(MMKVHelper.getUserBean(UserBean.class)); }
        @Override public void showActivationAccountSetp1FailUi(UserActivationServerInterface.ActivationAccountSetp1Arg arg) { step1Failed++; }
        @Override public void showActivationAccountSetp1SuccUi(UserActivationServerInterface.ActivationAccountSetp1Arg arg, ResultBean result) { step1 = result; }
        @Override public void showActivationAccountSetp2FailUi(UserActivationServerInterface.ActivationAccountSetp2Arg arg) { }
        @Override public void showActivationAccountSetp2SuccUi(UserActivationServerInterface.ActivationAccountSetp2Arg arg, ResultBean result) { step2 = result; }
    }

    /**
     * JUnit builds a new instance for each test, so the step results and the failure counter start
     * fresh every time.
     */
    private final ActivationPage page = new ActivationPage();

    @Before
    public void logIn() {
        LoggedInView.logInToTheApp();
    }

    /**
     * The newest request for the method, since the class-wide backend keeps requests from earlier
     * tests.
     */
    private static String last(String method) {
        List<String> requests = backend.requests(method);
        return FunModuleRule.sent(requests.get(requests.size() - 1));
    }

    /**
     * Fixed details with verification type 1; the name set here goes out as UserNameEng, as the
     * first test checks.
     */
    private void step1() {
        UserActivationServerInterface.ActivationAccountSetp1Arg arg = new UserActivationServerInterface.ActivationAccountSetp1Arg();
        arg.setVerificationType(1);
        arg.setAreaCode("852");
        arg.setMobile("91234567");
        arg.setName("Ann Lee");
        UserActivationOperationPresenter presenter = new UserActivationOperationPresenter();
        presenter.attachView(page);
        presenter.ActivationAccountSetp1(arg);
    }

    @Test
    public void theAccountIsActivatedInTwoSteps() throws Exception {
        // reply returns the backend, so both steps are stubbed in one chain before the first
        // request goes out.
        backend.reply("ActivationAccountStep1", FakeBackend.ok("{\"ResultType\":1,\"ResultMessage\":\"Code sent\"}"))
                .reply("ActivationAccountStep2", FakeBackend.ok("{\"ResultType\":1,\"ResultMessage\":\"Activated\"}"));
        step1();
        FunModuleRule.waitFor(() -> page.step1 != null);

        String request = last("ActivationAccountStep1");
        assertTrue(request, request.contains("\"UserToken\":\"TOKEN-U1\"") && request.contains("\"Mobile\":\"91234567\"")
                && request.contains("\"AreaCode\":\"852\"") && request.contains("\"UserNameEng\":\"Ann Lee\""));

        // Step two repeats the step-one mobile and area code and adds the code the user received.
        UserActivationServerInterface.ActivationAccountSetp2Arg code = new UserActivationServerInterface.ActivationAccountSetp2Arg();
        code.setVerificationType(1);
        code.setAreaCode("852");
        code.setMobile("91234567");
        code.setVerificationCode("246810");
        UserActivationOperation2Presenter presenter = new UserActivationOperation2Presenter();
        presenter.attachView(page);
        presenter.ActivationAccountSetp2(code);
        FunModuleRule.waitFor(() -> page.step2 != null);

        // After step two, the server's result message is the last info the page shows.
        assertEquals("Activated", page.infos.get(page.infos.size() - 1));
        request = last("ActivationAccountStep2");
        assertTrue(request, request.contains("\"VerificationCode\":\"246810\"") && request.contains("\"UserId\":\"U1\""));
    }

    @Test
    public void detailsWithoutAMatchAskToRetry() throws Exception {
        backend.reply("ActivationAccountStep1", FakeBackend.ok("{\"ResultType\":0,\"ResultMessage\":\"No match\"}"));
        step1();
        FunModuleRule.waitFor(() -> page.step1Failed == 1);

        assertNull(page.step1);
        // The shown message must end with the no_match_retry string, so the server's own text
        // alone would not pass.
        assertTrue(page.infos.toString(), page.infos.get(0).endsWith(page.getContext().getString(R.string.no_match_retry)));
    }
}
