/*
 * Holds a list of CodeEntryBean entries, each carrying a progress percent, a mode code, a numeric
 * status with its status name, a wait count and a wait time.
 */
package com.altemex.kar.tts.bean;

import java.util.List;

public class TtsTaskStatus {

    private List<CodeEntryBean> codeEntry;

    public List<CodeEntryBean> getCodeEntry() {
        return codeEntry;
    }

    public void setCodeEntry(List<CodeEntryBean> codeEntry) {
        this.codeEntry = codeEntry;
    }

    /**
     * Static, so entries can be created, for example by a deserializer, without an enclosing
     * TtsTaskStatus instance.
     */
    public static class CodeEntryBean {
        private int percent;
        /**
         * A long here, while CttsTaskInfo keeps its modeCode as a String, so comparing the two
         * needs a conversion.
         */
        private long modeCode;
        private int status;
        private int waitNum;
        private int waitTime;
        private String statusName;

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public long getModeCode() {
            return modeCode;
        }

        public void setModeCode(long modeCode) {
            this.modeCode = modeCode;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getWaitNum() {
            return waitNum;
        }

        public void setWaitNum(int waitNum) {
            this.waitNum = waitNum;
        }

        public int getWaitTime() {
            return waitTime;
        }

        public void setWaitTime(int waitTime) {
            this.waitTime = waitTime;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }
    }
}
