package com.altemex.weilaixiaoqi.util;

/**
 * Tells whether text holds emoji (symbols of Unicode category So, or the emoji presentation
 * selector), which the server's nicknames do not take.
 */
public class EmojiUtils {

    public static boolean isEmoji(String text) {
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.getType(cp) == Character.OTHER_SYMBOL || cp == 0xFE0F) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
