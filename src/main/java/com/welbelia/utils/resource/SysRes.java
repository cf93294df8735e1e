/*
 * Stateless static helpers. The only work that outlives a call is the pager loop, which keeps
 * reposting itself on the main thread. Most helpers return quietly on a null context or view, and
 * the chooser and app-opening helpers log a missing handler through L instead of throwing.
 */
package com.welbelia.utils.resource;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * System and resource helpers shared by every module: views, soft keyboard, network state, device
 * and app information, language choice, e-mail and sharing intents.
 */
public final class SysRes {

    private SysRes() {
    }

    // ---------------------------------------------------------------- views

    public static void setVisibleOrGone(View view, boolean visible) {
        // A null view is ignored. GONE, unlike INVISIBLE, also frees the view's space in the
        // layout.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the soft keyboard for the given view.
     */
    public static void showSoftInputOrNot(View view, boolean show) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        if (show) {
            // Focus is requested first so that the keyboard opens for this view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Turns the pages of a pager every {@code intervalMillis}, wrapping to the first page after the
     * last, for as long as the pager is attached to a window.
     */
    public static void startSwitchViewPager(final ViewPager viewPager, final int intervalMillis) {
        if (viewPager == null) return;
        // The handler runs on the main looper whatever thread calls this, because the pager may
        // only be touched there.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            // Set once the pager has been seen attached; it tells a pager not yet attached apart
            // from one that has since been removed.
            private boolean wasAttached;

            @Override
            public void run() {
                PagerAdapter adapter = viewPager.getAdapter();
                if (adapter != null && adapter.getCount() > 1) {
                    // Wraps around: with 3 pages and current item 2, next is (2+1)%3 = 0. With
                    // fewer than 2 pages nothing turns.
                    int next = (viewPager.getCurrentItem() + 1) % adapter.getCount();
                    viewPager.setCurrentItem(next, true);
                }
                boolean attachedNow = viewPager.getWindowToken() != null;
                if (attachedNow) wasAttached = true;
                // Reposts while attached. Before the first attachment it keeps waiting only while
                // the adapter is still null. A detached pager that has an adapter, or one that was
                // attached and is now detached, ends the loop. Each call starts its own loop, so
                // two calls on one pager turn it twice per interval.
                if (attachedNow || (!wasAttached && adapter == null)) {
                    handler.postDelayed(this, intervalMillis);
                }
            }
        }, intervalMillis);
    }

    public static float getDpDimen(Context context, int dp) {
        // dp times the screen density, not rounded: 16 dp at density 2.0 gives 32.0 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void setWindowBrightnessOverrideFull(Activity activity) {
        // Full brightness applies to this window only; the system setting is left unchanged.
        setWindowBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);
    }

    public static void setWindowBrightnessOverrideNone(Activity activity) {
        // NONE hands the window's brightness back to the user's system setting.
        setWindowBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    private static void setWindowBrightness(Activity activity, float brightness) {
        if (activity == null) return;
        // The attributes are edited and then set back, because changing the returned object alone
        // does not update the window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
    }

    // ---------------------------------------------------------------- strings

    /**
     * True for a string that carries a value: not null, not blank and not the text "null".
     */
    public static boolean isNotNAstring(String str) {
        // Blank text and "null" in any letter case count as no value: " NULL " gives false, " a "
        // gives true.
        return str != null && str.trim().length() > 0 && !"null".equalsIgnoreCase(str.trim());
    }

    public static boolean isEmailStrValid(String email) {
        // Spaces around the address are ignored before it is matched against Android's built-in
        // e-mail pattern.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static String formatResString(Context context, int resId, Object... args) {
        // The string resource is the format pattern, so a literal % in it must be written %%.
        return String.format(context.getString(resId), args);
    }

    /**
     * Replaces the characters that a file name cannot hold.
     */
    public static String escapeUrlKeyWord4FileName(String fileName) {
        if (fileName == null) return null;
        // Each of backslash / : * ? " < > | & = % # becomes one underscore, so the length is kept:
        // "a/b?c=1" gives "a_b_c_1".
        return fileName.replaceAll("[\\\\/:*?\"<>|&=%#]", "_");
    }

    // ---------------------------------------------------------------- language

    /**
     * Picks the value for the language of the locale: simplified Chinese (mainland China and
     * Singapore, or the Hans script), traditional Chinese (any other Chinese), or English (any
     * other language).
     */
    public static <T> T chooseContentAccordingToLanguageMode(Locale locale, T simplifiedChinese, T traditionalChinese, T english) {
        // English is also passed as the fallback, which covers other languages and a null locale.
        return LanguageHelper.chooseContentAccordingToLanguageMode(locale, simplifiedChinese, traditionalChinese, english, english);
    }

    public static Object getObjByLocale(Locale locale, Object simplifiedChinese, Object traditionalChinese, Object english) {
        // The same choice without the generic type, so callers must cast the result.
        return chooseContentAccordingToLanguageMode(locale, simplifiedChinese, traditionalChinese, english);
    }

    // ---------------------------------------------------------------- logging

    public static void showMethodPathInLogCat(String tag, boolean showStack) {
        // All three short forms log unconditionally by passing true.
        showMethodPathInLogCat(true, tag, showStack, "");
    }

    public static void showMethodPathInLogCat(String tag, boolean showStack, String description) {
        showMethodPathInLogCat(true, tag, showStack, description);
    }

    public static void showMethodPathInLogCat(String tag, String description, String methodName) {
        // The description and method name are joined by a space; a null in either shows as "null".
        showMethodPathInLogCat(true, tag, false, description + " " + methodName);
    }

    /**
     * Logs the description and, when asked, the call path that led here.
     */
    public static void showMethodPathInLogCat(boolean ifLog, String tag, boolean showStack, String description) {
        if (!ifLog) return;
        StringBuilder sb = new StringBuilder(description == null ? "" : description);
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // Index 0 is this method. Every leading SysRes frame, meaning this method and the
        // overloads that called it, is skipped, so the first frame shown is the outside caller;
        // with frames 0 to 2 in SysRes, from becomes 3.
        int from = 1;
        while (from < stack.length && SysRes.class.getName().equals(stack[from].getClassName())) from++;
        // Shows one caller frame normally, or up to eight with showStack, never past the end of
        // the stack: a 6-frame stack with from = 3 shows frames 3 to 5.
        int to = showStack ? Math.min(stack.length, from + 8) : Math.min(stack.length, from + 1);
        for (int i = from; i < to; i++) {
            sb.append("\n  at ").append(stack[i].toString());
        }
        // The text is passed as an argument to "%s", so a % in the description or in a frame is
        // not read as format syntax.
        L.d(tag, "%s", sb.toString());
    }

    // ---------------------------------------------------------------- network

    public static boolean isConnected(Context context) {
        // Returns false for a null context or when no network is active; a network that is still
        // connecting also counts as not connected.
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The first non-loopback address of this device, IPv4 or IPv6; "" when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // Interfaces and addresses are taken in the order the system lists them, and the first
            // address of the requested family wins. Only loopback is excluded, so a link-local
            // address can be returned.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (addr.isLoopbackAddress()) continue;
                    String host = addr.getHostAddress();
                    boolean isIPv4 = addr instanceof Inet4Address;
                    if (useIPv4 && isIPv4) return host;
                    if (!useIPv4 && !isIPv4) {
                        // An IPv6 address loses its zone suffix and is upper-cased:
                        // "fe80::1%wlan0" gives "FE80::1".
                        int zone = host.indexOf('%');
                        return (zone < 0 ? host : host.substring(0, zone)).toUpperCase(Locale.US);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a SocketException while listing interfaces, is logged and ends
            // in the empty result.
            L.e(e);
        }
        return "";
    }

    // ---------------------------------------------------------------- device and app

    /**
     * Device description sent to the server: maker, model, Android version and screen size.
     */
    public static String getDeviceInfo(Context context) {
        // Fields are joined with '|': maker and model, "Android" with the release, "SDK" with the
        // API level, then screen width x height in pixels and "App" with the version name.
        StringBuilder sb = new StringBuilder()
                .append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append("|Android ").append(Build.VERSION.RELEASE)
                .append("|SDK ").append(Build.VERSION.SDK_INT);
        // Without a context, the screen and app parts are left off.
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            sb.append('|').append(dm.widthPixels).append('x').append(dm.heightPixels);
            sb.append("|App ").append(getAppVersionString(context));
        }
        return sb.toString();
    }

    /**
     * The Android id of this device for this app; the model name when none is set.
     */
    public static String getDeviceUniqueID(Context context) {
        String id = null;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // A null or empty Android id falls back to Build.MODEL, which is the same on every device
        // of that model.
        return TextUtils.isEmpty(id) ? Build.MODEL : id;
    }

    public static String getApplicationName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : pm.getApplicationLabel(info);
        return label == null ? context.getPackageName() : label.toString();
    }

    public static String getAppVersionString(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Returns an empty string for an unset versionName or a package that cannot be found,
            // so callers can append the result directly.
            return pi.versionName == null ? "" : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            L.e(e);
            return "";
        }
    }

    /**
     * Opens an installed app; when it is not installed, its page in the app store.
     */
    public static void openAppByPackageName(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) return;
        // getLaunchIntentForPackage gives null when the app is not installed or has no launcher
        // activity; in that case the store page is opened through the market: scheme.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        // NEW_TASK is added whatever the context, so this also works from a Service or the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException e2) {
                L.e(e2);
            }
        }
    }

    // ---------------------------------------------------------------- intents

    /**
     * Opens an e-mail app with the address, subject and text filled in; chooserTitle, when given,
     * titles the app chooser.
     */
    public static void sendEmail(Context context, String address, String subject, String body, String chooserTitle) {
        // SENDTO with a mailto: URI offers only apps that handle mailto:. A null address leaves
        // the URI as plain "mailto:".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (address == null ? "" : address)));
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) intent.putExtra(Intent.EXTRA_TEXT, body);
        // The address also goes into EXTRA_EMAIL, which must be a String array.
        if (address != null) intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        startChooser(context, intent, chooserTitle);
    }

    public static void shareTextContent(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(context, intent, null);
    }

    /**
     * Shares a downloaded PDF file.
     */
    public static void sharePdf(Context context, Uri uri) {
        if (uri == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the chosen app open the content URI, which it could not read
        // otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent, null);
    }

    private static void startChooser(Context context, Intent intent, String title) {
        if (context == null) return;
        // An empty title becomes null, which leaves the chooser with the system's default title.
        Intent chooser = Intent.createChooser(intent, TextUtils.isEmpty(title) ? null : title);
        // A context that is not an Activity needs NEW_TASK to start the chooser.
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            // A missing handler is logged rather than thrown, so callers get no sign of the
            // failure.
            L.e(e);
        }
    }
}
