/*
 * Two argument-free callbacks, so implementers must track any paging state themselves.
 */
package com.altemex.weilaixiaoqi.interfaces;

/**
 * pop 界面下拉刷新，加载监听
 *
 */

public interface PopRefreshListener {
    public void onPopRefresh();

    public void onPopLoadMore();

}
