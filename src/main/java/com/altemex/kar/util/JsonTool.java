/*
 * Thin wrappers around one shared Gson instance.
 */
package com.altemex.kar.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson helpers; unlike JsonParseUtil, a reply that doesn't fit throws.
 */
public class JsonTool {
    private static final Gson GSON = new Gson();

    /**
     * The Type overload serves generic targets such as a parameterised KarResponseInfo, where a
     * Class cannot carry the type argument.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
