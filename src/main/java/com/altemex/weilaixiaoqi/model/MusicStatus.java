package com.altemex.weilaixiaoqi.model;

/**
 * Play-list status pushed by a device (MQTT message 1008).
 */
public class MusicStatus {

    private String udid;
    private int plType;

    public String getUdid() {
        return udid;
    }

    public int getPlType() {
        return plType;
    }

}
