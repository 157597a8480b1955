/*
 * Read-only ring record with four fields and no setters.
 */
package com.altemex.kar.alarm.bean;

import java.io.Serializable;

/**
 * An alarm ring
 */
public class RingInfo implements Serializable {
    private int id;
    private String name;
    private String audioUrl;
    /**
     * length is held as text, not as a number, so a caller that needs a numeric length must parse
     * it first.
     */
    private String length;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getLength() {
        return length;
    }
}
