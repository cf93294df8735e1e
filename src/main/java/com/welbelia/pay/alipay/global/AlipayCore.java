/*
 * Static helpers that turn payment parameters into the text to be signed. paraFilter drops empty
 * values and the signature fields, then createLinkString orders what remains by key and joins it.
 * Used in that order, the signature fields never become part of the joined text.
 */
package com.welbelia.pay.alipay.global;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the parameter string of a payment form.
 */
public class AlipayCore {

    /**
     * The parameters without empty values and without the signature fields (sign, sign_type).
     */
    public static Map<String, String> paraFilter(Map<String, String> params) {
        // A new map is always returned and the input is not changed; null input gives an empty
        // map.
        Map<String, String> result = new HashMap<>();
        if (params == null) {
            return result;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            // Keys are matched ignoring case, so SIGN or Sign_Type are dropped too; a null or
            // empty value drops the pair.
            if (TextUtils.isEmpty(entry.getValue()) || "sign".equalsIgnoreCase(key) || "sign_type".equalsIgnoreCase(key)) {
                continue;
            }
            result.put(key, entry.getValue());
        }
        return result;
    }

    /**
     * key=value pairs sorted by key and joined with '&'.
     */
    public static String createLinkString(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        // Natural String order compares character codes, so upper-case keys sort first: {b=2, a=1,
        // B=3} gives B=3&a=1&b=2. Values are not URL-encoded, a null value is written as null, and
        // a null map throws.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(params.get(key));
        }
        return sb.toString();
    }
}
