/*
 * Turns values into display text, giving an empty string for blank strings or zero.
 */
package com.welbelia.fun.l_register_activity.pub;

import android.text.TextUtils;

public class Helper_String {

    public static String isValidStr(String str){
        // A non-blank string comes back untrimmed, exactly as passed in.
        return str != null && !TextUtils.isEmpty(str.trim()) ? str : "";
    }

    public static String isValidStr(int str){
        String str2str = String.valueOf(str);
        // Zero gives "", and any other value its decimal text, for example -5 gives "-5".
        // String.valueOf never returns a null or blank string here, so only the zero test decides
        // the result.
        return (str != 0) && (str2str != null) && (!TextUtils.isEmpty(str2str.trim())) ? str2str : "";
    }



}
