package com.altemex.weilaixiaoqi.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler for presenters: work done on a worker thread is sent here with a what code
 * and reaches the callback's callBack on the main thread. The callback is held weakly.
 */
public class BaseHandler<T extends BaseHandler.BaseHandlerCallBack> extends Handler {

    public interface BaseHandlerCallBack {
        void callBack(Message msg);
    }

    private final WeakReference<T> mCallBack;

    public BaseHandler(T callBack) {
        super(Looper.getMainLooper());
        mCallBack = new WeakReference<>(callBack);
    }

    /**
     * Sends obj with the code what.
     */
    public void sendMessage(Object obj, int what) {
        sendMessage(obtainMessage(what, obj));
    }

    @Override
    public void handleMessage(Message msg) {
        BaseHandlerCallBack callBack = mCallBack.get();
        if (callBack != null) {
            callBack.callBack(msg);
        }
    }
}
