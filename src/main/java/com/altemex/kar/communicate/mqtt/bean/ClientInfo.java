/*
 * Mutable holder for the client part of an online/offline notice, filled by Gson or through the
 * setters; OnlineMessage carries one as its clientInfo.
 */
package com.altemex.kar.communicate.mqtt.bean;


/**
 * The client part of an online message
 */
public class ClientInfo {
    private String udid;
    private String appKey;
    /**
     * passportId is a long and subsystemId an int, so when the JSON omits them they read as 0, not
     * null.
     */
    private long passportId;
    private int subsystemId;
    private String extras;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public long getPassportId() {
        return passportId;
    }

    public void setPassportId(long passportId) {
        this.passportId = passportId;
    }

    public int getSubsystemId() {
        return subsystemId;
    }

    public void setSubsystemId(int subsystemId) {
        this.subsystemId = subsystemId;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
