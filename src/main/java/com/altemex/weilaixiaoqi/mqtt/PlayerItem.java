package com.altemex.weilaixiaoqi.mqtt;

/**
 * The audio a device plays (MQTT message 1003): file id, list index, favourite flag, name and length in ms.
 */
public class PlayerItem {

    private String udid;
    private long fileID;
    private int index;
    private boolean fa;
    private String name;
    private int totalTime;

    public String getUdid() {
        return udid;
    }

    public long getFileID() {
        return fileID;
    }

    public int getIndex() {
        return index;
    }

    public boolean isFa() {
        return fa;
    }

    public String getName() {
        return name;
    }

    public int getTotalTime() {
        return totalTime;
    }

}
