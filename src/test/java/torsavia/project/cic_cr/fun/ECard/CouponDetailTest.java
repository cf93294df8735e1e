/*
 * Drives the coupon detail page against the fake backend. Each test sets the GetCouponDetails
 * reply, starts the page through MemberCardActivity, opens the started intent as an activity, and
 * pumps the looper until the views show the reply. The displayed child of the page's ViewAnimator
 * is the state being checked: 0 after a good reply and 3 after a refusal. The image test jumps the
 * banner to its second page, finds that page on screen by where it is laid out, and clicks it.
 */
package torsavia.project.cic_cr.fun.ECard;

import torsavia.project.cic_cr.host.FakeBackend;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.welbelia.mainland.publibs.widget.image_viewpager.ZoomPictureActivity;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.AppRule;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.base.MemberCardActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The e-card's coupon page: the coupon asked by its id, shown with its merchant and images; a
 * refusal shows the failed state and the server's reason.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponDetailTest {

    /**
     * A new AppRule for each test gives each test its own backend and a logged-out user.
     */
    @Rule
    public AppRule rule = new AppRule();

    @Test
    public void theCouponIsAskedByItsIdAndShown() throws Exception {
        // The reply is set before the page opens, because the page sends its request by itself
        // once opened.
        rule.backend.reply("GetCouponDetails", FakeBackend.ok("{\"CouponId\":\"C9\",\"Name\":\"Tea House\","
                + "\"CouponIntroduction\":\"<p>10% off</p>\",\"ImageList\":[{\"Thumbnail\":\"http://localhost/t.png\","
                + "\"ImageUrl\":\"http://localhost/i.png\"}]}"));
        MemberCardActivity.startCouponDetail(rule.app, "C9");
        Activity page = rule.openStartedPage();
        final ViewAnimator state = page.findViewById(R.id.viewAnimator_ecard_coupon_fragment_detail);
        final TextView merchant = page.findViewById(R.id.merchantNameTv_ecard_coupon_fragment_detail);
        // The test waits on the merchant name and not on the state, because a ViewAnimator shows
        // child 0 from the start, before any reply arrives.
        AppRule.waitFor(() -> merchant.getText().length() > 0);

        assertEquals("Tea House", merchant.getText().toString());
        assertEquals(0, state.getDisplayedChild());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ImageCarouselViewPager_pub_layout_image_banner).getVisibility());
        // get(0) is the first GetCouponDetails request; sent undoes the quote escaping so the JSON
        // key can be matched.
        String request = AppRule.sent(rule.backend.requests("GetCouponDetails").get(0));
        assertTrue(request, request.contains("\"CouponId\":\"C9\""));
    }

    @Test
    public void aRefusedCouponShowsTheServersReason() throws Exception {
        rule.backend.reply("GetCouponDetails", AppRule.refused(2002, "Coupon withdrawn"));
        MemberCardActivity.startCouponDetail(rule.app, "C4");
        Activity page = rule.openStartedPage();
        final ViewAnimator state = page.findViewById(R.id.viewAnimator_ecard_coupon_fragment_detail);
        // The test waits for the failed state itself; the toast's text is the refusal's StateMsg.
        AppRule.waitFor(() -> state.getDisplayedChild() == 3);

        assertEquals(3, state.getDisplayedChild());
        assertEquals("Coupon withdrawn", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTappedImageOpensThePreviewAtThatImage() throws Exception {
        // There are two images, so banner index 1 is the second one, whose ImageUrl the preview
        // must receive.
        rule.backend.reply("GetCouponDetails", FakeBackend.ok("{\"CouponId\":\"C9\",\"Name\":\"Tea House\","
                + "\"ImageList\":[{\"Thumbnail\":\"http://localhost/t1.png\",\"ImageUrl\":\"http://localhost/i1.png\"},"
                + "{\"Thumbnail\":\"http://localhost/t2.png\",\"ImageUrl\":\"http://localhost/i2.png\"}]}"));
        MemberCardActivity.startCouponDetail(rule.app, "C9");
        Activity page = rule.openStartedPage();
        final TextView merchant = page.findViewById(R.id.merchantNameTv_ecard_coupon_fragment_detail);
        AppRule.waitFor(() -> merchant.getText().length() > 0);
        final ViewPager banner = page.findViewById(R.id.ImageCarouselViewPager_pub_layout_image_banner);
        // false skips the smooth scroll, so the pager jumps to page 1 and there is no animation to
        // wait out.
        banner.setCurrentItem(1, false);
        // After the jump the pager still has to lay out its pages; waiting makes sure one sits at
        // the new scroll position before it is clicked.
        AppRule.waitFor(() -> shownPage(banner) != null);

        shownPage(banner).performClick();

        // The preview's intent is read from the application's queue of started intents.
        Intent preview = shadowOf(rule.app).getNextStartedActivity();
        assertEquals(ZoomPictureActivity.class.getName(), preview.getComponent().getClassName());
        // The extra carries the tapped page's full image address, not its thumbnail.
        assertEquals("http://localhost/i2.png", preview.getStringExtra(ZoomPictureActivity.INTENT_CURRENT_PICTURE));
    }

    /**
     * The banner's page on screen: the one laid out where the banner has scrolled to.
     */
    private static View shownPage(ViewPager banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            View child = banner.getChildAt(i);
            // A page counts as shown when it has been laid out (width above zero) and its left
            // edge equals the pager's horizontal scroll. For example, with pages 480 wide and no
            // margin, page 1 sits at left 480 and is shown when scrollX is 480.
            if (child.getWidth() > 0 && child.getLeft() == banner.getScrollX()) return child;
        }
        // The result is null until layout has placed a page there; the waitFor in the test polls
        // on this.
        return null;
    }
}
