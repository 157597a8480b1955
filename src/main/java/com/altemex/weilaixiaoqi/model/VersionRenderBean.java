package com.altemex.weilaixiaoqi.model;

/**
 * One version entry rendered by the version introduction web page.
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
