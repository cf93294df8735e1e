/*
 * Adapts the front-end response callback: the raw response envelope is kept for success and code
 * queries, serialized to JSON and handed to the subclass's single-argument update.
 */
package com.prisalia.sicpaysdk.data;

import com.prisalia.lib.api.front.packet.FrontRespHead;
import com.prisalia.lib.api.front.packet.IPay;
import com.prisalia.lib.data.front.FrontResponseCallback;
import com.prisalia.lib.willcommon.util.JsonConverter;

import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SDKDataAbserver extends FrontResponseCallback<SDKDataCommBody> {

    IPay<FrontRespHead, SDKDataCommBody> iPay;

    public boolean isSucc() {
        return iPay != null ? iPay.isSucc() : false;
    }

    public String respCode() {
        return iPay == null ? "999999" : iPay.getCode();
    }

    public String respMsg() {
        return iPay == null ? "no ipay" : iPay.getMsg();
    }

    @Override
    public void update(Observable observable, IPay<FrontRespHead, SDKDataCommBody> data) {
        // Stored before conversion so isSucc, respCode and respMsg already reflect this response
        // inside the subclass update.
        iPay = data;
        try {
            update(new JSONObject(JsonConverter.toJson2(data)));
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the subclass is still called, with an empty object.
            update(new JSONObject());
        }
    }

    public abstract void update(JSONObject data);
}
