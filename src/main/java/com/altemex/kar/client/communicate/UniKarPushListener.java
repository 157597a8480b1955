/*
 * Callbacks through which the push channel reports connection changes and the incoming messages it
 * has classified.
 */
package com.altemex.kar.client.communicate;

import com.altemex.kar.communicate.IotMessageEnum;

/**
 * <p>
 * channel通道回调
 * </p>
 */
public interface UniKarPushListener {

    void onChannelConnected();

    void onChannelDisConnected();

    void onReceivedMessage(IotMessageEnum type, Object pojo, String msg);
}
