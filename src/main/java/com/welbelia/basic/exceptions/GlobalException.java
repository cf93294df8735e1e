/*
 * Unchecked, so any getter can throw it without a throws clause; it carries only a message.
 */
package com.welbelia.basic.exceptions;

/**
 * Thrown when an application-wide object is used before the Application has set it up.
 */
public class GlobalException extends RuntimeException {

    public GlobalException(String message) {
        super(message);
    }
}
