/*
 * Holds an engine result: an overall score, a standard score, a version string and a list of
 * OralEvaluateResult lines, and serves as the EngineResult member of OralEvaluaterResponse.
 */
package com.altemex.kar.tts.bean;

import java.util.List;

public class OralEngineResult {
    private double score;
    private double standardScore;
    private String version;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getStandardScore() {
        return standardScore;
    }

    public void setStandardScore(double standardScore) {
        this.standardScore = standardScore;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<OralEvaluateResult> getLines() {
        return lines;
    }

    public void setLines(List<OralEvaluateResult> lines) {
        this.lines = lines;
    }

    /**
     * Declared after its accessors; it stays null until setLines or a deserializer assigns it.
     */
    private List<OralEvaluateResult> lines;
}
