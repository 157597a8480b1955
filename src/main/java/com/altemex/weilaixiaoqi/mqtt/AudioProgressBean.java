package com.altemex.weilaixiaoqi.mqtt;

/**
 * MQTT message 1012 from the device: how far the track has played, in percent.
 */
public class AudioProgressBean {

    private String udid;
    private int progress;

    public String getUdid() {
        return udid;
    }

    public int getProgress() {
        return progress;
    }
}
