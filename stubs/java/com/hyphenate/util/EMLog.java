// Stand-in for com.hyphenate.util.EMLog of the Hyphenate (Easemob) IM SDK: writes to android.util.Log.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
