/*
 * Signals a server reply that failed validation, and keeps a deprecated helper that turns that
 * error into the network-failure message on a view.
 */
package com.welbelia.hkUtils.pc_hk.model.error;

import android.content.Context;

import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BaseView;

public class HkUtilsBgErrorException extends Exception {
    /**
     * 若错误是后台统一错误，此类方法用于简单处理
     * @return 返回是否为后台统一错误
     */
    @Deprecated
    public static boolean dealBgErrorException(Context context, Throwable throwable
            , BaseView baseView) {
        // Other throwables return false with no message, which leaves them to the caller.
        if (throwable instanceof HkUtilsBgErrorException) {
            throwable.printStackTrace();
            baseView.showInfo(baseView.getResourceString(
                    R.string.util_toast_network_fail));
            return true;
        } else {
            return false;
        }
    }
}
