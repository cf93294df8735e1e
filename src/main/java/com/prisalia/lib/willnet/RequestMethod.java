/*
 * The constant names double as the HTTP method strings, because RequestConfig stores toString()
 * and HttpRequest compares against it.
 */
package com.prisalia.lib.willnet;

/**
 * HTTP methods the net tasks use.
 */
public enum RequestMethod {
    GET, POST
}
