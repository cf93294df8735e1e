/*
 * Maps two common model errors to a view message and reports whether it handled the throwable, so
 * callers can fall through to their own handling on false.
 */
package com.welbelia.hkUtils.pc_hk.model.error;

import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;

//适用于Mvp的MvpView、modulePresenter
public class ModelSourceExceptionUtils {
    public static boolean dealCommonException(Throwable throwable, BaseView baseView) {
        if (throwable instanceof ModelSource.NetworkException) {
            baseView.showInfo(baseView.getResourceString(R.string.util_toast_network_fail));
            return true;
        } else if(throwable instanceof ServerResultFormatException){
            throwable.printStackTrace();
            baseView.showInfo(baseView.getResourceString(R.string.util_toast_failed_get_data));
            return true;
        }
        return false;
    }
}
