/*
 * Defines the request objects for four paged voucher queries, each a MutiPageRequester subclass
 * nested in one holder class. Each static getInstance reads the language id from the ECommerce
 * configuration and passes it, along with the caller's values, to a protected constructor that
 * stores them in fields. getHttpRequestArgs then turns those fields, plus the inherited page and
 * dtNow values, into named RequestArg pairs, and getMethodName gives the server method name. The
 * four differ only in their filters: expiry and use state, a grant way in addition to those in V2,
 * or a price with or without a shop id.
 */
package com.welbelia.ecommerce.function.e_commerce.voucher;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * 功能：代金券相关的 Server 的 接口
 *
 */
public class VoucherSercerInterface {

    /**
     * 获取已购买的优惠券列表
     * {
     * "UserToken": "",
     * "AppMerchantId": "s",
     * "EstateId": "s",
     * "ExpireState": 0,
     * "UseState": 0,
     * "Page": 0,
     * "PageSize": 0,
     * "CurrentServerTime": "s"
     * }
     */
    public static class GetBuyVoucherList extends MutiPageRequester {
        /**
         * Each field holds a constructor argument unchanged, and getHttpRequestArgs sends it under
         * a key of the same name.
         */
        private String UserToken;
        private String AppMerchantId;
        private String EstateId;
        private int ExpireState;
        private int UseState;
        private int PageSize;
        private int Language;

        /**
         * Constructor protected, please use {@link #getInstance}
         *
         * @param requestId         请求标识ID
         * @param expDate           时点
         * @param userToken:        必填 用户登录后Token
         * @param appMerchantId:    必填 商户Id
         * @param estateId:         必填 当前物业ID
         * @param expireState       必填 是否逾期
         * @param useState          必填 是否使用
         * @param pageSize:         每页大小
         */
        protected GetBuyVoucherList(long requestId, String expDate, String userToken, String appMerchantId, String estateId, int pageSize, int
                expireState, int useState, int language) {
            // requestId and expDate go to the base requester; everything else is kept in this
            // class's fields.
            super(requestId, expDate);
            this.UserToken = userToken;
            this.AppMerchantId = appMerchantId;
            this.EstateId = estateId;
            this.ExpireState = expireState;
            this.UseState = useState;
            this.PageSize = pageSize;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Ten keys are sent. Page comes from the inherited page counter narrowed to int, and
            // CurrentServerTime from the inherited dtNow rather than from a field of this class.
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("EstateId", EstateId),
                    new RequestArg("ExpireState", ExpireState),
                    new RequestArg("UseState", UseState),
                    new RequestArg("Page", (int) page),
                    new RequestArg("PageSize", PageSize),
                    new RequestArg("CurrentServerTime", dtNow),
                    new RequestArg("Language", Language)
            };
        }

        /**
         * Callers never pass the language: it is read from the configuration each time an instance
         * is made. The parameter order here (pageSize before expireState and useState) must match
         * the constructor.
         */
        public static MutiPageRequester getInstance(long requestId, String expDate, String userToken, String appMerchantId, String estateId, int
                pageSize, int expireState, int useState) {
            int language = ECommerce.getConfiguration().getLanguageId();
            return new GetBuyVoucherList(requestId, expDate, userToken, appMerchantId, estateId, pageSize, expireState, useState, language);
        }

        @Override
        public String getMethodName() {
            // The server method name that this request is sent to, matching the class name.
            return "GetBuyVoucherList";
        }

        @Override
        public String getTypeTag() {
            // Returns null, as all four requesters here do.
            return null;
        }
    }

    /**
     * 获取已购买的优惠券列表 V2
     * {
     * "UserToken": "",
     * "AppMerchantId": "s",
     * "EstateId": "s",
     * "ExpireState": 0,
     * "UseState": 0,
     * "GrantWay": 0,
     * "Page": 0,
     * "PageSize": 0,
     * "CurrentServerTime": "s"
     * }
     */
    public static class GetBuyVoucherListV2 extends MutiPageRequester {
        /**
         * Same fields as GetBuyVoucherList, plus GrantWay, which the fragment fills from its
         * class-id switch.
         */
        private String UserToken;
        private String AppMerchantId;
        private String EstateId;
        private int ExpireState;
        private int UseState;
        private int GrantWay;
        private int PageSize;
        private int Language;

        /**
         * Constructor protected, please use {@link #getInstance}
         *
         * @param requestId         请求标识ID
         * @param expDate           时点
         * @param userToken:        必填 用户登录后Token
         * @param appMerchantId:    必填 商户Id
         * @param estateId:         必填 当前物业ID
         * @param expireState       必填 是否逾期
         * @param useState          必填 是否使用
         * @param grantWay          必填 优惠券类型：0、所有，1物业，2店铺
         * @param pageSize:         每页大小
         */
        protected GetBuyVoucherListV2(long requestId, String expDate, String userToken, String appMerchantId, String estateId, int pageSize, int
                expireState, int useState, int grantWay, int language) {
            // The base requester receives requestId and expDate. The remaining values, including
            // grantWay, are stored for getHttpRequestArgs.
            super(requestId, expDate);
            this.UserToken = userToken;
            this.AppMerchantId = appMerchantId;
            this.EstateId = estateId;
            this.ExpireState = expireState;
            this.UseState = useState;
            this.GrantWay = grantWay;
            this.PageSize = pageSize;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Same keys as GetBuyVoucherList, with GrantWay inserted between UseState and Page.
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("EstateId", EstateId),
                    new RequestArg("ExpireState", ExpireState),
                    new RequestArg("UseState", UseState),
                    new RequestArg("GrantWay", GrantWay),
                    new RequestArg("Page", (int) page),
                    new RequestArg("PageSize", PageSize),
                    new RequestArg("CurrentServerTime", dtNow),
                    new RequestArg("Language", Language)
            };
        }

        /**
         * grantWay is the last caller-supplied argument, and the language id from the
         * configuration is appended after it. The fragment's calls pass pageSize, expireState,
         * useState and grantWay in that order.
         */
        public static MutiPageRequester getInstance(long requestId, String expDate, String userToken, String appMerchantId, String estateId, int
                pageSize, int expireState, int useState, int grantWay) {
            int language = ECommerce.getConfiguration().getLanguageId();
            return new GetBuyVoucherListV2(requestId, expDate, userToken, appMerchantId, estateId, pageSize, expireState, useState, grantWay, language);
        }

        @Override
        public String getMethodName() {
            // The V2 server method name, differing from the first request only by its suffix.
            return "GetBuyVoucherListV2";
        }

        @Override
        public String getTypeTag() {
            // No type tag is supplied.
            return null;
        }
    }

    /**
     * 获取可购买的商铺优惠券列表
     * {
     * "UserToken": "",
     * "AppMerchantId": "s",
     * "EstateId": "s",
     * "Price": 0,
     * "ShopId": 0,
     * "Page": 0,
     * "PageSize": 0,
     * "CurrentServerTime": "s"
     * }
     */
    public static class GetBuyShopVoucherList extends MutiPageRequester {
        /**
         * Price is kept as a String and ShopId as a long, and both are sent in that form.
         */
        private String UserToken;
        private String AppMerchantId;
        private String EstateId;
        private String Price;
        private long ShopId;
        private int PageSize;
        private int Language;

        /**
         * Constructor protected, please use {@link #getInstance}
         *
         * @param requestId         请求标识ID
         * @param expDate           时点
         * @param userToken:        必填 用户登录后Token
         * @param appMerchantId:    必填 商户Id
         * @param estateId:         必填 当前物业ID
         * @param price:            必填 金额
         * @param shopId:           必填 店铺id
         * @param pageSize:         每页大小
         */
        protected GetBuyShopVoucherList(long requestId, String expDate, String userToken, String appMerchantId, String estateId, String price,
                int pageSize, long shopId, int language) {
            // Note that the constructor takes pageSize before shopId, while getInstance takes them
            // in the same order. Callers must not swap them, since both are numeric and would
            // still compile.
            super(requestId, expDate);
            this.UserToken = userToken;
            this.AppMerchantId = appMerchantId;
            this.EstateId = estateId;
            this.Price = price;
            this.PageSize = pageSize;
            this.ShopId = shopId;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Price and ShopId replace the expiry and use filters of the two purchased-voucher
            // requests.
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("EstateId", EstateId),
                    new RequestArg("Price", Price),
                    new RequestArg("ShopId", ShopId),
                    new RequestArg("Page", (int) page),
                    new RequestArg("PageSize", PageSize),
                    new RequestArg("CurrentServerTime", dtNow),
                    new RequestArg("Language", Language)
            };
        }

        /**
         * The argument order is price, pageSize, shopId; the language id is added from the
         * configuration.
         */
        public static MutiPageRequester getInstance(long requestId, String expDate, String userToken, String appMerchantId, String estateId, String
                price, int pageSize, long shopId) {
            int language = ECommerce.getConfiguration().getLanguageId();
            return new GetBuyShopVoucherList(requestId, expDate, userToken, appMerchantId, estateId, price, pageSize, shopId, language);
        }

        @Override
        public String getMethodName() {
            // Server method for the shop voucher query.
            return "GetBuyShopVoucherList";
        }

        @Override
        public String getTypeTag() {
            // No type tag is supplied.
            return null;
        }
    }

    /**
     * 获取可购买的物业优惠券列表
     * {
     * "UserToken": "",
     * "AppMerchantId": "s",
     * "EstateId": "s",
     * "Price": 0,
     * "Page": 0,
     * "PageSize": 0,
     * "CurrentServerTime": "s"
     * }
     */
    public static class GetBuyPropertyVoucherList extends MutiPageRequester {
        /**
         * Like the shop query but without a ShopId, so the request is scoped only by merchant,
         * estate and price.
         */
        private String UserToken;
        private String AppMerchantId;
        private String EstateId;
        private String Price;
        private int PageSize;
        private int Language;

        /**
         * Constructor protected, please use {@link #getInstance}
         *  @param requestId         请求标识ID
         * @param expDate           时点
         * @param userToken:        必填 用户登录后Token
         * @param appMerchantId:    必填 商户Id
         * @param estateId:         必填 当前物业ID
         * @param price:            必填 金额
         * @param pageSize:         每页大小
         */
        protected GetBuyPropertyVoucherList(long requestId, String expDate, String userToken, String appMerchantId, String estateId, String price,
                int pageSize, int language) {
            // Stores the caller's values; requestId and expDate go to the base requester.
            super(requestId, expDate);
            this.UserToken = userToken;
            this.AppMerchantId = appMerchantId;
            this.EstateId = estateId;
            this.Price = price;
            this.PageSize = pageSize;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Eight keys are sent, with Page and CurrentServerTime taken from the inherited page
            // and dtNow.
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("EstateId", EstateId),
                    new RequestArg("Price", Price),
                    new RequestArg("Page", (int) page),
                    new RequestArg("PageSize", PageSize),
                    new RequestArg("CurrentServerTime", dtNow),
                    new RequestArg("Language", Language)
            };
        }

        /**
         * Takes price and pageSize only; the language id is read from the configuration as in the
         * other factories.
         */
        public static MutiPageRequester getInstance(long requestId, String expDate, String userToken, String appMerchantId, String estateId, String
                price, int pageSize) {
            int language = ECommerce.getConfiguration().getLanguageId();
            return new GetBuyPropertyVoucherList(requestId, expDate, userToken, appMerchantId, estateId, price, pageSize, language);
        }

        @Override
        public String getMethodName() {
            // Server method for the property voucher query.
            return "GetBuyPropertyVoucherList";
        }

        @Override
        public String getTypeTag() {
            // No type tag is supplied.
            return null;
        }
    }
}
