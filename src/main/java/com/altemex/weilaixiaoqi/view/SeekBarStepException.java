package com.altemex.weilaixiaoqi.view;

/**
 * A range or value that a SeekBarStep cannot take.
 */
public class SeekBarStepException extends Exception {
    public SeekBarStepException(String message) {
        super(message);
    }
}
