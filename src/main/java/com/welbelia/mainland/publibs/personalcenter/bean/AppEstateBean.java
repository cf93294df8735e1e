/*
 * Estate record passed both as Serializable and through an Android Parcel. It carries the id, city
 * id, Chinese and English names, background image references, per-platform RSSI values, phone and
 * a checked flag. Equality and hashing rest on estate id and city id only. The name accessors
 * choose by Locale, while the city-name accessors ignore the Locale.
 */
package com.welbelia.mainland.publibs.personalcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.utils.resource.SysRes;

import java.io.Serializable;
import java.util.Locale;

public class AppEstateBean implements Serializable, EstateInterface {

	/**
	 * A fixed serialVersionUID keeps Java-serialized copies readable across builds, as long as the
	 * fields stay compatible.
	 */
	static final long serialVersionUID = 5394847531046422971L;

	String AppEstateId;

	long AppCityId;

	String AppEstateName;

	String AppEstateEngName;

	String AppEstateAndroidBgImage;

	String AppEstateAndroidTvBgImage;

	String CityName;

	int AndroidRssi;

	int iOSRssi;

	String AppEstateTel;

	boolean IsChecked;

	public boolean isChecked() {
		return IsChecked;
	}

	public void setChecked(boolean checked) {
		IsChecked = checked;
	}


	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	@Override
	public String toString() {
		return "AppEstateBean{" +
				"AppEstateId=" + AppEstateId +
				", AppCityId=" + AppCityId +
				", AppEstateName='" + AppEstateName + '\'' +
				'}';
	}

	@Override
	public String getAppEstateId() {
		return AppEstateId;
	}

	@Override
	public void setAppEstateId(String appEstateId) {
		AppEstateId = appEstateId;
	}

	/**
	 * The Chinese name fills two of the three choices and the English name the third. SysRes
	 * decides which one a given Locale gets.
	 */
	@Override
	public String getEstateName8LanguageMode(Locale language) {
		return SysRes.chooseContentAccordingToLanguageMode(language, AppEstateName, AppEstateName,
				AppEstateEngName);
	}

	/**
	 * Only a Locale equal to Locale.ENGLISH writes the English name. Locale.equals also compares
	 * country, so Locale.US, for example, sets the Chinese name.
	 */
	@Override
	public void setEstateName8LanguageMode(Locale language, String appEstateName) {
		if (Locale.ENGLISH.equals(language)) {
			AppEstateEngName = appEstateName;
		} else {
			AppEstateName = appEstateName;
		}

	}

	@Override
	public long getAppCityId() {
		return AppCityId;
	}

	@Override
	public void setAppCityId(long appCityId) {
		AppCityId = appCityId;
	}

	@Override
	public String getCityName8LanguageMode(Locale language) {

		return CityName;
	}
	@Override
	public void setCityName8LanguageMode(Locale language, String cityName) {
		CityName = cityName;
	}
	public String getAppEstateName() {
		return AppEstateName;
	}

	public void setAppEstateName(String appEstateName) {
		AppEstateName = appEstateName;
	}

	public String getAppEstateEngName() {
		return AppEstateEngName;
	}

	public String getAppEstateAndroidBgImage() {
		return AppEstateAndroidBgImage;
	}

	public String getAppEstateAndroidTvBgImage() {
		return AppEstateAndroidTvBgImage;
	}

	public int getAndroidRssi() {
		return AndroidRssi;
	}

	public int getiOSRssi() {
		return iOSRssi;
	}

	/**
	 * Beans are equal when their city ids and estate ids match; all other fields are ignored.
	 * AppEstateId must be set on this bean before it is compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		AppEstateBean that = (AppEstateBean) o;

		if (AppCityId != that.AppCityId) return false;
		return AppEstateId.equals(that.AppEstateId);

	}

	/**
	 * Mixes the same two fields as equals. For an estate id hash h and city id 5, (int)(5 ^ 0) =
	 * 5, so the result is 31 * h + 5.
	 */
	@Override
	public int hashCode() {
		int result = AppEstateId.hashCode();
		result = 31 * result + (int) (AppCityId ^ (AppCityId >>> 32));
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field order here must match the Parcel constructor exactly. The checked flag travels as
	 * one byte, 1 or 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.AppEstateId);
		dest.writeLong(this.AppCityId);
		dest.writeString(this.AppEstateName);
		dest.writeString(this.AppEstateEngName);
		dest.writeString(this.AppEstateAndroidBgImage);
		dest.writeString(this.AppEstateAndroidTvBgImage);
		dest.writeString(this.CityName);
		dest.writeInt(this.AndroidRssi);
		dest.writeInt(this.iOSRssi);
		dest.writeString(this.AppEstateTel);
		dest.writeByte(this.IsChecked ? (byte) 1 : (byte) 0);
	}

	public AppEstateBean() {
	}

	/**
	 * Reads the fields back in the order writeToParcel wrote them. Any byte other than 0 restores
	 * IsChecked as true.
	 */
	protected AppEstateBean(Parcel in) {
		this.AppEstateId = in.readString();
		this.AppCityId = in.readLong();
		this.AppEstateName = in.readString();
		this.AppEstateEngName = in.readString();
		this.AppEstateAndroidBgImage = in.readString();
		this.AppEstateAndroidTvBgImage = in.readString();
		this.CityName = in.readString();
		this.AndroidRssi = in.readInt();
		this.iOSRssi = in.readInt();
		this.AppEstateTel = in.readString();
		this.IsChecked = in.readByte() != 0;
	}

	/**
	 * Android builds beans from a Parcel through this static CREATOR, which the Parcelable
	 * convention requires under that name.
	 */
	public static final Parcelable.Creator<AppEstateBean> CREATOR = new Parcelable.Creator<AppEstateBean>() {
		@Override
		public AppEstateBean createFromParcel(Parcel source) {
			return new AppEstateBean(source);
		}

		@Override
		public AppEstateBean[] newArray(int size) {
			return new AppEstateBean[size];
		}
	};

	@Override
	public String getEstateCode() {
		return null;
	}

	@Override
	public void setEstateCode(String estateCode) {

	}

	@Override
	public String getEstateCss() {
		return null;
	}

	public String getAppEstateTel() {
		return AppEstateTel;
	}
}
