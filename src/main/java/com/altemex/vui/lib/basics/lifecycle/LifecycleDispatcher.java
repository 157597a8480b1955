/*
 * One process-wide instance keeps two listener lists, one for activity callbacks and one for
 * fragment callbacks. Registering appends to a list under that list's lock. Each dispatch method
 * takes a snapshot array under the same lock, then calls every listener outside it in registration
 * order. Because of the snapshot, a listener that registers another during a callback causes no
 * ConcurrentModificationException, and the new listener is first called on the next event. Nothing
 * removes a listener, and a listener registered twice runs twice per event.
 */
package com.altemex.vui.lib.basics.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the lifecycle callbacks reported by LifeCycleActivity and LifecycleFragment on to the
 * listeners the application registered.
 */
public class LifecycleDispatcher {

    /**
     * The instance is created eagerly when the class loads, so get() needs no locking and every
     * caller shares these two lists.
     */
    private static final LifecycleDispatcher sInstance = new LifecycleDispatcher();

    /**
     * Both lists are read only through the snapshot methods below and are guarded by synchronizing
     * on the list itself.
     */
    private final List<Application.ActivityLifecycleCallbacks> mActivityCallbacks = new ArrayList<>();
    private final List<FragmentLifecycleCallbacks> mFragmentCallbacks = new ArrayList<>();

    public static LifecycleDispatcher get() {
        return sInstance;
    }

    /**
     * The listener goes into this dispatcher's own list, not the platform's Application registry.
     * It therefore hears only activities that report here, such as subclasses of
     * LifeCycleActivity.
     */
    public static void registerActivityLifecycleCallbacks(Application application,
        Application.ActivityLifecycleCallbacks callbacks) {
        synchronized (sInstance.mActivityCallbacks) {
            sInstance.mActivityCallbacks.add(callbacks);
        }
    }

    /**
     * Fragment listeners go into a separate list, so they never receive activity events and
     * activity listeners never receive fragment events.
     */
    public static void registerFragmentLifecycleCallbacks(Application application,
        FragmentLifecycleCallbacks callbacks) {
        synchronized (sInstance.mFragmentCallbacks) {
            sInstance.mFragmentCallbacks.add(callbacks);
        }
    }

    /**
     * The list is copied under its lock so dispatch loops over a fixed array. An empty list gives
     * a zero-length array, and the loop then does nothing.
     */
    private Application.ActivityLifecycleCallbacks[] activityCallbacks() {
        synchronized (mActivityCallbacks) {
            return mActivityCallbacks.toArray(new Application.ActivityLifecycleCallbacks[0]);
        }
    }

    private FragmentLifecycleCallbacks[] fragmentCallbacks() {
        synchronized (mFragmentCallbacks) {
            return mFragmentCallbacks.toArray(new FragmentLifecycleCallbacks[0]);
        }
    }

    /**
     * Example: with listener A registered before B, a created event calls A.onActivityCreated and
     * then B's. If A throws, B is not called and the exception propagates to the activity's
     * onCreate.
     */
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (Application.ActivityLifecycleCallbacks c : activityCallbacks()) {
            c.onActivityCreated(activity, savedInstanceState);
        }
    }

    public void onActivityStarted(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : activityCallbacks()) {
            c.onActivityStarted(activity);
        }
    }

    public void onActivityResumed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : activityCallbacks()) {
            c.onActivityResumed(activity);
        }
    }

    public void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : activityCallbacks()) {
            c.onActivityPaused(activity);
        }
    }

    public void onActivityStopped(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : activityCallbacks()) {
            c.onActivityStopped(activity);
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks c : activityCallbacks()) {
            c.onActivitySaveInstanceState(activity, outState);
        }
    }

    public void onActivityDestroyed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : activityCallbacks()) {
            c.onActivityDestroyed(activity);
        }
    }

    /**
     * Fragment events follow the same snapshot-then-loop pattern over the fragment list.
     */
    public void onFragmentAttach(Fragment fragment, Context context) {
        for (FragmentLifecycleCallbacks c : fragmentCallbacks()) {
            c.onFragmentAttach(fragment, context);
        }
    }

    public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {
        for (FragmentLifecycleCallbacks c : fragmentCallbacks()) {
            c.onFragmentCreated(fragment, savedInstanceState);
        }
    }

    public void onFragmentCreateView(Fragment fragment, LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        for (FragmentLifecycleCallbacks c : fragmentCallbacks()) {
            c.onFragmentCreateView(fragment, inflater, container, savedInstanceState);
        }
    }

    public void onFragmentViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {
        for (FragmentLifecycleCallbacks c : fragmentCallbacks()) {
            c.onFragmentViewCreated(fragment, view, savedInstanceState);
        }
    }

    public void onFragmentActivityCreated(Fragment fragment, Bundle savedInstanceState) {
        for (FragmentLifecycleCallbacks c : fragmentCallbacks()) {
            c.onFragmentActivityCreated(fragment, savedInstanceState);
        }
    }

    public void onFragmentStarted(Fragment fragment) {
        for (FragmentLifecycleCallbacks c : fragmentCallbacks()) {
            c.onFragmentStarted(fragment);
        }
    }

    public void onFragmentResumed(Fragment fragment) {
        for (FragmentLifecycleCallbacks c : fragmentCallbacks()) {
            c.onFragmentResumed(fragment);
        }
    }

    public void onFragmentPaused(Fragment fragment) {
        for (FragmentLifecycleCallbacks c : fragmentCallbacks()) {
            c.onFragmentPaused(fragment);
        }
    }

    public void onFragmentStopped(Fragment fragment) {
        for (FragmentLifecycleCallbacks c : fragmentCallbacks()) {
            c.onFragmentStopped(fragment);
        }
    }

    /**
     * A key written to outState by one listener can be read or overwritten by a listener that runs
     * later.
     */
    public void onFragmentSaveInstanceState(Fragment fragment, Bundle outState) {
        for (FragmentLifecycleCallbacks c : fragmentCallbacks()) {
            c.onFragmentSaveInstanceState(fragment, outState);
        }
    }

    public void onFragmentDestroyView(Fragment fragment) {
        for (FragmentLifecycleCallbacks c : fragmentCallbacks()) {
            c.onFragmentDestroyView(fragment);
        }
    }

    public void onFragmentDestroyed(Fragment fragment) {
        for (FragmentLifecycleCallbacks c : fragmentCallbacks()) {
            c.onFragmentDestroyed(fragment);
        }
    }

    public void onFragmentDetach(Fragment fragment) {
        for (FragmentLifecycleCallbacks c : fragmentCallbacks()) {
            c.onFragmentDetach(fragment);
        }
    }
}
