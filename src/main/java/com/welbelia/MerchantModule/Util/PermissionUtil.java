/*
 * Reports whether this app's own package holds a named permission by asking PackageManager; any
 * answer other than PERMISSION_GRANTED gives false.
 */
package com.welbelia.MerchantModule.Util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {
    /**
     * 判定是否获取了权限
     */
    public static boolean isHaveSomePermission(Context mContext, String permission) {
        PackageManager pm = mContext.getPackageManager();
        boolean permission_result = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(permission, mContext.getPackageName()));
        return permission_result;
    }
}
