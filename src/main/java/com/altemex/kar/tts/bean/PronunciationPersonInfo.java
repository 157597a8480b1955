/*
 * One custom voice: id, name, mode code, pitch, speed, volume and status. Gson fills it, and the
 * setters can change every field except id, which has no setter.
 */
package com.altemex.kar.tts.bean;

import java.io.Serializable;

/**
 * A voice of the custom TTS list
 */
public class PronunciationPersonInfo implements Serializable {
    private int id;
    private String name;
    private String modeCode;
    /**
     * pitch, speed and volume are text, so the setters accept any string and keep no range.
     */
    private String pitch;
    private String speed;
    private String volume;
    /**
     * status is text; this class defines no set of allowed values.
     */
    private String status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModeCode() {
        return modeCode;
    }

    public void setModeCode(String modeCode) {
        this.modeCode = modeCode;
    }

    public String getPitch() {
        return pitch;
    }

    public void setPitch(String pitch) {
        this.pitch = pitch;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
