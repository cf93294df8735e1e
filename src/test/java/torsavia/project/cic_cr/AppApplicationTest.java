/*
 * Boots the real application. With no Config override, Robolectric creates the Application class
 * named in the manifest, so its start-up runs before the test, and the test only inspects what it
 * left behind. It checks the selected estate and the initialised ServerRequest and ImageLoader. It
 * checks that the stored server option and every module point at the ServerOptionConstants
 * back-end address. It checks that the stored merchant estate matches the selected one.
 */
package torsavia.project.cic_cr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welbelia.MerchantModule.MerchantMvpModule;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.access.fun.AccessModule;
import com.welbelia.access.fun.accessControl.AccessControlModule;
import com.welbelia.basic.fun.BasicFunModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.fun.inboxMsg.InboxMsgModule;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.MalClassSelectionModule;
import com.welbelia.pay.prisalia.sicprepay.SicPrePayModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torsavia.project.cic_cr.pub.model.AppConfiguration;

/**
 * The app's start in its host: the Application named in the manifest builds the configuration,
 * the server requests, the image loader and every module.
 */
@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void startPreparesConfigurationServerRequestsImagesAndModules() {
        // Fails first if the manifest's Application is not AppApplication, since every later check
        // depends on its start-up.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        assertNotNull(AppConfiguration.getInstance().getCurrentSelectedEstate());
        assertTrue(ServerRequest.getInstance().ifHasInited());
        assertTrue(ImageLoader.getInstance().isInited());
        String backend = ServerOptionConstants.getBackendUrl();
        // Uses startsWith, so only the base address has to match, whatever path follows it.
        assertTrue(MMKVHelper.getBgServerOption().getWebserviceUrl().startsWith(backend));
        // The estate stored through MMKVHelper must be the one AppConfiguration selected, compared
        // by estate id and merchant id.
        assertEquals(AppConfiguration.getInstance().getCurrentSelectedEstate().getAppEstateId(),
                MMKVHelper.getAppMerchantEstate().getAppEstateId());
        assertEquals(AppConfiguration.getInstance().getCurrentSelectedEstate().getAppMerchantId(),
                MMKVHelper.getAppMerchantEstate().getAppMerchantId());
        // Each module is started, on the one back-end address.
        ServerOption[] modules = {HkUtilsModule.getInstance().getMerchantServerOption(),
                BasicFunModule.getInstance().getBgServerOption(), MalfunctionModule.getInstance().getBgServerOption(),
                MalClassSelectionModule.getInstance().getBgServerOption(), InboxMsgModule.getInstance().getServerOption(),
                ClubHouseMvpModule.getInstance().getBgServerOption(), SicPrePayModule.getInstance().getBgServerOption(),
                MerchantMvpModule.getInstance().getBgServerOption(), AccessModule.getInstance().getBgServerOption(),
                AccessControlModule.getInstance().getBgServerOption()};
        // Each module's URL is used as the failure message, so a failure names the address that
        // strayed.
        for (ServerOption module : modules) {
            assertTrue(module.getWebserviceUrl(), module.getWebserviceUrl().startsWith(backend));
        }
        // AppApplication.getContext must hand out the same Application instance that Robolectric
        // created.
        assertEquals(AppApplication.getContext(), RuntimeEnvironment.getApplication());
    }
}
