package com.altemex.weilaixiaoqi.ui.geling;

import com.altemex.kar.audio.bean.Audio;

import java.util.List;

/**
 * Replies of the GeLing content service.
 */
public class GelingBean {

    /**
     * The audios of a GeLing book.
     */
    public static class GeLingResponseBean {

        private List<Audio> list;

        public List<Audio> getList() {
            return list;
        }
    }
}
