package com.altemex.weilaixiaoqi.model.alarm;

import java.io.Serializable;

/**
 * One ring in the ring picker; returned to the alarm editor as the "data" extra.
 */
public class AlarmEditMusicItem implements Serializable {

    private String name;
    private int musicId;
    private String url;
    private String time;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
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
