/*
 * Read-only Gson target for the bind reply: an error code, the bound device's udid and app key,
 * and two text fields, msg and message, both kept as sent.
 */
package com.altemex.kar.device.bean;

import java.io.Serializable;

/**
 * Reply of /user/bind3
 */
public class DeviceBindInfoBean implements Serializable {
    /**
     * err reads as 0 when the reply omits it.
     */
    private int err;
    private String udid;
    private String appKey;
    private String msg;
    private String message;

    public int getErr() {
        return err;
    }

    public String getUdid() {
        return udid;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }
}
