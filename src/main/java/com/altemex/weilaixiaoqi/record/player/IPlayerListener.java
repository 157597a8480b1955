package com.altemex.weilaixiaoqi.record.player;

/**
 * The states of a StatedMediaPlay, each with the path being played.
 */
public interface IPlayerListener {

    void onPreparing(String id);

    void onPrepared(String id);

    void onPlay(String id);

    void onPause(String id);

    void onStopped(String id);

    void onComplete(String id);

    void onError(String id, int errorCode, int eventType);
}
