package torsavia.project.cic_cr.fun.ECard;

import torsavia.project.cic_cr.host.FakeBackend;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.AppRule;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.base.MemberCardActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The member card page: a logged-in user's own card, asked with the user's id and token, and then
 * the card's coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCardTest {

    @Rule
    public AppRule rule = new AppRule();

    @Test
    public void aLoggedInUserSeesTheirCardAndItsCoupons() throws Exception {
        rule.logIn("U8", "T8");
        rule.backend.reply("GetUserInfoStatus", FakeBackend.ok("{\"MemberShipCardNumber\":\"M-77\"}"))
                .reply("GetCouponList", FakeBackend.ok("[]"));
        MemberCardActivity.startMemberCardDetail(rule.app);
        Activity page = rule.openStartedPage();
        final TextView cardNo = page.findViewById(R.id.CardNoTv_ecard_member_card_fragment_detail);
        AppRule.waitFor(() -> !rule.backend.requests("GetCouponList").isEmpty());

        assertEquals("No. M-77", cardNo.getText().toString());
        String request = AppRule.sent(rule.backend.requests("GetUserInfoStatus").get(0));
        assertTrue(request, request.contains("\"DoType\":1") && request.contains("\"UserId\":\"U8\"")
                && request.contains("\"UserToken\":\"T8\""));
    }
}
