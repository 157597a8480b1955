package com.altemex.weilaixiaoqi.gangxiang.util;

/**
 * Whether a text is missing or empty.
 */
public class EmptyCheck {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
