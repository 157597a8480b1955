package com.altemex.vui.lib.basics.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A main-thread handler that can be paused with its page. While paused, every message (and every
 * posted Runnable) that storeMessage accepts is held back and delivered in order on resume; the
 * others are dropped.
 */
public abstract class PausedHandler extends Handler {

    private final List<Message> mQueue = new ArrayList<>();
    private boolean mPaused;

    public PausedHandler() {
        super(Looper.getMainLooper());
    }

    public final void pause() {
        mPaused = true;
    }

    public final void resume() {
        mPaused = false;
        while (!mPaused && !mQueue.isEmpty()) {
            sendMessage(mQueue.remove(0));
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (mPaused) {
            if (storeMessage(msg)) {
                mQueue.add(Message.obtain(msg));
            }
            return;
        }
        super.dispatchMessage(msg);
    }

    /**
     * Asked for each message that arrives while paused: true keeps it for resume.
     */
    protected abstract boolean storeMessage(Message message);

    @Override
    public abstract void handleMessage(Message message);
}
