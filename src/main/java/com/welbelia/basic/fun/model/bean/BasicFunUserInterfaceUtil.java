/*
 * Formats a user's building, floor and unit ids into one address string through Helper_Address; a
 * null user throws NullPointerException.
 */
package com.welbelia.basic.fun.model.bean;

import android.content.Context;

import com.welbelia.utils.helper.Helper_Address;

public class BasicFunUserInterfaceUtil {

    public static String getAddressFormatString(Context context, BasicFunUserInterface function){

        return Helper_Address.getAddressFormatString(context,function.getBuilding(),function.getFloor(),function.getUnit());

    }

}
