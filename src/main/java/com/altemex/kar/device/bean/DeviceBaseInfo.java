/*
 * Holds a device's base information: ID, online flag, battery, firmware and software versions, SD
 * card, sleep idle time, TTS voice, play mode and shutdown time. Each has a getter and setter that
 * store values as given, with no checks.
 */
package com.altemex.kar.device.bean;

/**
 * <p>Description  设备基本信息
 */
public class DeviceBaseInfo {

    /**
     * 设备ID
     */
    private String udid;
    /**
     * 设备在线状态-0离线，1在线
     */
    private int online;
    /**
     * 电量百分比（0-100）
     */
    private String batPer;
    /**
     * 固件版本
     */
    private String imgVer;
    /**
     * 软件版本
     */
    private String appVer;
    /**
     * SD卡状态
     */
    private String sdCard;
    /**
     * 休眠空闲时间
     */
    private String sleepIdleTime;

    /**
     * 默认TTS音色（转码后）
     */
    private String ttsPronouncePersonId;

    private String ttsPronouncePersonName;

    /**
     * 播放模式，列表循环
     */
    private String playMode;
    /**
     * 定时关机时间
     */
    private Byte shutdownTime;

    /**
     * shutdownTime is a boxed Byte, so it reads null until set and can only hold -128 to 127.
     */
    public Byte getShutdownTime() {
        return shutdownTime;
    }

    public void setShutdownTime(Byte shutdownTime) {
        this.shutdownTime = shutdownTime;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    /**
     * online defaults to 0, which the field comment defines as offline, so an object never filled
     * in reads as offline.
     */
    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    /**
     * Battery percentage is kept as a String: nothing here parses it or checks that it lies in 0
     * to 100.
     */
    public String getBatPer() {
        return batPer;
    }

    public void setBatPer(String batPer) {
        this.batPer = batPer;
    }

    public String getImgVer() {
        return imgVer;
    }

    public void setImgVer(String imgVer) {
        this.imgVer = imgVer;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getSdCard() {
        return sdCard;
    }

    public void setSdCard(String sdCard) {
        this.sdCard = sdCard;
    }

    public String getSleepIdleTime() {
        return sleepIdleTime;
    }

    public void setSleepIdleTime(String sleepIdleTime) {
        this.sleepIdleTime = sleepIdleTime;
    }

    /**
     * The voice ID and voice name are separate fields and are set on their own; nothing keeps the
     * two in step.
     */
    public String getTtsPronouncePersonId() {
        return ttsPronouncePersonId;
    }

    public void setTtsPronouncePersonId(String ttsPronouncePersonId) {
        this.ttsPronouncePersonId = ttsPronouncePersonId;
    }

    public String getTtsPronouncePersonName() {
        return ttsPronouncePersonName;
    }

    public void setTtsPronouncePersonName(String ttsPronouncePersonName) {
        this.ttsPronouncePersonName = ttsPronouncePersonName;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }
}
