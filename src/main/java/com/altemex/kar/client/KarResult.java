package com.altemex.kar.client;

import com.altemex.kar.util.JsonParseUtil;

/**
 * A reply of the server: origResult is its text; returnCode and message are read from it.
 */
public class KarResult {
    private TAGEnum tag;
    private String subTag;
    private String origResult;
    private String returnCode;
    private String message;

    public TAGEnum getTag() {
        return tag;
    }

    public void setTag(TAGEnum tag) {
        this.tag = tag;
    }

    public String getSubTag() {
        return subTag;
    }

    public void setSubTag(String subTag) {
        this.subTag = subTag;
    }

    public String getOrigResult() {
        return origResult;
    }

    public void setOrigResult(String origResult) {
        this.origResult = origResult;
    }

    public String getReturnCode() {
        if (returnCode == null) {
            readOrigResult();
        }
        return returnCode;
    }

    public String getMessage() {
        if (message == null) {
            readOrigResult();
        }
        return message;
    }

    /**
     * A result built by the SDK itself (e.g. AccountResult) carries only origResult: one read of it
     * fills whichever of returnCode and message is still unset.
     */
    private void readOrigResult() {
        KarResult read = origResult == null ? null : JsonParseUtil.json2Object(origResult, KarResult.class);
        if (read != null) {
            if (returnCode == null) {
                returnCode = read.returnCode;
            }
            if (message == null) {
                message = read.message;
            }
        }
    }
}
