/*
 * Checks how ServerOptionConstants builds back-end addresses. With the back-end property set,
 * every back-end and build choice points at that one base and adds the back-end's name, Release or
 * Debug, and Service.svc. The second test checks that MMKVHelper treats the UAT build type as
 * release and false as not. It also checks the default base used when the property is unset.
 */
package com.welbelia.Module.HkProject.serverRequestUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerOptionConstantsTest {

    /**
     * The property is process-wide, so it is cleared after each test. The second test relies on
     * that to see the default base.
     */
    @After
    public void clearSetting() {
        System.clearProperty(ServerOptionConstants.BACKEND_URL_PROPERTY);
    }

    @Test
    public void everyBackEndIsAtTheOneSettingsAddress() {
        System.setProperty(ServerOptionConstants.BACKEND_URL_PROPERTY, "http://localhost:9000/");
        ServerOption[] options = {
                ServerOptionConstants.GoShopBackground.newServerOptionInstance(true),
                ServerOptionConstants.GoShopBackground.getGlobalServerOptionHttpsInstance(false),
                ServerOptionConstants.HardwareBackground.newServerOptionHttpsInstance(ServerOptionConstants.BUILD_TYPE_UAT),
                ServerOptionConstants.HkMerchantBackground.newServerOptionInstance(false),
                ServerOptionConstants.IotBackground.newServerOptionHttpsInstance(true)};
        for (ServerOption option : options) {
            assertTrue(option.getWebserviceUrl(), option.getWebserviceUrl().startsWith("http://localhost:9000/"));
        }
        assertEquals("http://localhost:9000/GoShopBackground/Release/Service.svc", options[0].getWebserviceUrl());
        assertEquals("IGoShopBackground", options[0].getRemoteInterface());
    }

    @Test
    public void releaseAndUatBuildsCountAsReleaseForTheModules() {
        // MMKV is initialised before MMKVHelper stores the build type.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MMKVHelper.initObjs4BuildType(ServerOptionConstants.BUILD_TYPE_UAT);
        assertTrue(MMKVHelper.getIsRelease());
        MMKVHelper.initObjs4BuildType(false);
        assertFalse(MMKVHelper.getIsRelease());
        // The stored false build type gives the Debug segment, on the default base because no
        // property is set.
        assertEquals("http://localhost:8080/HardwareBackground/Debug/Service.svc",
                ServerOptionConstants.HardwareBackground.newServerOptionHttpsInstance(MMKVHelper.getBuildType()).getWebserviceUrl());
    }
}
