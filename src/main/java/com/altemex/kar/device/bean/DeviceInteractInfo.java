/*
 * One interaction record filled by Gson: the request, the device's response, a time, a uri and an
 * sid.
 */
package com.altemex.kar.device.bean;

import java.io.Serializable;

/**
 * An entry of the device's interaction history
 */
public class DeviceInteractInfo implements Serializable {
    private String nickname;
    private String request;
    private String response;
    /**
     * time is a long; its unit is not stated here, and a missing value reads as 0.
     */
    private long time;
    private String uri;
    private String sid;

    public String getNickname() {
        return nickname;
    }

    public String getRequest() {
        return request;
    }

    public String getResponse() {
        return response;
    }

    public long getTime() {
        return time;
    }

    public String getUri() {
        return uri;
    }

    public String getSid() {
        return sid;
    }
}
