package com.altemex.weilaixiaoqi.model;

import java.util.List;

/**
 * A home page section (querySections): its name, type, place, column count, header and tags.
 */
public class SectionModel {

    private String name;
    private String type;
    private int position;
    private int columns;
    private String headerText;
    private List<Tag> list;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public int getColumns() {
        return columns;
    }

    public String getHeaderText() {
        return headerText;
    }

    public List<Tag> getList() {
        return list;
    }

    /**
     * One entry of a section; depth says what a tap opens (1 album, 2 album list, 4 GeLing,
     * 5 Ximalaya).
     */
    public static class Tag {

        private int depth;
        private String name;
        private String displayName;
        private long albumId;
        private String uri;
        private String squareUri;
        private int position;

        public int getDepth() {
            return depth;
        }

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return displayName;
        }

        public long getAlbumId() {
            return albumId;
        }

        public String getUri() {
            return uri;
        }

        public String getSquareUri() {
            return squareUri;
        }

        public int getPosition() {
            return position;
        }
    }
}
