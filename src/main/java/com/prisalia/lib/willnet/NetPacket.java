/*
 * Request payload contract: named text parameters, named upload files, and encode for producing a
 * query string from the text parameters.
 */
package com.prisalia.lib.willnet;

import java.io.File;
import java.util.Map;
import java.util.Set;

public interface NetPacket {

    String encode();
    void putParams(Map<String,String> params);

    Set<String> getKeys();

    /**
     * 通过键获取参数
     * 
     */
    String getParam(String key);

    NetPacket putFile(String key, File file);

    Set<String> getFileKeys();

    File getFile(String key);
}
