/*
 * Describes the "GetUserTaken" server call as an HttpRequestable. getInstance fills in the app key
 * and the Android client type, and getHttpRequestArgs turns the five stored values into named
 * request arguments. The language constants, with values 1 to 3, are the codes meant for the
 * Language argument.
 */
package com.welbelia.ecommerce.function.e_commerce.update_uer.model;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

public class UpdateUserInterfaces {
    /**
     * Value sent as ClientType on every request built by getInstance.
     */
    private static final long ANDROID_CLIENT = 2;
    public static final long LANGUAGE_TYPE_ENGLISH = 1;//英语
    public static final long LANGUAGE_TYPE_TRADITIONAL_CHINESE = 2;//繁体中文
    public static final long LANGUAGE_TYPE_SIMPLIFYED_CHINESE = 3;//简体中文

    public static class GetUserTaken implements HttpRequestable {
        /**
         * The only way to create an instance, because the constructor is private. The caller
         * supplies the user, the token and the language code.
         */
        public static GetUserTaken getInstance(String userId, String accessToken, long language) {
            String appKey = "YOUR_APP_KEY";
            long clientType = ANDROID_CLIENT;
            return new GetUserTaken(appKey, userId, accessToken, clientType, language);
        }

        private String AppKey;
        private String userId;
        private String UserToken;
        private long ClientType;
        private long Language;

        private GetUserTaken(String appKey, String userId, String userToken, long clientType, long language) {
            super();
            AppKey = appKey;
            this.userId = userId;
            UserToken = userToken;
            ClientType = clientType;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Builds a new array on each call. Argument names are case-sensitive as written, and
            // ClientType and Language are passed as long values.
            return new RequestArg[]{
                    new RequestArg("AppKey", AppKey),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
            };
        }

        @Override
        public String getTypeTag() {
            // The tag is the simple class name, which matches the string that getMethodName
            // returns.
            return GetUserTaken.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetUserTaken";
        }

    }
}
