/*
 * Request parameters for music skill calls, gathered in one mutable bean: paging, a playback
 * command, the target device's UDID and app key, album identifiers, a track to play or jump to,
 * and a feature id with its parameter. No field is checked or combined here, and each getter
 * returns whatever its setter last stored. Object fields start as null and numeric fields start as
 * 0.
 */
package com.altemex.kar.client.skill;

public class MusicSkillParams {

    private String category;
    private int pageIndex;
    private int pageSize;
    /**
     * Holds one of the MusicCommadEnum constants, or null when no command is set.
     */
    private MusicCommadEnum command;
    private String deviceUdid;
    private String albumName;
    private String deviceAppkey;
    /**
     * Its accessors are named getMusicCommonInfo and setMusicCommonInfo, so under JavaBeans naming
     * the property is musicCommonInfo, not music.
     */
    private MusicCommonInfo music;
    /**
     * Set to 0 explicitly, which matches the int default, so a caller that never sets it sends 0.
     */
    private int favoriteSize = 0;
    /**
     * Held as a long, while pageIndex, jumpIndex and featureID are ints.
     */
    private long playId;
    private int jumpIndex;
    private String contentType;
    private String albumId;
    private String albumType;
    private int featureID;
    private String featurePara;

    public long getPlayId() {
        return playId;
    }

    public void setPlayId(long playId) {
        this.playId = playId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public MusicCommadEnum getCommand() {
        return command;
    }

    public void setCommand(MusicCommadEnum command) {
        this.command = command;
    }

    public String getDeviceUdid() {
        return deviceUdid;
    }

    public void setDeviceUdid(String deviceUdid) {
        this.deviceUdid = deviceUdid;
    }

    public String getDeviceAppkey() {
        return deviceAppkey;
    }

    public void setDeviceAppkey(String deviceAppkey) {
        this.deviceAppkey = deviceAppkey;
    }

    public MusicCommonInfo getMusicCommonInfo() {
        return music;
    }

    public void setMusicCommonInfo(MusicCommonInfo music) {
        this.music = music;
    }

    public int getFavoriteSize() {
        return favoriteSize;
    }

    public void setFavoriteSize(int favoriteSize) {
        this.favoriteSize = favoriteSize;
    }

    public int getJumpIndex() {
        return jumpIndex;
    }

    public void setJumpIndex(int jumpIndex) {
        this.jumpIndex = jumpIndex;
    }


    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public int getFeatureID() {
        return featureID;
    }

    public void setFeatureID(int featureID) {
        this.featureID = featureID;
    }

    public String getFeaturePara() {
        return featurePara;
    }

    public void setFeaturePara(String featurePara) {
        this.featurePara = featurePara;
    }
}
