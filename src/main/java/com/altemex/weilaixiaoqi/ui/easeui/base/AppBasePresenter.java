/*
 * Base presenter that holds the PausedHandler given at construction and clears it in onDestroy, so
 * any use of mPausedHandler after that sees null.
 */
package com.altemex.weilaixiaoqi.ui.easeui.base;

import android.support.annotation.CallSuper;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public abstract class AppBasePresenter<T> extends BasePresenter<T> {
    protected PausedHandler mPausedHandler;

    public AppBasePresenter(PausedHandler mPausedHandler) {
        this.mPausedHandler = mPausedHandler;
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        mPausedHandler = null;
    }
}
