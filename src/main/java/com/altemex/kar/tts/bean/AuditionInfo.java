/*
 * Parameters for composing an audition clip: the text to speak and a nested entry with pitch,
 * speed and volume.
 */
package com.altemex.kar.tts.bean;

import java.io.Serializable;

/**
 * Result of /v1/pronounce/queryComposeAudioParam
 */
public class AuditionInfo implements Serializable {
    private String text;
    private CodeEntryBean codeEntry;

    public String getText() {
        return text;
    }

    public CodeEntryBean getCodeEntry() {
        return codeEntry;
    }

    /**
     * The nested holder is Serializable as well, so the outer object can serialise. Its three
     * values stay text and need parsing before any numeric use.
     */
    public static class CodeEntryBean implements Serializable {
        private String pitch;
        private String speed;
        private String volume;

        public String getPitch() {
            return pitch;
        }

        public String getSpeed() {
            return speed;
        }

        public String getVolume() {
            return volume;
        }
    }
}
