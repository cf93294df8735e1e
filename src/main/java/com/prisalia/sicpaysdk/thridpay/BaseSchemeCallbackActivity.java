/*
 * Base for the activities a wallet app reopens through a VIEW link. Subclasses turn the returned
 * intent into the result JSON, and both entry paths pass it to
 * PrisaliaPayReusltUtil.sendPayResultReceiverAndBack. onCreate reacts only to VIEW intents, while
 * onNewIntent forwards any intent delivered to a running instance.
 */
package com.prisalia.sicpaysdk.thridpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prisalia.sicpaysdk.PrisaliaPayReusltUtil;

import org.json.JSONObject;

/**
 * Receives a wallet app's return through the app's callback scheme: the result built from the
 * returned intent goes to the cashier (PayResultReceiver broadcast) and the screen closes.
 */
public abstract class BaseSchemeCallbackActivity extends Activity {

    /**
     * Called on every delivery handled here, including an onNewIntent intent of any action, so it
     * must handle an intent without the expected data.
     */
    protected abstract JSONObject buildPayResult(Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch with any other action sends no result.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            PrisaliaPayReusltUtil.sendPayResultReceiverAndBack(this, buildPayResult(getIntent()));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, subclasses included, see this new return rather
        // than the intent that first started the activity.
        setIntent(intent);
        PrisaliaPayReusltUtil.sendPayResultReceiverAndBack(this, buildPayResult(intent));
    }
}
