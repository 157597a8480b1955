// Stand-in for com.uuzuche.lib_zxing.activity.ZXingLibrary (lib_zxing, a QR scanning library over
// ZXing): initDisplayOpinion records the screen size, which CaptureFragment uses to pick the camera
// preview size.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {
    static int screenWidth;
    static int screenHeight;

    public static void initDisplayOpinion(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}
