/*
 * Starts the TNG wallet with a QR code on first creation and, whatever comes back, reports result
 * "97" (payment still to be checked).
 */
package com.prisalia.sicpaysdk.thridpay.tng;

import android.content.Intent;
import android.os.Bundle;

import com.prisalia.sicpaysdk.PrisaliaPayReusltUtil;
import com.prisalia.sicpaysdk.thridpay.BaseSchemeCallbackActivity;

import org.json.JSONObject;

public class TngCallbackActivity extends BaseSchemeCallbackActivity {
    private String qrCode;

    @Override
    protected JSONObject buildPayResult(Intent intent) {
        // The callback intent and its URI are not read, so every return yields the same pending
        // result.
        return PrisaliaPayReusltUtil.buildResultData("97", "支付结果待检查");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qrCode = getIntent().getStringExtra("KEY_DATA");
        // The wallet is launched only on a fresh, non-VIEW start, and the activity finishes if the
        // wallet is missing.
        if (savedInstanceState == null && !Intent.ACTION_VIEW.equals(getIntent().getAction())
                && !TngAppUtil.startTngApp(this, qrCode)) {
            finish();
        }
    }
}
