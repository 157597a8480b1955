/*
 * Hands out one lazily created MediaPlayer shared by all callers, including its current playback
 * state.
 */
package com.altemex.weilaixiaoqi.util;

import android.media.MediaPlayer;

public class MediaPlayerUtils {
    static MediaPlayer playerAudio;
    public static MediaPlayer getInstance() {
        if (playerAudio == null) {
            playerAudio = new MediaPlayer();

         }
        return playerAudio;
    }
}
