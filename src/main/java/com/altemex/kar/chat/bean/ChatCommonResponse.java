/*
 * Generic envelope: returnCode and message are strings, and the type of result is whatever T the
 * caller parses the reply as.
 */
package com.altemex.kar.chat.bean;

import java.io.Serializable;

/**
 * Reply of the chat server
 */
public class ChatCommonResponse<T> implements Serializable {
    private String returnCode;
    private String message;
    /**
     * Null when the reply had no result or the object was never filled.
     */
    private T result;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
