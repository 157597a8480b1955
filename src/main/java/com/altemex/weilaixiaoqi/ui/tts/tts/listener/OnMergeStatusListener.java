/*
 * Callbacks that report the outcome of a merge: system error, success or failure.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.listener;

public interface OnMergeStatusListener {
    void onSystemError();

    void onMergeSuccess();

    void onMergeFailed();
}
