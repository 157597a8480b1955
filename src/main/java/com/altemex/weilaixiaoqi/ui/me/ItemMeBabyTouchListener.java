/*
 * Callback contract reporting, by position, a tap on an item or on its left menu.
 */
package com.altemex.weilaixiaoqi.ui.me;

/**
 * @description:左侧菜单栏点击事件
 */

public interface ItemMeBabyTouchListener {
    void onItemClick(int position);
    void onLeftMenuClick(int position);
}
