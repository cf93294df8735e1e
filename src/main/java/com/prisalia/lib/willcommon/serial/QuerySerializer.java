/*
 * Maps between a model and a query string such as a=1&b=2. Deserializing builds a new model with
 * its no-argument constructor, drops everything up to the first '?', splits on '&' and assigns
 * each value by reflection to the declared field named by its key. Serializing goes through JSON
 * and joins the top-level members as key=value pairs. The parse steps pass their state through
 * instance fields, so they only work in the order deserialize calls them.
 */
package com.prisalia.lib.willcommon.serial;

import android.text.TextUtils;

import com.prisalia.lib.willcommon.util.JsonConverter;

import java.io.Reader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuerySerializer<M> extends AbstractSerializer<M> {

    private M target;
    /**
     * Filled once in the constructor from the model's own declared fields; inherited fields are
     * not indexed, so keys naming them are ignored.
     */
    private Map<String, Field> fieldMap = new HashMap<String, Field>();
    private String query;

    private String[] pairs;

    private String currentKey;

    private String currentValue;

    public QuerySerializer(Class<M> modelClass) {
        super(modelClass);
        indexFields();
    }


    private void indexFields() {
        fieldMap.clear();

        for (Field field : modelClass.getDeclaredFields()) {
            fieldMap.put(field.getName(), field);
        }
    }


    /**
     * Keys without a matching field are skipped; the value is always assigned as a String, so
     * matching fields must be able to hold one.
     */
    private void applyPair(int idx) throws IllegalAccessException {
        splitPair(idx);

        Field field = fieldMap.get(currentKey);
        if (field == null) {
            return;
        }

        boolean accessible = makeAccessible(field);

        field.set(target, this.currentValue);

        setAccessFlag(field, accessible);
    }


    private void setAccessFlag(Field field, boolean accessible) {
        field.setAccessible(accessible);
    }


    private boolean makeAccessible(Field field) {
        boolean accessible = field.isAccessible();
        field.setAccessible(true);
        return accessible;
    }

    /**
     * Example: {"a":"1","c":2} gives a=1&c=2 with the trailing '&' removed; key order follows the
     * JSONObject's iterator, values rejected by EmptyChecker.isNotEmpty are left out, values are
     * written without URL encoding, and unparsable or empty JSON gives "".
     */
    private static String toQueryString(String json) {
        if (TextUtils.isEmpty(json) )return "";
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null == jsonObject || jsonObject.length() <= 0) {
            return "";
        }
        Iterator<String> it = jsonObject.keys();
        StringBuffer sb = new StringBuffer();

        String key;
        String val;
        while (it.hasNext()) {
            key = it.next();
            val = jsonObject.optString(key);
            if (EmptyChecker.isNotEmpty(val)) {
                sb.append(key).append("=").append(val).append("&");
            }

        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        String queryString = sb.toString();
        sb.delete(0, sb.length());
        return queryString;
    }

    private void stripQueryPrefix() {
        int position = this.query.indexOf('?');
        if (position >= 0) {
            this.query = this.query.substring(position + 1);
        }
    }

    /**
     * The key is the text before the first '=' and the value everything after it, so "k=a=b" gives
     * key k and value a=b.
     */
    private void splitPair(int idx) {

        String pair = this.pairs[idx];
        int position = pair.indexOf("=");

        this.currentKey = pair.substring(0, position);
        this.currentValue = pair.substring(position + 1, pair.length());
    }

    private void splitQuery() {
        this.pairs = this.query.split("&");
    }

    @Override
    public M deserialize(String content) throws IllegalAccessException, InstantiationException {
        this.query = content;
        this.target = modelClass.newInstance();

        stripQueryPrefix();
        splitQuery();

        for (int i = 0; i < this.pairs.length; i++) {
            applyPair(i);
        }

        return target;
    }

    @Override
    public String serialize(M model) {
        return toQueryString(JsonConverter.toJson2(model));
    }

    @Override
    public M deserializeReader(Reader reader) throws IllegalAccessException, InstantiationException {
        this.query = readAll(reader);
        return deserialize(query);
    }
}
