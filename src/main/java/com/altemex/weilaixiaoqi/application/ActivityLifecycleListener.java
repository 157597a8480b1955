package com.altemex.weilaixiaoqi.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bugtags.library.Bugtags;

/**
 * Registered in KarApplication through LifecycleDispatcher. As FragmentLifecycleListener does for
 * fragments, only resume and pause do work: they are reported to Bugtags in pairs.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Bugtags.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Bugtags.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
