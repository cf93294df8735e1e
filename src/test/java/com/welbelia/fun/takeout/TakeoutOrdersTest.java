/*
 * Checks that TakeoutOrderMgtActivity finishes itself once the GetWebUrl reply is handled. On
 * success it has first started MyWebViewActivity with the returned URL plus a Language parameter;
 * on refusal it has started nothing. The backend is shared by the class, each test restubs the
 * reply, and each test logs in first.
 */
package com.welbelia.fun.takeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welbelia.basic.pub.view.newbase.MyWebViewActivity;
import com.welbelia.fun.FunModuleRule;
import com.welbelia.fun.LoggedInView;
import com.welbelia.fun.takeout.ordermgt.TakeoutOrderMgtActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import torsavia.project.cic_cr.host.FakeBackend;

/**
 * The takeout orders page of the app: it asks the shop's back-end for the user's order page and
 * opens it as a web page, closing itself; a refusal only closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeoutOrdersTest {

    private static FakeBackend backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new FakeBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Before
    public void logIn() {
        LoggedInView.logInToTheApp();
    }

    /**
     * Built without an intent. The test waits for the page to finish, which happens in both
     * outcomes, so finishing is the one signal that the reply was handled.
     */
    private static TakeoutOrderMgtActivity open() throws Exception {
        TakeoutOrderMgtActivity page = Robolectric.buildActivity(TakeoutOrderMgtActivity.class).setup().get();
        FunModuleRule.waitFor(page::isFinishing);
        return page;
    }

    @Test
    public void theUsersOrdersOpenAsTheShopsWebPage() throws Exception {
        backend.reply("GetWebUrl", FakeBackend.ok("{\"WebUrl\":\"https://takeout.localhost/orders?u=U1\",\"ActivityName\":\"Takeout\"}"));
        TakeoutOrderMgtActivity page = open();

        assertTrue(page.isFinishing());
        // The intent is taken from the page's own shadow, since the page itself starts the web
        // view.
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The server's query is kept, and "&Language=" is appended after it.
        assertTrue(web.getStringExtra(MyWebViewActivity.INTENT_GET_WEB_URL),
                web.getStringExtra(MyWebViewActivity.INTENT_GET_WEB_URL).startsWith("https://takeout.localhost/orders?u=U1&Language="));
        List<String> requests = backend.requests("GetWebUrl");
        String request = FunModuleRule.sent(requests.get(requests.size() - 1));
        // Reads the newest request, since requests build up across tests; it must carry UrlType 4
        // and the logged-in user's token.
        assertTrue(request, request.contains("\"UrlType\":4") && request.contains("\"UserToken\":\"TOKEN-U1\""));
    }

    @Test
    public void aRefusalOnlyClosesThePage() throws Exception {
        backend.reply("GetWebUrl", FunModuleRule.refused(2002, "Closed"));
        TakeoutOrderMgtActivity page = open();

        assertTrue(page.isFinishing());
        // Null shows that the page started no activity before it finished.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
