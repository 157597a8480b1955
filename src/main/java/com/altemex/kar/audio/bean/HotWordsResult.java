/*
 * Holds the top words as a plain string list, one level deep; it has no setter, so the list is
 * null unless filled reflectively.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of /v1/hotword/findTop
 */
public class HotWordsResult implements Serializable {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
