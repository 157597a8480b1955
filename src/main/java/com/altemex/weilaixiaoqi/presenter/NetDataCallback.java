/*
 * Generic one-method callback that delivers a result of type T.
 */
package com.altemex.weilaixiaoqi.presenter;

/**
 * 网络层的数据回调
 */
public interface NetDataCallback<T> {
    void onCallBack(T data);
}
