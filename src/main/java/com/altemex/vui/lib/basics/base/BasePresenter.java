/*
 * Holds a view reference between onAttach and onDetach. onDetach clears the reference first and
 * then calls onDestroy.
 */
package com.altemex.vui.lib.basics.base;

public abstract class BasePresenter <T>{
    protected T mView;

    public void onAttach(T view) {
        mView = view;
    }

    public void onDetach() {
        mView = null;
        onDestroy();
    }

    protected abstract void onDestroy();
}
