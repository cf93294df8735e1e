/*
 * Launches the CPay wallet app through a custom URL scheme, passing a token id and a callback URL
 * built from a fixed scheme and the host's package name. startCPayFrom opens CPayCallbackActivity
 * with the token, and that activity calls startCPay. startCPay checks that some activity handles
 * the scheme, fills the callback fields once via init, and fires the VIEW intent.
 */
package com.prisalia.sicpaysdk.thridpay.cpay;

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

public class CPayUtil {
    private static final String CPAY_SCHEME = "sicpaywellat://cpay";
    private static final String CPAY_URL = "sicpaywellat://cpay?tokenId=%s&merchantCallback=%s://%s";
    /**
     * Both callback fields are static, so init fills them once per process.
     */
    private static String CPAY_CALLBACK_SCHEME;
    private static String CPAY_CALLBACK_HOST;

    static boolean hasApplication(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(CPAY_SCHEME));
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.GET_RESOLVED_FILTER);
        // True when at least one installed activity resolves the bare wallet scheme.
        return list != null && list.size() > 0;
    }

    static void init(Activity activity) {
        // Both fields are set together, so checking the host alone decides whether init has
        // already run.
        if (TextUtils.isEmpty(CPAY_CALLBACK_HOST)) {
            CPAY_CALLBACK_HOST = activity.getPackageName();
            CPAY_CALLBACK_SCHEME = "sicpaysdkcpcallback";
        }
    }

    static boolean startCPay(Activity activity, String data) {
        if (!hasApplication(activity)) {
            // Returning false lets CPayCallbackActivity finish itself.
            NotesUtil.alert(activity, "錢包支付需要安裝App【中消金個人版】");
            return false;
        }

        init(activity);

        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(CPAY_URL,
                    URLEncoder.encode(data, "UTF-8"), CPAY_CALLBACK_SCHEME, CPAY_CALLBACK_HOST))));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static void startCPayFrom(Activity activity, String data) {
        // This is an explicit intent with no action, so the callback activity treats it as a first
        // launch and starts the wallet.
        Intent intent = new Intent();
        intent.setClass(activity, CPayCallbackActivity.class);
        intent.putExtra("KEY_DATA", data);
        activity.startActivity(intent);
    }
}
