package com.altemex.weilaixiaoqi.mqtt;

/**
 * Play progress of a device in percent (MQTT message 1012).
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
