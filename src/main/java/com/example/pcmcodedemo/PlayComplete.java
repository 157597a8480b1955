package com.example.pcmcodedemo;

/**
 * Told by MyAudioPlayer when the whole sound has been played.
 */
public interface PlayComplete {
    void onPlayComplete();
}
