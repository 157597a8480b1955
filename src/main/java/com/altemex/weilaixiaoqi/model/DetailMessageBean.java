package com.altemex.weilaixiaoqi.model;

import java.util.List;

/**
 * A titled text (and link) rendered by the help and version web pages; turned into JSON for them.
 */
public class DetailMessageBean {

    private String title;
    private List<String> contents;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
