/*
 * Chooses a serializer by format code: 1 for query strings, 2 for type-based JSON, 3 for JSON with
 * "ipay" unwrapping.
 */
package com.prisalia.lib.willcommon.serial;

import java.lang.reflect.Type;

public class SerializerFactory {
    private static final int TYPE_QUERY = 1;
    private static final int TYPE_JSON = 2;
    private static final int TYPE_JS = 3;

    /**
     * Any code other than 2 or 3 gives a QuerySerializer; NetRequestTask passes 1 with its
     * response class here.
     */
    public static <M> Serializer<M> create(int type, Class<M> cls) {
        Serializer<M> serializer;
        switch (type) {
            case TYPE_JSON:
                serializer = new TypeSerializer<>(cls);
                break;
            case TYPE_JS://jsonObject
                serializer = new JsonSerializer2<>(cls);
                break;
            case TYPE_QUERY://formdata表单
            default:
                serializer = new QuerySerializer<>(cls);
        }
        return serializer;
    }

    /**
     * No query option here, since QuerySerializer needs a Class; unknown codes fall back to
     * TypeSerializer. A Class argument resolves to the overload above instead.
     */
    public static <M> Serializer<M> create(int type, Type clsType) {
        Serializer<M> serializer;
        switch (type) {
            case TYPE_JSON:
                serializer = new TypeSerializer<>(clsType);
                break;
            case TYPE_JS:
                serializer = new JsonSerializer2<>(clsType);
                break;
            default:
                serializer = new TypeSerializer<>(clsType);
        }
        return serializer;
    }
}
