/*
 * Static helpers that build a RequestArg array from existing request arguments plus one extra
 * named pair.
 */
package com.welbelia.mainland.publibs.personalcenter;

import com.welbelia.mainland.publibs.helper.Helper_Array;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * {@link com.welbelia.utils.serverrequest.Requestable} 实现类助手
 * 
 */
public class RequestableHelper {

    public static RequestArg[] appendLanguageIdArg(RequestArg[] args, int languageId) {
        // args is passed first and the new LanguageId pair second to concatenate;
        // appendEstateIdArg uses the same order.
        RequestArg[] result = Helper_Array.concatenate(args,
                new RequestArg[]{new RequestArg("LanguageId", languageId)});
        return result;
    }

    public static RequestArg[] appendEstateIdArg(RequestArg[] args, String estateId) {
        RequestArg[] result = Helper_Array.concatenate(args,
                new RequestArg[]{new RequestArg("EstateId", estateId)});
        return result;
    }

    public static RequestArg[] insertUserTokenArg(RequestArg[] args, String userToken) {
        // The order is reversed here: the UserToken pair is passed as the first array, ahead of
        // args. This matches the token-first layout that UserHttpRequestable builds.
        return Helper_Array.concatenate(
                new RequestArg[]{new RequestArg("UserToken", userToken)},
                args);
    }
}
