/*
 * Each lifecycle callback is forwarded through LifecycleDispatcher.get() to the listeners
 * registered there. Entry callbacks (create, start, resume) forward after calling super. Exit
 * callbacks (pause, stop, save, destroy) forward before calling super.
 */
package com.altemex.vui.lib.basics.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.altemex.vui.lib.basics.lifecycle.LifecycleDispatcher;

/**
 * Reports each of this activity's lifecycle callbacks to the shared LifecycleDispatcher, as
 * LifecycleFragment does for fragments.
 */
public abstract class LifeCycleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so listeners get an activity the framework has already
        // set up. savedInstanceState is null on a fresh start.
        LifecycleDispatcher.get().onActivityCreated(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LifecycleDispatcher.get().onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LifecycleDispatcher.get().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        // This runs before super.onPause, so a listener such as the Bugtags pause report runs
        // while the activity is still resumed and pairs with the earlier resume report.
        LifecycleDispatcher.get().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        LifecycleDispatcher.get().onActivityStopped(this);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LifecycleDispatcher.get().onActivitySaveInstanceState(this, outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        LifecycleDispatcher.get().onActivityDestroyed(this);
        super.onDestroy();
    }
}
