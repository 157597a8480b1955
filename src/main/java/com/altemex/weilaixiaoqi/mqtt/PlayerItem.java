package com.altemex.weilaixiaoqi.mqtt;

/**
 * MQTT message 1003 from the device: the track it plays now. index is the track's place in the
 * device play list, totalTime its length in ms, fa whether it is a favourite.
 */
public class PlayerItem {

    private String udid;
    private long fileID;
    private int index;
    private int totalTime;
    private boolean fa;
    private String name;

    public String getUdid() {
        return udid;
    }

    public long getFileID() {
        return fileID;
    }

    public int getIndex() {
        return index;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public boolean isFa() {
        return fa;
    }

    public String getName() {
        return name;
    }
}
