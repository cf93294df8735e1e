/*
 * Holding lock() while calling println keeps any other code that locks the same stream from
 * printing in between.
 */
package com.welbelia.utils.resource;

import java.io.PrintStream;

/**
 * A {@link PrintStream} as a {@link PrintStreamOrWriter}; its lock is the stream itself.
 */
public class WrappedPrintStream extends PrintStreamOrWriter {

    private final PrintStream mPrintStream;

    public WrappedPrintStream(PrintStream printStream) {
        mPrintStream = printStream;
    }

    @Override
    public Object lock() {
        return mPrintStream;
    }

    @Override
    public void println(Object o) {
        // Prints through PrintStream.println(Object), which uses String.valueOf, so null prints as
        // "null".
        mPrintStream.println(o);
    }
}
