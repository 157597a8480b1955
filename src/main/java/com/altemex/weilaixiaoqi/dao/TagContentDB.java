package com.altemex.weilaixiaoqi.dao;

import java.io.Serializable;

/**
 * A content tag of the home page (banner or category, by type), as the content server gives it
 * and as KARDBHelper stores it. depth says what a tap opens: 0 play the album, 1 album, 2 album
 * list, 3 web page, 4 GeLing, 5 Ximalaya.
 */
public class TagContentDB implements Serializable {

    private String type;
    private String name;
    private String uri;
    private String squareUri;
    private String webUri;
    private Long albumId;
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

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long albumId) {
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
