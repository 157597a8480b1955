package com.altemex.weilaixiaoqi.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks a search keyword inside a result title.
 */
public class TextViewUtils {

    /**
     * Returns text with every occurrence of keyword coloured, or null when text or keyword is
     * empty (the caller then shows the plain text). color is an "#RRGGBB" colour; empty means the
     * highlight blue.
     */
    public static CharSequence matcherSearchTitle(String text, String keyword, String color) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return null;
        }
        int highlight = TextUtils.isEmpty(color) ? Color.parseColor("#3BA4FF") : Color.parseColor(color);
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Pattern.compile(Pattern.quote(keyword)).matcher(text);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(highlight), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
