/*
 * Fragment lifecycle callbacks that KarApplication registers through LifecycleDispatcher. Only
 * resume and pause do work, passing the fragment to Bugtags.onResume and Bugtags.onPause; every
 * other callback is empty. Bugtags is started in KarApplication.onCreate before this listener is
 * registered, so these calls reach a started library.
 */
package com.altemex.weilaixiaoqi.application;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bugtags.library.Bugtags;
import com.altemex.vui.lib.basics.lifecycle.FragmentLifecycleCallbacks;

public class FragmentLifecycleListener implements FragmentLifecycleCallbacks {


    @Override
    public void onFragmentAttach(Fragment fragment, Context context) {

    }

    @Override
    public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {

    }

    @Override
    public void onFragmentStarted(Fragment fragment) {

    }

    @Override
    public void onFragmentResumed(Fragment fragment) {
        // Pairs with the pause call below; each fragment that resumes is reported here.
        Bugtags.onResume(fragment);
    }

    @Override
    public void onFragmentPaused(Fragment fragment) {
        // Called for every paused fragment, mirroring the resume call.
        Bugtags.onPause(fragment);
    }

    @Override
    public void onFragmentStopped(Fragment fragment) {

    }

    @Override
    public void onFragmentSaveInstanceState(Fragment fragment, Bundle outState) {

    }

    @Override
    public void onFragmentDestroyed(Fragment fragment) {

    }

    @Override
    public void onFragmentCreateView(Fragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void onFragmentViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {

    }


    @Override
    public void onFragmentActivityCreated(Fragment fragment, Bundle savedInstanceState) {

    }

    @Override
    public void onFragmentDestroyView(Fragment fragment) {

    }

    @Override
    public void onFragmentDetach(Fragment fragment) {

    }
}
