/*
 * Rescales DisplayMetrics so that the screen width equals designWidthDp dp. The first call records
 * the system density and scaled density before anything is changed. A config listener keeps the
 * scaled density current when the font size changes. apply then sets the application's metrics
 * and, through a lifecycle callback, those of each activity created later.
 */
package com.altemex.weilaixiaoqi.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Screen adaptation to a design width: the density is set so that the screen width is
 * designWidthDp dp wide, for the application and for every activity created afterwards.
 */
public class Density {

    private static float sAppDensity;
    private static float sAppScaledDensity;

    public static void setDensity(final Application application, final float designWidthDp) {
        final DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // A zero density means nothing is recorded yet, so the untouched system values are read
        // only once; later calls would otherwise read metrics that apply has already changed.
        if (sAppDensity == 0) {
            sAppDensity = appMetrics.density;
            sAppScaledDensity = appMetrics.scaledDensity;
            // a changed font size in the system settings changes the scaled density
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sAppScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }
        apply(appMetrics, designWidthDp);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only activities created after setDensity are adjusted.
                apply(activity.getResources().getDisplayMetrics(), designWidthDp);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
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
        });
    }

    private static void apply(DisplayMetrics metrics, float designWidthDp) {
        // Example: 1080 px wide with a design of 360 dp gives density 3.0 and densityDpi 480.
        float targetDensity = metrics.widthPixels / designWidthDp;
        metrics.density = targetDensity;
        // The font scale is kept as the ratio of the recorded values; with an original 2.75 and
        // 3.1625 (font scale 1.15), a density of 3.0 gives scaledDensity 3.45.
        metrics.scaledDensity = targetDensity * (sAppScaledDensity / sAppDensity);
        metrics.densityDpi = (int) (160 * targetDensity);
    }
}
