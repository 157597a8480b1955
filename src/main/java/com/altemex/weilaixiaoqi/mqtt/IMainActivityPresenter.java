/*
 * Contract for a handler that receives one raw message string.
 */
package com.altemex.weilaixiaoqi.mqtt;

public interface IMainActivityPresenter {
    public void handleMqttMessage(String s);
}
