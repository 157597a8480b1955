/*
 * One read-only favourite entry.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;

/**
 * A favourite of /v1/favo/query
 */
public class FavoriteAudio implements Serializable {
    private long fID;
    private String name;

    /**
     * The getter keeps the field's casing, so its name is getfID, with a lower-case f after get.
     */
    public long getfID() {
        return fID;
    }

    public String getName() {
        return name;
    }
}
