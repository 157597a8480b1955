package com.altemex.weilaixiaoqi.model;

/**
 * Common head of the content replies: errorCode 0 is success, message says why not.
 */
public class ResponseCommonBean {

    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

}
