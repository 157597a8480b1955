package com.altemex.tts;

/**
 * Push message 1013, the end of a voice training: {"id":1013,"status":7,"taskId":"<modeCode>"}.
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
