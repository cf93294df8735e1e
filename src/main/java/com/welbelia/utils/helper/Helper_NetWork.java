/*
 * Reads the active network from ConnectivityManager and maps it to one of five fixed labels: no
 * network, Wi-Fi, or a mobile generation chosen from the network subtype.
 */
package com.welbelia.utils.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of the current network, in the words the server records.
 */
public class Helper_NetWork {

    public static final String NET_NONE = "没有网络";
    public static final String NET_WIFI = "WIFI网络";
    public static final String NET_4G = "4G网络";
    public static final String NET_3G = "3G网络";
    public static final String NET_2G = "2G网络";

    public static String getAPNTypeName(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A null context, no connectivity service, no active network or a network not yet
        // connected all give NET_NONE.
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        // Only Wi-Fi is singled out; every other network type goes through the subtype switch
        // below.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NET_2G;
            // NR (5G) is grouped with LTE and reported as 4G.
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NET_4G;
            // Every subtype not listed, unknown ones included, is reported as 3G.
            default:
                return NET_3G;
        }
    }
}
