/*
 * Wraps an evaluation response: a session id, a creation time kept as a long, an area string and
 * the nested OralEngineResult.
 */
package com.altemex.kar.tts.bean;

public class OralEvaluaterResponse {
    /**
     * Field names start with capitals, so the lower-case setter parameters don't shadow them and
     * the assignments need no this.
     */
    private String SessionId;
    private long CreateTime;
    private String Area;
    private OralEngineResult EngineResult;

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long createTime) {
        CreateTime = createTime;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public OralEngineResult getEngineResult() {
        return EngineResult;
    }

    public void setEngineResult(OralEngineResult engineResult) {
        EngineResult = engineResult;
    }
}
