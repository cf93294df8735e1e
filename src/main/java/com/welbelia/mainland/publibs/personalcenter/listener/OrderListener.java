/*
 * Address-lookup callback base class with empty default methods for success and failure. As a
 * Parcelable it writes nothing and recreates a plain OrderListener from a Parcel, so any subclass
 * behaviour is not carried through a Parcel.
 */
package com.welbelia.mainland.publibs.personalcenter.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.bean.addressManager.AddressInterface;

public class OrderListener implements Parcelable {
    public void getAddressSuccess(AddressInterface address) {

    }

    public void getAddressFailure() {

    }

    protected OrderListener(Parcel in) {
    }

    public OrderListener() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<OrderListener> CREATOR = new Parcelable.Creator<OrderListener>() {
        @Override
        public OrderListener createFromParcel(Parcel in) {
            return new OrderListener(in);
        }

        @Override
        public OrderListener[] newArray(int size) {
            return new OrderListener[size];
        }
    };
}
