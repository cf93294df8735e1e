/*
 * Contract shared by the query, type-based and JSON serializers that SerializerFactory hands out.
 */
package com.prisalia.lib.willcommon.serial;

import java.io.Reader;

public interface Serializer<M> {

    M deserialize(String content) throws IllegalAccessException, InstantiationException;

    String serialize(M model);

    M deserializeReader(Reader reader) throws IllegalAccessException, InstantiationException;
}
