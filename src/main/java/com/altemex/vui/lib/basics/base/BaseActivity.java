/*
 * Base activity that fixes the order of setup. onCreate sets the layout from getContentView,
 * creates the main handler, and then calls initData followed by initView. The handler is paused in
 * onPause and resumed in onResume. It passes messages to the subclass's storeMessage and
 * handleMessage through a weak reference. finish also hides the soft keyboard for whichever view
 * holds focus.
 */
package com.altemex.vui.lib.basics.base;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ScreenUtils;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends LifeCycleActivity {

    private PausedHandler mMainHandler;

    public PausedHandler getMainHandler() {
        return mMainHandler;
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getContentView());

        // Created before initData and initView so subclasses can already use getMainHandler there.
        mMainHandler = new Handler(this);

        initData(savedInstanceState);
        initView(savedInstanceState);


    }

    @Override
    protected void onResume() {
        super.onResume();
        mMainHandler.resume();
    }

    @Override
    protected void onPause() {
        // Paused before super.onPause, mirroring onResume, which resumes after super.onResume.
        mMainHandler.pause();
        super.onPause();
    }

    @CallSuper
    @Override
    public void finish() {
        super.finish();
        View view = getCurrentFocus();
        if (view != null) {
            ScreenUtils.hideKeyboard(getApplicationContext(), view);
        }
    }

    @LayoutRes
    protected abstract int getContentView();

    /**
     * By default every message is accepted. The inner handler consults this through its own
     * storeMessage override.
     */
    protected boolean storeMessage(Message message) {
        return true;
    }

    protected abstract void handleMessage(Message message);

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * Holds the activity weakly. Once the activity is collected, storeMessage returns false and
     * handleMessage drops the message.
     */
    private static class Handler extends PausedHandler {
        Handler(BaseActivity activity) {
            super();
            mActivity = new WeakReference<>(activity);
        }
        private WeakReference<BaseActivity> mActivity;

        @Override
        protected boolean storeMessage(Message message) {
            BaseActivity activity = mActivity.get();
            return activity != null && activity.storeMessage(message);
        }

        @Override
        public void handleMessage(Message message) {
            BaseActivity activity = mActivity.get();
            if (activity != null) {
                activity.handleMessage(message);
            }
        }
    }
}
