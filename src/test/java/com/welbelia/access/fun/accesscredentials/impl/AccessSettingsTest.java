/*
 * Starts the access credentials page from a logged-in home, with the access module set up by
 * AccessRule, after registering replies for the settings, permission and access-area calls. It
 * checks the started intent and its page tag. It checks the door and lift page flags AccessModule
 * keeps after the settings reply. It checks that the area request goes out carrying the logged-in
 * user's token string.
 */
package com.welbelia.access.fun.accesscredentials.impl;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.welbelia.access.AccessRule;
import com.welbelia.access.fun.AccessModule;
import com.welbelia.accessImpl.accessCredentials.view.page.AccessCredentialsViewPagerFragment;
import com.welbelia.basic.pub.view.newbase.GetAccessSettingsInfoView;
import com.welbelia.fun.FunModuleRule;
import com.welbelia.fun.LoggedInView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Opening the access pages from the home: the user's access settings from the back-end choose
 * the pages shown (the owner's list on the owner side), the pages open, and the user's access
 * areas are fetched into the cache behind them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccessSettingsTest {

    @Rule
    public AccessRule modules = new AccessRule();

    private static class HomePage extends LoggedInView implements GetAccessSettingsInfoView {
    }

    @Test
    public void theSettingsChooseThePagesAndTheAreasAreCached() throws Exception {
        // Owner list 3,4 and staff list 7,8. On the owner side that AccessRule sets up, the flags
        // below follow the owner list.
        modules.backend.reply("GetAccessSettingInfo", FakeBackend.ok("{\"AccessControlList\":\"3,4\",\"StaffAccessControlList\":\"7,8\"}"))
                .reply("AccessGetPermission", FakeBackend.ok("[]"))
                .reply("AccessGetAccessAreaList", FakeBackend.ok("[{\"AccessAreaId\":\"1\",\"Name\":\"Lobby\"}]"));
        HomePage home = new HomePage();

        AccessCredentialsActivity.startAccessCredentialsViewPagerPage(home, modules.app);
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        FunModuleRule.waitFor(() -> shadowOf(modules.app).peekNextStartedActivity() != null);

        Intent opened = shadowOf(modules.app).getNextStartedActivity();
        assertEquals(AccessCredentialsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(AccessCredentialsViewPagerFragment.PAGE_TAG, opened.getStringExtra("EXTRA_PAGE_TAG"));
        // After the settings reply, the door page is flagged to show and the lift page is not.
        assertTrue(AccessModule.getInstance().isShowCacheDoorPage());
        assertFalse(AccessModule.getInstance().isShowCacheLiftPage());

        // The area list is requested after the page opens, so it has its own wait.
        FunModuleRule.waitFor(() -> !modules.backend.requests("AccessGetAccessAreaList").isEmpty());
        String request = FunModuleRule.sent(modules.backend.requests("AccessGetAccessAreaList").get(0));
        assertTrue(request, request.contains("TOKEN-U1"));
    }
}
