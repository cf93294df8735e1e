/*
 * Defines a checked throwable whose four constructors pass an optional message and cause straight
 * to Throwable.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.utils;

/**
 * It extends Throwable directly rather than RuntimeException, so any method that throws it must
 * declare it.
 */
public class UploadPayPalOrderNoFailException extends Throwable {
    public UploadPayPalOrderNoFailException() {
    }

    public UploadPayPalOrderNoFailException(String message) {
        super(message);
    }

    public UploadPayPalOrderNoFailException(String message, Throwable cause) {
        super(message, cause);
    }

    public UploadPayPalOrderNoFailException(Throwable cause) {
        super(cause);
    }
}
