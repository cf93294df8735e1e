/*
 * Base for HTTP requests made on behalf of a user. getHttpRequestArgs puts the user's token pair
 * first and appends the subclass's getInterfaceArgs. That method is final, so subclasses shape
 * only their own arguments and the token key name.
 */
package com.welbelia.mainland.publibs.personalcenter;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

import java.lang.reflect.Array;

public abstract class UserHttpRequestable implements HttpRequestable {
    private User mUser;

    protected UserHttpRequestable(User user) {
        mUser = user;
    }

    @Override
    public final RequestArg[] getHttpRequestArgs() {
        RequestArg[] requestArgs = concatenate(
                new RequestArg[]{new RequestArg(getUserTokenString(), mUser.getUserToken())},
                getInterfaceArgs());
        return requestArgs;
    }

    /**
     * UserToken键名
     */
    protected String getUserTokenString() {
        return "UserToken";
    }

    /**
     * Builds a new array of arrayA's component type. For example, a one-element token array plus
     * two interface args gives length 3, with the token at index 0. Neither array may be null,
     * since both lengths are read.
     */
    public <T> T[] concatenate(T[] arrayA, T[] arrayB) {
        int arrayALength = arrayA.length;
        int arrayBLength = arrayB.length;

        @SuppressWarnings("unchecked")
        T[] result = (T[]) Array.newInstance(arrayA.getClass().getComponentType(),
                arrayALength + arrayBLength);
        System.arraycopy(arrayA, 0, result, 0, arrayALength);
        System.arraycopy(arrayB, 0, result, arrayALength, arrayBLength);

        return result;
    }

    protected abstract RequestArg[] getInterfaceArgs();
}
