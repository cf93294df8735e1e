/*
 * Converts models to and from JSON with JsonConverter, using either a Class or a generic Type,
 * whichever the constructor received.
 */
package com.prisalia.lib.willcommon.serial;

import com.prisalia.lib.willcommon.util.JsonConverter;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * 基于类型的序列化
 */
public class TypeSerializer<M> implements Serializer<M> {
    Class<M> modelClass;
    Type modelType;
    public TypeSerializer(Class modelClass) {
        this.modelClass = modelClass;
    }
    public TypeSerializer(Type modletType) {
        this.modelType = modletType;
    }

    @Override
    public M deserialize(String content) {
        return JsonConverter.fromJsonString(content, modelClass == null ? modelType : modelClass);
    }

    @Override
    public String serialize(M model) {
        return JsonConverter.toJson2(model);
    }

    @Override
    public M deserializeReader(Reader reader) {
        // Unlike JsonSerializer2, the reader goes straight to JsonConverter instead of being read
        // into a string first, and no "ipay" member is unwrapped.
        return JsonConverter.fromJsonReader(reader, modelClass == null ? modelType : modelClass);
    }
}
