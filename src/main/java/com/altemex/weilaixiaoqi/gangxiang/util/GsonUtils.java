package com.altemex.weilaixiaoqi.gangxiang.util;

import com.google.gson.Gson;

/**
 * JSON to bean; null when the text is not such JSON.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
