/*
 * An immutable name and value pair. Because it is Serializable, serializing an argument whose
 * value is not serializable fails.
 */
package com.welbelia.utils.serverrequest;

import java.io.Serializable;

/**
 * One named argument of a server (SOAP) request. Its text form, name=value, is part of the key
 * under which a request's result is cached, so it stays the same for equal arguments.
 */
public class RequestArg implements Serializable {

    private final String mName;
    private final Object mValue;

    public RequestArg(String name, Object value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public Object getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        // A null name or value prints as "null", as in "page=null".
        return mName + "=" + mValue;
    }
}
