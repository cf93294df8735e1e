/*
 * Tests the news list and news item pages against one FakeBackend shared by the whole class,
 * started before the app and closed after the last test. Each test queues replies by method name
 * and starts a page through its static start method. It builds the activity from the queued intent
 * and waits on the page's ViewAnimator for the loaded or empty child. Then it checks the views and
 * the last request the page sent.
 */
package com.welbelia.fun.cbNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.FunModuleRule;
import com.welbelia.fun.cbNews.impl.R;
import com.welbelia.fun.cbNews.impl.view.activity.CbNewsActivity;
import com.welbelia.fun.cbNews.impl.view.activity.CbNewsContentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import torsavia.project.cic_cr.host.FakeBackend;

/**
 * The app's news: the list page shows a page per news item of every class, each opening its
 * item, an empty list its empty view; a news item's page shows its name, its pictures and the ways to register, call or
 * open its link that the item offers.
 */
@RunWith(RobolectricTestRunner.class)
public class CbNewsTest {

    private static FakeBackend backend;

    /**
     * Started before the app, so the app's start points the news module at it.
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
     * Needs at least one recorded request for the method: with none, the index is -1 and get
     * throws.
     */
    private static String last(String method) {
        List<String> requests = backend.requests(method);
        // FunModuleRule.sent renders the recorded request as text for the contains checks.
        return FunModuleRule.sent(requests.get(requests.size() - 1));
    }

    private static CbNewsActivity openList() {
        Application app = RuntimeEnvironment.getApplication();
        CbNewsActivity.start(app);
        // start only queues the intent; the activity is built from it so it gets the same extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CbNewsActivity.class, intent).setup().get();
    }

    @Test
    public void theListShowsEveryNewsItemAndNoneShowsTheEmptyView() throws Exception {
        // Two items in classes 1 and 2, the second flagged as a notice; the adapter must count
        // both.
        backend.reply("GetActivityListVJ", FakeBackend.ok("[{\"ActivityId\":5,\"Name\":\"Fair\",\"ActivityClassId\":1},"
                + "{\"ActivityId\":6,\"Name\":\"Notice\",\"ActivityClassId\":2,\"IsNotice\":true}]"));
        CbNewsActivity list = openList();
        ViewAnimator states = list.findViewById(R.id.viewAnimator_news_activity_main);
        ViewPager pages = list.findViewById(R.id.pagerVp_news_activity_main);
        // Child 0 is the loaded state; the empty list below waits for child 2.
        FunModuleRule.waitFor(() -> states.getDisplayedChild() == 0);

        assertEquals(2, pages.getAdapter().getCount());
        // The list request must carry ActivityClassId 0, not one of the items' classes 1 or 2.
        assertTrue(last("GetActivityListVJ"), last("GetActivityListVJ").contains("\"ActivityClassId\":0"));
        // The ViewPager only adds its page fragments during layout, so it is measured and laid out
        // by hand at 1080 by 1920 before its page views are searched.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        // Runs the fragment transactions queued during layout so the first page's views are
        // attached.
        list.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Fair", ((TextView) pages.findViewById(R.id.news_class_name)).getText().toString());
        // Tapping the first item's image starts the item page, with ActivityId 5 passed as the
        // string extra 5.
        pages.findViewById(R.id.news_class_image).performClick();
        Intent item = shadowOf(list).getNextStartedActivity();
        assertEquals(CbNewsContentActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("5", item.getStringExtra(CbNewsContentActivity.EXTRA_NewsId));

        // The next list request is refused with code 2003 and No data, and the new page must end
        // on its empty child 2.
        backend.reply("GetActivityListVJ", FunModuleRule.refused(2003, "No data"));
        CbNewsActivity empty = openList();
        ViewAnimator emptyStates = empty.findViewById(R.id.viewAnimator_news_activity_main);
        FunModuleRule.waitFor(() -> emptyStates.getDisplayedChild() == 2);

        assertEquals(2, emptyStates.getDisplayedChild());
    }

    @Test
    public void aNewsItemShowsItsContentAndWhatItOffers() throws Exception {
        // Telephone is empty and HasAppUrl true, so the call button must be gone while register
        // and link show; the two ImageList entries give two picture pages.
        backend.reply("GetActivityContentVJ", FakeBackend.ok("{\"ActivityId\":5,\"Name\":\"Spring fair\",\"ActivityClassId\":1,"
                + "\"IsNotice\":false,\"Telephone\":\"\",\"HasAppUrl\":true,\"AppUrl\":\"https://news.localhost/fair\","
                + "\"ImageList\":[{\"ImageUrl\":\"https://news.localhost/1.png\"},{\"ImageUrl\":\"https://news.localhost/2.png\"}]}"));
        Application app = RuntimeEnvironment.getApplication();
        CbNewsContentActivity.start(app, "5");
        CbNewsContentActivity item = Robolectric.buildActivity(CbNewsContentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewAnimator states = item.findViewById(R.id.viewAnimator_news_content_activity_main);
        FunModuleRule.waitFor(() -> states.getDisplayedChild() == 0);

        assertEquals("Spring fair", ((TextView) item.findViewById(R.id.nameTv_news_content_activity_main)).getText().toString());
        assertEquals(2, ((ViewPager) item.findViewById(R.id.pagerVp_news_content_activity_main)).getAdapter().getCount());
        assertEquals(View.VISIBLE, item.findViewById(R.id.registerBtn_news_content_activity_main).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.callBtn_news_content_activity_main).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.linkBtn_news_content_activity_main).getVisibility());
        // The item id is sent as the string 5, the same string the list put in the extra.
        assertTrue(last("GetActivityContentVJ"), last("GetActivityContentVJ").contains("\"ActivityId\":\"5\""));
    }
}
