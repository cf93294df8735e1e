/*
 * Groups string constants used as RxBus event action names, with the sign-in one nested under
 * SigninEvent.
 */
package com.welbelia.basic.rxbusevent;

/**
 * Description：RxBus事件
 */

public final class RxBusEvent {
    public static final String KICK_OUT_ACTION = "Kick_Out_Action";

    public static class SigninEvent {
        public static final String DO_COURSE_SCAN_SIGNIN_SUCCESS_ACTION = "do_course_scan_signin_success_action";
    }
}
