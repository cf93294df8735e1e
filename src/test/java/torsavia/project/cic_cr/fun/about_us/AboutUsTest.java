/*
 * Starts the about-us detail for the PAGE_BRIM28 place and replies to GetOtherInfoVJ with text and
 * no images. It waits for the no-image placeholder to show, which marks that the reply has been
 * drawn. It then checks that the request asked for type 3, that the title bar shows the place's
 * string resource, and that the banner pager is gone.
 */
package torsavia.project.cic_cr.fun.about_us;

import torsavia.project.cic_cr.host.FakeBackend;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.AppRule;
import torsavia.project.cic_cr.fun.about_us.view.base.AboutUsActivity;
import torsavia.project.cic_cr.pub.model.AppConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * About us: the page of one of the places the about-us home lists asks the server for that
 * place's text (Brim 28 is type 3) and shows it under the place's title.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Rule
    public AppRule rule = new AppRule();

    @Test
    public void aPlacesPageAsksForItsOwnText() throws Exception {
        rule.backend.reply("GetOtherInfoVJ", FakeBackend.ok("{\"Introduction\":\"<p>Brim 28</p>\",\"ImageList\":[]}"));
        AboutUsActivity.startAboutUsDetailFragment(rule.app, AppConfiguration.PAGE_BRIM28);
        final Activity page = rule.openStartedPage();
        // The placeholder turning visible is the sign that the reply, with its empty ImageList,
        // has been handled.
        AppRule.waitFor(() -> page.findViewById(R.id.common_banner_image_none).getVisibility() == View.VISIBLE);

        String request = AppRule.sent(rule.backend.requests("GetOtherInfoVJ").get(0));
        // Type 3 is the value this place's page sends; the other places' pages are not covered
        // here.
        assertTrue(request, request.contains("\"Type\":3"));
        assertEquals(rule.app.getString(R.string.about_home_title_brim28),
                ((TextView) page.findViewById(R.id.pageTitleTv_pub_title_bar)).getText().toString());
        // no images: the placeholder instead of the banner
        assertEquals(View.VISIBLE, page.findViewById(R.id.common_banner_image_none).getVisibility());
        // GONE and not INVISIBLE, so the banner takes up no space under the title.
        assertEquals(View.GONE, page.findViewById(R.id.common_banner_vp).getVisibility());
    }
}
