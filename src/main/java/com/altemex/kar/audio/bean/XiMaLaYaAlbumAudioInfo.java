/*
 * Reply with two levels of result: the outer result object holds its own result list of audio
 * items. Reading the items therefore takes getResult().getResult(). Both levels can be null when
 * the reply left them out. errorCode sits beside the outer result.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /v2/content/search (source 1); items carry the fields of Audio's JSON
 */
public class XiMaLaYaAlbumAudioInfo implements Serializable {
    /**
     * errorCode is an int, so a reply without the field reads as 0.
     */
    private int errorCode;
    private ResultBeanX result;

    public int getErrorCode() {
        return errorCode;
    }

    public ResultBeanX getResult() {
        return result;
    }

    /**
     * Holds only the inner item list.
     */
    public static class ResultBeanX implements Serializable {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * One audio item, read-only; its ids and duration are longs, and index and dataSource are
         * ints.
         */
        public static class ResultBean implements Serializable {
            /**
             * fid and albumId are longs, both 0 when missing.
             */
            private long fid;
            private long albumId;
            private String n;
            private String artist;
            private String c;
            private String url;
            private String imgUrl;
            private int index;
            /**
             * duration is a long; the code gives no unit.
             */
            private long duration;
            private int dataSource;
            /**
             * dsUrl is kept separately from url, and each has its own getter.
             */
            private String dsUrl;

            public long getFid() {
                return fid;
            }

            public long getAlbumId() {
                return albumId;
            }

            public String getN() {
                return n;
            }

            public String getArtist() {
                return artist;
            }

            public String getC() {
                return c;
            }

            public String getUrl() {
                return url;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getIndex() {
                return index;
            }

            public long getDuration() {
                return duration;
            }

            public int getDataSource() {
                return dataSource;
            }

            public String getDsUrl() {
                return dsUrl;
            }
        }
    }
}
