/*
 * Request type whose completion and success handlers both do nothing with the response.
 */
package com.prisalia.sicpaysdk.domain;

import com.prisalia.lib.request.ParamRequest;
import com.prisalia.lib.api.front.packet.IPay;

public class QueryPayments extends ParamRequest {
    @Override
    public void complete() {

    }

    @Override
    public void succ(IPay iPay) {

    }
}
