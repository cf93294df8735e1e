/*
 * Single point for creating an HttpRequest bound to a URL and a serializer. Each call returns a
 * fresh request with the default config, no packet and no headers.
 */
package com.prisalia.lib.willnet;

import com.prisalia.lib.willcommon.serial.Serializer;

public class RequestFactory {

    public static <M> HttpRequest<M> create(String url, Serializer<M> serializer) {
        return new HttpRequest<>(url, serializer);
    }
}
