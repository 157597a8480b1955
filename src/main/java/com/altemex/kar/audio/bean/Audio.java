/*
 * Describes one playable audio item: its own id and its album's id, title, artist, play count,
 * duration, media and image addresses, list index, data source and the paid-content flags. Fields
 * map to JSON keys through matching fastjson and Gson annotations. Several keys are short or
 * differ from the field name: fid maps to audioId, n to title, c to playTimes and dsUrl to
 * dateSource. The numeric fields are primitives, so a key missing from the JSON leaves them at 0.
 * KarAlbumManager.querySearchList reads audioId, imgUrl and title from these objects to build
 * Album entries.
 */
package com.altemex.kar.audio.bean;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Audio implements Serializable {

    @JSONField(name = "paidContent")
    @SerializedName("paidContent")
    @Nullable
    private int paidContent;// 该专辑是否是收费内容
    @JSONField(name = "alreadyPaid")
    @SerializedName("alreadyPaid")
    @Nullable
    private int alreadyPaid; // 该专辑是否已经付过费
    @JSONField(name = "duration")
    @SerializedName("duration")
    @Nullable
    private long duration;
    @JSONField(name = "audition")
    @SerializedName("audition")
    @Nullable
    private int audition;
    /**
     * The integer under the key dataSource. It is a separate field from dateSource further down,
     * which holds the string under dsUrl.
     */
    @JSONField(name = "dataSource")
    @SerializedName("dataSource")
    @Nullable
    private int dataSource;
    /**
     * Read from the key fid. querySearchList copies this value into Album.albumId, so a searched
     * album carries the audio's id.
     */
    @JSONField(name = "fid")
    @SerializedName("fid")
    @Nullable
    private long audioId;
    @JSONField(name = "albumId")
    @SerializedName("albumId")
    @Nullable
    private long albumId;
    @JSONField(name = "artist")
    @SerializedName("artist")
    @Nullable
    private String artist;
    /**
     * Read from the key n. querySearchList uses it as the album name.
     */
    @JSONField(name = "n")
    @SerializedName("n")
    @Nullable
    private String title;
    @JSONField(name = "c")
    @SerializedName("c")
    @Nullable
    private int playTimes;
    @JSONField(name = "url")
    @SerializedName("url")
    @Nullable
    private String url;
    @JSONField(name = "imgUrl")
    @SerializedName("imgUrl")
    @Nullable
    private String imgUrl;
    @JSONField(name = "index")
    @SerializedName("index")
    @Nullable
    private int index;
    /**
     * Its accessors are getDateSource and setDateSource. Code that wants the dsUrl string must
     * call those, not getDataSource, which returns the integer field.
     */
    @JSONField(name = "dsUrl")
    @SerializedName("dsUrl")
    @Nullable
    private String dateSource;

    @Nullable
    public int getPaidContent() {
        return paidContent;
    }

    public void setPaidContent(@Nullable int paidContent) {
        this.paidContent = paidContent;
    }

    @Nullable
    public int getAlreadyPaid() {
        return alreadyPaid;
    }

    public void setAlreadyPaid(@Nullable int alreadyPaid) {
        this.alreadyPaid = alreadyPaid;
    }

    @Nullable
    public int getAudition() {
        return audition;
    }

    public void setAudition(@Nullable int audition) {
        this.audition = audition;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getDateSource() {
        return dateSource;
    }

    public void setDateSource(String dateSource) {
        this.dateSource = dateSource;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Nullable
    public int getIndex() {
        return index;
    }

    public void setIndex(@Nullable int index) {
        this.index = index;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public void setUrl(@Nullable String url) {
        this.url = url;
    }
}
