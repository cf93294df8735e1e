/*
 * Launches the TNG wallet app through its scan-to-pay URL scheme, passing a QR code and a callback
 * URL built from a fixed scheme and the host's package name. startTngAppFrom opens
 * TngCallbackActivity with the QR code, and that activity calls startTngApp. startTngApp confirms
 * the scheme resolves, fills the static callback fields once through init, and then starts the
 * VIEW intent.
 */
package com.prisalia.sicpaysdk.thridpay.tng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.prisalia.utils.NotesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class TngAppUtil {
    private static final String TNG_SCHEME = "tngmember://scanToPay";
    private static final String TNG_URL = "tngmember://scanToPay?qrCode=%s&merchantCallback=%s://%s";
    /**
     * This field is static and filled once per process by init, together with TNG_CALLBACK_HOST.
     */
    private static String TNG_CALLBACK_SCHEME;
    private static String TNG_CALLBACK_HOST;

    static boolean hasApplication(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(TNG_SCHEME));
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.GET_RESOLVED_FILTER);
        // True when at least one installed activity can open the TNG scheme.
        return list != null && list.size() > 0;
    }

    static void init(Activity activity) {
        // The host and the scheme are assigned together, so an empty host means init has not yet
        // run.
        if (TextUtils.isEmpty(TNG_CALLBACK_HOST)) {
            TNG_CALLBACK_HOST = activity.getPackageName();
            TNG_CALLBACK_SCHEME = "sicpaysdktngcallback";
        }
    }

    static boolean startTngApp(Activity activity, String qrcode) {
        if (!hasApplication(activity)) {
            // Returning false makes TngCallbackActivity finish without launching anything.
            NotesUtil.alert(activity, "Tng App 支付方式需要安装【TNG钱包】");
            return false;
        }

        init(activity);

        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(TNG_URL,
                    URLEncoder.encode(qrcode, "UTF-8"), TNG_CALLBACK_SCHEME, TNG_CALLBACK_HOST))));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static void startTngAppFrom(Activity activity, String qrcode) {
        // The intent carries no action, which TngCallbackActivity reads as a first launch.
        Intent intent = new Intent();
        intent.setClass(activity, TngCallbackActivity.class);
        intent.putExtra("KEY_DATA", qrcode);
        activity.startActivity(intent);
    }
}
