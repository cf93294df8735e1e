/*
 * Multi-page request bound to a user: the page size and method name go to MutiPageRequester, and
 * getHttpRequestArgs puts the user's token pair before the subclass's getInterfaceArgs. Unlike
 * UserHttpRequestable, getHttpRequestArgs is not final here, so a subclass can replace the
 * token-first layout.
 */
package com.welbelia.mainland.publibs.personalcenter;

import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

import java.lang.reflect.Array;

public abstract class UserMutiPageRequester extends MutiPageRequester {
    private User mUser;

    protected UserMutiPageRequester(User user, long pageSize, String methodName) {
        super(pageSize, methodName);
        mUser = user;
    }

    @Override
    public RequestArg[] getHttpRequestArgs() {
        RequestArg[] requestArgs = concatenate(
                new RequestArg[]{new RequestArg(getUserTokenString(), mUser.getUserToken())},
                getInterfaceArgs());
        return requestArgs;
    }

    /**
     * UserToken键名
     */
    protected String getUserTokenString() {
        // Overriding this renames the token key without changing the argument order.
        return "UserToken";
    }

    /**
     * The result's component type comes from arrayA. Elements of arrayB must be assignable to it,
     * or System.arraycopy throws ArrayStoreException.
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
