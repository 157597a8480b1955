/*
 * Plain mutable holder for one device's status and profile values, with a getter and setter per
 * field and no validation, parsing or derived values. A new instance has every String field null
 * and each int field 0 until its setter runs, so callers must check before use. Nothing here keeps
 * fields consistent with each other; each setter simply overwrites its own field.
 */
package com.altemex.weilaixiaoqi.model;

public class DeviceInfo {

    private String udid;
    private String dAppkey;
    /**
     * Held as an int rather than a boolean; no meaning is given to its values here, and a fresh
     * object reports 0.
     */
    private int online;
    /**
     * Kept as a String, so no numeric parsing or range check happens here.
     */
    private String batPer;
    private String imgVer;
    private String appVer;
    private String sdCard;
    /**
     * A plain int with no unit or range check; the setter stores any value, negatives included.
     */
    private int sleepIdleTime;
    private String ttsPronouncePersonId;
    private String ttsPronouncePersonName;
    /**
     * Free text; nothing here ties it to PlayListEnum or checks its value.
     */
    private String playMode;
    private String nickName;
    private String bbName;
    private String gender;
    /**
     * A raw String; no date format is enforced by the setter.
     */
    private String birthday;
    private String avatarURL;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getdAppkey() {
        return dAppkey;
    }

    public void setdAppkey(String dAppkey) {
        this.dAppkey = dAppkey;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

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

    public int getSleepIdleTime() {
        return sleepIdleTime;
    }

    public void setSleepIdleTime(int sleepIdleTime) {
        this.sleepIdleTime = sleepIdleTime;
    }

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


    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBbName() {
        return bbName;
    }

    public void setBbName(String bbName) {
        this.bbName = bbName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }
}
