/*
 * Reports common request failures to a BaseView as a message and a log line. It returns true when
 * one of its cases matched and false otherwise. Network and unknown-host errors, and the
 * trust-anchor handshake error, show a resource string to the user. Format and timeout errors are
 * only logged.
 */
package com.welbelia.utils.mvp.utils;

import com.welbelia.utils.R;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.resource.L;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

@SuppressWarnings({
    "UnusedDeclaration"
})
public class ModelSourceExceptionUtils {

    public static boolean dealCommonException(Throwable error, BaseView view) {


        // With no view there is nowhere to show anything, so every error is reported as unhandled.
        if ( view == null ) {
            return false;
        }

        if ( error instanceof ModelSource.NetworkException ) {
            // A NetworkException with exactly this message gets the emoji-failure string. Any
            // other message gets the generic network-failure string.
            if ( "Illegal character (d83d)".equals(((ModelSource.NetworkException)error).getMessage()) ) {
                L.e(view.getClass().getSimpleName(), "本次请求参数中包含Emoji表情", new Object[0]);
                view.showInfo(view.getResourceString(R.string.util_toast_failed_because_emoji));
            } else {
                L.e(view.getClass().getSimpleName(), "本次请求网络异常", new Object[0]);
                view.showInfo(view.getResourceString(R.string.util_toast_network_fail));
            }
            return true;
        } else if ( error instanceof UnknownHostException ) {
            L.e(view.getClass().getSimpleName(), "本次请求网络异常", new Object[0]);
            view.showInfo(view.getResourceString(R.string.util_toast_network_fail));
            return true;
        } else if ( error instanceof SSLHandshakeException &&
            "Trust anchor for certification path not found".equals(error.getMessage()) ) {
            L.e(
                view.getClass().getSimpleName(),
                "本次請求發現接口地址證書不在信任列表中。\n即因安全原因安卓正式版本無法在代理下訪問。\n此問題在正式apk會出現，可能原因是手機開了代理，或当前网络被代理存在中间人攻击问题。",
                new Object[0]);
            view.showInfo(view.getResourceString(R.string.util_toast_failed_CertPathValidatorException));
            return true;
        } else if ( error instanceof ServerResultFormatException ) {
            L.e("ModelSourceExceptionUtils", "ServerResultFormatException:后台格式错误", new Object[0]);
            L.e(view.getClass().getSimpleName(), "本次请求后台数据结构错误", new Object[0]);
            return true;
        } else if ( error instanceof SocketTimeoutException ) {
            L.e(view.getClass().getSimpleName(), "本次请求超时，可能网络环境较差", new Object[0]);
            return true;
        }
        // Any other Throwable, ErrorCodeException for example, returns false and is left to the
        // caller.
        return false;
    }
}
