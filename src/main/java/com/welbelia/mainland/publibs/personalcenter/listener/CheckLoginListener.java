/*
 * Login callback base class with empty default methods, so callers override only the outcomes they
 * handle. It implements Parcelable but writes and reads no fields, so an instance rebuilt from a
 * Parcel is a plain CheckLoginListener and any overridden callbacks are not carried over.
 */
package com.welbelia.mainland.publibs.personalcenter.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.mainland.publibs.personalcenter.User;

public class CheckLoginListener implements Parcelable {
    public void loginSuccess(User user) {

    }

    public void loginFailure() {

    }

    public void loginCancle() {
    }

    protected CheckLoginListener(Parcel in) {
    }

    public CheckLoginListener() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<CheckLoginListener> CREATOR = new Parcelable.Creator<CheckLoginListener>() {
        @Override
        public CheckLoginListener createFromParcel(Parcel in) {
            return new CheckLoginListener(in);
        }

        @Override
        public CheckLoginListener[] newArray(int size) {
            return new CheckLoginListener[size];
        }
    };
}
