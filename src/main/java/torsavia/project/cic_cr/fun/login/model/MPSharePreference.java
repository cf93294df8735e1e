/*
 * Keeps the login page's remembered user name and password, with a flag for each, in the
 * app-private preferences file "login_remember". Every method is static and looks the file up
 * again through the given context, so the class itself holds no state. Reads give "" or false for
 * anything never saved. The four values are independent: saving a flag does not change the stored
 * text.
 */
package torsavia.project.cic_cr.fun.login.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the login page remembers: the user name and the password and whether each is to be
 * remembered.
 */
public class MPSharePreference {

    private static final String PREFS_NAME = "login_remember";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_USERNAME_STATE = "username_state";
    private static final String KEY_PASSWORD_STATE = "password_state";

    /**
     * Every accessor goes through here, so all of them share one file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getUsername(Context context) {
        return prefs(context).getString(KEY_USERNAME, "");
    }

    public static void saveUsername(Context context, String username) {
        // apply puts the value in memory at once and writes it to disk in the background, so a
        // read right after sees the new value.
        prefs(context).edit().putString(KEY_USERNAME, username).apply();
    }

    public static String getPassword(Context context) {
        return prefs(context).getString(KEY_PASSWORD, "");
    }

    public static void savePassword(Context context, String password) {
        prefs(context).edit().putString(KEY_PASSWORD, password).apply();
    }

    public static boolean getUsernameState(Context context) {
        return prefs(context).getBoolean(KEY_USERNAME_STATE, false);
    }

    public static void saveUsernameState(Context context, boolean state) {
        prefs(context).edit().putBoolean(KEY_USERNAME_STATE, state).apply();
    }

    public static boolean getPasswordState(Context context) {
        return prefs(context).getBoolean(KEY_PASSWORD_STATE, false);
    }

    public static void savePasswordState(Context context, boolean state) {
        prefs(context).edit().putBoolean(KEY_PASSWORD_STATE, state).apply();
    }
}
