/*
 * There is one method per fragment lifecycle step, thirteen in all, and an implementer must supply
 * every one, leaving unused ones empty. LifecycleDispatcher calls each method on every registered
 * listener in registration order, passing the fragment that reported it.
 */
package com.altemex.vui.lib.basics.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Listener for the callbacks every LifecycleFragment reports through LifecycleDispatcher.
 */
public interface FragmentLifecycleCallbacks {

    void onFragmentAttach(Fragment fragment, Context context);

    void onFragmentCreated(Fragment fragment, Bundle savedInstanceState);

    void onFragmentCreateView(Fragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onFragmentViewCreated(Fragment fragment, View view, Bundle savedInstanceState);

    void onFragmentActivityCreated(Fragment fragment, Bundle savedInstanceState);

    void onFragmentStarted(Fragment fragment);

    void onFragmentResumed(Fragment fragment);

    void onFragmentPaused(Fragment fragment);

    void onFragmentStopped(Fragment fragment);

    /**
     * outState is the bundle being saved, and every listener gets that same bundle, so a listener
     * can add its own entries to it.
     */
    void onFragmentSaveInstanceState(Fragment fragment, Bundle outState);

    void onFragmentDestroyView(Fragment fragment);

    void onFragmentDestroyed(Fragment fragment);

    void onFragmentDetach(Fragment fragment);
}
