/*
 * Serializable holder for one alarm's settings: an id, a time string, a list of weekday values,
 * the ring audio's id, name and URL, a repeat count, a label and an int on/off flag.
 * KarAlarmManager reads it through the getters to build its add and edit requests, and it sends
 * alarmClockId only on edit. Neither request sends ringAudioName or ringAudioUrl. AlarmListInfo
 * holds the list of these that a query returns. Fields are plain mutable state with no checks, so
 * null strings or lists pass through unchanged.
 */
package com.altemex.kar.alarm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 闹钟对象
 */

public class Alarm implements Serializable {
    /** 该闹钟ID */
    private int alarmClockId;
    /** 闹钟时间 */
    private String expireTime;
    /** 星期 */
    private List<Integer> weekList;
    /** 铃音ID */
    private int ringAudioId;
    /** 铃音名称 */
    private String ringAudioName;
    /** 铃音URL */
    private String ringAudioUrl;
    /** 重复次数 */
    private int repeatTimes;
    /** 标签 */
    private String label;
    /** 是否开启该闹钟 */
    private int isOpen;

    /**
     * Assigns each argument directly with no validation; weekList is kept by reference, so a
     * caller that later edits its own list changes this alarm too.
     */
    public Alarm(int alarmClockId, String expireTime, List<Integer> weekList, int ringAudioId, String ringAudioName, String ringAudioUrl, int repeatTimes, String label, int isOpen) {
        this.alarmClockId = alarmClockId;
        this.expireTime = expireTime;
        this.weekList = weekList;
        this.ringAudioId = ringAudioId;
        this.ringAudioName = ringAudioName;
        this.ringAudioUrl = ringAudioUrl;
        this.repeatTimes = repeatTimes;
        this.label = label;
        this.isOpen = isOpen;
    }

    public int getAlarmClockId() {
        return alarmClockId;
    }

    public void setAlarmClockId(int alarmClockId) {
        this.alarmClockId = alarmClockId;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public List<Integer> getWeekList() {
        return weekList;
    }

    /**
     * Keeps the given list itself rather than a copy, the same as the constructor does.
     */
    public void setWeekList(List<Integer> weekList) {
        this.weekList = weekList;
    }

    public int getRingAudioId() {
        return ringAudioId;
    }

    public void setRingAudioId(int ringAudioId) {
        this.ringAudioId = ringAudioId;
    }

    public String getRingAudioName() {
        return ringAudioName;
    }

    public void setRingAudioName(String ringAudioName) {
        this.ringAudioName = ringAudioName;
    }

    public String getRingAudioUrl() {
        return ringAudioUrl;
    }

    public void setRingAudioUrl(String ringAudioUrl) {
        this.ringAudioUrl = ringAudioUrl;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    public String toString() {
        // Wraps the four String fields in single quotes and prints weekList through the list's own
        // toString; a null String shows as 'null'.
        return "Alarm{" +
                "alarmClockId=" + alarmClockId +
                ", expireTime='" + expireTime + '\'' +
                ", weekList=" + weekList +
                ", ringAudioId=" + ringAudioId +
                ", ringAudioName='" + ringAudioName + '\'' +
                ", ringAudioUrl='" + ringAudioUrl + '\'' +
                ", repeatTimes=" + repeatTimes +
                ", label='" + label + '\'' +
                ", isOpen=" + isOpen +
                '}';
    }
}
