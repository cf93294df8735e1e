/*
 * Launches the CPay wallet on a fresh start and turns the wallet's VIEW callback URI into a
 * payment result. onCreate starts the wallet through CPayUtil unless the activity is being
 * recreated or was opened by the callback itself. buildPayResult overrides the base class hook and
 * maps the URI query parameters onto the result keys.
 */
package com.prisalia.sicpaysdk.thridpay.cpay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.prisalia.sicpaysdk.PrisaliaPayReusltUtil;
import com.prisalia.sicpaysdk.thridpay.BaseSchemeCallbackActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CPayCallbackActivity extends BaseSchemeCallbackActivity {
    private String payTokenId;

    @Override
    protected JSONObject buildPayResult(Intent intent) {
        // The default is the "98" cancelled result, kept when the intent is not a VIEW or carries
        // no URI.
        JSONObject result = PrisaliaPayReusltUtil.buildResultData("98", "支付已取消");
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                try {
                    // A "00" from the wallet is reported as "97" (result still to be checked).
                    result.put("resp_code", "00".equals(uri.getQueryParameter("resp_code")) ? "97" : uri.getQueryParameter("resp_code"));
                    // getQueryParameter returns null for an absent parameter, and JSONObject.put
                    // with a null value removes the key. A missing resp_desc therefore drops the
                    // default description instead of storing null.
                    result.put("resp_desc", uri.getQueryParameter("resp_desc"));
                    result.put("order_no", uri.getQueryParameter("orderNo"));
                    result.put("pay_no", uri.getQueryParameter("payNo"));
                    result.put("amount", uri.getQueryParameter("amount"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token id arrives under "KEY_DATA" from CPayUtil.startCPayFrom.
        payTokenId = getIntent().getStringExtra("KEY_DATA");
        // A VIEW action marks the wallet's callback, and a saved state marks recreation, so the
        // wallet is launched only once. The activity finishes if the launch fails.
        if (savedInstanceState == null && !Intent.ACTION_VIEW.equals(getIntent().getAction())
                && !CPayUtil.startCPay(this, payTokenId)) {
            finish();
        }
    }
}
