/*
 * Single callback that signals a recording has finished.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.listener;

public interface OnRecordStateListener {
    void onRecordDone();
}
