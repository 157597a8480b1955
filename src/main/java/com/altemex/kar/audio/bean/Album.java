/*
 * Holds one album entry as the content server describes it: id, name, display name, two image
 * addresses, position, counter and depth. Each field carries matching fastjson and Gson
 * annotations, so both libraries read and write the same JSON keys. Three fields use a key that
 * differs from the field name: albumName uses name, imgUrl uses uri and squareImgUrl uses
 * squareUri. KarAlbumManager fills Album objects from tag-list replies. It also builds them by
 * hand from search results, where only the id, image and name are set.
 */
package com.altemex.kar.audio.bean;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Album implements Serializable {
    /**
     * This is a primitive long, so it stays 0 when the JSON has no albumId key. In search results
     * it holds the audio's fid value, which KarAlbumManager.querySearchList copies in.
     */
    @JSONField(name = "albumId")
    @SerializedName("albumId")
    @Nullable
    private long albumId;
    @JSONField(name = "name")
    @SerializedName("name")
    @Nullable
    private String albumName;
    @JSONField(name = "displayName")
    @SerializedName("displayName")
    @Nullable
    private String displayName;
    @JSONField(name = "uri")
    @SerializedName("uri")
    @Nullable
    private String imgUrl;
    @JSONField(name = "squareUri")
    @SerializedName("squareUri")
    @Nullable
    private String squareImgUrl;
    @JSONField(name = "position")
    @SerializedName("position")
    @Nullable
    private int position;
    @JSONField(name = "counter")
    @SerializedName("counter")
    @Nullable
    private int counter;
    /**
     * Stored as a byte, so it can hold only values from -128 to 127.
     */
    @JSONField(name = "depth")
    @SerializedName("depth")
    @Nullable
    private byte depth;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Nullable
    public String getSquareImgUrl() {
        return squareImgUrl;
    }

    public void setSquareImgUrl(@Nullable String squareImgUrl) {
        this.squareImgUrl = squareImgUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    @Nullable
    public byte getDepth() {
        return depth;
    }

    public void setDepth(@Nullable byte depth) {
        this.depth = depth;
    }

    /**
     * Prints every field in declaration order and wraps the string fields in single quotes. A null
     * name prints as albumName='null'.
     */
    @Override
    public String toString() {
        return "Album{" +
                "albumId=" + albumId +
                ", albumName='" + albumName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", squareImgUrl='" + squareImgUrl + '\'' +
                ", position=" + position +
                ", counter=" + counter +
                ", depth=" + depth +
                '}';
    }
}
