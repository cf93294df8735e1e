/*
 * Describes points-mall server calls as request objects. Each nested class holds the arguments it
 * was built with and, when asked, returns them as named RequestArg pairs together with a fixed
 * method name; every class returns a null type tag. The single-shot calls implement
 * HttpRequestable directly. The three list calls extend MutiPageRequester, which keeps the page
 * number and a dtNow string that they send as Page and CurrentServerTime. Callers create instances
 * through the static getInstance factories. Four of those factories also read the current language
 * id from the ECommerce configuration when the object is built, so a later language change does
 * not affect an object already created.
 */
package com.welbelia.ecommerce.function.e_commerce.points_mall;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * Serves only as a namespace for the nested request classes; it has no fields or methods of its
 * own.
 */
public class PointsMallServerInterface {

    /**
     * Request for GetBuyVoucherCount; VoucherUseJSON is taken as an already serialized string and
     * sent unchanged, with no parsing or validation here.
     */
    public static class GetBuyVoucherCount implements HttpRequestable {

        private String UserToken;
        private String AppMerchantId;
        private String VoucherUseJSON;

        public GetBuyVoucherCount(String UserToken, String AppMerchantId,
                String VoucherUseJSON) {
            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;
            this.VoucherUseJSON = VoucherUseJSON;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Builds a new array on each call from the current field values, in the same order as
            // the constructor parameters.
            return new RequestArg[] { new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("VoucherUseJSON", VoucherUseJSON) };
        }

        @Override
        public String getTypeTag() {
            // No type tag is supplied; the other requests in this class return null here too.
            return null;
        }

        /**
         * The factory returns the interface type, so callers depend only on HttpRequestable and
         * not on this concrete class.
         */
        public static HttpRequestable getInstance(String UserToken,
                String AppMerchantId, String VoucherUseJSON) {
            return new GetBuyVoucherCount(UserToken, AppMerchantId,
                    VoucherUseJSON);
        }

        @Override
        public String getMethodName() {
            return "GetBuyVoucherCount";
        }

    }

    /**
     * Paged voucher list request. The page and dtNow values go to MutiPageRequester and are read
     * back from its fields when the arguments are built.
     */
    public static class GetBuyVoucherList extends MutiPageRequester {

        private String UserToken;
        private String AppMerchantId;
        private String EstateId;
        private int PageSize;
        private int ExpireState;
        private int UseState;

        /**
         * The constructor is protected, so code outside this package and its subclasses must go
         * through getInstance.
         */
        protected GetBuyVoucherList(long page, String dtNow, String UserToken,
                String AppMerchantId, String EstateId, int PageSize,
                int ExpireState, int UseState) {
            super(page, dtNow);
            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;
            this.EstateId = EstateId;
            this.PageSize = PageSize;
            this.ExpireState = ExpireState;
            this.UseState = UseState;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // page is a long in the base class but is narrowed to int for the Page argument, so
            // page 2 is sent as 2. dtNow is sent as CurrentServerTime. ExpireState and UseState
            // are sent as given, with no range check here.
            return new RequestArg[] { new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("EstateId", EstateId),
                    new RequestArg("ExpireState", ExpireState),
                    new RequestArg("UseState", UseState),
                    new RequestArg("Page", (int) page),
                    new RequestArg("PageSize", PageSize),
                    new RequestArg("CurrentServerTime", dtNow) };
        }

        /**
         * Returns the base type so a caller can treat every paged request the same way.
         */
        public static MutiPageRequester getInstance(long page, String dtNow,
                String UserToken, String AppMerchantId, String EstateId,
                int PageSize, int ExpireState, int UseState) {
            return new GetBuyVoucherList(page, dtNow, UserToken,
                    AppMerchantId, EstateId, PageSize, ExpireState, UseState);
        }

        @Override
        public String getMethodName() {
            return "GetBuyVoucherList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * Same shape as GetBuyVoucherList but with no EstateId, so seven arguments are sent instead of
     * eight.
     */
    public static class GetBuyVoucherRecordList extends MutiPageRequester {

        private String UserToken;
        private String AppMerchantId;
        private int PageSize;
        private int ExpireState;
        private int UseState;

        protected GetBuyVoucherRecordList(long page, String dtNow,
                String UserToken, String AppMerchantId, int PageSize,
                int ExpireState, int UseState) {
            super(page, dtNow);
            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;
            this.PageSize = PageSize;
            this.ExpireState = ExpireState;
            this.UseState = UseState;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Page is narrowed from long to int, and dtNow is sent as CurrentServerTime, just as
            // in GetBuyVoucherList.
            return new RequestArg[] { new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("ExpireState", ExpireState),
                    new RequestArg("UseState", UseState),
                    new RequestArg("Page", (int) page),
                    new RequestArg("PageSize", PageSize),
                    new RequestArg("CurrentServerTime", dtNow) };
        }

        public static MutiPageRequester getInstance(long page, String dtNow,
                String UserToken, String AppMerchantId, int PageSize,
                int ExpireState, int UseState) {
            return new GetBuyVoucherRecordList(page, dtNow, UserToken,
                    AppMerchantId, PageSize, ExpireState, UseState);
        }

        @Override
        public String getMethodName() {
            return "GetBuyVoucherRecordList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * Single call that acts on one voucher-user relation, identified by a long id together with
     * the estate.
     */
    public static class BuyUseVoucher implements HttpRequestable {

        private String UserToken;
        private String AppMerchantId;
        private String EstateId;
        private long VoucherUserRelationId;

        public BuyUseVoucher(String UserToken, String AppMerchantId,
                String EstateId, long VoucherUserRelationId) {
            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;
            this.EstateId = EstateId;
            this.VoucherUserRelationId = VoucherUserRelationId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[] { new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("EstateId", EstateId),
                    new RequestArg("VoucherUserRelationId",
                            VoucherUserRelationId) };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        public static HttpRequestable getInstance(String UserToken,
                String AppMerchantId, String EstateId,
                long VoucherUserRelationId) {
            return new BuyUseVoucher(UserToken, AppMerchantId, EstateId,
                    VoucherUserRelationId);
        }

        @Override
        public String getMethodName() {
            return "BuyUseVoucher";
        }

    }

    /**
     * Single call for obtaining a voucher by its id, in a given quantity and language.
     */
    public static class BuyObtainVoucher implements HttpRequestable {

        private String UserToken;
        private String AppMerchantId;
        private String EstateId;
        private long VoucherId;
        private int Quantity;
        private int Language;

        public BuyObtainVoucher(String UserToken, String AppMerchantId,
                String EstateId, long VoucherId, int Quantity, int Language) {
            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;
            this.EstateId = EstateId;
            this.VoucherId = VoucherId;
            this.Quantity = Quantity;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[] { new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("EstateId", EstateId),
                    new RequestArg("VoucherId", VoucherId),
                    new RequestArg("Quantity", Quantity),
                    new RequestArg("Language", Language) };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Quantity is passed through without any check. The language is taken from
         * ECommerce.getConfiguration() at this moment rather than from the caller, while the
         * public constructor lets a caller supply the language directly.
         */
        public static HttpRequestable getInstance(String UserToken,
                String AppMerchantId, String EstateId, long VoucherId,
                int Quantity) {
            int language = ECommerce.getConfiguration().getLanguageId();
            return new BuyObtainVoucher(UserToken, AppMerchantId, EstateId,
                    VoucherId, Quantity, language);
        }

        @Override
        public String getMethodName() {
            return "BuyObtainVoucher";
        }

    }

    /**
     * Detail request keyed by voucher-user relation id. Here the id is an int, while BuyUseVoucher
     * takes it as a long, so a caller holding a long must narrow it.
     */
    public static class GetBuyVoucherDetails implements HttpRequestable {
        private String UserToken;
        private String AppMerchantId;
        private int VoucherUserRelationId;
        private int Language;

        public GetBuyVoucherDetails(String UserToken, String AppMerchantId,
                int VoucherUserRelationId, int Language) {
            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;
            this.VoucherUserRelationId = VoucherUserRelationId;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[] { new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("VoucherUserRelationId",
                            VoucherUserRelationId),
                    new RequestArg("Language", Language) };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Reads the configured language id once and fixes it in the new object.
         */
        public static HttpRequestable getInstance(String UserToken,
                String AppMerchantId, int VoucherUserRelationId) {
            int language = ECommerce.getConfiguration().getLanguageId();

            return new GetBuyVoucherDetails(UserToken, AppMerchantId,
                    VoucherUserRelationId, language);
        }

        @Override
        public String getMethodName() {
            return "GetBuyVoucherDetails";
        }
    }

    /**
     * Looks up a voucher by its own int VoucherId rather than by a user relation, using the
     * configured language.
     */
    public static class GetVoucherDetailsBuy implements HttpRequestable {

        private String UserToken;
        private String AppMerchantId;
        private int VoucherId;
        private int Language;

        public GetVoucherDetailsBuy(String UserToken, String AppMerchantId,
                int VoucherId, int Language) {
            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;
            this.VoucherId = VoucherId;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[] { new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("VoucherId", VoucherId),
                    new RequestArg("Language", Language) };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        public static HttpRequestable getInstance(String UserToken,
                String AppMerchantId, int VoucherId) {
            int Language = ECommerce.getConfiguration().getLanguageId();
            return new GetVoucherDetailsBuy(UserToken, AppMerchantId,
                    VoucherId, Language);
        }

        @Override
        public String getMethodName() {
            return "GetVoucherDetailsBuy";
        }

    }

    /**
     * Paged list that sends Language after CurrentServerTime and sends no ExpireState or UseState.
     */
    public static class GetVoucherListBuy extends MutiPageRequester {

        private String UserToken;
        private String AppMerchantId;
        private String EstateId;
        private int PageSize;
        private int Language;

        protected GetVoucherListBuy(long page, String dtNow, String UserToken,
                String AppMerchantId, String EstateId, int PageSize,
                int Language) {
            super(page, dtNow);
            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;
            this.EstateId = EstateId;
            this.PageSize = PageSize;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[] { new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("EstateId", EstateId),
                    new RequestArg("Page", (int) page),
                    new RequestArg("PageSize", PageSize),
                    new RequestArg("CurrentServerTime", dtNow),
                    new RequestArg("Language", Language) };
        }

        /**
         * The caller supplies only the paging and identity values; the language comes from the
         * configuration when this factory runs.
         */
        public static MutiPageRequester getInstance(long page, String dtNow,
                String UserToken, String AppMerchantId, String EstateId,
                int PageSize) {
            int Language = ECommerce.getConfiguration().getLanguageId();
            return new GetVoucherListBuy(page, dtNow, UserToken, AppMerchantId,
                    EstateId, PageSize, Language);
        }

        @Override
        public String getMethodName() {
            return "GetVoucherListBuy";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * Smallest request in the class: it sends only the UserToken as its single argument.
     */
    public static class GetUserIntergral implements HttpRequestable {

        private String UserToken;

        public GetUserIntergral(String UserToken) {
            this.UserToken = UserToken;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[] { new RequestArg("UserToken", UserToken) };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        public static HttpRequestable getInstance(String UserToken) {
            return new GetUserIntergral(UserToken);
        }

        @Override
        public String getMethodName() {
            return "GetUserIntergral";
        }

    }
}
