package com.altemex.weilaixiaoqi.util.player;

/**
 * What MusicPlayService tells its clients about phone playback.
 */
public interface MusicPlayListener {

    void onMusicCancel();

    /**
     * The service moved to the item at position of its play list.
     */
    void onMusicPlayPosition(int position);

    void onError(String errorMsg);

    /**
     * true when playback started or resumed, false when it paused.
     */
    void onMusicAction(boolean isResume);

    /**
     * Position and length of the current track, in ms.
     */
    void onProgress(int progress, int duration);
}
