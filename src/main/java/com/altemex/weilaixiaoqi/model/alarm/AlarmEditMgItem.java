/*
 * Serializable state for one alarm entry: time text, weekday list, am/pm text, label, ringtone
 * name and id, repeat count, countdown text and alarm id, plus two view flags. The full
 * constructor copies each argument straight into its field, and the empty one leaves every String
 * and the list null, numbers at 0 and flags false. No setter validates its input or updates any
 * other field.
 */
package com.altemex.weilaixiaoqi.model.alarm;

import java.io.Serializable;
import java.util.ArrayList;

public class AlarmEditMgItem implements Serializable {

    private String alarmClockTime;
    /**
     * Stored by reference from the constructor and setter and returned as is by the getter, so
     * every holder shares one list and sees the others' changes.
     */
    private ArrayList<String> weekDays;
    private String amOrPm;
    private String mark;
    /**
     * View-state flags carried alongside the data; both are false after the empty constructor.
     */
    private boolean isShowDeleteView;
    private boolean isChecked;

    private String ringMusicName;
    /**
     * Defaults to 0; the setter enforces no range.
     */
    private int repeatTimes;// 专门用来选择重响次数
    /**
     * Kept as a String with no format checking.
     */
    private String countdownTimer;// 倒计时时间
    private String alarmClockId;
    /**
     * An int, unlike alarmClockId, which is a String; 0 after the empty constructor.
     */
    private int musicId;

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getAlarmClockId() {
        return alarmClockId;
    }

    public void setAlarmClockId(String alarmClockId) {
        this.alarmClockId = alarmClockId;
    }

    public String getRingMusicName() {
        return ringMusicName;
    }

    public void setRingMusicName(String ringMusicName) {
        this.ringMusicName = ringMusicName;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public String getCountdownTimer() {
        return countdownTimer;
    }

    public void setCountdownTimer(String countdownTimer) {
        this.countdownTimer = countdownTimer;
    }

    public AlarmEditMgItem(String alarmClockTime, ArrayList<String> weekDays, String amOrPm, String mark,
                           boolean isShowDeleteView, boolean isChecked, String ringMusicName, int repeatTimes, String countdownTimer,
                           String alarmClockId, int musicId) {
        // super() only runs Object's constructor; the eleven arguments are then assigned in order
        // with no checks or copies.
        super();
        this.alarmClockTime = alarmClockTime;
        this.weekDays = weekDays;
        this.amOrPm = amOrPm;
        this.mark = mark;
        this.isShowDeleteView = isShowDeleteView;
        this.isChecked = isChecked;
        this.ringMusicName = ringMusicName;
        this.repeatTimes = repeatTimes;
        this.countdownTimer = countdownTimer;
        this.alarmClockId = alarmClockId;
        this.musicId = musicId;
    }

    public AlarmEditMgItem() {
    }

    public String getAlarmClockTime() {
        return alarmClockTime;
    }

    public void setAlarmClockTime(String alarmClockTime) {
        this.alarmClockTime = alarmClockTime;
    }

    public ArrayList<String> getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(ArrayList<String> weekDays) {
        this.weekDays = weekDays;
    }

    public String getAmOrPm() {
        return amOrPm;
    }

    public void setAmOrPm(String amOrPm) {
        this.amOrPm = amOrPm;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public boolean isShowDeleteView() {
        return isShowDeleteView;
    }

    public void setShowDeleteView(boolean isShowDeleteView) {
        this.isShowDeleteView = isShowDeleteView;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

}
