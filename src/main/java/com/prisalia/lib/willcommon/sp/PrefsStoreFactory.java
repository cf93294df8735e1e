/*
 * Builds PrefsStore instances: getPreferences opens a private SharedPreferences file by name in
 * the given Context, and wrap adapts any existing SharedPreferences into a SharedPrefsStore.
 */
package com.prisalia.lib.willcommon.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStoreFactory {

    public static PrefsStore getPreferences(Context ctx,String name){
        SharedPreferences preferences = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        return wrap(preferences);
    }
    public static PrefsStore wrap(SharedPreferences sharedPreferences){
        PrefsStore store = new SharedPrefsStore(sharedPreferences);
        return store;
    }

}
