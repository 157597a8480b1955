package com.altemex.kar.tts.bean;

import java.io.Serializable;

/**
 * A word of the oral evaluation
 */
public class OralWord implements Serializable {
    private String text;
    private int score;

    public String getText() {
        return text;
    }

    public int getScore() {
        return score;
    }
}
