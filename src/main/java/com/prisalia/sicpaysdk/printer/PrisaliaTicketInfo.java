/*
 * Stores receipt-printing settings as string fields of one JSON object saved under
 * PREINT_CONFIG_KEY through SystemUtil. The public getters and setters only forward to getParam
 * and setParam. Both share the static printConfig cache and reload it from storage when it is null
 * or empty. setParam then writes the whole object back after each change, and flags are stored as
 * "true" or "".
 */
package com.prisalia.sicpaysdk.printer;

import android.content.Context;
import android.text.TextUtils;

import com.prisalia.utils.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: PrisaliaTicketInfo
 * @Description: 活动商户,可使用此类，配置小票打印。
 */
public class PrisaliaTicketInfo {

    /**
     * Keys of the fields inside the stored JSON object; PREINT_CONFIG_KEY instead names the
     * preference entry that holds the whole object.
     */
    final static String DEFUALT_PREINTER_MAC_KEY = "PrisaliaTicketInfo_DEFUALT_PREINTER_MAC_KEY";
    final static String DEFUALT_PREINTER_DISPLAY_NAME_KEY = "PrisaliaTicketInfo_DEFUALT_PREINTER_DISPLAY_NAME_KEY";
    final static String DEFUALT_PREINTTYPE_KEY = "PrisaliaTicketInfo_DEFUALT_PREINTTYPE_KEY";
    final static String AUTO_PREINT_TICKET_KEY = "PrisaliaTicketInfo_AUTO_PREINT_TICKET_KEY";
    final static String PREINT_CONFIG_KEY = "PrisaliaTicketInfo_PREINT_CONFIG_KEY";
    final static String TICKET_TITLE = "PrisaliaTicketInfo_TICKET_TITLE";
    final static String TICKET_FOOTER = "PrisaliaTicketInfo_TICKET_FOOTER";


    /**
     * Stored value of an enabled flag; a disabled flag is stored as "" and reads back as the empty
     * default, hence false.
     */
    final static String AUTO_DEFUALT_TICKET = "true";
    /**
     * Process-wide cache shared by getParam and setParam; an empty cache is treated like a missing
     * one and reloaded on the next access.
     */
    static JSONObject printConfig = null;

    public static void autoPrintTicket(Context context, boolean autoPreintTicket) {
        setParam(context, AUTO_PREINT_TICKET_KEY, autoPreintTicket ? AUTO_DEFUALT_TICKET : "");
    }

    public static boolean autoPrintTicket(Context context) {
        return AUTO_DEFUALT_TICKET.equals(getParam(context, AUTO_PREINT_TICKET_KEY, ""));
    }

    static String getParam(Context context, String key, String defaultValue) {
        // A null default is normalised to "", so getParam never returns null.
        if (TextUtils.isEmpty(defaultValue)) {
            defaultValue = "";
        }
        String value = "";
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (printConfig == null || (printConfig != null && !printConfig.keys().hasNext())) {
            // Without a context the cache becomes an empty object, which a later call that has a
            // context reloads.
            if (context != null) {
                try {
                    // If the stored text does not parse as a JSON object, the cache becomes an
                    // empty object and every read yields its default.
                    printConfig = new JSONObject(SystemUtil.loadOptionString(context, PREINT_CONFIG_KEY, ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                    printConfig = new JSONObject();
                }
            } else {
                printConfig = new JSONObject();
            }
        }
        if (printConfig != null && printConfig.length() > 0 && printConfig.has(key)) {
            value = printConfig.optString(key);
        }
        // A field stored as "" cannot be told apart from a missing one: both yield defaultValue.
        if (TextUtils.isEmpty(value)) {
            value = defaultValue;
        }
        return value;
    }

    public static String getPrinteDisplayrName(Context context) {
        return getParam(context, DEFUALT_PREINTER_DISPLAY_NAME_KEY, "");
    }

    public static String getPrinterName(Context context) {
        return getParam(context, DEFUALT_PREINTER_MAC_KEY, "");
    }

    public static String getTicketFooter(Context context) {
        return getParam(context, TICKET_FOOTER, "");
    }

    public static String getTicketTitle(Context context) {
        return getParam(context, TICKET_TITLE, "");
    }


    public static void isNormal(Context context, boolean normal) {
        setParam(context, DEFUALT_PREINTTYPE_KEY, normal ? AUTO_DEFUALT_TICKET : "");
    }

    public static boolean isNormal(Context context) {
        return AUTO_DEFUALT_TICKET.equals(getParam(context, DEFUALT_PREINTTYPE_KEY, ""));
    }


    static void setParam(Context context, String key, String value) {
        // A null context or empty key makes the call a no-op; nothing is cached or saved.
        if (context != null && !TextUtils.isEmpty(key)) {
            if (printConfig == null || (printConfig != null && printConfig.length() <= 0)) {
                try {
                    printConfig = new JSONObject(SystemUtil.loadOptionString(context, PREINT_CONFIG_KEY, ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                    printConfig = new JSONObject();
                }
            }

            if (printConfig == null || (printConfig != null && printConfig.length() <= 0)) {
                printConfig = new JSONObject();
            }

            // Skips the save when the same non-empty value is already stored; setting "" again
            // still rewrites the preference.
            if (printConfig.has(key)) {
                String storedValue = printConfig.optString(key);
                if (!TextUtils.isEmpty(storedValue) && storedValue.equals(value)) {
                    return;
                }
            }

            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            try {
                // The whole cached object is serialised and saved, so every field set earlier in
                // this process is persisted together.
                printConfig.put(key, value);
                SystemUtil.savePrefs(context, PREINT_CONFIG_KEY, printConfig.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public static void setPrinterDisplayName(Context context, String name) {
        setParam(context, DEFUALT_PREINTER_DISPLAY_NAME_KEY, name);
    }


    public static void setPrinterName(Context context, String mac) {
        setParam(context, DEFUALT_PREINTER_MAC_KEY, mac);
    }

    public static void setTicketFooter(Context context, String ticketFooter) {
        setParam(context, TICKET_FOOTER, ticketFooter);
    }

    public static void setTicketTitle(Context context, String ticketTitle) {
        setParam(context, TICKET_TITLE, ticketTitle);
    }

}
