/*
 * Signals that no nearby door may be opened; the no-argument form leaves the message null.
 */
package com.welbelia.access.util.exception;

/**
 * The doors found around the user are none the user may open.
 */
public class NoAccessThrowable extends Throwable {

    public NoAccessThrowable() {
        super();
    }

    public NoAccessThrowable(String message) {
        super(message);
    }
}
