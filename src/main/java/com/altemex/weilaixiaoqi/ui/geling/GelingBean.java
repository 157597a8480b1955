package com.altemex.weilaixiaoqi.ui.geling;

import com.altemex.kar.audio.bean.Audio;

import java.util.List;

/**
 * Replies of the GeLing screens.
 */
public class GelingBean {

    /**
     * A book's tracks (/v2/content/queryAlbumContent with source 2).
     */
    public static class GeLingResponseBean {
        private List<Audio> list;

        public List<Audio> getList() {
            return list;
        }
    }
}
