/*
 * Seven list kinds, each carrying a numeric type from 1 to 7 and a display label.
 */
package com.altemex.weilaixiaoqi.model;

/**
 * 播放列表，字符串表示
 *
 */
public enum PlayListEnum {
    DEFAULT(1, "默认列表"), CATALOG(2, "目录列表"), COLLECTION(3, "收藏列表"), HISTORY(4, "历史记录列表"), ALBUM(5, "专辑列表"), SDCARD(6,
            "SD卡列表"), SEARCH(7, "播放搜索列表");
    private int type;
    private String name;

    private PlayListEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    /**
     * Setters change the shared enum constant, so a change is seen by every user of that constant
     * for the rest of the process.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
