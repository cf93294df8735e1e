/*
 * Stores SDK options in their own private preferences file, separate from PrisaliaRunningInfo's,
 * and applies the saved language to resources. saveLanguageSetting and isFollowSystem record the
 * choice. changeResourceLocale reads both and rewrites the configuration of the context it is
 * given. The class also converts dp to pixels and reports the screen width in pixels.
 */
package com.prisalia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * SDK设置(SharedPreferences)、语言与屏幕尺寸
 */
public class SystemUtil {

    static final String PREFS_NAME = "PRISALIA_SDK_OPTIONS";
    static final String KEY_LANGUAGE = "PRISALIA_SDK_LANGUAGE";
    static final String KEY_FOLLOW_SYSTEM = "PRISALIA_SDK_FOLLOW_SYSTEM";

    private static SharedPreferences prefs(Context context) {
        // Every read and write needs a non-null context; unlike PrisaliaRunningInfo, this class
        // has no null guard.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void savePrefs(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void savePrefs(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String loadOptionString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean loadOptionBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    /**
     * Whether the SDK pages follow the system language rather than the one saved by
     * saveLanguageSetting.
     */
    public static void isFollowSystem(Context context, boolean followSystem) {
        // Writes the flag. changeResourceLocale treats an unset flag as true, so the saved
        // language is ignored until this has been called with false.
        savePrefs(context, KEY_FOLLOW_SYSTEM, followSystem);
    }

    public static void saveLanguageSetting(Context context, Locale locale) {
        // Stored as a BCP 47 tag from toLanguageTag, e.g. "zh-CN" for Locale.SIMPLIFIED_CHINESE,
        // so forLanguageTag can rebuild the locale. A null locale stores "", which
        // changeResourceLocale treats as no choice.
        savePrefs(context, KEY_LANGUAGE, locale == null ? "" : locale.toLanguageTag());
    }

    /**
     * Applies the saved language to the context's resources, unless the SDK follows the system or
     * no language was saved.
     */
    public static void changeResourceLocale(Context context) {
        // Following the system is the default when the flag was never written.
        if (context == null || loadOptionBoolean(context, KEY_FOLLOW_SYSTEM, true)) {
            return;
        }
        String tag = loadOptionString(context, KEY_LANGUAGE, "");
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // The resources' own Configuration is changed in place and pushed back with
        // updateConfiguration. Only this context's Resources are updated; other contexts keep
        // their locale.
        config.setLocale(Locale.forLanguageTag(tag));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, plus 0.5 gives 5, where plain truncation would give 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowsWidth(Context context) {
        // Width in pixels for the current orientation, taken from the resources' display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
