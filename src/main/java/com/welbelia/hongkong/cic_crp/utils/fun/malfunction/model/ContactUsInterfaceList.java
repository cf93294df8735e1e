/*
 * Two HTTP requests are described as HttpRequestable objects. Each holds its parameters, turns
 * them into an ordered array of name/value RequestArg pairs, and names its server method and a
 * type tag taken from its simple class name. Instances are built only through static getInstance
 * factories, because the constructors are private.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

public class ContactUsInterfaceList {

    public static class GetUserNCHouseList implements HttpRequestable {

        private String UserName;
        private String UserToken;   // 注册取得的密钥

        public static GetUserNCHouseList getInstance(String UserName, String UserToken) {
            return new GetUserNCHouseList(UserName, UserToken);
        }

        private GetUserNCHouseList(String UserName, String UserToken) {
            this.UserName = UserName;
            this.UserToken = UserToken;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            String[] nameList = new String[]{"UserName", "UserToken"};
            // Arguments go out in the order UserName, then UserToken.
            RequestArg[] result = new RequestArg[]{
                    new RequestArg("UserName", UserName),
                    new RequestArg("UserToken", UserToken)
            };
            return result;
        }

        @Override
        public String getTypeTag() {
            // The tag equals the simple class name, which here matches the method name.
            return GetUserNCHouseList.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetUserNCHouseList";
        }
    }
    public static class GetNCHouseList implements HttpRequestable {

        private String userId;
        private String KeyWord;     // 搜索关键认定
        private String UserToken;   // 注册取得的密钥

        /**
         * The keyword-less factory passes an empty string, so a "Keyword" argument is always sent.
         */
        public static GetNCHouseList getInstance(String userId, String UserToken) {
            return new GetNCHouseList(userId, "", UserToken);
        }

        public static GetNCHouseList getInstance(String userId, String UserToken, String keyWord) {
            return new GetNCHouseList(userId, keyWord, UserToken);
        }

        /**
         * The constructor takes (userId, KeyWord, UserToken), while the three-argument factory
         * takes (userId, UserToken, keyWord), so callers must use the factories' order.
         */
        private GetNCHouseList(String userId, String KeyWord, String UserToken) {
            this.userId = userId;
            this.KeyWord = KeyWord;
            this.UserToken = UserToken;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The wire names are "userId", "Keyword" and "UserToken", with casing that differs
            // from the field names, so renaming fields does not change the request.
            RequestArg[] result = new RequestArg[]{
                    new RequestArg("userId", userId),
                    new RequestArg("Keyword", KeyWord),
                    new RequestArg("UserToken", UserToken)
            };
            return result;
        }

        @Override
        public String getTypeTag() {
            return GetNCHouseList.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetNCHouseList";
        }
    }
}
