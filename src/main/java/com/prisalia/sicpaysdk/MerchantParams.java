/*
 * Keeps the merchant code, terminal, merchant key and the separate login merchant code and
 * terminal in static fields, copying each value to preferences through SystemUtil whenever a
 * non-null Context is passed. The getters prefer the login values and fall back to the base
 * values. A getter reads preferences only while its in-memory field is empty, so values stored in
 * an earlier process come back lazily. Callers that pass a null Context update memory only, and
 * nothing written that way survives a restart.
 */
package com.prisalia.sicpaysdk;

import android.content.Context;
import android.text.TextUtils;

import com.prisalia.utils.SystemUtil;

public class MerchantParams {

    /**
     * Public and mutable, and no method in this class reads or writes it.
     */
    public static String CHILD_MERCHANT_CODE = "";//判断是否是子商户

    private static String MERCHANT_CODE = "";//(商户号)
    private static String TERMINAL = "";//（终端号）
    private static String MERCHANT_LOGIN_CODE = "";//登录商户号
    private static String TERMINAL_LOGIN = "";//登录终端号


    private static String MERCHANT_KEY = "YOUR_MERCHANT_KEY";

    /**
     * Preference keys under which the setters store each value and from which the getters reload
     * them.
     */
    public static final String MERCHANT_KEY_MERCHANT_CODE = "MERCHANT_KEY_MERCHANT_CODE";
    public static final String MERCHANT_KEY_TERMINAL = "MERCHANT_KEY_TERMINAL";
    public static final String MERCHANT_KEY_MERCHANT_KEY = "MERCHANT_KEY_MERCHANT_KEY";
    public static final String MERCHANT_KEY_LOGIN_MERCHANT_CODE = "MERCHANT_KEY_LOGIN_MERCHANT_CODE";
    public static final String MERCHANT_KEY_LOGIN_TERMINAL = "MERCHANT_KEY_LOGIN_TERMINAL";

    /**
     * Overwrites all three base values together. A null merchantKey or code is stored as given,
     * and the getters then treat it as empty.
     */
    public static void initMerchantParams(Context c, String merchantCode, String terminal, String merchantKey) {
        MERCHANT_CODE = merchantCode;
        TERMINAL = terminal;
        MERCHANT_KEY = merchantKey;

        if (null != c) {
            SystemUtil.savePrefs(c, MERCHANT_KEY_MERCHANT_CODE, merchantCode);
            SystemUtil.savePrefs(c, MERCHANT_KEY_TERMINAL, terminal);
            SystemUtil.savePrefs(c, MERCHANT_KEY_MERCHANT_KEY, merchantKey);
        }
    }

    /**
     * The login values take precedence over the base merchant code and terminal in getMerchantCode
     * and getTerminal.
     */
    public static void registLoginMerchantParams(Context c, String merchantCode, String terminal) {
        MERCHANT_LOGIN_CODE = merchantCode;//登录商户号
        TERMINAL_LOGIN = terminal;//登录终端号

        if (null != c) {
            SystemUtil.savePrefs(c, MERCHANT_KEY_LOGIN_MERCHANT_CODE, merchantCode);
            SystemUtil.savePrefs(c, MERCHANT_KEY_LOGIN_TERMINAL, terminal);
        }
    }

    /**
     * Reloads all three base fields at once. When getMerchantKey triggers it, any code or terminal
     * set in memory with a null Context is also replaced by the stored value, or by "" if nothing
     * was stored.
     */
    private static void relaodParams(Context c) {
        if (null != c) {
            MERCHANT_CODE = SystemUtil.loadOptionString(c, MERCHANT_KEY_MERCHANT_CODE, "");
            TERMINAL = SystemUtil.loadOptionString(c, MERCHANT_KEY_TERMINAL, "");
            MERCHANT_KEY = SystemUtil.loadOptionString(c, MERCHANT_KEY_MERCHANT_KEY, "");
        }
    }

    /**
     * 登录商户号
     */
    public static String getLoginMerchantCode(Context c) {
        // An empty field triggers a preferences read on every call until a non-empty login code
        // has been stored.
        if (TextUtils.isEmpty(MERCHANT_LOGIN_CODE)) {
            MERCHANT_LOGIN_CODE = SystemUtil.loadOptionString(c, MERCHANT_KEY_LOGIN_MERCHANT_CODE, "");
        }
        return MERCHANT_LOGIN_CODE;
    }

    /**
     * 商户号
     */
    public static String getMerchantCode(Context c) {
        // A non-empty login code hides the base code: with login "A" and base "B" the result is
        // "A", and the base field is never consulted.
        if (!TextUtils.isEmpty(getLoginMerchantCode(c)))
            return getLoginMerchantCode(c);

        if (TextUtils.isEmpty(MERCHANT_CODE) && null != c)
            relaodParams(c);
        return MERCHANT_CODE;
    }

    public static String getTerminal(Context c) {
        // Mirrors getMerchantCode: a login terminal found in memory or in preferences wins. Only
        // when both are empty does the base terminal apply, reloaded if it is empty and c is
        // non-null.
        if (TextUtils.isEmpty(TERMINAL_LOGIN)) {
            TERMINAL_LOGIN = SystemUtil.loadOptionString(c, MERCHANT_KEY_LOGIN_TERMINAL, "");
            if (!TextUtils.isEmpty(TERMINAL_LOGIN)) {
                return TERMINAL_LOGIN;
            }
            if (TextUtils.isEmpty(TERMINAL) && null != c)
                relaodParams(c);
            return TERMINAL;
        }
        return TERMINAL_LOGIN;
    }

    public static String getMerchantKey(Context c) {
        // The reload happens only when the key is empty, so a non-empty key set in memory is
        // returned as is.
        if (TextUtils.isEmpty(MERCHANT_KEY) && null != c)
            relaodParams(c);
        return MERCHANT_KEY;
    }

    /**
     * The individual setters update one field and its preference and leave the other two
     * untouched.
     */
    public static void setMerchantCode(Context context, String merchantCode) {
        MERCHANT_CODE = merchantCode;

        if (null != context) {
            SystemUtil.savePrefs(context, MERCHANT_KEY_MERCHANT_CODE, merchantCode);
        }
    }

    public static void setTerminal(Context context, String terminal) {
        TERMINAL = terminal;

        if (null != context) {
            SystemUtil.savePrefs(context, MERCHANT_KEY_TERMINAL, terminal);
        }
    }

    public static void setMerchantKey(Context context, String merchantKey) {
        MERCHANT_KEY = merchantKey;

        if (null != context) {
            SystemUtil.savePrefs(context, MERCHANT_KEY_MERCHANT_KEY, merchantKey);
        }
    }
}
