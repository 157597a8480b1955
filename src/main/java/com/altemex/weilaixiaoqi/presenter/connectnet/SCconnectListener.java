/*
 * Starts provisioning with a soft-AP SSID and password, or stops it.
 */
package com.altemex.weilaixiaoqi.presenter.connectnet;

public interface SCconnectListener {

    void connect(String softApSsid,String softApPwd);

    void unConnect();

}
