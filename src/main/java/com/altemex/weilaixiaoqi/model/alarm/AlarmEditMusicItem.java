package com.altemex.weilaixiaoqi.model.alarm;

import java.io.Serializable;

/**
 * A ring of the alarm ring list: its id, name, address and length, and whether it is the one chosen (passed back as Serializable).
 */
public class AlarmEditMusicItem implements Serializable {

    private int musicId;
    private String name;
    private String url;
    private String time;
    private boolean checked;

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
