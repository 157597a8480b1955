/*
 * Outgoing broker message that pairs a token with a message text. Both are plain mutable fields
 * that the caller sets, with no checks.
 */
package com.altemex.kar.communicate.mqtt.bean;


/**
 * A message sent to the broker
 */
public class ReportMessage {
    private String token;
    private String msg;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
