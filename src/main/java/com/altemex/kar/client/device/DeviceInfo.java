/*
 * Mutable pair of a device udid and its app key, both null until set.
 */
package com.altemex.kar.client.device;

import java.io.Serializable;

/**
 * A device's udid and app key
 */
public class DeviceInfo implements Serializable {
    private String udid;
    private String dAppkey;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    /**
     * The accessors keep the field's casing, so they are named getdAppkey and setdAppkey.
     */
    public String getdAppkey() {
        return dAppkey;
    }

    public void setdAppkey(String dAppkey) {
        this.dAppkey = dAppkey;
    }
}
