/*
 * One argument-free callback; the implementer decides what finishing does.
 */
package com.altemex.weilaixiaoqi.interfaces;

/**
 * 自定义搜索 ActionBar中“取消按钮”的接口
 */
public interface SearchMainInterface {
    void onFinish();
}
