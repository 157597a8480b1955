/*
 * Callbacks reporting a device's playback state, online state, and status-query completion.
 */
package com.altemex.weilaixiaoqi.presenter;

/**
 * 设备状态接口
 */

public interface IDeviceStatusListener {
    void playing();
    void pause();
    void stop();
    void online();
    void offline();
    void onGetStatusComplete();
}
