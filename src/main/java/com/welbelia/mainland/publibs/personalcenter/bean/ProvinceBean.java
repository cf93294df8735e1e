/*
 * Serializable province record with a Chinese name and a string ProvinceId, the key CityBean also
 * carries.
 */
package com.welbelia.mainland.publibs.personalcenter.bean;

import java.io.Serializable;

public class ProvinceBean implements Serializable {

	
	String ChiName;
	
	String ProvinceId;

	/**
	 * Prints the name quoted and the id bare.
	 */
	@Override
	public String toString() {
		return "ProvinceBean{" +
				"ChiName='" + ChiName + '\'' +
				", ProvinceId=" + ProvinceId +
				'}';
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
