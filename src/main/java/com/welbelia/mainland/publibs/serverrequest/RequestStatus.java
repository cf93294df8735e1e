/*
 * One entry of a reply's StateList, filled by Gson from StateCode and StateMsg.
 */
package com.welbelia.mainland.publibs.serverrequest;

public class RequestStatus {
    int StateCode;
    String StateMsg;

    public int getStateCode() {
        return StateCode;
    }

    public String getStateMsg() {
        return StateMsg;
    }
}
