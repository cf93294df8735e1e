// Stand-in for Tencent MMKV (its native library does not load on the JVM): each MMKV id is a
// SharedPreferences file "mmkv_<id>" of the context given to initialize(), written at once.
package com.tencent.mmkv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MMKV {

    public static final int MULTI_PROCESS_MODE = 2;

    private static Context sContext;
    private static MMKVLogLevel sLogLevel = MMKVLogLevel.LevelDebug;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return sContext.getFilesDir() + "/mmkv";
    }

    public static void setLogLevel(MMKVLogLevel level) {
        sLogLevel = level;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("WrongConstant")
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        int prefsMode = mode == MULTI_PROCESS_MODE ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
        return new MMKV(sContext.getSharedPreferences("mmkv_" + mmapID, prefsMode));
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Returns whether the commit succeeded, while the library's putString returns the MMKV itself
     * as a SharedPreferences.Editor.
     */
    public boolean putString(String key, String value) {
        log("putString", key);
        return preferences.edit().putString(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public boolean putInt(String key, int value) {
        log("putInt", key);
        return preferences.edit().putInt(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public boolean putBoolean(String key, boolean value) {
        log("putBoolean", key);
        return preferences.edit().putBoolean(key, value).commit();
    }

    private static void log(String what, String key) {
        if (sLogLevel == MMKVLogLevel.LevelDebug) {
            Log.d("MMKV", what + " " + key);
        }
    }
}
