/*
 * Serializable container pairing a list of AppCityBean with a list of AppEstateBean. Its getters
 * and setters hand over the list references themselves.
 */
package com.welbelia.mainland.publibs.personalcenter.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AppIndexInfoBean implements Serializable {

	
	ArrayList<AppCityBean> AppCityList;
	
	ArrayList<AppEstateBean> AppEstateList;

	/**
	 * ArrayList's toString calls each element's toString, so the output shows the ids and names of
	 * every city and estate.
	 */
	@Override
	public String toString() {
		return "AppIndexInfoBean{" +
				"AppCityList=" + AppCityList +
				", AppEstateList=" + AppEstateList +
				'}';
	}

	public ArrayList<AppCityBean> getAppCityList() {
		return AppCityList;
	}

	public void setAppCityList(ArrayList<AppCityBean> appCityList) {
		AppCityList = appCityList;
	}

	public ArrayList<AppEstateBean> getAppEstateList() {
		return AppEstateList;
	}

	public void setAppEstateList(ArrayList<AppEstateBean> appEstateList) {
		AppEstateList = appEstateList;
	}


}
