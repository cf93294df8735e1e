/*
 * Logs in as U5 with token T5, queues a GetUserIntergral reply and starts EcIntegralActivity. It
 * waits until the points view shows the score, then checks that the request sent carried the
 * token.
 */
package torsavia.project.cic_cr.fun.ecPersonalCenter.myIntegral;

import torsavia.project.cic_cr.host.FakeBackend;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.AppRule;
import torsavia.project.cic_cr.fun.ecPersonalCenter.myIntegral.view.base.EcIntegralActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My points: the logged-in user's points, asked with the user's token and shown in groups of three.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Rule
    public AppRule rule = new AppRule();

    @Test
    public void theUsersPointsAreShown() throws Exception {
        rule.logIn("U5", "T5");
        rule.backend.reply("GetUserIntergral", FakeBackend.ok("{\"Score\":12345}"));
        EcIntegralActivity.start(rule.app);
        Activity page = rule.openStartedPage();
        final TextView points = page.findViewById(R.id.integral);
        // The reply's 12345 must show with a thousands separator as 12,345; the wait ends only on
        // that exact text.
        AppRule.waitFor(() -> "12,345".equals(points.getText().toString()));

        assertEquals("12,345", points.getText().toString());
        String request = AppRule.sent(rule.backend.requests("GetUserIntergral").get(0));
        // The token travels in a UserToken element of the sent body.
        assertTrue(request, request.contains("<UserToken>T5</UserToken>"));
    }
}
