/*
 * Base for HTTP requestables whose argument array always starts with the user's token, keyed by
 * getUserTokenString, followed by the subclass's getInterfaceArgs.
 */
package com.welbelia.Module.moduleImpl.model.dataSource;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

import java.lang.reflect.Array;

public abstract class UserHttpRequestable implements HttpRequestable {

    private UserInterface mUser;

    protected UserHttpRequestable(UserInterface user) {
        mUser = user;
    }

    @Override
    public final RequestArg[] getHttpRequestArgs() {

        // The token comes first and the interface args follow, so two interface args give an array
        // of length 3. concatenate takes the component type from the first array's runtime class,
        // so the result is a real RequestArg[].
        RequestArg[] args = concatenate(new RequestArg[]{
                new RequestArg(getUserTokenString(), mUser.getUserToken())
        }, getInterfaceArgs());

        return args;
    }

    public <T> T[] concatenate(T[] first, T[] second) {
        int firstLen = first.length;
        int secondLen = second.length;

        T[] result = (T[]) Array.newInstance(first.getClass().getComponentType(), firstLen + secondLen);

        System.arraycopy(first, 0, result, 0, firstLen);
        System.arraycopy(second, 0, result, firstLen, secondLen);

        return result;
    }

    protected abstract RequestArg[] getInterfaceArgs();

    protected String getUserTokenString() {
        return "UserToken";
    }
}
