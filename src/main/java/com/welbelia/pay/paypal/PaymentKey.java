/*
 * Carries the PayPal environment strings and the Alipay pid and key, which are readable only
 * through getters. The int constants 0 and 1 are keys named for the production and sandbox
 * environments.
 */
package com.welbelia.pay.paypal;

public class PaymentKey {

    public static final int KEY_PayPalEnvironmentProduction = 0;
    public static final int KEY_PayPalEnvironmentSandbox = 1;

    private String PayPalEnvironmentProduction;
    private String PayPalEnvironmentSandbox;
    private String AlipayPid;
    private String AlipayKey;

    public String getPayPalEnvironmentProduction() {
        return PayPalEnvironmentProduction;
    }

    public String getPayPalEnvironmentSandbox() {
        return PayPalEnvironmentSandbox;
    }

    public String getAlipayPid() {
        return AlipayPid;
    }

    public String getAlipayKey() {
        return AlipayKey;
    }
}
