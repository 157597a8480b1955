package com.altemex.weilaixiaoqi.dao;

import java.io.Serializable;

/**
 * One banner or category entry of /v2/content/queryTagList (type = "banner", "category" ...),
 * also kept as a row by KARDBHelper. depth says what opening it shows (see
 * ActivityJumpUtils.toBannerDetail).
 */
public class TagContentDB implements Serializable {

    private String type;
    private String name;
    private String uri;
    private String squareUri;
    private String webUri;
    private long albumId;
    private int depth;
    private int position;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getSquareUri() {
        return squareUri;
    }

    public void setSquareUri(String squareUri) {
        this.squareUri = squareUri;
    }

    public String getWebUri() {
        return webUri;
    }

    public void setWebUri(String webUri) {
        this.webUri = webUri;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
