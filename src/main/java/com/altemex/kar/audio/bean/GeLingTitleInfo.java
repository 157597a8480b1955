/*
 * A tab label paired with a selection flag.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;

/**
 * A title tab of the textbook page
 */
public class GeLingTitleInfo implements Serializable {
    private String titleName;
    private boolean selected;

    /**
     * The constructor is the only place titleName is set, so the label can't change after
     * construction.
     */
    public GeLingTitleInfo(String titleName, boolean selected) {
        this.titleName = titleName;
        this.selected = selected;
    }

    public String getTitleName() {
        return titleName;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes only this object; nothing here keeps exactly one tab selected among several.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
