/*
 * Tests MaPaymentPresenter alone, attached to PaymentPage, a view that records calls and does not
 * act on them. It keeps the intent it was asked to start, counts close4paySucc calls, and offers a
 * PublishSubject that the test pushes activity results into. The presenter's requests are answered
 * by the FakeBackend made for each test. The order's online amount picks the path: a positive
 * amount goes through PayPalURL and then paidResult, and zero closes as paid with no request.
 * FunModuleRule supplies the refusal body and the looper wait here.
 */
package torsavia.project.cic_cr.fun.PayModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welbelia.fun.FunModuleRule;
import com.welbelia.fun.LoggedInView;
import com.welbelia.fun.easyMeeting.model.bean.SubmitApplyFormSuccBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import rx.Observable;
import rx.subjects.PublishSubject;
import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.PayModel.presenter.MaPaymentPresenter;
import torsavia.project.cic_cr.fun.PayModel.view.inter.MaPaymentView;
import torsavia.project.cic_cr.host.FakeBackend;

/**
 * Paying a booked meeting room's order in the app: a refused PayPal address opens no page and
 * shows the server's message; a paid check that fails after PayPal tells the user to check later;
 * a free order closes as paid at once.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingOrderPaymentTest {

    /**
     * Extends LoggedInView, which provides the infos list the tests read for messages, and
     * getContext.
     */
    private static class PaymentPage extends LoggedInView implements MaPaymentView {
        /**
         * The subject does not replay, so a result pushed before the presenter subscribes is lost;
         * the test pushes only after the PayPal start has been seen.
         */
        final PublishSubject<ActivityResultObj> results = PublishSubject.create();
        Intent started;
        int closed;

        /**
         * Records the intent and starts nothing; a null value means no page was opened.
         */
        @Override public void startActivityForResult(Intent intent, int requestCode) { started = intent; }
        @Override public Observable<ActivityResultObj> createActivityResultObservable() { return results; }
        @Override public void updatePaymentInfoUiAction(SubmitApplyFormSuccBean bean, boolean noEA) { }
        /**
         * A counter and not a flag, so closing twice would show as 2.
         */
        @Override public void close4paySucc() { closed++; }
        @Override public void showAliPayFail() { }
        @Override public void setCountDownUi(boolean visible, String minuteText, String secondText) { }
        @Override public void showTimeOutDialog() { }
    }

    private FakeBackend backend;
    private final PaymentPage page = new PaymentPage();

    @Before
    public void setUp() throws Exception {
        // Made for each test and closed in tearDown, so replies and recorded requests never carry
        // over.
        backend = new FakeBackend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * Only the online amount varies; the id, number and times are the same in every test.
     */
    private static SubmitApplyFormSuccBean order(String onlinePayment) {
        SubmitApplyFormSuccBean order = new SubmitApplyFormSuccBean();
        order.setOrdersId("31");
        order.setOrderNo("EM-31");
        order.setCreateTime("2026-03-02T14:00:00");
        order.setCurrentServerTime("2026-03-02T14:01:00");
        order.setActualOnlinePayment(new BigDecimal(onlinePayment));
        return order;
    }

    /**
     * The view is attached before any call, so whatever the presenter reports reaches this page.
     */
    private MaPaymentPresenter payment(SubmitApplyFormSuccBean order) {
        MaPaymentPresenter presenter = new MaPaymentPresenter(order);
        presenter.attachView(page);
        return presenter;
    }

    @Test
    public void aRefusedOrderShowsTheServersMessage() throws Exception {
        backend.reply("PayPalURL", FunModuleRule.refused(2002, "Order closed"));
        payment(order("120.50")).paypal();
        FunModuleRule.waitFor(() -> !page.infos.isEmpty());

        assertEquals("Order closed", page.infos.get(0));
        // No intent was started: the refusal ends the flow before startActivityForResult.
        assertNull(page.started);
    }

    @Test
    public void aFailedPaidCheckAfterPaypalTellsTheUserToCheckLater() throws Exception {
        backend.reply("PayPalURL", FakeBackend.ok("\"https://paypal.localhost/pay?o=EM-31\""))
                .reply("paidResult", FunModuleRule.refused(3001, "Busy"));
        payment(order("120.50")).paypal();
        FunModuleRule.waitFor(() -> page.started != null);
        // The result is pushed with codes 1 and 1 and the success extra set to true; the refused
        // paidResult must then produce the delay message.
        page.results.onNext(new MaPaymentView.ActivityResultObj(1, 1,
                new Intent().putExtra("EXTRA_isPaymentSucc", true)));
        FunModuleRule.waitFor(() -> !page.infos.isEmpty());

        assertEquals(page.getContext().getString(R.string.na_payment_delay_toast), page.infos.get(0));
        // Not closed, because a check that failed must not close the order as paid.
        assertEquals(0, page.closed);
    }

    @Test
    public void aFreeOrderClosesAsPaid() {
        // There is no looper wait here, so the close for a zero amount must happen within this
        // call.
        payment(order("0")).updatePayment();

        assertEquals(1, page.closed);
        assertTrue(backend.requests("PayPalURL").isEmpty());
    }
}
