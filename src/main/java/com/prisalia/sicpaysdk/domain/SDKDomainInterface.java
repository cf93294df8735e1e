/*
 * Receives a domain call's response JSON and its completion signal.
 */
package com.prisalia.sicpaysdk.domain;

import org.json.JSONObject;

public interface SDKDomainInterface {
    void callback(JSONObject jsonObject);

    void complete();

}
