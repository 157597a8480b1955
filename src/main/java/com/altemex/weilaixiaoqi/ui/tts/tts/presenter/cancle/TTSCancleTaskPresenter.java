/*
 * Starts cancellation of the TTS merge task identified by a mode code.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.presenter.cancle;

public interface TTSCancleTaskPresenter {

    void cancelMergeTtsTask(String modeCode);
}
