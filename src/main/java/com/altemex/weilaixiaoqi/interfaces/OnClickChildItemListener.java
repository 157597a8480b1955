package com.altemex.weilaixiaoqi.interfaces;

import android.view.View;

/**
 * 点击对话 子view的监听
 *
 */

public interface OnClickChildItemListener {
    /*******
     * 用户点击子View
     *
     * @param groupPosition
     * @param childPosition 点击位置所在某一对话位置中的子view订单
     * @param v             子view
     */
    void onChildItemClick(int groupPosition, int childPosition, View v);
}
