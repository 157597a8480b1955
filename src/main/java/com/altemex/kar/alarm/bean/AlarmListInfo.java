/*
 * Result wrapper for the alarm query; KarAlarmManager.queryAllAlarm returns its alarmClockList as
 * parsed.
 */
package com.altemex.kar.alarm.bean;

import java.util.List;

public class AlarmListInfo {

    private List<Alarm> alarmClockList;

    public List<Alarm> getAlarmClockList() {
        return alarmClockList;
    }

    public void setAlarmClockList(List<Alarm> alarmClockList) {
        this.alarmClockList = alarmClockList;
    }

}
