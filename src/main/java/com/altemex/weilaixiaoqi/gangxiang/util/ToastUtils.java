/*
 * Thin wrappers over Toast.makeText(...).show(). The resource-id and text overloads use the short
 * duration, and show takes the caller's duration, e.g. Toast.LENGTH_LONG.
 */
package com.altemex.weilaixiaoqi.gangxiang.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and timed toasts of the community pages.
 */
public class ToastUtils {

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
