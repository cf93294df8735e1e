/*
 * Thin static wrappers over Gson that parse JSON from a reader or a string into a given class or
 * generic Type, and serialize an object back to JSON. Each call builds a fresh Gson with default
 * settings, so no state is shared between calls.
 */
package com.prisalia.lib.willcommon.util;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;

public class JsonConverter {
    /**
     * Json string 직렬화/역직렬화 메소드
     */
    public static <T> T fromJsonReader(Reader reader, Type typeOfT) {
        return new Gson().fromJson(reader, typeOfT);
    }

    /**
     * Json string 직렬화/역직렬화 메소드
     */
    public static <T> T fromJsonClass(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    /**
     * Json string 직렬화/역직렬화 메소드
     */
    public static <T> T fromJsonString(String json, Type typeOfT) {
        return new Gson().fromJson(json, typeOfT);
    }

    public static String toJson2(Object object) {
        return new Gson().toJson(object);
    }
}
