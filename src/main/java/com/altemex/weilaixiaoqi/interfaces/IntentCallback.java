package com.altemex.weilaixiaoqi.interfaces;

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;

/**
 * Intent接口
 */
public interface IntentCallback {
    // 回调onEvent方法
    void onEvent(KarEvent event);

    // 回调onError方法
    void onError(KarError error);

    // 回调onResult方法
    void onResult(KarResult result);
}
