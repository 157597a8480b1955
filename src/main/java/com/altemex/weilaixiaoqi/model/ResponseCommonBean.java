package com.altemex.weilaixiaoqi.model;

/**
 * Common part of the content server's replies: errorCode 0 means success.
 */
public class ResponseCommonBean {

    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
