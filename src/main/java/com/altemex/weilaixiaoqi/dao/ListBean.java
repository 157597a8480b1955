package com.altemex.weilaixiaoqi.dao;

/**
 * A track as the Ximalaya lists send it (fid = id, n = title, c = play count), for
 * AudioParaser to turn into an Audio.
 */
public class ListBean {

    private long fid;
    private int c;
    private String n;

    public long getFid() {
        return fid;
    }

    public int getC() {
        return c;
    }

    public String getN() {
        return n;
    }
}
