package com.altemex.kar.communicate.mqtt.bean;


/**
 * Request of the registration: the channel's parameters with a timestamp that starts as now in seconds
 */
public class RegisterParam extends ChannelParams {
    private long timestamp = System.currentTimeMillis() / 1000;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
