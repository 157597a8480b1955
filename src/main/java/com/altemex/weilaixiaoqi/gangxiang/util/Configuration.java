package com.altemex.weilaixiaoqi.gangxiang.util;

import android.app.Application;
import android.content.Context;

/**
 * Set-up of the community module: Build.init(application).perform() gives it the application
 * context, which its helpers (SharedUtils) use.
 */
public class Configuration {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static class Build {

        private final Application mApplication;

        private Build(Application application) {
            mApplication = application;
        }

        public static Build init(Application application) {
            return new Build(application);
        }

        public void perform() {
            sContext = mApplication.getApplicationContext();
        }
    }
}
