package com.altemex.vui.lib.utils;

import android.util.Log;

/**
 * Log helper of the library.
 */
public class LogUtils {

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
