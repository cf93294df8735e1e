/*
 * Drives the bill-payment presenter through creating an order, choosing a way to pay and fetching
 * the payment token, against a fake back-end whose replies are queued by method name. A
 * hand-written page stands in for the view: it answers the payment-method choice at once and
 * records what the presenter hands it. The helper attaches a fresh presenter, starts the order and
 * polls the main looper until the page records success or failure. The tests then check what each
 * request carried and what reached the page.
 */
package com.welbelia.pay.billpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.welbelia.Module.bean.UserInfo;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.pay.PayTestApp;
import com.welbelia.pay.billpayment.model.BillPaymentServerInterface;
import com.welbelia.pay.billpayment.model.bean.ResultBean;
import com.welbelia.pay.billpayment.presenter.BillPaymentOperationPresenter;
import com.welbelia.pay.billpayment.view.inter.BillPaymentOperationsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import torsavia.project.cic_cr.host.FakeBackend;

/**
 * Paying a bill: the order is created on the back-end, the user picks a way to pay, and the
 * back-end hands out the payment token the cashier is started with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PayTestApp.class)
public class BillPaymentOrderTest {

    /**
     * Envelope prefix with state code 1001; callers append the result object plus one extra
     * closing brace, as in OK + "{...}}", to close the envelope.
     */
    private static final String OK = "{\"StateList\":[{\"StateCode\":1001,\"StateMsg\":\"OK\"}],\"ResultData\":";

    /** The bill page: it pays by WeChat (101) in the HK wallet and records what it is shown. */
    static class BillPage implements BillPaymentOperationsView {
        /**
         * The page's user; its token UT-5 is expected to appear in the token request.
         */
        final UserInfo user = new UserInfo();
        final List<String> infos = new ArrayList<>();
        /**
         * Result of order creation as handed to the method choice, and result of the token request
         * on success.
         */
        ResultBean chooseResult;
        ResultBean tokenResult;
        /**
         * Set by the fail callback; with tokenResult it ends the helper's wait.
         */
        boolean failed;

        BillPage() {
            user.setUserId("U-5");
            user.setUserToken("UT-5");
        }

        @Override
        public Observable<BillPaymentServerInterface.UploadBillPaymentArg> showChoosePaymentMethodUI(
                BillPaymentServerInterface.UploadBillPaymentArg arg, ResultBean result) {
            // Records the created order, sets payway 101 and the HK wallet on the argument and
            // returns it at once, so the flow goes on without any user input.
            chooseResult = result;
            arg.setPayway(101);
            arg.setWalletType("WalletHK");
            return Observable.just(arg);
        }

        @Override
        public void showEditBillPaymentSuccUi(BillPaymentServerInterface.EditBillPaymentArg args,
                                              BillPaymentServerInterface.UploadBillPaymentArg uploadArgs, ResultBean resultBean) {
            tokenResult = resultBean;
        }

        @Override
        public void showEditBillPaymentFailUi(BillPaymentServerInterface.EditBillPaymentArg args,
                                              BillPaymentServerInterface.UploadBillPaymentArg uploadArgs) {
            failed = true;
        }

        @Override
        public UserInterface getUser_2() {
            return user;
        }

        @Override
        public Observable<UserInterface> showUserLoginUiAction() {
            // Login always succeeds with the same user, so no step waits for a login screen.
            return Observable.<UserInterface>just(user);
        }

        @Override
        public void showInfo(String strInfo) {
            infos.add(strInfo);
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public String getResourceString(int resId) {
            return getContext().getString(resId);
        }

        @Override
        public String getResourceString(int resId, Object... args) {
            return getContext().getString(resId, args);
        }

        /**
         * The remaining view callbacks do nothing, so dialogs and state messages are not recorded.
         */
        @Override public void showUserNoExistUiAction() { }
        @Override public void showKickOutUiAction(String stateMsg) { }
        @Override public void showPermissionRejectUiAction(String stateMsg) { }
        @Override public void showIdentityInvalidationUiAction(String stateMsg) { }
        @Override public void showDialog(String strMessage) { }
        @Override public void showDialog(String strTitle, String strMessage) { }
        @Override public void showDialog(AlertDialog.Builder builder) { }
        @Override public void dismissLoadingDialog() { }
        @Override public void showLoadingDialog(boolean isCancelable) { }
        @Override public void hideDialog() { }
        @Override public void showWarning(String strWarning) { }
        @Override public void showError(String strError) { }
    }

    private static BillPage pay(FakeBackend backend, String payCode) throws Exception {
        BillPage page = new BillPage();
        BillPaymentOperationPresenter presenter = new BillPaymentOperationPresenter();
        presenter.attachView(page);
        // The pay code is the only thing the order request is asked to carry.
        presenter.getOrdersCodeArg().getPayCodeList().add(payCode);
        presenter.CreatePaymentOrder();
        // Up to 1500 rounds of idling the main looper and sleeping 20 ms, about 30 seconds,
        // stopping as soon as either callback has fired.
        for (int i = 0; i < 1500 && page.tokenResult == null && !page.failed; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return page;
    }

    @Test
    public void createdOrderIsPaidWithTheTokenOfTheChosenWay() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("CreatePaymentOrder", OK + "{\"ResultType\":1,\"OrdersCode\":\"B-77\",\"TotalAmount\":300.0}}")
                    .reply("GetPaymentTokenByPayway", OK + "{\"ResultType\":1,\"merchant_no\":\"M-88\",\"terminal_no\":\"T-7\","
                            + "\"token_id\":\"TK-1\",\"OrdersCode\":\"B-77\"}}");

            BillPage page = pay(backend, "PC-3");

            // Traces the order: the pay code goes into creation, the returned B-77 reaches the
            // method choice, and the token request carries that order with the chosen payway,
            // wallet and user token.
            assertTrue(backend.requests("CreatePaymentOrder").get(0).contains("PC-3"));
            assertEquals("B-77", page.chooseResult.getOrdersCode());
            String tokenRequest = backend.requests("GetPaymentTokenByPayway").get(0);
            assertTrue(tokenRequest, tokenRequest.contains("B-77"));
            assertTrue(tokenRequest, tokenRequest.contains("101"));
            assertTrue(tokenRequest, tokenRequest.contains("WalletHK"));
            assertTrue(tokenRequest, tokenRequest.contains("UT-5"));
            // Token and merchant number come back from the second reply unchanged.
            assertEquals("TK-1", page.tokenResult.getToken_id());
            assertEquals("M-88", page.tokenResult.getMerchant_no());
        }
    }

    @Test
    public void refusedTokenLeavesTheBillUnpaid() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            // ResultType 0 in the token reply is what turns the flow to the fail callback.
            backend.reply("CreatePaymentOrder", OK + "{\"ResultType\":1,\"OrdersCode\":\"B-78\"}}")
                    .reply("GetPaymentTokenByPayway", OK + "{\"ResultType\":0,\"ResultMessage\":\"Order closed\"}}");

            BillPage page = pay(backend, "PC-4");

            assertTrue(page.failed);
            assertNull(page.tokenResult);
            // The back-end's ResultMessage is shown as the first info message.
            assertEquals("Order closed", page.infos.get(0));
        }
    }
}
