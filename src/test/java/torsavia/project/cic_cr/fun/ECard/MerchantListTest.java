/*
 * Each test runs under AppRule, which points the app at a FakeBackend, so a test first sets what
 * the back-end answers for a named call, then starts the page or subscribes to the data model, and
 * runs the main looper until the answer shows. The page tests call a start method before
 * openStartedPage, which reads the last activity the app started; the fetch test instead reads the
 * request the back-end recorded to check the id it carried.
 */
package torsavia.project.cic_cr.fun.ECard;

import torsavia.project.cic_cr.host.FakeBackend;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.AppRule;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.base.MemberCardActivity;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.MerchantDataManager;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.bean.MerchantBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The merchants' page as the home page's tile opens it: its first tab lists the estate's shops,
 * one row each; a merchant is fetched by its id, and a shop's page writes to the shop's e-mail
 * address.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantListTest {

    /**
     * JUnit applies only public rule fields; a new AppRule per test gives each a fresh back-end
     * and no logged-in user.
     */
    @Rule
    public AppRule rule = new AppRule();

    @Test
    public void theFirstTabListsTheShopsOneRowHighEach() throws Exception {
        // The reply is set before the page opens, so it is in place whenever the page sends its
        // request.
        rule.backend.reply("GetShopList", FakeBackend.ok("[{\"ShopId\":7,\"Name\":\"Fruit Shop\"},{\"ShopId\":8,\"Name\":\"Corner Cafe\"}]"));
        MemberCardActivity.startMerchantClassList(rule.app);
        Activity page = rule.openStartedPage();
        final RecyclerView list = page.findViewById(R.id.list_rv_ecard_merchant_fragment_list);
        // The adapter may be set only once the answer arrives, so a null adapter is checked first;
        // two rows match the two shops in the reply.
        AppRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The list is measured and laid out by hand at 1080 by 1600 pixels, so its child count
        // counts the rows that fit on a screen of that size, not the adapter's items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);

        // both shops on the screen, without scrolling
        assertEquals(2, list.getChildCount());
        assertEquals("Corner Cafe", ((TextView) list.getChildAt(1).findViewById(R.id.title_tv_ecard_merchant_item_list)).getText().toString());
        // Each row must be under 800 pixels, half of 1600, or the two rows would not both fit.
        assertTrue(list.getChildAt(0).getHeight() < 1600 / 2);
    }

    @Test
    public void aMerchantIsFetchedByItsId() throws Exception {
        rule.backend.reply("GetShopDetails", FakeBackend.ok("{\"ShopId\":7,\"Name\":\"Fruit Shop\"}"));
        final MerchantBean[] fetched = new MerchantBean[1];
        // The call goes to the data model with no page; the one-element array lets the lambda
        // store the result, and the empty error handler means a failed call ends with fetched[0]
        // still null and getName throwing.
        MerchantDataManager.sMerchantDataModel.getOtherMerchantObservable("7").subscribe(bean -> fetched[0] = bean, error -> { });
        AppRule.waitFor(() -> fetched[0] != null);

        assertEquals("Fruit Shop", fetched[0].getName());
        String request = AppRule.sent(rule.backend.requests("GetShopDetails").get(0));
        // The id goes out quoted, as a JSON string; the request is passed as the message so a
        // failure prints it.
        assertTrue(request, request.contains("\"ShopId\":\"7\""));
    }

    @Test
    public void theEmailIconWritesToTheShopsEmailAddress() throws Exception {
        // The Email field is what the mailto address must carry; an empty ImageList leaves the
        // page no images to load.
        rule.backend.reply("GetShopDetails", FakeBackend.ok("{\"ShopId\":\"7\",\"Name\":\"Fruit Shop\",\"Address\":\"1 Harbour Road\","
                + "\"Email\":\"fruit@shop.example\",\"BusinessHours\":\"9:00-18:00\",\"ImageList\":[]}"));
        MemberCardActivity.startMerchantDetail(rule.app, "7");
        Activity page = rule.openStartedPage();
        final TextView hours = page.findViewById(R.id.openTimeWv_ecard_merchant_fragment_detail);
        // The hours text is filled only when the details are bound, so non-empty text marks the
        // reply as shown.
        AppRule.waitFor(() -> hours.getText().length() > 0);

        page.findViewById(R.id.emailIv_ecard_merchant_fragment_detail).performClick();
        // The click starts an intent that wraps the mail intent under EXTRA_INTENT, as a chooser
        // does; the test unwraps it to read its data.
        Intent mail = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:fruit@shop.example", mail.getDataString());
    }
}
