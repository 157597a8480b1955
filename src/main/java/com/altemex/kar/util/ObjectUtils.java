/*
 * Argument guard: null throws a NullPointerException that carries the given message.
 */
package com.altemex.kar.util;

public class ObjectUtils {

    public static void checkNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }
}
