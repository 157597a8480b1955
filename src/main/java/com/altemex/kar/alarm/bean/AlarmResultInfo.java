/*
 * The ring list has no setter, so it stays null unless something fills the field reflectively,
 * such as a JSON parser.
 */
package com.altemex.kar.alarm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of /v1/alarmClock/getRingList
 */
public class AlarmResultInfo implements Serializable {
    private List<RingInfo> ringList;

    public List<RingInfo> getRingList() {
        return ringList;
    }
}
