/*
 * Signals an anti-passback refusal as a direct Throwable subclass, so catch (Exception) blocks do
 * not catch it.
 */
package com.welbelia.access.util.exception;

/**
 * The door refused the user by anti-passback (no exit recorded since the last entry); the message
 * names the door.
 */
public class AntiPassbackThrowable extends Throwable {

    public AntiPassbackThrowable(String doorName) {
        super(doorName);
    }
}
