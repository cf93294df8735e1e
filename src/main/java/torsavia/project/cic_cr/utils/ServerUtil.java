/*
 * Assembles the connection settings for the app's two back-end services and the fixed values sent
 * with every request. The background service's option is built by hand from the shared back-end
 * address, while the GoShop one comes from a ready-made constant in ServerOptionConstants. Each
 * reads its own build flag, so the two can point at different stages. The language id and the
 * default estate are worked out again on every call rather than kept.
 */
package torsavia.project.cic_cr.utils;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import torsavia.project.cic_cr.BuildConfig;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.bean.EstateBean;

/**
 * The app's server settings: its own background server, the GoShop server, the constants every
 * request carries and the estate the app starts with. The servers' address is the one back-end
 * setting of {@link ServerOptionConstants}.
 */
public class ServerUtil {

    public static final String MasterSecret = "CicCrMasterSecret";
    public static final String Version = BuildConfig.VERSION_NAME;
    /**
     * 2 is the Android client.
     */
    public static final int ClientType = 2;

    /**
     * Used twice: as the path segment under the back-end address and, with an "I" prefix, as the
     * service interface name.
     */
    private static final String BG_NAME = "CicCrBackground";

    /**
     * The app's own background server, under the back-end address; the official flag of the
     * build picks the release service or the test one.
     */
    public static ServerOption getBgServerOption() {
        // WEBSERVICE_URL_OFFICIAL picks this service's stage apart from SERVER_URL_OFFICIAL, which
        // GoShop uses; e.g. true gives backend + "/CicCrBackground/Release/Service.svc".
        String stage = BuildConfig.WEBSERVICE_URL_OFFICIAL ? "Release" : "Debug";
        return new ServerOption(ServerOptionConstants.getBackendUrl() + "/" + BG_NAME + "/" + stage + "/Service.svc",
                "I" + BG_NAME, MasterSecret);
    }

    public static ServerOption getGoShopServerOption() {
        return ServerOptionConstants.GoShopBackground.newServerOptionInstance(BuildConfig.SERVER_URL_OFFICIAL);
    }

    /**
     * The server's language id for the app's language: 3 simplified Chinese, 2 traditional
     * Chinese, 1 English.
     */
    public static int getLanguageId() {
        return SysRes.chooseContentAccordingToLanguageMode(AppConfiguration.getInstance().getLanguageMode(), 3, 2, 1);
    }

    /**
     * The estate selected when the app starts: the CR estate of the Hong Kong app merchant. A new
     * bean on each call, so a caller may change it.
     */
    public static EstateBean getDefaultSelectedEstate() {
        return new EstateBean("1", "1", "CR", "1", "CR", "Hong Kong", "CR Building");
    }
}
