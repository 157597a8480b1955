// Stand-in for com.bugtags.library.Bugtags (an online bug-report/feedback service). No network:
// once started it only logs the user's steps it is told about (screens resumed and paused,
// touches) to android.util.Log under the tag "Bugtags".
package com.bugtags.library;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;

public class Bugtags {
    private static final String TAG = "Bugtags";
    private static volatile boolean started;

    public static void start(String appKey, Application application, int invokeEvent) {
        started = true;
        Log.d(TAG, "started for " + application.getPackageName());
    }

    public static void onResume(Activity activity) {
        if (started) {
            Log.d(TAG, "resumed " + activity.getClass().getSimpleName());
        }
    }

    public static void onPause(Activity activity) {
        if (started) {
            Log.d(TAG, "paused " + activity.getClass().getSimpleName());
        }
    }

    public static void onResume(Fragment fragment) {
        if (started) {
            Log.d(TAG, "resumed " + fragment.getClass().getSimpleName());
        }
    }

    public static void onPause(Fragment fragment) {
        if (started) {
            Log.d(TAG, "paused " + fragment.getClass().getSimpleName());
        }
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
        if (started && event.getActionMasked() == MotionEvent.ACTION_UP) {
            Log.d(TAG, "touch in " + activity.getClass().getSimpleName() + " at " + event.getX() + "," + event.getY());
        }
    }
}
