/*
 * Read-only pairing of a group id with its device list; the list elements are this package's
 * DeviceInfo, not the one in the client package.
 */
package com.altemex.kar.chat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A chat group with its devices
 */
public class GroupDeviceInfo implements Serializable {
    private String groupId;
    private List<DeviceInfo> devices;

    public String getGroupId() {
        return groupId;
    }

    public List<DeviceInfo> getDevices() {
        return devices;
    }
}
