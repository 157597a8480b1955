/*
 * Holds a device's changing state: ID, online flag and playing state. Both ints default to 0,
 * which the field comments define as offline.
 */
package com.altemex.kar.device.bean;

/**
 * <p>Description  设备动态状态信息
 * <p>
 *
 */
public class DeviceStatusInfo {

    /**
     * 设备ID
     */
    private String udid;
    /**
     * 设备在线状态-0离线，1在线
     */
    private int online;
    /**
     * 设备播放状态 0:离线,1:在线,2:播放
     */
    private int playing;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getPlaying() {
        return playing;
    }

    public void setPlaying(int playing) {
        this.playing = playing;
    }
}
