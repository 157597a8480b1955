package com.altemex.weilaixiaoqi.model;

/**
 * One version-history entry as the version page renders it (sent to the page as JSON).
 */
public class VersionRenderBean {

    private String id;
    private String time;
    private String title;

    public void setId(String id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
