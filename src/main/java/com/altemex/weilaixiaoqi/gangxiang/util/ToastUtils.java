package com.altemex.weilaixiaoqi.gangxiang.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the community pages.
 */
public class ToastUtils {

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
