/*
 * Holds merchant identifiers used as server constants; the nested MTR class exposes one of them
 * again under a group name.
 */
package com.welbelia.Module.HkProject.serverRequestUtils;

public class AppMerchantEstateConstants {
    public static final String APP_MERCHANT_ID_GreatEagle_Ontolo = "B2E6A7773B6AEE2C";
    public static final String APP_MERCHANT_ID_MTR_MTRPropertym = "480ABC57117D96CF";

    public static class MTR{
        /**
         * Refers to the outer constant, so both names always hold the same value.
         */
        public static final String APP_MERCHANT_ID_MTR_MTRPropertym = AppMerchantEstateConstants.APP_MERCHANT_ID_MTR_MTRPropertym;
    }
}
