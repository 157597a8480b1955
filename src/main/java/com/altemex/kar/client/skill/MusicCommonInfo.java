/*
 * Mutable audio record with a getter and a setter for each of its six fields. Strings default to
 * null and numbers to 0 until set. Nothing checks or links the fields, so each one holds exactly
 * what was last set.
 */
package com.altemex.kar.client.skill;

import java.io.Serializable;

/**
 * An audio as the favourite/playlist calls send it (favoInfo)
 */
public class MusicCommonInfo implements Serializable {
    private String name;
    /**
     * type is a free String; no allowed values are checked here.
     */
    private String type;
    /**
     * fID is a long and reads as 0 until set; its accessors are getfID and setfID.
     */
    private long fID;
    private String rp;
    /**
     * userType is an int code whose values are not defined in this class; it reads as 0 until set.
     */
    private int userType;
    /**
     * uid is held as text and returned as given.
     */
    private String uid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getfID() {
        return fID;
    }

    public void setfID(long fID) {
        this.fID = fID;
    }

    public String getRp() {
        return rp;
    }

    public void setRp(String rp) {
        this.rp = rp;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
