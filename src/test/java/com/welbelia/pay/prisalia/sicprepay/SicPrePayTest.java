/*
 * Runs the clubhouse prepay flow under Robolectric against a fake back-end and a fake payment
 * gateway. SicPrePayCreatorPresenter pre-orders the booking, forwards the returned merchant,
 * terminal and token to the gateway's payment query, and starts the SDK cashier for a result,
 * which the test then hands back to the presenter. BookingPage is the view the presenter drives:
 * it supplies a fixed user and records only the success result. A second test reads one page of
 * the prepay list through the data model's observable. A third checks which SDK environment the
 * payment module reports after each init call. Both back-end tests initialise the prepay module
 * with the fake back-end's base URL, read from the cic.backend.url system property, before any
 * request is made.
 */
package com.welbelia.pay.prisalia.sicprepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.prisalia.sicpaysdk.PrisaliaCashierHomeFragment;
import com.prisalia.sicpaysdk.PrisaliaSDK;
import com.prisalia.sicpaysdk.httpinterface.account.FakeGateway;
import com.welbelia.Module.bean.UserInfo;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hkUtils.estate.model.bean.HkEstateBean;
import com.welbelia.pay.CaPaymentModule;
import com.welbelia.pay.PayTestApp;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayDataManager;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface;
import com.welbelia.pay.prisalia.sicprepay.model.bean.SicPrePayBean;
import com.welbelia.pay.prisalia.sicprepay.model.bean.ResultBean;
import com.welbelia.pay.prisalia.sicprepay.presenter.SicPrePayCreatorPresenter;
import com.welbelia.pay.prisalia.sicprepay.view.inter.SicPrePayCreatorView;
import com.welbelia.utils.serverrequest.ServerOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.util.List;

import rx.Observable;
import torsavia.project.cic_cr.fun.AppRule;
import torsavia.project.cic_cr.host.FakeBackend;

/**
 * The clubhouse prepay: the back-end pre-orders the booking and hands out the payment token, with
 * which the payment SDK's cashier is started; the cashier's result comes back to the page. The
 * prepays are paged through the prepay list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PayTestApp.class)
public class SicPrePayTest {

    /**
     * Gives the presenter just enough view behaviour: the activity for context and strings, one
     * fixed user for login prompts and lookups, and a field that captures the success result;
     * every other UI callback does nothing.
     */
    static class BookingPage implements SicPrePayCreatorView {
        final Activity activity;
        final UserInfo user = new UserInfo();
        /**
         * Null until showCreateSicPrePaySuccUi runs, so a failed or unfinished flow leaves it null
         * and the final token assertion throws.
         */
        ResultBean paid;

        BookingPage(Activity activity) {
            this.activity = activity;
            // This token, UT-5, is what the first test later expects to find in the pre-order
            // request body.
            user.setUserId("U-5");
            user.setUserToken("UT-5");
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void showCreateSicPrePaySuccUi(SicPrePayServerInterface.UploadSicPrePayArg arg, ResultBean resultBean) {
            paid = resultBean;
        }

        @Override
        public Observable<UserInterface> showUserLoginUiAction() {
            // Answers a login prompt at once with the same user object, so the flow goes on
            // without any login screen.
            return Observable.<UserInterface>just(user);
        }

        @Override
        public UserInterface getUser_2() {
            return user;
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public String getResourceString(int resId) {
            return activity.getString(resId);
        }

        @Override
        public String getResourceString(int resId, Object... args) {
            return activity.getString(resId, args);
        }

        /**
         * These callbacks are no-ops, so a failure path shows nothing here; it only becomes
         * visible as a missing cashier start or a null paid field.
         */
        @Override public void showSicPrePayEditorUI(SicPrePayServerInterface.UploadSicPrePayArg arg) { }
        @Override public void showCreateSicPrePayFailUi(SicPrePayServerInterface.UploadSicPrePayArg arg) { }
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
        @Override public void showInfo(String strInfo) { }
        @Override public void showWarning(String strWarning) { }
        @Override public void showError(String strError) { }
    }

    @Test
    public void prepaidBookingIsPaidInTheSdkCashier() throws Exception {
        // setup() takes the activity through create, start and resume, so it can start the cashier
        // for a result.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (FakeBackend backend = new FakeBackend()) {
            // Done before the presenter runs so the flow's requests reach the fake back-end; the
            // service path and the IService name are appended to its base URL.
            SicPrePayModule.getInstance().init(activity,
                    new ServerOption(System.getProperty("cic.backend.url") + "/GoShop/Service.svc", "IService", "secret"),
                    new HkEstateBean("1", "E1", "C1", "City", "Estate"), true, false);
            try (FakeGateway gateway = new FakeGateway(activity)) {
                // Canned pre-order reply: the merchant M-88, terminal T-7 and token TK-1 in it are
                // the values the gateway query is checked for below.
                backend.reply("HKsicpayPre_Pay", "{\"StateList\":[{\"StateCode\":1001,\"StateMsg\":\"OK\"}],\"ResultData\":"
                        + "{\"ResultType\":1,\"merchant_no\":\"M-88\",\"terminal_no\":\"T-7\",\"token_id\":\"TK-1\","
                        + "\"child_merchant_no\":\"\",\"bank_code\":\"\"}}");
                // The gateway's payment query answer repeats the pre-order's token and the order
                // number CH-1.
                gateway.answer("appSDK/queryPayments.do", "<tokenId>TK-1</tokenId><order><OrderNo>CH-1</OrderNo></order>"
                        + "<payments><BusiCode>B00107</BusiCode></payments><payments><BusiCode>B00109</BusiCode></payments>");
                BookingPage page = new BookingPage(activity);
                // CH-1 is the order number that the pre-order body and the cashier result are both
                // checked against; the amount is 120.50.
                SicPrePayCreatorPresenter presenter = new SicPrePayCreatorPresenter("CH-1", new BigDecimal("120.50"),
                        "Clubhouse", "Room A", "", "");
                presenter.attachView(page);

                presenter.createSicPrePayHK();
                ShadowActivity host = shadowOf(activity);
                // The flow finishes asynchronously, so each round idles the main looper and sleeps
                // 20 ms, for at most 1500 rounds (about 30 s), until a started-for-result activity
                // is recorded; peek leaves that record in place.
                for (int i = 0; i < 1500 && host.peekNextStartedActivityForResult() == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }

                // Only the first recorded pre-order request is inspected; its body must carry the
                // order number, WalletHK and the user token from BookingPage.
                String preOrder = backend.requests("HKsicpayPre_Pay").get(0);
                assertTrue(preOrder, preOrder.contains("CH-1"));
                assertTrue(preOrder, preOrder.contains("WalletHK"));
                assertTrue(preOrder, preOrder.contains("UT-5"));
                FakeGateway.Request query = gateway.requests("appSDK/queryPayments.do").get(0);
                // The merchant number goes to the gateway as the agencyId form field, while the
                // token and the terminal travel as elements inside the request packet.
                assertEquals("M-88", query.form.get("agencyId"));
                assertEquals("TK-1", FakeGateway.element(query.packet, "token_id"));
                assertEquals("T-7", FakeGateway.element(query.packet, "terminal_no"));
                // Unlike the peek used while waiting, this call consumes the recorded start.
                Intent cashier = host.getNextStartedActivityForResult().intent;
                assertEquals(PrisaliaCashierHomeFragment.class.getName(), cashier.getStringExtra("FRAGMENT_CLASS_NAME"));

                // Plays the cashier's return: a JSON result under the prisaliaPayResult extra. It
                // holds no token_id.
                Intent result = new Intent().putExtra("prisaliaPayResult", "{\"resp_code\":\"00\",\"order_no\":\"CH-1\"}");
                // true means the presenter handled request code 0xFF01; page.paid then holding
                // TK-1 shows that the success callback carried the pre-order's token.
                assertTrue(presenter.onActivityResult(0xFF01, Activity.RESULT_OK, result));
                assertEquals("TK-1", page.paid.getToken_id());
            }
        }
    }

    @Test
    public void aPageOfThePrepaysIsAskedOfThePrepayList() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (FakeBackend backend = new FakeBackend()) {
            SicPrePayModule.getInstance().init(activity,
                    new ServerOption(System.getProperty("cic.backend.url") + "/GoShop/Service.svc", "IService", "secret"),
                    new HkEstateBean("1", "E1", "C1", "City", "Estate"), true, false);
            // The reply is built with FakeBackend.ok rather than a hand-written envelope as in the
            // first test.
            backend.reply("GetSicPrePayList", FakeBackend.ok("[{\"SicPrePayId\":\"P1\"}]"));
            // One-slot array so the lambdas can store the outcome; either the list or the error
            // lands here, so waitFor also ends when the request fails.
            final Object[] answer = new Object[1];
            SicPrePayDataManager.sSicPrePayDataModel.getBuzObjMultiListObservable(1,
                    new SicPrePayServerInterface.GetSicPrePayMultiListArg(null)).Observable()
                    .subscribe(list -> answer[0] = list, error -> answer[0] = error);
            // Ends once the subscription has stored either a list or an error.
            AppRule.waitFor(() -> answer[0] != null);

            // If an error arrived instead of a list, the message shows its text.
            assertTrue(String.valueOf(answer[0]), answer[0] instanceof List);
            // The cast is unchecked; it holds because the check above has passed.
            assertEquals("P1", ((List<SicPrePayBean>) answer[0]).get(0).getSicPrePayId());
        }
    }

    /**
     * The payment module as a build not in production starts it registers the SDK's test
     * environment; a production build registers the production one.
     */
    @Test
    public void aBuildNotInProductionRegistersTheSdksTestEnvironment() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HkEstateBean estate = new HkEstateBean("1", "E1", "C1", "City", "Estate");

        // init runs twice on the same singleton, and the test expects the flag passed last to
        // decide the environment: false here gives the test environment.
        CaPaymentModule.getInstance().init(activity, estate, true, false);
        assertTrue(PrisaliaSDK.isTestEnvironment(activity));

        // The same call with the last flag true must switch the reported environment to
        // production.
        CaPaymentModule.getInstance().init(activity, estate, true, true);
        assertFalse(PrisaliaSDK.isTestEnvironment(activity));
    }
}
