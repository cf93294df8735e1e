/*
 * Keeps the flag that turns on playing a sound after a successful payment, stored as a field of
 * one JSON object saved through SystemUtil. The public pair writes and reads the flag through
 * setParam and getParam, which share the static songConfig cache and reload it from storage
 * whenever it is null or empty.
 */
package com.prisalia.sicpaysdk.song;

import android.content.Context;
import android.text.TextUtils;

import com.prisalia.utils.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: PrisaliaSongInfo
 * @Description: 可使用此类，配置收款成功语音播放。
 */
public class PrisaliaSongInfo {


    /**
     * Song settings share one stored JSON object under SONG_CONFIG_KEY and follow the same cache
     * and fallback rules as PrisaliaTicketInfo.
     */
    final static String AUTO_PLAY_RECEIVE_SUCC_KEY = "PrisaliaSongInfo_AUTO_PLAY_RECEIVE_SUCC_KEY";
    /**
     * Preference entry holding the whole serialised song settings object.
     */
    final static String SONG_CONFIG_KEY = "PrisaliaSongInfo_SONG_CONFIG_KEY";

    final static String AUTO_PLAY = "true";

    /**
     * Cache shared by getParam and setParam for the whole process.
     */
    static JSONObject songConfig = null;

    /**
     * @Description: 是否自动播放
     */

    public static void autoPrintTicket(Context context, boolean autoPlay) {
        // Enabling stores "true"; disabling stores "".
        setParam(context, AUTO_PLAY_RECEIVE_SUCC_KEY, autoPlay ? AUTO_PLAY : "");
    }

    /**
     * @return true：表示真 自动播放
     */

    public static boolean autoPlayReceiveSucc(Context context) {
        // Reads with AUTO_PLAY as the default, so when no non-empty value is stored, for example
        // on first use or after a failed load, this returns true.
        return AUTO_PLAY.equals(getParam(context, AUTO_PLAY_RECEIVE_SUCC_KEY, AUTO_PLAY));
    }

    static String getParam(Context context, String key, String defaultValue) {
        if (TextUtils.isEmpty(defaultValue)) {
            defaultValue = "";
        }
        String value = "";
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // Reloads when the cache is null or empty; without a context it stays an empty object
        // until a later call supplies one.
        if (songConfig == null || (songConfig != null && !songConfig.keys().hasNext())) {
            if (context != null) {
                try {
                    songConfig = new JSONObject(SystemUtil.loadOptionString(context, SONG_CONFIG_KEY, ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                    songConfig = new JSONObject();
                }
            } else {
                songConfig = new JSONObject();
            }
        }
        if (songConfig != null && songConfig.length() > 0 && songConfig.has(key)) {
            value = songConfig.optString(key);
        }
        // An empty or missing field falls back to defaultValue, which is non-null after the
        // normalisation above.
        if (TextUtils.isEmpty(value)) {
            value = defaultValue;
        }
        return value;
    }


    static void setParam(Context context, String key, String value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            if (songConfig == null || (songConfig != null && songConfig.length() <= 0)) {
                try {
                    songConfig = new JSONObject(SystemUtil.loadOptionString(context, SONG_CONFIG_KEY, ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                    songConfig = new JSONObject();
                }
            }
            if (songConfig == null || (songConfig != null && songConfig.length() <= 0)) {
                songConfig = new JSONObject();
            }

            // An unchanged non-empty value skips the save; otherwise the whole object is written
            // back under SONG_CONFIG_KEY.
            if (songConfig.has(key)) {
                String storedValue = songConfig.optString(key);
                if (!TextUtils.isEmpty(storedValue) && storedValue.equals(value)) {
                    return;
                }
            }

            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            try {
                songConfig.put(key, value);
                SystemUtil.savePrefs(context, SONG_CONFIG_KEY, songConfig.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


}
