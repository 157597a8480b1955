package com.altemex.weilaixiaoqi.dao;

/**
 * An audio entry of a content list (fid: audio id, c: play count, n: title), made into an Audio by AudioParaser.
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
