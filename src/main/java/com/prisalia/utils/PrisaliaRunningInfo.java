/*
 * Keeps SDK-wide settings as strings in one private SharedPreferences file, reached through the
 * application context so that any Context gives the same store. The stored-parameter getters
 * return "" for a null Context, and the setters then do nothing. The network flag lives only in
 * memory. The packet version has two separate sources: a stored key and the "version" global
 * parameter of AccountRequstBean.
 */
package com.prisalia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.prisalia.sicpaysdk.httpinterface.account.AccountRequstBean;

/**
 * SDK运行时信息: the overall parameters (environment, server addresses, key file names, cashier
 * state) kept in the SDK's preferences, and the network state.
 */
public class PrisaliaRunningInfo {

    static final String PREFS_NAME = "PRISALIA_RUNNING_INFO";

    /**
     * Not persisted, so each new process starts out assuming the network is available.
     */
    private static boolean sNetworkIsAvailable = true;

    private static SharedPreferences prefs(Context context) {
        // Using the application context means any Activity or service Context reaches the same
        // file.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or "" when none was set.
     */
    public static String getOverallParam(Context context, String key) {
        if (context == null) {
            return "";
        }
        return prefs(context).getString(key, "");
    }

    public static void setOverallParam(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        // apply writes to disk asynchronously, but a getOverallParam right afterwards already sees
        // the value, because SharedPreferences reads its in-memory copy.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Set by StateBroadcastReceiver on connectivity changes; true until a change says otherwise.
     */
    public static boolean networkIsAvailable() {
        return sNetworkIsAvailable;
    }

    public static void setNetworkIsAvailable(boolean available) {
        sNetworkIsAvailable = available;
    }

    /**
     * Packet version of the gateway requests, as registered by the host app (e.g. "2.0.0").
     */
    public static String getPacketVersion(Context context) {
        return getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_PACKET_VERSION");
    }

    /**
     * The "version" global parameter sent with every request (e.g. "103").
     */
    public static String getPacketVersionString(Context context) {
        String version = AccountRequstBean.getGlobalParamsContentValues(context).getAsString("version");
        // A missing entry becomes "", which getPacketVersionFromGlobal turns into 0.
        return version == null ? "" : version;
    }

    /**
     * The "version" global parameter as a number, dots removed: "103" gives 103, "2.0.0" gives 200.
     */
    public static int getPacketVersionFromGlobal(Context context) {
        // Leftover non-digits make the parse fail: "1.0.3a" becomes "103a" and so gives 0.
        // string2Int trims spaces at the ends.
        return ConvertUtil.string2Int(getPacketVersionString(context).replace(".", ""));
    }

    public static String getTokenId(Context context) {
        return getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_TOKEN_ID");
    }

    /**
     * The app id sent to the gateway; the package name unless one was registered.
     */
    public static String getAppID(Context context) {
        String appId = getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_APP_ID");
        // An empty stored id falls back to the package name. With a null context there is no
        // package name, so "" is returned.
        return TextUtils.isEmpty(appId) && context != null ? context.getPackageName() : appId;
    }

    public static String getChildMerchantCode(Context context) {
        return getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_CHILD_MERCHANT_CODE");
    }

    /**
     * Whether the cashier asks the gateway for its advertisement; off unless registered as "1".
     */
    public static boolean openAd(Context context) {
        // Any stored value other than exactly "1", such as "true" or "", leaves the advertisement
        // off.
        return "1".equals(getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_OPEN_AD"));
    }
}
