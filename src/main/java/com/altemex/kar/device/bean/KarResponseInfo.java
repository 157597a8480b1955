package com.altemex.kar.device.bean;

/**
 * The common reply of the KAR server: {errorCode, message, result}.
 */
public class KarResponseInfo<T> {
    private int errorCode;
    private String message;
    private T result;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
