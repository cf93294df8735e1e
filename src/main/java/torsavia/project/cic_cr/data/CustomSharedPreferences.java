/*
 * Reads and writes a few values in one private SharedPreferences file. Each save uses apply(), so
 * the new value is visible in memory at once and written to disk in the background. The user id,
 * token and name share one comma-separated string that the caller builds and splits.
 */
package torsavia.project.cic_cr.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small saved values: the estate page last chosen (the "home page") and the logged-in
 * user's id, token and details as comma-separated strings.
 */
public class CustomSharedPreferences {

    private static final String PREFS_NAME = "cic_cr_custom_prefs";
    private static final String KEY_HOME_PAGE = "home_page";
    private static final String KEY_USER_ID_AND_TOKEN = "user_id_and_token";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_POSITION = "position";

    /**
     * Looked up by name on each call; Android returns the same cached SharedPreferences object for
     * the same name.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The estate page: 0 Brim28, 1 CR, 2 Kapok.
     */
    public static void saveHomePage(Context context, int homePage) {
        prefs(context).edit().putInt(KEY_HOME_PAGE, homePage).apply();
    }

    /**
     * The estate page last saved, 1 (CR) before any.
     */
    public static int getHomePage(Context context) {
        return prefs(context).getInt(KEY_HOME_PAGE, 1);
    }

    /**
     * "userId,userToken,userName"; null clears it.
     */
    public static void saveUserIdAndToken(Context context, String userIdAndToken) {
        prefs(context).edit().putString(KEY_USER_ID_AND_TOKEN, userIdAndToken).apply();
    }

    /**
     * The saved "userId,userToken,userName", "" when none is saved.
     */
    public static String getUserIdAndToken(Context context) {
        // The empty default lets callers split or test the string without a null check.
        return prefs(context).getString(KEY_USER_ID_AND_TOKEN, "");
    }

    /**
     * The user's display names and address, comma-separated; null clears it.
     */
    public static void saveUserInfo(Context context, String userInfo) {
        prefs(context).edit().putString(KEY_USER_INFO, userInfo).apply();
    }

    public static void savePosition(Context context, int position) {
        prefs(context).edit().putInt(KEY_POSITION, position).apply();
    }
}
