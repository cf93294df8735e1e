/*
 * Describes the points-related server calls as request objects, each naming a remote method and
 * supplying its arguments. Classes that extend UserHttpRequestable are built from a user and give
 * their own arguments through getInterfaceArgs. GetEstateList implements HttpRequestable directly
 * and lists its single argument itself. Static getInstance factories fill in fixed values such as
 * page size or client type, and every getTypeTag here returns null.
 */
package com.welbelia.ecommerce.function.ecIntegral.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.dataSource.UserHttpRequestable;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

public class EcIntegralServerInterface {

    public static class GetUserIntergral extends UserHttpRequestable {
        public GetUserIntergral(UserInterface user) {
            super(user);
        }

        public static HttpRequestable getInstance(UserInterface user) {
            return new GetUserIntergral(user);
        }

        @Override
        public String getMethodName() {
            return "GetUserIntergral";
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            // An empty array: this call sends no arguments of its own.
            return new RequestArg[0];
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Takes no user, unlike the other requests here, so its only argument is the merchant id given
     * to the constructor.
     */
    public static class GetEstateList implements HttpRequestable {
        private String AppMerchantId;

        public GetEstateList(String mAppMerchantId) {
            AppMerchantId = mAppMerchantId;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[] {new RequestArg("AppMerchantId", AppMerchantId)};
        }
    }

    /**
     * 获取积分记录列表
     */
    public static class GetIntergralRecordList extends UserHttpRequestable {

        private final int PageNo;
        private final int PageSize;
        private final String PreCurrentServerTime;
        /**
         * Takes the page size before the page number, while getInstance takes only the page
         * number, so mixing the two orders swaps the values.
         */
        public GetIntergralRecordList(UserInterface user, int pageSize, int pageNo, String mCurrentServerTime) {
            super(user);
            PageSize = pageSize;
            PageNo = pageNo;
            PreCurrentServerTime = mCurrentServerTime;
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {

            // The three arguments go in this array order, and PreCurrentServerTime is passed
            // through as given.
            return new RequestArg[] {
                    new RequestArg("PageSize", PageSize),
                    new RequestArg("PageNo", PageNo),
                    new RequestArg("PreCurrentServerTime", PreCurrentServerTime)
            };
        }

        public static GetIntergralRecordList getInstance(UserInterface user , int pageNo, String currentServerTime) {
            // Page size is fixed at 10: getInstance(user, 3, time) builds PageSize 10, PageNo 3
            // and PreCurrentServerTime time.
            return new GetIntergralRecordList(user, 10, pageNo, currentServerTime);
        }

        @Override
        public String getMethodName() {
            return "GetIntergralRecordList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 获取积分比例
     */
    @Deprecated
    public static class GetUserIntergralScale extends UserHttpRequestable {

        public GetUserIntergralScale(UserInterface user) {
            super(user);
        }

        public static HttpRequestable getInstance(UserInterface user) {
            return new GetUserIntergralScale(user);
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            return new RequestArg[0];
        }

        @Override
        public String getMethodName() {
            return "GetUserIntergralScale";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Same method name and empty arguments as the deprecated class above, but built from a User
     * rather than a UserInterface.
     */
    public static class GetUserIntegralScale extends UserHttpRequestable{

        public GetUserIntegralScale(User user){
            super(user);
        }
        public static HttpRequestable getInstance(User user){
            return new GetUserIntegralScale(user);
        }
        @Override
        protected RequestArg[] getInterfaceArgs() {
            return new RequestArg[0];
        }

        @Override
        public String getMethodName() {
            return "GetUserIntergralScale";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetUserIntegralScaleV2 extends UserHttpRequestable {

        private String AppEstateId;
        long ClientType;
        private int Language;

        /**
         * All three values are kept as given and sent as AppEstateId, ClientType and Language.
         */
        public GetUserIntegralScaleV2(UserInterface user, String appEstateId, long clientType, int language) {
            super(user);
            AppEstateId = appEstateId;
            ClientType = clientType;
            Language = language;
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            return new RequestArg[] {
                    new RequestArg("AppEstateId", AppEstateId),
                            new RequestArg("ClientType", ClientType),
                            new RequestArg("Language", Language)
            };
        }

        public static HttpRequestable getInstance(UserInterface user , String appEstateId, int language) {
            // Client type is fixed at 2 here; callers that need another value must use the
            // constructor.
            return new GetUserIntegralScaleV2(user, appEstateId, 2 , language);
        }

        @Override
        public String getMethodName() {
            // The returned spelling differs from the class name; the string is what getMethodName
            // reports.
            return "GetUserIntergralScaleV2";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

}
