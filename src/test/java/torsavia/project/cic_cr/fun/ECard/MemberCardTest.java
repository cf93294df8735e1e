/*
 * Checks the member card detail page and the member authentication page against the fake backend.
 * A user is logged in first, because the requests carry the user's id and token. The card test
 * waits until the coupon request has gone out, then checks the card number and the fields of the
 * card request. The room test refuses one MemberCertification query and shows that later typing is
 * still queried and gets suggestions.
 */
package torsavia.project.cic_cr.fun.ECard;

import torsavia.project.cic_cr.host.FakeBackend;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.AppRule;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.base.MemberCardActivity;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base.MemInfoActivity;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.page.MemAuthFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The member card page: a logged-in user's own card, asked with the user's id and token, and then
 * the card's coupons; its member authentication page, which suggests room numbers as they are
 * typed.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCardTest {

    @Rule
    public AppRule rule = new AppRule();

    @Test
    public void aLoggedInUserSeesTheirCardAndItsCoupons() throws Exception {
        rule.logIn("U8", "T8");
        // Both replies are set before the page opens; reply is chained, so the two calls go on one
        // backend.
        rule.backend.reply("GetUserInfoStatus", FakeBackend.ok("{\"MemberShipCardNumber\":\"M-77\"}"))
                .reply("GetCouponList", FakeBackend.ok("[]"));
        MemberCardActivity.startMemberCardDetail(rule.app);
        Activity page = rule.openStartedPage();
        final TextView cardNo = page.findViewById(R.id.CardNoTv_ecard_member_card_fragment_detail);
        // The card number is checked only after the coupon request has been made, which the page
        // asks after the card.
        AppRule.waitFor(() -> !rule.backend.requests("GetCouponList").isEmpty());

        // The page shows the card number with "No. " in front of it.
        assertEquals("No. M-77", cardNo.getText().toString());
        String request = AppRule.sent(rule.backend.requests("GetUserInfoStatus").get(0));
        // DoType 1, the user id and the token must all appear in the request body as sent.
        assertTrue(request, request.contains("\"DoType\":1") && request.contains("\"UserId\":\"U8\"")
                && request.contains("\"UserToken\":\"T8\""));
    }

    @Test
    public void roomSuggestionsStillComeAfterOneFailedQuery() throws Exception {
        rule.logIn("U8", "T8");
        // The first MemberCertification reply carries the building list, so the building field is
        // filled before any room is typed.
        rule.backend.reply("MemberCertification", FakeBackend.ok("{\"ResultType\":1001,\"BuildingInfo\":[{\"BuildingId\":3,\"Name\":\"Tower A\"}]}"));
        new MemInfoActivity.ABuilder(rule.app, MemAuthFragment.PAGE_TAG)
                .setMemAuthFragmentBuilder(new MemAuthFragment.Builder()).displayActivity();
        Activity page = rule.openStartedPage();
        final TextView building = page.findViewById(R.id.mem_auth_building_tv);
        final AutoCompleteTextView room = page.findViewById(R.id.mem_auth_room_no_auto_tv);
        AppRule.waitFor(() -> "Tower A".equals(building.getText().toString()));

        // the first query fails
        rule.backend.reply("MemberCertification", AppRule.refused(3001, "Busy"));
        room.setText("1");
        // A count of 2 is the building query plus this refused room query.
        AppRule.waitFor(() -> rule.backend.requests("MemberCertification").size() == 2);
        // One second of real time is waited out while the looper's clock moves with it, so
        // anything the page delays after the failed query has run before the next text is typed.
        final long answered = System.currentTimeMillis() + 1000;
        AppRule.waitFor(() -> System.currentTimeMillis() > answered);
        // the next typing is asked again and suggested
        rule.backend.reply("MemberCertification", FakeBackend.ok("{\"ResultType\":1001,\"RoomNo\":[{\"BuildingId\":3,\"Unit\":\"12A\"}]}"));
        room.setText("12");
        // The adapter holds the suggestions; a count of 1 means the 12A reply was turned into a
        // suggestion.
        AppRule.waitFor(() -> room.getAdapter() != null && room.getAdapter().getCount() == 1);

        // Three requests: the buildings, the refused room query and this one, so the refusal did
        // not stop the page from asking again.
        assertEquals(3, rule.backend.requests("MemberCertification").size());
        assertEquals("12A", room.getAdapter().getItem(0));
    }
}
