/*
 * Extracts the object items of a JSON array field as a list. It accepts a null object, a missing
 * key or a value that is not an array, and returns an empty list for each.
 */
package com.prisalia.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON工具
 */
public class JSONUtil {

    /**
     * The objects of the array under key; a missing array gives an empty list and entries that are
     * not objects are skipped.
     */
    public static List<JSONObject> getJSONObjects(JSONObject json, String key) {
        List<JSONObject> result = new ArrayList<>();
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            return result;
        }
        // optJSONObject returns null for numbers, strings and nested arrays. For example,
        // [{"a":1}, 2, {"b":2}] yields two objects, in their original order.
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }
}
