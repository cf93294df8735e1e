/*
 * Builds display strings for an address from region names and street-level parts, with order and
 * separators set by the configured language mode. The full-address builders first get the region
 * text from getSelectedRegionText, which picks the English or Chinese joiner, then attach the
 * detail parts on the matching side. Only a mode equal to Locale.ENGLISH (language alone, no
 * country) takes the English path; any other value, including null, gets the Chinese order.
 */
package com.welbelia.ecommerce.function.addressManager.model;

import android.text.TextUtils;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;

import java.util.ArrayList;
import java.util.Locale;

public class RegionUtils {

    public static String getSelectedFullAddressText(String area, String city, String province, String addressDetail) {
        String str = getSelectedRegionText(area, city, province);
        Locale currentLocale = ECommerce.getConfiguration().getLanguageMode();
        // English puts the detail first: area A, empty city, province P and detail D give "D,A,P";
        // with no region parts the result is "D,", and a null detail prints as null.
        if(Locale.ENGLISH.equals(currentLocale)) {
            str = addressDetail + "," + str;
        } else {
            // Chinese appends after a space, so the same inputs give "P A D".
            str += " " + addressDetail;
        }
        return str;
    }

    public static String getSelectedFullAddressText(String area, String city, String province, String street, String building, String floor, String unit) {
        String str = getSelectedRegionText(area, city, province);
        Locale currentLocale = ECommerce.getConfiguration().getLanguageMode();
        if(Locale.ENGLISH.equals(currentLocale)) {
            //字符串处理
//        英文：单元号+楼层+楼(XXX商厦)+街+区（香港地区需要）+市+省
//        中文：省＋市+区（香港地区需要）+街+楼(XXX商厦)+楼层+单元号
            str = unit + "," + floor + "," + building + "," + street + "," + str;
        } else {
            // Unlike the region parts, street, building, floor and unit are not skipped when
            // empty: an empty floor gives "U,,B,S,..." in English and two adjacent spaces here.
            str += " " + street + " " + building + " " + floor + " " + unit;
        }
        return str;
    }

    public static String getSelectedRegionText(String area, String city, String province) {
        Locale currentLocale = ECommerce.getConfiguration().getLanguageMode();
        if(Locale.ENGLISH.equals(currentLocale)) {
            return getSelectedRegionEngText(area, city, province);
        } else {
            return getSelectedRegionChiText(province, city, area);
        }
    }


    /**
     * 英文地址显示：区,市,省（跳过空项，以逗号分隔）
     */
    public static String getSelectedRegionEngText(String area, String city, String province) {

        StringBuilder regionBuilder = new StringBuilder();

        ArrayList<String> itemList = new ArrayList<>();

        if (!TextUtils.isEmpty(area)) {
            itemList.add(area);
        }

        if (!TextUtils.isEmpty(city)) {
            itemList.add(city);
        }

        if (!TextUtils.isEmpty(province)) {
            itemList.add(province);
        }

        for (int i = 0; i < itemList.size(); i++) {
            String item = itemList.get(i);

            // Null and empty parts were dropped above, so only the first kept item goes in without
            // a comma: area A and province P give "A,P", and none gives "".
            if (i == 0) {
                regionBuilder.append(item);
            } else {
                regionBuilder.append(",");
                regionBuilder.append(item);
            }
        }

        return regionBuilder.toString();
    }


    /**
     * Same skipping as the English joiner, but largest region first and space-separated: province
     * P, city C and empty area give "P C".
     */
    public static String getSelectedRegionChiText(String province, String city, String area) {
        StringBuilder regionBuilder = new StringBuilder();
        ArrayList<String> itemList = new ArrayList<>();
        if (!TextUtils.isEmpty(province)) {
            itemList.add(province);
        }
        if (!TextUtils.isEmpty(city)) {
            itemList.add(city);
        }
        if (!TextUtils.isEmpty(area)) {
            itemList.add(area);
        }
        for (int i = 0; i < itemList.size(); i++) {
            String item = itemList.get(i);
            if (i == 0) {
                regionBuilder.append(item);
            } else {
                regionBuilder.append(" ");
                regionBuilder.append(item);
            }
        }
        return regionBuilder.toString();
    }
}
