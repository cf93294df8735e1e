/*
 * Holds request text parameters and upload files in two HashMaps keyed by name. encode turns only
 * the text parameters into a URL-encoded query string, which NetTask appends to GET URLs.
 * HttpRequest reads both maps through getKeys/getParam and getFileKeys/getFile to build multipart
 * bodies. Iteration order is whatever HashMap gives, and a repeated key replaces the earlier
 * value.
 */
package com.prisalia.lib.willnet;

import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultNetParams implements NetPacket {

    Map<String,String> params = new HashMap<>();
    Map<String,File> files = new HashMap<>();

    @Override
    public NetPacket putFile(String key, File file) {
        files.put(key,file);
        return this;
    }

    @Override
    public String getParam(String key) {
        return params.get(key);
    }

    @Override
    public Set<String> getKeys() {
        return params.keySet();
    }

    @Override
    public void putParams(Map<String,String> params) {
        this.params.putAll(params);
    }

    @Override
    public File getFile(String key) {
        return files.get(key);
    }

    @Override
    public Set<String> getFileKeys() {
        return files.keySet();
    }

    @Override
    public String encode() {
        // Builds key=value pairs joined by "&" and deletes the trailing "&"; for example {"q":"a
        // b","n":""} gives "q=a+b&n=" (pair order may differ), and an empty map gives "".
        StringBuilder sb = new StringBuilder();
        if(this.getKeys().size()>0) {
            for (String key : this.getKeys()) {
                sb.append(key);
                sb.append("=");
                sb.append(encodeValue(key));
                sb.append("&");
            }
            sb.delete(sb.length() - 1, sb.length());
        }
        String result = sb.toString();
        sb.delete(0,sb.length());
        return result;
    }

    /**
     * Null or empty values encode as "", so the pair still appears as "key="; if UTF-8 encoding
     * throws, the trace is printed and "" is used.
     */
    private String encodeValue(String key){
        String value = this.getParam(key);
        if(TextUtils.isEmpty(value)){
            return "";
        }
        try {
            return urlEncode(value);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
    private String urlEncode(String src) throws UnsupportedEncodingException {
        return URLEncoder.encode(src,"UTF-8");

    }
}
