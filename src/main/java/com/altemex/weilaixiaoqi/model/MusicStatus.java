package com.altemex.weilaixiaoqi.model;

/**
 * MQTT message 1008 from the device: the kind of play list (plType) it plays now.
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
