/*
 * Adds nothing to AlipayManager, so each pay call on it reports unpaid through the same callback
 * and in the same way.
 */
package com.welbelia.pay.alipay;

import android.app.Activity;

/**
 * Stand-in for the Alipay HK app payment (a billing service, not rebuilt): the Alipay stand-in, so
 * every payment answers unpaid, resultStatus "6001", delivered on the main thread after pay() returns.
 */
public class AlipayHkManager extends AlipayManager {

    public AlipayHkManager(Activity activity, String notifyUrl) {
        super(activity, notifyUrl);
    }
}
