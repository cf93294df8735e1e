/*
 * Lists the two outcomes a captcha run reports through DXCaptchaListener.handleEvent.
 */
package com.obrevo.mobile.captcha;

/**
 * Outcome events of a captcha run.
 */
public enum DXCaptchaEvent {
    DXCAPTCHA_SUCCESS,
    DXCAPTCHA_FAIL
}
