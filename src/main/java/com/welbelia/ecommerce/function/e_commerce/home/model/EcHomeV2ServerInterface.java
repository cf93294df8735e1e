/*
 * Defines the request objects for the home-page mid board, board and paged product list calls.
 * Each one supplies a method name and a RequestArg array naming every parameter it sends. The
 * language id, and for the two board requests the estate id, are read from ECommerce's
 * configuration when an instance is built, so a configuration change affects only instances built
 * afterwards. The product-list request takes its page and time from MutiPageRequester.
 */
package com.welbelia.ecommerce.function.e_commerce.home.model;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

import org.joda.time.DateTime;

/**
 * 电商 主页 2.0相关接口
 */

public class EcHomeV2ServerInterface {

    /**
     * 请求参数实体类
     */
    public static class GetHomePageMidBoard implements HttpRequestable {

        /**
         * The field initializer runs before the constructor body, so the estate id is read once,
         * when the instance is created.
         */
        private String AppEstateId = ECommerce.getConfiguration().getAppEstateId();

        private int Language;

        private GetHomePageMidBoard(int language) {
            this.Language = language;
        }

        @Override
        public String getTypeTag() {
            return GetHomePageMidBoard.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetHomePageMidBoard";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("Language", Language)};
        }

        public static HttpRequestable getInstance() {

            int language = ECommerce.getConfiguration().getLanguageId();

            return new GetHomePageMidBoard(language);
        }
    }

    public static class GetHomePageBoard implements HttpRequestable {

        private String AppEstateId = ECommerce.getConfiguration().getAppEstateId();

        private int Language;

        private GetHomePageBoard(int language) {
            this.Language = language;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetHomePageBoard";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("Language", Language)};
        }

        public static GetHomePageBoard getInstance() {

            int language = ECommerce.getConfiguration().getLanguageId();
            return new GetHomePageBoard(language);
        }
    }

    public static class GetHomePageProductList extends MutiPageRequester {
        String AppEstateId;

        int PageSize;
        private int Language;

        public GetHomePageProductList(long page, String dtNow, String appEstateId, int pageSize,int language) {
            super(page, dtNow);
            AppEstateId = appEstateId;
            PageSize = pageSize;
            Language = language;
        }

        @Override
        public String getMethodName() {
            return "GetHomePageProductList";
        }

        @Override
        public String getTypeTag() {
            return GetHomePageProductList.class.getSimpleName();
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // page and dtNow are not declared in this class. They come from MutiPageRequester and
            // are set through super(page, dtNow).
            return new RequestArg[]{new RequestArg("AppEstateId", AppEstateId), new RequestArg("Page", page),
                    new RequestArg("PageSize", PageSize), new RequestArg("CurrentTime", dtNow),
                    new RequestArg("Language", Language)};
        }

        public static GetHomePageProductList getInstance(String appEstateId) {

            int language = ECommerce.getConfiguration().getLanguageId();

            // Starts at page 1 with 10 items per page, and uses the current time as given by Joda
            // DateTime.toString().
            return new GetHomePageProductList(1, new DateTime().toString(), appEstateId, 10,language);
        }
    }




}
