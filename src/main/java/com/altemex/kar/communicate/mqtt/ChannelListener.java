/*
 * Callback interface the MQTT channel uses to report connection success, connection failure and
 * each received message text.
 */
package com.altemex.kar.communicate.mqtt;

/**
 * 回调接口
 */
public interface ChannelListener {

    void onChannelConnected();

    void onChannelConnectFail();

    void onReceivedMsg(int errorCode,String message);
}
