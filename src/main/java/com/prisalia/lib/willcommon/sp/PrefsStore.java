/*
 * Key-value storage contract: put takes boxed primitives or strings, getters return the given
 * default when nothing usable is stored, and Parcelables go through their own put/get pair.
 */
package com.prisalia.lib.willcommon.sp;

import android.os.Parcelable;

public interface PrefsStore {
    public void put(String key,Object value);

    public long getLong(String key,long defaultValue);
    public <T extends Parcelable> T getParcelable(String key, T defaultValue,Class<T> clazz);
    public <T extends Parcelable> void putParcelable(String key,T value);

    public boolean getBoolean(String key,boolean defaultValue);
}
