/*
 * Creates a NetTask from a URL and the Serializer for its reply.
 */
package com.prisalia.lib.willnet;

import com.prisalia.lib.willcommon.serial.Serializer;

public class NetTaskFactory {
    public static <M> NetTask create(String url, Serializer<M> callback){
        return new NetTask<>(url,callback);
    }
}
