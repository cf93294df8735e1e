/*
 * All methods open the same private file on each call. put writes with apply(), which updates
 * memory at once and writes to disk in the background, so a get right after a put already sees the
 * new value.
 */
package com.welbelia.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage in the app's shared preferences. A value is stored by its type (String,
 * Integer, Boolean, Float, Long; anything else by its text), and read back in the type of the
 * default value given.
 */
public class Helper_SpV2 {

    public static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Strings and every other type, Double included, are stored as text; a null value is
            // stored as a null string, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * The default's type picks the getter, so it must match how the key was written: a key stored
     * from an Integer and read with a Long default throws ClassCastException. A null default reads
     * the key as a String.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A Double default such as 1.5 comes back as the String "1.5" when the key is missing, not
        // as a Double.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
