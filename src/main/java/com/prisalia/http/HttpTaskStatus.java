/*
 * Lifecycle states for a task handler, stored through setTaskStatus.
 */
package com.prisalia.http;

public enum HttpTaskStatus {

    INIT, EXCUTING, CANCEL, COMPLETE
}
