/*
 * Status of the custom real-time TTS resource: open and end times and a maximum count, all kept as
 * text as received; none is parsed here.
 */
package com.altemex.kar.tts.bean;

import java.io.Serializable;

/**
 * Result of /v1/ttsRealTimeCustom/queryResourceStatus
 */
public class CttsStatusBean implements Serializable {
    private String openTime;
    private String endTime;
    private String maxNum;

    public String getOpenTime() {
        return openTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMaxNum() {
        return maxNum;
    }
}
