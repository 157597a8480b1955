/*
 * Read-only detail of one audio, with getters only.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;

/**
 * Result of /v2/audio/getAudioById; url is DES-encrypted (DesUtils)
 */
public class AudioDetailInfo implements Serializable {
    private long id;
    private String title;
    private String artist;
    /**
     * totalContentPlayTime is a long and playCount an int; the code gives no unit for either.
     */
    private long totalContentPlayTime;
    private int playCount;
    /**
     * getUrl returns the stored text unchanged; nothing in this class decrypts it.
     */
    private String url;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public long getTotalContentPlayTime() {
        return totalContentPlayTime;
    }

    public int getPlayCount() {
        return playCount;
    }

    public String getUrl() {
        return url;
    }
}
