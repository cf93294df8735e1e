/*
 * Extends the request contract with a method description string.
 */
package com.welbelia.utils.serverrequest;

public interface HttpRequestableV2 extends HttpRequestable {
    public String getMethodDescription();
}
