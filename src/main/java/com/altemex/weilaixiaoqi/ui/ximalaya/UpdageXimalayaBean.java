package com.altemex.weilaixiaoqi.ui.ximalaya;

/**
 * EventBus event: reload the Ximalaya page of category titleId sorted by typeFlag
 * (1 most played, 2 newest).
 */
public class UpdageXimalayaBean {

    private int typeFlag;
    private int titleId;

    public UpdageXimalayaBean(int typeFlag, int titleId) {
        this.typeFlag = typeFlag;
        this.titleId = titleId;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public int getTitleId() {
        return titleId;
    }
}
