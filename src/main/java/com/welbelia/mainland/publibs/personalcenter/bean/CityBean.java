/*
 * Serializable city record with a string id, a Chinese name and a ProvinceId, the same key that
 * ProvinceBean carries.
 */
package com.welbelia.mainland.publibs.personalcenter.bean;

import java.io.Serializable;

public class CityBean implements Serializable {

	
	String CityId;

	String ChiName;

	String ProvinceId;



	/**
	 * Ids print unquoted and the name prints inside single quotes.
	 */
	@Override
	public String toString() {
		return "CityBean{" +
				"CityId=" + CityId +
				", ChiName='" + ChiName + '\'' +
				", ProvinceId=" + ProvinceId +
				'}';
	}

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public String getChiName() {
		return ChiName;
	}

	public void setChiName(String chiName) {
		ChiName = chiName;
	}

	public String getProvinceId() {
		return ProvinceId;
	}

	public void setProvinceId(String provinceId) {
		ProvinceId = provinceId;
	}
}
