/*
 * Mutable error record set field by field through setters. It holds the request tag, a sub-tag, a
 * numeric errorCode, a text ucerrorCode and a message.
 */
package com.altemex.kar.client;

/**
 * An error of a request: errorCode for KAR and HTTP codes, ucerrorCode for user-center codes.
 */
public class KarError {
    private TAGEnum tag;
    /**
     * subTag has a setter but no getter, so it can't be read back through this class.
     */
    private String subTag;
    /**
     * errorCode is an int and reads as 0 until set.
     */
    private int errorCode;
    /**
     * ucerrorCode starts non-null, so getUcerrorCode returns null only if null is set explicitly.
     */
    private String ucerrorCode = "";
    private String errorMsg;

    public TAGEnum getTag() {
        return tag;
    }

    public void setTag(TAGEnum tag) {
        this.tag = tag;
    }

    public void setSubTag(String subTag) {
        this.subTag = subTag;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getUcerrorCode() {
        return ucerrorCode;
    }

    public void setUcerrorCode(String ucerrorCode) {
        this.ucerrorCode = ucerrorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
