/*
 * Receives the outcome of a request to cancel a TTS merge task on the server.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.presenter.cancle;

public interface TTSCancleTaskListener {
    void onCancelMergeSuccess();

    void onCancelMergeFailed(String errMsg);
}
