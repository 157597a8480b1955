package com.altemex.kar.communicate.mqtt.bean;


/**
 * A message pushed by the broker
 */
public class ChangeMessage {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
