/*
 * Support-library fragment that reports each lifecycle callback to the shared LifecycleDispatcher
 * instance, passing itself and the callback's arguments, and otherwise keeps the default Fragment
 * behaviour. onCreate reports after calling super. Every other callback reports before calling
 * super, so in those cases listeners see the event before the framework handles it. onCreateView
 * still returns the superclass's view, so a subclass that overrides it skips the dispatcher unless
 * it calls super.
 */
package com.altemex.vui.lib.basics.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altemex.vui.lib.basics.lifecycle.LifecycleDispatcher;

public abstract class LifecycleFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reported after super, unlike the other callbacks, so the fragment's own creation has
        // already run.
        LifecycleDispatcher.get().onFragmentCreated(this, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        LifecycleDispatcher.get().onFragmentCreateView(this, inflater, container, savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LifecycleDispatcher.get().onFragmentViewCreated(this, view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        LifecycleDispatcher.get().onFragmentActivityCreated(this, savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        LifecycleDispatcher.get().onFragmentStarted(this);
        super.onStart();
    }

    @Override
    public void onResume() {
        LifecycleDispatcher.get().onFragmentResumed(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        LifecycleDispatcher.get().onFragmentPaused(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        LifecycleDispatcher.get().onFragmentStopped(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        LifecycleDispatcher.get().onFragmentDestroyView(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LifecycleDispatcher.get().onFragmentDestroyed(this);
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        LifecycleDispatcher.get().onFragmentAttach(this, context);
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        LifecycleDispatcher.get().onFragmentDetach(this);
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Listeners receive the same outState bundle that super then writes the fragment's saved
        // state into.
        LifecycleDispatcher.get().onFragmentSaveInstanceState(this, outState);
        super.onSaveInstanceState(outState);
    }
}
