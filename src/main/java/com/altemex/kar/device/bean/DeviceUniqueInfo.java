/*
 * Pairs a device ID with its dAppkey, and both are set by the only constructor. role is optional
 * and stays null until setRole is called. Its values are 0 or 1 but it is typed as String.
 */
package com.altemex.kar.device.bean;

/**
 * <p>Description  绑定设备的唯一Key信息。
 * <p>由于udid和dkey(seckey)可以唯一确定一台设备，所以将此对象作为Key在服务器转发信息给设备使用
 * <p>
 *
 */
public class DeviceUniqueInfo {

    /**
     * 设备标识
     */
    private String udid;

    /**
     * 发行Id
     */
    private String dAppkey;

    private String role;  // 成员角色 0-监护人，1-被监护人

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public DeviceUniqueInfo(String udid, String dAppkey) {
        this.udid = udid;
        this.dAppkey = dAppkey;
    }


    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getdAppkey() {
        return dAppkey;
    }

    public void setdAppkey(String dAppkey) {
        this.dAppkey = dAppkey;
    }
}
