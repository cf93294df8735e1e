/*
 * Provides a paged request base that places the user token ahead of the subclass's own arguments.
 * getHttpRequestArgs rebuilds the combined array on each call, so a token set through setUserToken
 * applies to the next request.
 */
package com.welbelia.ecommerce.function.e_commerce.order;

import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

import java.lang.reflect.Array;

public class ServerInterfaceList {

    public abstract static class UserMutiPageRequester extends MutiPageRequester {
        private String UserToken;

        protected UserMutiPageRequester(String userToken, long currentPage, String nextPageLabel) {
            super(currentPage, nextPageLabel);
            UserToken = userToken;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return concatenate(new RequestArg[]{new RequestArg("UserToken", UserToken)}, getInterfaceArgs());
        }

        /**
         * The result takes the runtime component type of first, so second's elements must fit it
         * or an ArrayStoreException is thrown. A null array throws NullPointerException. For
         * example, 1 token plus 6 arguments gives 7, with the token at index 0.
         */
        public <T> T[] concatenate(T[] first, T[] second) {
            int firstLen = first.length;
            int secondLen = second.length;

            @SuppressWarnings("unchecked")
            T[] result = (T[]) Array.newInstance(first.getClass().getComponentType(), firstLen + secondLen);
            System.arraycopy(first, 0, result, 0, firstLen);
            System.arraycopy(second, 0, result, firstLen, secondLen);

            return result;
        }

        public void setUserToken(String userToken) {
            UserToken = userToken;
        }

        protected abstract RequestArg[] getInterfaceArgs();
    }
}
