package torsavia.project.cic_cr.fun.PayModel;

import android.app.Activity;
import android.widget.TextView;

import com.welbelia.fun.easyMeeting.model.bean.SubmitApplyFormSuccBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.AppRule;
import torsavia.project.cic_cr.fun.PayModel.view.base.PaymentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The meeting order's payment page as it opens: the amount to pay and the minutes left of the 15
 * an order may be paid in, by the server's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentPageTest {

    @Rule
    public AppRule rule = new AppRule();

    private Activity open(String createTime, String serverTime) throws Exception {
        SubmitApplyFormSuccBean order = new SubmitApplyFormSuccBean();
        order.setOrdersId("O1");
        order.setActualOnlinePayment(new BigDecimal("88"));
        order.setCreateTime(createTime);
        order.setCurrentServerTime(serverTime);
        PaymentActivity.start(rule.app, order);
        Activity page = rule.openStartedPage();
        AppRule.waitFor(() -> true);
        return page;
    }

    @Test
    public void theAmountAndTheTimeLeftAreShown() throws Exception {
        Activity page = open("2026-01-01T10:00:00", "2026-01-01T10:05:00");

        assertEquals("$88.00", ((TextView) page.findViewById(R.id.actual_pay_cnt_tv_payment_fragment)).getText().toString());
        // created five minutes before the server's time: ten minutes left, counting down
        String minutesLeft = ((TextView) page.findViewById(R.id.countDown_hourTv_ma_fragment_payment)).getText().toString();
        assertTrue(minutesLeft, minutesLeft.equals("10") || minutesLeft.equals("09"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
