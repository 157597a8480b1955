/*
 * Wraps a list of Audio items; with no setter, the list stays null unless filled reflectively.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of /v1/content/search
 */
public class SearchResultInfo implements Serializable {
    private List<Audio> result;

    public List<Audio> getResult() {
        return result;
    }
}
