/*
 * Read-only entry of a play list, with getters only.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;

/**
 * An audio of the device's play list
 */
public class PlayListAudio implements Serializable {
    private long id;
    private String name;
    /**
     * index is an int, so a missing value reads as 0, the same as a real first position.
     */
    private int index;
    /**
     * durationTime is a long; the code states no unit for it.
     */
    private long durationTime;
    private String artist;
    /**
     * dataSource is an int code whose values are not defined in this class; it reads as 0 when
     * missing.
     */
    private int dataSource;
    private String imgUrl;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public long getDurationTime() {
        return durationTime;
    }

    public String getArtist() {
        return artist;
    }

    public int getDataSource() {
        return dataSource;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
