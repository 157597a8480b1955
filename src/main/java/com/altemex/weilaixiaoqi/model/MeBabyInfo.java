/*
 * Serializable wrapper pairing a ChildInfo with a list index and an edit flag. The five-argument
 * constructor builds and fills a ChildInfo, while the no-argument constructor leaves childInfo
 * null.
 */
package com.altemex.weilaixiaoqi.model;

import com.altemex.kar.child.bean.ChildInfo;

import java.io.Serializable;

public class MeBabyInfo implements Serializable {

    public ChildInfo childInfo;
    /**
     * Stays -1 after the no-argument constructor; the other constructor overwrites it.
     */
    public int index = -1;
    public boolean isNeedEdit;// 是否需要编辑

    public MeBabyInfo() {
    }

    public MeBabyInfo(String name, String birthday, String mark, String gender, int index) {
        // childInfo has no initializer, so it is always null here and a new ChildInfo is always
        // created.
        if (childInfo == null) {
            childInfo = new ChildInfo();
        }
        childInfo.setName(name);
        childInfo.setBirthday(birthday);
        childInfo.setGender(gender);
        childInfo.setTag(mark);
        this.isNeedEdit = false;
        this.index = index;
    }

    public ChildInfo getChildInfo() {
        return childInfo;
    }

    public void setChildInfo(ChildInfo childInfo) {
        this.childInfo = childInfo;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isNeedEdit() {
        return isNeedEdit;
    }

    public void setNeedEdit(boolean needEdit) {
        isNeedEdit = needEdit;
    }

    /**
     * True if any of name, gender, birthday or tag is null; empty strings count as present, and a
     * null childInfo throws NullPointerException.
     */
    public boolean isNull() {
        if (null == childInfo.getName() || null == childInfo.getGender() ||
                null == childInfo.getBirthday() || null == childInfo.getTag()) {

            return true;
        } else {
            return false;
        }
    }
}
