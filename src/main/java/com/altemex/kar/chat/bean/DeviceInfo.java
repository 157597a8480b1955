/*
 * Mutable record of one device in a chat group; each field has a setter and defaults to null. It
 * shares its simple name with com.altemex.kar.client.device.DeviceInfo, so imports must name the
 * right package.
 */
package com.altemex.kar.chat.bean;

import java.io.Serializable;

/**
 * A device of a chat group
 */
public class DeviceInfo implements Serializable {
    private String udid;
    private String nickname;
    private String icon;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
