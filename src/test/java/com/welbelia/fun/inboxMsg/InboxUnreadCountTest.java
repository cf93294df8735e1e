/*
 * Tests the inbox presenters against the backend of FunModuleRule, with the static
 * sInboxMsgDataModel holding the unread count they update. setUp initialises InboxMsgModule with
 * the rule's app, server option and estate, and seeds the count with 7 so a test can tell whether
 * a reply replaced it. A single Page stub serves as the view for both presenters, and its infos
 * list collects the messages they show. Results come back asynchronously through listeners, so the
 * tests poll with waitFor.
 */
package com.welbelia.fun.inboxMsg;

import torsavia.project.cic_cr.host.FakeBackend;

import static com.welbelia.fun.inboxMsg.model.InboxMsgDataManager.sInboxMsgDataModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welbelia.fun.FunModuleRule;
import com.welbelia.fun.LoggedInView;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgGetUnReadMsgCountPresenter;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgOperationPresenter;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgGetUnReadMsgCountView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgOperationsView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The inbox's unread count, as the side menu and the inbox pages keep it: fetched for the
 * logged-in user, and replaced by the count the server gives back after marking messages read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InboxUnreadCountTest {

    @Rule
    public FunModuleRule modules = new FunModuleRule();

    /**
     * Adds nothing to LoggedInView beyond the two view interfaces, so one object can be attached
     * to either presenter.
     */
    private static class Page extends LoggedInView implements InboxMsgGetUnReadMsgCountView, InboxMsgOperationsView {
    }

    private final Page page = new Page();
    /**
     * Collects the id lists the operation presenter reports as marked read; if it stays empty, the
     * success callback never ran.
     */
    private final List<String> marked = new ArrayList<>();

    @Before
    public void setUp() {
        InboxMsgModule.getInstance().init(modules.app, modules.serverOption, Locale.ENGLISH, modules.estate, true);
        // 7 differs from every count the stubbed replies give (12, 3 and 0), so the refused test
        // can show the value was left alone.
        sInboxMsgDataModel.setUnReadMsgCount(7);
    }

    /**
     * Builds a fresh presenter attached to the shared page. The delete callback stays empty
     * because no test deletes.
     */
    private InboxMsgOperationPresenter operations() {
        InboxMsgOperationPresenter presenter = new InboxMsgOperationPresenter();
        presenter.attachView(page);
        presenter.setListener(new InboxMsgOperationPresenter.Listener() {
            @Override
            public void markReadInboxMsgSucc(String targetIdList) {
                marked.add(targetIdList);
            }

            @Override
            public void deleteInboxMsgSucc(String targetIdList) {
            }
        });
        return presenter;
    }

    @Test
    public void theMenuGetsTheUsersUnreadCount() throws Exception {
        modules.backend.reply("GetUnReadInboxMsgCount", FakeBackend.ok("{\"Type\":1,\"UnReadMsgCount\":12}"));
        // A one-element array serves as a counter the listener lambda can update.
        final int[] told = new int[1];
        InboxMsgGetUnReadMsgCountPresenter presenter = new InboxMsgGetUnReadMsgCountPresenter();
        presenter.attachView(page);
        presenter.setListener(() -> told[0]++);
        presenter.getUnReadMsgCount();
        FunModuleRule.waitFor(() -> told[0] == 1);

        assertEquals(1, told[0]);
        // The listener fires after the model already holds the server's count of 12, replacing the
        // seeded 7.
        assertEquals(12, sInboxMsgDataModel.getUnReadMsgCount());
        String request = FunModuleRule.sent(modules.backend.requests("GetUnReadInboxMsgCount").get(0));
        assertTrue(request, request.contains("\"UserId\":\"U1\"") && request.contains("\"UserToken\":\"TOKEN-U1\""));
    }

    @Test
    public void markingReadTakesTheCountTheServerGives() throws Exception {
        modules.backend.reply("OperateInboxMsg", FakeBackend.ok("{\"Type\":1,\"UnReadMsgCount\":3}"));
        operations().markReadInboxMsg("5,9");
        FunModuleRule.waitFor(() -> !marked.isEmpty());

        assertEquals("5,9", marked.get(0));
        assertEquals(3, sInboxMsgDataModel.getUnReadMsgCount());
        String request = FunModuleRule.sent(modules.backend.requests("OperateInboxMsg").get(0));
        // The request carries OperationType 2 and passes the comma-separated id list through
        // unchanged.
        assertTrue(request, request.contains("\"OperationType\":2") && request.contains("\"InboxMsgIdList\":\"5,9\""));
    }

    @Test
    public void aRefusedOperationKeepsTheCount() throws Exception {
        // The reply succeeds at transport level, but Type 0 makes the presenter treat it as a
        // failure, so its count of 0 must not replace the 7.
        modules.backend.reply("OperateInboxMsg", FakeBackend.ok("{\"Type\":0,\"UnReadMsgCount\":0}"));
        operations().markReadInboxMsg("5");
        final String fail = modules.app.getString(R.string.inbox_msg_submit_fail);
        FunModuleRule.waitFor(() -> page.infos.contains(fail));

        assertTrue(page.infos.contains(fail));
        assertTrue(marked.isEmpty());
        assertEquals(7, sInboxMsgDataModel.getUnReadMsgCount());
    }

    @Test
    public void nothingSelectedSendsNothing() {
        // No waitFor is needed here: an empty selection shows the toast synchronously and sends no
        // request.
        operations().markReadInboxMsg("");

        assertEquals(modules.app.getString(R.string.inbox_mag_select_notifications_toast), page.infos.get(0));
        assertTrue(modules.backend.requests("OperateInboxMsg").isEmpty());
    }
}
