package com.altemex.weilaixiaoqi.mqtt;

/**
 * Device status pushed over MQTT: message id (1005 online, 1006 play status), device and status.
 */
public class DeviceStatusMessage {

    private String udid;
    private int id;
    private int status;

    public String getUdid() {
        return udid;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

}
