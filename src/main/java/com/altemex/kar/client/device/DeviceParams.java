/*
 * Plain holder for the identifiers of a device to bind: its UDID, a verification code and an app
 * key. None of the fields has an initializer, so each getter returns null until its setter is
 * called.
 */
package com.altemex.kar.client.device;

public class DeviceParams {

    private String bindDeviceUdid;
    private String deviceVeriCode;
    private String deviceAppkey;

    public String getBindDeviceUdid() {
        return bindDeviceUdid;
    }

    public void setBindDeviceUdid(String bindDeviceUdid) {
        this.bindDeviceUdid = bindDeviceUdid;
    }

    public String getDeviceVeriCode() {
        return deviceVeriCode;
    }

    public void setDeviceVeriCode(String deviceVeriCode) {
        this.deviceVeriCode = deviceVeriCode;
    }

    public String getDeviceAppkey() {
        return deviceAppkey;
    }

    public void setDeviceAppkey(String deviceAppkey) {
        this.deviceAppkey = deviceAppkey;
    }
}
