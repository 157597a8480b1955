package com.example.pcmcodedemo;

/**
 * Told by MyAudioPlayer when the whole PCM signal has been played.
 */
public interface PlayComplete {

    void onPlayComplete();
}
