/*
 * Carries a single mode code string through getmodeCode and setmodeCode.
 */
package com.altemex.kar.tts.bean;

public class CttsTaskInfo {
    private String modeCode;

    public String getmodeCode() {
        return modeCode;
    }

    public void setmodeCode(String modeCode) {
        this.modeCode = modeCode;
    }
}
