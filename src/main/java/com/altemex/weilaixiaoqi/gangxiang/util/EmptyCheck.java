package com.altemex.weilaixiaoqi.gangxiang.util;

/**
 * Text checks of the community pages.
 */
public class EmptyCheck {

    /**
     * true for null or "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
