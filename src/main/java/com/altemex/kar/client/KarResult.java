package com.altemex.kar.client;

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
        if (returnCode == null && origResult != null) {
            KarResult read = com.altemex.kar.util.JsonParseUtil.json2Object(origResult, KarResult.class);
            returnCode = read == null ? null : read.returnCode;
        }
        return returnCode;
    }

    public String getMessage() {
        // a result built by the SDK itself (e.g. AccountResult) carries only origResult
        if (message == null && origResult != null) {
            KarResult read = com.altemex.kar.util.JsonParseUtil.json2Object(origResult, KarResult.class);
            message = read == null ? null : read.message;
        }
        return message;
    }
}
