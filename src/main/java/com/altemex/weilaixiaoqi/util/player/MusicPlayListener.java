package com.altemex.weilaixiaoqi.util.player;

/**
 * Listener of MusicPlayService, the phone's own player.
 */
public interface MusicPlayListener {

    /**
     * Position and duration of the playing audio, in ms.
     */
    void onProgress(int progress, int duration);

    /**
     * Playing started or resumed (true) or paused (false).
     */
    void onMusicAction(boolean isResume);

    void onMusicCancel();

    /**
     * The index of the audio now playing in the list.
     */
    void onMusicPlayPosition(int position);

    void onError(String errorMsg);
}
