package com.altemex.weilaixiaoqi.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks the searched keyword in a title.
 */
public class TextViewUtils {

    private static final int KEYWORD_COLOR = Color.parseColor("#4992FF");

    /**
     * The title with every occurrence of keyword coloured; color is a colour text such as
     * "#FF0000", empty for the app's blue. Null when the title or the keyword is empty or the
     * keyword does not occur.
     */
    public static SpannableString matcherSearchTitle(String title, String keyword, String color) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(keyword)) {
            return null;
        }
        int c = TextUtils.isEmpty(color) ? KEYWORD_COLOR : Color.parseColor(color);
        SpannableString s = new SpannableString(title);
        Matcher m = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(title);
        boolean found = false;
        while (m.find()) {
            found = true;
            s.setSpan(new ForegroundColorSpan(c), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return found ? s : null;
    }
}
