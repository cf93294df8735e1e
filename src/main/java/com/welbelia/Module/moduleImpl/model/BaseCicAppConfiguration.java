/*
 * Keeps the currently selected estate on top of the base app configuration and carries it through
 * an Android Parcel. The setter ignores null, so a chosen estate cannot be cleared through it, and
 * it returns this so that saveCurrentSelectedEstate can chain the inherited commitSave. The
 * parent's fields are written to the parcel first and the estate last, and the Parcel constructor
 * reads them back in that same order.
 */
package com.welbelia.Module.moduleImpl.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.bean.EstateInterface;

public class BaseCicAppConfiguration extends BaseAppConfiguration {
  public static final Parcelable.Creator<BaseCicAppConfiguration> CREATOR =
      new Parcelable.Creator<BaseCicAppConfiguration>() {
        @Override
        public BaseCicAppConfiguration createFromParcel(Parcel source) {
          return new BaseCicAppConfiguration(source);
        }

        @Override
        public BaseCicAppConfiguration[] newArray(int size) {
          return new BaseCicAppConfiguration[size];
        }
      };

  private EstateInterface mCurrentSelectedEstate;


  public BaseCicAppConfiguration(EstateInterface currentSelectedEstate) {

    mCurrentSelectedEstate = currentSelectedEstate;

  }

  public EstateInterface getCurrentSelectedEstate() {
    return mCurrentSelectedEstate;
  }

  /**
   * A null argument leaves the previous estate in place, and the method still returns this, so
   * callers can always chain on the result.
   */
  public BaseCicAppConfiguration setCurrentSelectedEstate(EstateInterface currentSelectedEstate) {
    if (currentSelectedEstate != null) {
      mCurrentSelectedEstate = currentSelectedEstate;
    }

    return this;
  }

  /**
   * With a null argument, commitSave still runs and saves whatever estate was already held.
   */
  public void saveCurrentSelectedEstate(EstateInterface currentSelectedEstate)
  {
    setCurrentSelectedEstate(currentSelectedEstate).commitSave();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // The estate goes after the parent's data, and this must match the read order in the Parcel
    // constructor, or the fields will come back shifted.
    dest.writeParcelable(this.mCurrentSelectedEstate, flags);
  }

  protected BaseCicAppConfiguration(Parcel in) {
    super(in);
    // The value is read with EstateInterface's class loader, after super(in) has taken the
    // parent's fields.
    this.mCurrentSelectedEstate = in.readParcelable(EstateInterface.class.getClassLoader());
  }
}
