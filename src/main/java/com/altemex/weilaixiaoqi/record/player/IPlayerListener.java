package com.altemex.weilaixiaoqi.record.player;

/**
 * States of StatedMediaPlay; key is the path being played.
 */
public interface IPlayerListener {

    void onPreparing(String key);

    void onPrepared(String key);

    void onPlay(String key);

    void onPause(String key);

    void onStopped(String key);

    void onComplete(String key);

    /**
     * errorCode and extra as MediaPlayer gives them.
     */
    void onError(String key, int errorCode, int extra);
}
