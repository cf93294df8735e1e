/*
 * Abstract paged requester combining MutiPageRequester's page and timestamp state with the
 * HttpRequestableV2 contract.
 */
package com.welbelia.utils.serverrequest;

public abstract class MultiPageRequesterV2 extends MutiPageRequester implements HttpRequestableV2{

    protected MultiPageRequesterV2(long page, String dtNow) {
        super(page, dtNow);
    }

}
