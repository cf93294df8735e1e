/*
 * Turns a bean into a string map by reflection, by the same rules for headers and for parameters.
 * toMap walks the class chain from the bean's own class up to, but not including, Object, and
 * reads each non-static, non-synthetic field. isPlainValue and isNotEmpty decide which values go
 * in. Values are written through String.valueOf, so an enum appears as its toString() and a number
 * in its default decimal form.
 */
package com.prisalia.lib.willcommon.serial;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Empty and plain-value checks, and a bean's non-empty plain fields as a name-to-text map (for
 * request parameters and headers).
 */
public class EmptyChecker {

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * Texts, numbers, booleans, characters and enums.
     */
    public static boolean isPlainValue(Object value) {
        return value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum;
    }

    /**
     * The bean's instance fields (its own and inherited) holding a non-empty plain value; a null
     * bean gives an empty map.
     */
    public static Map<String, String> toMap(Object bean) {
        Map<String, String> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        for (Class<?> type = bean.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Subclass fields are read first. When a superclass declares a field with the same
                // name, the subclass value is kept and the hidden one is skipped.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    // setAccessible lets private fields be read. An IllegalAccessException only
                    // prints the trace and leaves that field out of the map.
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    // Null, nested objects and collections fail isPlainValue, and an empty string
                    // fails isNotEmpty. A zero number or false is kept, e.g. 0 becomes "0".
                    if (isPlainValue(value) && isNotEmpty(String.valueOf(value))) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    public static Map<String, String> toHeaders(Object bean) {
        return toMap(bean);
    }

    public static Map<String, String> toParams(Object bean) {
        return toMap(bean);
    }
}
