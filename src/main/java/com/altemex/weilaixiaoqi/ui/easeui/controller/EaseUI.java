package com.altemex.weilaixiaoqi.ui.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

/**
 * Entry of the chat UI kit: init starts the IM client once with the given options.
 */
public class EaseUI {

    private static EaseUI sInstance;

    private boolean mInited;

    public static synchronized EaseUI getInstance() {
        if (sInstance == null) {
            sInstance = new EaseUI();
        }
        return sInstance;
    }

    /**
     * True when this call started the client, false when it had been started before.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (mInited) {
            return false;
        }
        EMClient.getInstance().init(context, options);
        mInited = true;
        return true;
    }
}
