/*
 * Builds merchant server requests and the web link for placing an order. getOrderWebLink fills a
 * URL template chosen by server mode and locale, and the nested classes are HttpRequestable
 * argument objects for shop details, shop classes and shop lists by class. GetShopsListByClass2
 * extends MutiPageRequester and reads its page from the base class, so a paging helper can move
 * the page while the other arguments stay fixed.
 */
package com.welbelia.Module.HkProject.serverRequestUtils;

import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

import java.util.Locale;

public class HkMerchantRequesterList {
    /**
     * Each template has six positional slots in the order estate, user id, customer, shop id, IP
     * and client type, which getOrderWebLink fills in that order.
     */
    private static final String ORDER_WEBLINK_RELEASE_CHI = "http://shop.example/Chi/?Estate=%1$s&UserId=%2$s&Customer=%3$s&ShopId=%4$s&Ip=%5$s&ClientType=%6$s";
    private static final String ORDER_WEBLINK_TEST_CHI = "http://shop-test.example/Chi/?Estate=%1$s&UserId=%2$s&Customer=%3$s&ShopId=%4$s&Ip=%5$s&ClientType=%6$s";

    private static final String ORDER_WEBLINK_RELEASE_ENG = "http://shop.example/Eng/?Estate=%1$s&UserId=%2$s&Customer=%3$s&ShopId=%4$s&Ip=%5$s&ClientType=%6$s";
    private static final String ORDER_WEBLINK_TEST_ENG = "http://shop-test.example/Eng/?Estate=%1$s&UserId=%2$s&Customer=%3$s&ShopId=%4$s&Ip=%5$s&ClientType=%6$s";


        /**
         * Chooses the release or test template by isRealServ, then fills it by position. For
         * example, estate "E1", username "u1", firstName "Amy" and shopId 42 give
         * "...?Estate=E1&UserId=u1&Customer=Amy&ShopId=42&Ip=<ip>&ClientType=2". String.format
         * does not URL-encode, so the values go in as given.
         */
        public static  String getOrderWebLink(String estate, String username, String firstName,
                long shopId, boolean isRealServ, Locale currentAppLocale){
            // The IP address is read from the device on every call.
            String ip = SysRes.getIPAddress(true);
            // Three candidates are passed by locale, and the first two are both the Chinese
            // template. The release link is worked out even when the test link is used.
            String resUrl = (String) SysRes.getObjByLocale(currentAppLocale, ORDER_WEBLINK_RELEASE_CHI, ORDER_WEBLINK_RELEASE_CHI, ORDER_WEBLINK_RELEASE_ENG);

            String result = String.format(isRealServ
                            ? resUrl
                            : (String) SysRes.getObjByLocale(currentAppLocale, ORDER_WEBLINK_TEST_CHI, ORDER_WEBLINK_TEST_CHI, ORDER_WEBLINK_TEST_ENG),
                    estate, username, firstName, shopId, ip, 2);
            return result;
        }

    /**
     * Requests one shop's details by shopId and Estate.
     */
    public static class GetShopDetailsV2 implements HttpRequestable {
        private long mShopId;
        private String mEstate;

        public GetShopDetailsV2(String estate, long shopId) {
            this.mEstate = estate;
            this.mShopId = shopId;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("shopId", mShopId),
                    new RequestArg("Estate", mEstate)
            };
        }

        @Override
        public String getTypeTag() {
            return GetShopDetailsV2.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetShopDetailsV2";
        }
    }

    /**
     * Requests the shop classes for an estate, filtered by a Type string.
     */
    public static class GetShopClassList implements HttpRequestable {
        private static final String REQUEST_TAG = GetShopClassList.class.getSimpleName();
        private String mEstate;
        private String mType;

        public GetShopClassList(String estate, String type) {
            this.mEstate = estate;
            this.mType = type;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("Estate", mEstate),
                    new RequestArg("Type", mType)
            };
        }

        @Override
        public String getTypeTag() {
            return REQUEST_TAG;
        }

        @Override
        public String getMethodName() {
            return "GetShopClassList";
        }
    }

    /**
     * Requests one page of shops in a class. The class is given either by classId or by
     * ClassEngName, and all six arguments are always sent, including nulls.
     */
    public static class GetShopsListByClass implements HttpRequestable {
        private static final String REQUEST_TAG = GetShopsListByClass.class.getSimpleName();
        private long mShopId;
        private int mPage;
        private long mClassId;
        private String mEstate;
        private String mClassEngName;
        private int mType;

        /**
         * Selects by class id: shopId 0, page 1, no estate or name, Type 1.
         */
        public static GetShopsListByClass newInstanceOfClassType(long mClassId){
            return new GetShopsListByClass(0, 1, mClassId, null, null, 1);
        }

        /**
         * Selects by estate and English class name: classId 0, page 1, Type 0.
         */
        public static GetShopsListByClass newInstanceOfClassName(String mEstate, String mClassEnglishName){
            return new GetShopsListByClass(0, 1, 0, mEstate, mClassEnglishName, 0);
        }
        /**
         *
         * @param shopId 商户的shopId
         * @param page 第几页
         * @param classId 获取的商户的分类ID，ClassId跟ClassEngName二选一，ClassId 具体参看 GetShopClassList方法
         * @param classEngName 获取的商户的分类〔Eng〕，ClassId跟ClassEngName二选一
         */
        public GetShopsListByClass(long shopId, int page, long classId,
                String estate, String classEngName, int type) {
            this.mShopId = shopId;
            this.mPage = page;
            this.mClassId = classId;
            this.mEstate = estate;
            this.mClassEngName = classEngName;
            this.mType = type;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("shopId", mShopId),
                    new RequestArg("page", mPage),
                    new RequestArg("classId", mClassId),
                    new RequestArg("Estate", mEstate),
                    new RequestArg("ClassEngName", mClassEngName),
                    new RequestArg("Type", mType)
            };
        }

        @Override
        public String getTypeTag() {
            return REQUEST_TAG;
        }

        @Override
        public String getMethodName() {
            return "GetShopsListByClass";
        }
    }

    /**
     * Paged form of the same request. It calls the same server method, GetShopsListByClass, but
     * has its own tag, so the two can be told apart.
     */
    public static class GetShopsListByClass2 extends MutiPageRequester {
        private static final String REQUEST_TAG = GetShopsListByClass2.class.getSimpleName();
        private long mShopId;
        private long mClassId;
        private String mEstate;
        private String mClassEngName;
        private int mType;

        /**
         * Same defaults as GetShopsListByClass.newInstanceOfClassType: page 1, Type 1.
         */
        public static GetShopsListByClass2 newInstanceOfClassType(long classId) {
            return new GetShopsListByClass2(0, 1, classId, null, null, 1);
        }

        public static GetShopsListByClass2 newInstanceOfClassName(String estate, String classEnglishName) {
            return new GetShopsListByClass2(0, 1, 0, estate, classEnglishName, 0);
        }

        /**
         * @param shopId 商户的shopId
         * @param page   第几页
         * @param classId 获取的商户的分类ID，ClassId跟ClassEngName二选一，ClassId 具体参看 GetShopClassList方法
         * @param classEngName 获取的商户的分类〔Eng〕，ClassId跟ClassEngName二选一
         */
        public GetShopsListByClass2(long shopId, int page, long classId,
                                   String estate, String classEngName, int type) {
            // The page goes to MutiPageRequester, which owns it from then on; getHttpRequestArgs
            // reads the inherited page, so each call sends the current page.
            super(page, null);
            this.mEstate = estate;
            this.mClassId = classId;
            this.mClassEngName = classEngName;
            this.mShopId = shopId;
            this.mType = type;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("shopId", mShopId),
                    new RequestArg("page", page),
                    new RequestArg("classId", mClassId),
                    new RequestArg("Estate", mEstate),
                    new RequestArg("ClassEngName", mClassEngName),
                    new RequestArg("Type", mType)
            };
        }

        @Override
        public String getTypeTag() {
            return REQUEST_TAG;
        }

        @Override
        public String getMethodName() {
            return "GetShopsListByClass";
        }
    }
}
