/*
 * Receives each raw message string that MqttListenerManager forwards to its registered callbacks.
 */
package com.altemex.weilaixiaoqi.mqtt;

public interface MessageCallback {

    void onCallback(String message);

}
