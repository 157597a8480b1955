package com.altemex.kar.audio.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Reply of /v1/favo/query: result maps a udid to its favourites
 */
public class FavoriteInfo implements Serializable {
    private int errorCode;
    private Map<String, List<FavoriteAudio>> result;

    public int getErrorCode() {
        return errorCode;
    }

    public Map<String, List<FavoriteAudio>> getResult() {
        return result;
    }
}
