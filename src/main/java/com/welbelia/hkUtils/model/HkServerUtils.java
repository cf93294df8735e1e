/*
 * Hands out the two server options the Hong Kong utilities talk to, each built by
 * ServerOptionConstants; the release flag is passed through unchanged, and GoShop uses its HTTPS
 * variant.
 */
package com.welbelia.hkUtils.model;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.utils.serverrequest.ServerOption;

/**
 * The merchant servers of the Hong Kong utilities.
 */
public class HkServerUtils {

    public static ServerOption getGoShopHttpsServerOption(boolean release) {
        return ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(release);
    }

    public static ServerOption getHkNEWMerchantServerOption(boolean release) {
        return ServerOptionConstants.HkMerchantBackground.newServerOptionInstance(release);
    }
}
