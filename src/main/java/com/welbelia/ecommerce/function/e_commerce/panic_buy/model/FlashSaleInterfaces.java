/*
 * Request descriptors for the flash-sale server methods, plus the ad-position, client-type and
 * rule-type constants sent with them. Each HttpRequestable class has a getInstance factory that
 * fills in merchant id, estate id and language id from the ECommerce configuration. Its
 * getHttpRequestArgs lists the named arguments, and getMethodName gives the server method they are
 * sent to.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.model;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

import org.joda.time.DateTime;

public class FlashSaleInterfaces {

    /**
     * Values sent as the AdPosition argument of GetLimitBuyAdList; FlashSaleDataManager's ad
     * observables take one of them from the caller.
     */
    public static final int AD_POSITION_START_UP = 1;
    public static final int AD_POSITION_TOP = 2;
    public static final int AD_POSITION_BOTTOM = 3;
    public static final int AD_POSITION_QR_CODE_TOP = 4;
    public static final int AD_POSITION_QR_CODE_BOTTOM = 5;
    public static final int AD_POSITION_PREVIEW = 6;
    public static final int AD_POSITION_GO_SHOP_HOME_TOP_BANNER = 7;

    /**
     * Sent as the ClientType argument of every GetLimitBuyAdList request.
     */
    public static final int CLIENT_TYPE_ANDROID = 2;

    /**
     * Values for the RuleType argument of GetGoShopRule.
     */
    public static final String RULE_TYPE_FLASH_SALE_HTML_RULE = "1";
    public static final String RULE_TYPE_FLASH_SALE_NOTICE = "2";

    public static class GetLimitBuyAdList implements HttpRequestable {

        private String UserToken;
        private String AppMerchantId;
        private String AppEstateId;
        private int AdPosition;
        private int ClientType;
        private int Language;
        private int Page;
        private int PageSize;
        private String CurrentServerTime;

        public GetLimitBuyAdList(String UserToken, String AppMerchantId, String AppEstateId
                , int AdPosition, int ClientType, int Language, int Page, int PageSize, String CurrentServerTime) {
            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;
            this.AppEstateId = AppEstateId;
            this.AdPosition = AdPosition;
            this.ClientType = ClientType;
            this.Language = Language;
            this.Page = Page;
            this.PageSize = PageSize;
            this.CurrentServerTime = CurrentServerTime;


        }

        /**
         * Always requests page 1 with a page size of 10. The token stays null when no user is
         * logged in. Joda's DateTime.now().toString() stamps the device clock at build time in ISO
         * 8601 form with its offset.
         */
        public static HttpRequestable getInstance(int AdPosition) {

            String userToken = null;
            User user = null;
            try {
                user = ECommerce.getInstance().getPersonalCenterModule().getUser();
            } catch (PersonalCenterException.UserNotLoginException e) {
                e.printStackTrace();

            }

            // Guards the case where getUser threw, leaving user null and the token unset.
            if (user != null) {
                userToken = user.getUserToken();
            }

            String AppMerchantId = ECommerce.getConfiguration().getAppMerchantId();
            String AppEstateId = ECommerce.getConfiguration().getAppEstateId();
            int ClientType = CLIENT_TYPE_ANDROID;
            int Language = ECommerce.getConfiguration().getLanguageId();
            int Page = 1;
            int PageSize = 10;
            String dateTimeStr = DateTime.now().toString();
            GetLimitBuyAdList instance = new GetLimitBuyAdList(userToken, AppMerchantId, AppEstateId
                    , AdPosition, ClientType, Language, Page, PageSize, dateTimeStr);

            return instance;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The argument names are sent as written, so they must match the server's parameter
            // names exactly. The order follows the field order.
            return new RequestArg[]{
                    new RequestArg("UserToken", this.UserToken)
                    , new RequestArg("AppMerchantId", this.AppMerchantId)
                    , new RequestArg("AppEstateId", this.AppEstateId)
                    , new RequestArg("AdPosition", this.AdPosition)
                    , new RequestArg("ClientType", this.ClientType)
                    , new RequestArg("Language", this.Language)
                    , new RequestArg("Page", this.Page)
                    , new RequestArg("PageSize", this.PageSize)
                    , new RequestArg("CurrentServerTime", this.CurrentServerTime)

            };
        }

        @Override
        public String getTypeTag() {
            // Returns null, whereas GetGoShopRule returns its class's simple name.
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetLimitBuyAdList";
        }
    }

    public static class GetGoShopRule implements HttpRequestable {

        private String AppMerchantId;
        private String AppEstateId;
        private String RuleType;
        private int Language;

        /**
         * Private, so instances come only from getInstance, which supplies the configured ids and
         * language.
         */
        private GetGoShopRule(String AppMerchantId, String AppEstateId, String RuleType, int Language) {

            this.AppMerchantId = AppMerchantId;
            this.AppEstateId = AppEstateId;
            this.RuleType = RuleType;
            this.Language = Language;

        }

        public static GetGoShopRule getInstance(String ruleType) {
            String AppMerchantId = ECommerce.getConfiguration().getAppMerchantId();
            String AppEstateId = ECommerce.getConfiguration().getAppEstateId();
            int Language = ECommerce.getConfiguration().getLanguageId();

            GetGoShopRule instance = new GetGoShopRule(AppMerchantId, AppEstateId, ruleType, Language);

            return instance;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends four arguments; unlike GetLimitBuyAdList, no user token is included.
            return new RequestArg[]{

                    new RequestArg("AppMerchantId", this.AppMerchantId)
                    , new RequestArg("AppEstateId", this.AppEstateId)
                    , new RequestArg("RuleType", this.RuleType)
                    , new RequestArg("Language", this.Language)

            };
        }

        @Override
        public String getTypeTag() {
            // Uses the class's simple name as its type tag.
            return GetGoShopRule.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetGoShopRule";
        }
    }
}
