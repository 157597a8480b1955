package com.altemex.weilaixiaoqi.ui.ximalaya;

/**
 * EventBus message of the Ximalaya page: the play type chosen and the category tab it is for.
 */
public class UpdageXimalayaBean {

    private final int typeFlag;
    private final int titleId;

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
