/*
 * Thin static wrapper over the Hawk key-value store. initCache builds Hawk from a Context, and the
 * other methods each forward straight to Hawk, so they rely on it having been built first.
 */
package com.altemex.util;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;

public class UnisCacheUtils {
                          
    public static void initCache(Context c) {
        HawkBuilder builder = Hawk.init(c);
        builder.build();
    }
                          
    public static <T> void put(String key, T value) {
        Hawk.put(key, value);
    }

    /**
     * The stored value is cast to whatever type the caller assigns the result to.
     */
    public static <T> T getResult(String key) {
        return Hawk.get(key);
    }

    public static <T> void delete(String key) {
        Hawk.delete(key);
    }

    public static boolean isContain(String  key) {
        return Hawk.contains(key);
    }
}
