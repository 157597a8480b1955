// Stand-in for com.hyphenate.exceptions.HyphenateException of the Hyphenate (Easemob) IM SDK: the
// checked error of the in-memory IM stand-in, carrying the SDK's error code (e.g. 203 user exists).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
