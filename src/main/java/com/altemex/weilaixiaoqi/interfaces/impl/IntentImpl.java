/*
 * Relays SDK callbacks to the screen: the SDK is handed uniKarCallback, whose three methods post
 * each KarEvent, KarError or KarResult onto the attached Activity's UI thread and pass it to the
 * stored IntentCallback. attachView and setIntentCallback must both be called first, in either
 * order, or every callback is dropped. detachView clears both fields, after which later callbacks
 * are ignored. Null payloads are never forwarded.
 */
package com.altemex.weilaixiaoqi.interfaces.impl;

import android.app.Activity;

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.UniKarCallback;
import com.altemex.weilaixiaoqi.interfaces.IntentCallback;

/**
 * Intent语义执行返回回调
 */

public class IntentImpl {

    private Activity mActivity;// Activity引用
    private IntentCallback intentCallback;// 声明IntentCallback引用

    /**
     * Public so it can be handed to the SDK; all three methods share the same check-then-post
     * pattern.
     */
    public UniKarCallback uniKarCallback = new UniKarCallback() {
        @Override
        public void onEvent(final KarEvent event) {
            // 合法性验证
            if (!isViewAttached()) {
                return;
            }
            // 更新UI,回调接口返回的参数
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread because detachView may have nulled
                    // intentCallback after the task was posted; a null event is silently dropped.
                    if (event != null && intentCallback != null) {
                        intentCallback.onEvent(event);
                    }
                }
            });
        }

        @Override
        public void onError(final KarError error) {
            if (!isViewAttached()) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (error != null && intentCallback != null) {
                        intentCallback.onError(error);
                    }
                }
            });
        }

        @Override
        public void onResult(final KarResult result) {
            if (!isViewAttached()) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result != null && intentCallback != null) {
                        intentCallback.onResult(result);
                    }
                }
            });
        }
    };

    public void setIntentCallback(IntentCallback intentCallback) {

        this.intentCallback = intentCallback;
    }

    // Activity绑定
    public void attachView(Activity mActivity) {

        this.mActivity = mActivity;
    }

    // Activity解绑
    public void detachView() {

        // Clearing both fields makes isViewAttached false, so any later SDK callback returns
        // before posting.
        mActivity = null;
        intentCallback = null;
    }

    /**
     * Needs both the Activity and the callback; if either is missing, every SDK callback becomes a
     * no-op.
     */
    public boolean isViewAttached() {

        return mActivity != null && intentCallback != null;
    }
}
