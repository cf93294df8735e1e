/*
 * Converts between model objects and JSON through JsonConverter, targeting either a Class or a
 * generic Type depending on which constructor was used. Deserializing first unwraps an "ipay"
 * member when the top-level object has one; serializing writes the whole model.
 */
package com.prisalia.lib.willcommon.serial;

import com.prisalia.lib.willcommon.util.JsonConverter;
import com.prisalia.lib.willcommon.util.JsonObjectUtil;

import java.io.BufferedReader;
import java.io.Reader;
import java.lang.reflect.Type;

import org.json.JSONObject;

public class JsonSerializer2<M> implements Serializer<M> {
    /**
     * Exactly one of these is set, by the constructor chosen; deserialize prefers modelClass and
     * falls back to modelType.
     */
    Class<M> modelClass;
    Type modelType;

    public JsonSerializer2(Class modelClass) {
        this.modelClass = modelClass;
    }

    public JsonSerializer2(Type modletType) {
        this.modelType = modletType;
    }

    /**
     * Same line-joining read as AbstractSerializer.readAll: line breaks are dropped and a read
     * error gives an empty string.
     */
    protected static String readAll(Reader in) {
        if (in == null) {
            return "";
        } else {
            String text = "";
            try {
                BufferedReader reader = new BufferedReader(in);
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                text = buffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return text;
        }
    }


    @Override
    public M deserialize(String content) {
        JSONObject jsonObject = JsonObjectUtil.parse(content);
        final String jsonStr;
        // Example: {"ipay":{"a":1},"b":2} is converted from {"a":1}, while {"a":1} is converted as
        // it stands.
        if (jsonObject.has("ipay")) {
            jsonStr = jsonObject.opt("ipay").toString();
        } else {
            jsonStr = jsonObject.toString();
        }
        return JsonConverter.fromJsonString(jsonStr, modelClass == null ? modelType : modelClass);
    }

    @Override
    public String serialize(M model) {
        return JsonConverter.toJson2(model);
    }

    @Override
    public M deserializeReader(Reader reader) {
        return deserialize(readAll(reader));
    }


}
