package com.altemex.weilaixiaoqi.model;

import java.io.Serializable;
import java.util.List;

/**
 * One topic section of the home page (/v2/content/querySections): a titled grid of tags.
 */
public class SectionModel implements Serializable {

    private String name;
    private String type;
    private String headerText;
    private int columns;
    private int position;
    private List<Tag> list;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getHeaderText() {
        return headerText;
    }

    public int getColumns() {
        return columns;
    }

    public int getPosition() {
        return position;
    }

    public List<Tag> getList() {
        return list;
    }

    /**
     * One cell of a section; depth says what opening it shows (see ActivityJumpUtils.toBannerDetail).
     */
    public static class Tag implements Serializable {
        private String name;
        private String displayName;
        private String uri;
        private String squareUri;
        private long albumId;
        private int depth;
        private int position;

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getUri() {
            return uri;
        }

        public String getSquareUri() {
            return squareUri;
        }

        public long getAlbumId() {
            return albumId;
        }

        public int getDepth() {
            return depth;
        }

        public int getPosition() {
            return position;
        }
    }
}
