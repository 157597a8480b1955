/*
 * Reply whose album list sits under result.list and is read through getResult().getList(). Each
 * entry holds an id, a title and two cover URLs.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /v1/content/xmly/albums
 */
public class XiMaLaYaAlbumsInfo implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One album entry, read-only, with one getter for each of the two cover sizes.
         */
        public static class ListBean implements Serializable {
            /**
             * The album id is a long, while category ids in the category reply are ints.
             */
            private long id;
            private String albumTitle;
            private String coverMiddle;
            private String coverSmall;

            public long getId() {
                return id;
            }

            public String getAlbumTitle() {
                return albumTitle;
            }

            public String getCoverMiddle() {
                return coverMiddle;
            }

            public String getCoverSmall() {
                return coverSmall;
            }
        }
    }
}
