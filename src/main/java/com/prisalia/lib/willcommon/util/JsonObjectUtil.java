/*
 * Parses text into a JSONObject without throwing. Null or malformed text, including the text of a
 * JSON array, gives a new empty object, so callers can use the opt getters on any result.
 */
package com.prisalia.lib.willcommon.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectUtil {

    /**
     * The text as a JSON object; text that is not one gives an empty object.
     */
    public static JSONObject parse(String content) {
        if (content == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(content);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
