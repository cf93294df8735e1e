/*
 * Callers synchronize on lock() and then call println once for each line of the group.
 */
package com.welbelia.utils.resource;

/**
 * A print target with its lock, so that several lines can be printed together without other
 * output in between.
 */
public abstract class PrintStreamOrWriter {

    /** The object to synchronize on while printing a group of lines. */
    public abstract Object lock();

    public abstract void println(Object o);
}
