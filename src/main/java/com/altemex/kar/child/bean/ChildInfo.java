/*
 * Child profile in which every field except childID has a setter.
 */
package com.altemex.kar.child.bean;

import java.io.Serializable;

/**
 * A child profile
 */
public class ChildInfo implements Serializable {
    /**
     * childID has a getter but no setter, so it comes only from whatever builds the object
     * reflectively and can't be changed through this class.
     */
    private String childID;
    private String name;
    /**
     * gender and birthday are plain strings; no format or value is checked here.
     */
    private String gender;
    private String birthday;
    private String tag;

    public String getChildID() {
        return childID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
