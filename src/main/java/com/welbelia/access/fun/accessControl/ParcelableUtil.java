/*
 * Converts a Parcelable to a byte array and back through a pooled Parcel. The Parcel is recycled
 * in both directions, even when writing or reading throws.
 */
package com.welbelia.access.fun.accessControl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Turns a Parcelable into bytes and back, for keeping it in the preferences.
 */
final class ParcelableUtil {

    private ParcelableUtil() {
    }

    static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            // The byte copy is taken before the finally block recycles the Parcel.
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    /** The object read from the bytes; null for no bytes (nothing was saved). */
    static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end of the data; without rewinding here,
            // createFromParcel would start reading past the data.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
