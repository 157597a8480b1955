// Stand-in for com.hyphenate.EMCallBack of the Hyphenate (Easemob) IM SDK: the result callback of
// the in-memory IM stand-in's async calls (see com.hyphenate.chat.EMClient).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
