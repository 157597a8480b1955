package com.altemex.kar.util;

import com.google.gson.Gson;

/**
 * JSON to bean and back (Gson: numbers in untyped maps come back as Double). Text that doesn't
 * parse into the class, such as a bare number or an array, gives null.
 */
public class JsonParseUtil {
    private static final Gson GSON = new Gson();

    public static <T> T json2Object(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String object2Json(Object object) {
        return GSON.toJson(object);
    }
}
