/*
 * Signals that the user must pick a door; as a direct Throwable, catch (Exception) does not catch
 * it.
 */
package com.welbelia.access.util.exception;

/**
 * More than one door qualifies, so the user must choose; the message carries the choices.
 */
public class ChooseDeviceManuallyThrowable extends Throwable {

    public ChooseDeviceManuallyThrowable(String choices) {
        super(choices);
    }
}
