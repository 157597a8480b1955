/*
 * Holds the device id, device app key and sleep idle time that setDeviceSleepTime puts under the
 * "data" key before the whole request is serialized into reportJsonStr.
 */
package com.altemex.kar.skill.device.bean;

public class SleepData {
    private String deviceId;
    private String dAppkey;
    private int sleepIdleTime;

    /**
     * setDeviceSleepTime fills deviceId with the udid stored in shared preferences.
     */
    public SleepData(String deviceId, String dAppkey, int sleepIdleTime) {
        this.deviceId = deviceId;
        this.dAppkey = dAppkey;
        this.sleepIdleTime = sleepIdleTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getdAppkey() {
        return dAppkey;
    }

    public void setdAppkey(String dAppkey) {
        this.dAppkey = dAppkey;
    }

    public int getSleepIdleTime() {
        return sleepIdleTime;
    }

    public void setSleepIdleTime(int sleepIdleTime) {
        this.sleepIdleTime = sleepIdleTime;
    }
}
