/*
 * Holds the values that identify a client and device: device ID, app key and secret, device ID,
 * token, OS type and an extras string. Each is a mutable field with a getter and setter, and
 * toString renders the whole object as JSON with Gson.
 */
package com.altemex.kar.communicate.mqtt.bean;

import com.google.gson.Gson;

public class ChannelParams {

    public ChannelParams() {
    }

    /**
     * 设备唯一标识符
     */
    public String udid;
    /**
     * appKey and appSecret have no initial value, so they stay null until set.
     */
    private String appKey;
    private String appSecret;
    private String tcDeviceId = "YOUR_TC_DEVICE_ID";
    /**
     * 用户token
     */
    private String token = "YOUR_TOKEN";
    /**
     * 客户端操作系统类型
     */
    private int appOsType;

    /**
     * 扩展字段，json格式，保留字段可为空
     */
    private String extras = "";


    public String getUdid() {
        return udid;
    }

    /**
     * udid is also public, so code can assign it directly without going through this setter.
     */
    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getTcDeviceId() {
        return tcDeviceId;
    }

    public void setTcDeviceId(String tcDeviceId) {
        this.tcDeviceId = tcDeviceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getAppOsType() {
        return appOsType;
    }

    public void setAppOsType(int appOsType) {
        this.appOsType = appOsType;
    }

    /**
     * A new Gson instance is built on each call and it reads the fields by reflection, so private
     * fields such as appSecret and token are included. By Gson's default, null fields are left
     * out.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
