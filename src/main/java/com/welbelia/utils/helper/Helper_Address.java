/*
 * Builds display strings for a unit address from unit number, floor and tower, with special forms
 * for car parks and houses.
 */
package com.welbelia.utils.helper;

import android.content.Context;

import com.welbelia.utils.R;

public class Helper_Address {
	public static String getAddressFormatString(Context context, String unitNo, String floor, String tower) {
		String addresString = "";
		// A car-park unit shows the localized car-park label followed by floor_tower.
		if("CarPark".equals(unitNo)) {
			addresString = context.getString(R.string.utils_unitAddress_carpark) + " " + floor + "_" + tower;
		}
		else if("House".equals(unitNo) || "HSE".equals(unitNo)) {
			addresString = "House" + " " + tower;
		}
		else {
			addresString = String.format(context.getString(R.string.utils_estate_unitAddress_format), unitNo, floor, tower);
		}

		return addresString;
	}

	public static String getAddressClerkFormatString(String unitNo, String floor, String tower) {
		String addresString = "";
		if("House".equals(unitNo) || "HSE".equals(unitNo)) {
			addresString = "House" + " " + tower;
		}
		else {
			// Uses a fixed, non-localized pattern, so unitNo 1, floor 5 and tower A give T1-5A.
			addresString = String.format("T%1$s-%2$s%3$s", unitNo, floor, tower);
		}

		return addresString;
	}
}
