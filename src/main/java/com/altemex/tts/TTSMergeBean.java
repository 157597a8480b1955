package com.altemex.tts;

/**
 * Result of a voice synthesis (training) task pushed over MQTT (message 1013): the task and its
 * status (see MergeStatusManger).
 */
public class TTSMergeBean {

    private int status;
    private String taskId;

    public int getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }
}
