/*
 * Unlike HotWordsResult, the word list sits one level down, under result.data, so it is read
 * through getResult().getData(), and either level may be null.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /v2/hotword/findTop
 */
public class XiMaLaYaHotWord implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<String> data;

        public List<String> getData() {
            return data;
        }
    }
}
