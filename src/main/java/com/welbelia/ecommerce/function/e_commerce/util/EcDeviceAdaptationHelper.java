/*
 * Picks a layout value by device type, read from the integer resource ec_device_type: 1 means
 * phone and 2 means TV. The product list uses 2 columns on a phone and 4 on a TV.
 */
package com.welbelia.ecommerce.function.e_commerce.util;

import android.content.Context;

import com.welbelia.ecommerce.R;

public class EcDeviceAdaptationHelper {
    public static final int DEVICE_TYPE_PHONE    = 1;
    public static final int DEVICE_TYPE_TV   = 2;

    public static int getProductListColumnsNumber(Context context){
        return getObj8DeviceType(context,2,4);
    }

    private static <T> T getObj8DeviceType(Context context, T phoneObj, T tvObj){
        T result;
        // Any value other than 2, including an unexpected one such as 3, falls through to the
        // phone value.
        switch (getDeviceType(context)){
            case DEVICE_TYPE_PHONE:
            default:
                result = phoneObj;
                break;
            case DEVICE_TYPE_TV:
                result = tvObj;
                break;
        }

        return result;
    }

    private static int getDeviceType(Context context){
        return context.getResources().getInteger(R.integer.ec_device_type);
    }
}
