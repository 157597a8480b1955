/*
 * One evaluated line: the sample text, what the user said, an overall score, an integrity value
 * and the per-word scores as OralWord.
 */
package com.altemex.kar.tts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A line of the oral evaluation
 */
public class OralEvaluateResult implements Serializable {
    private String sample;
    private String usertext;
    private int score;
    private int integrity;
    /**
     * null when the reply has no words array.
     */
    private List<OralWord> words;

    public String getSample() {
        return sample;
    }

    public String getUsertext() {
        return usertext;
    }

    public int getScore() {
        return score;
    }

    public int getIntegrity() {
        return integrity;
    }

    public List<OralWord> getWords() {
        return words;
    }
}
