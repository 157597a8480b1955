/*
 * How the microphone is opened; MsRecorder reads these four values both to open AudioRecord and to
 * fill the WAV header.
 */
package com.altemex.weilaixiaoqi.record.recording;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/**
 * What the microphone is opened with.
 */
public interface AudioRecordConfig {

    int audioSource();

    int sampleRate();

    int channelConfig();

    int audioEncoding();

    /** The microphone, 16 kHz, mono, 16-bit PCM. */
    class Default implements AudioRecordConfig {
        @Override
        public int audioSource() {
            return MediaRecorder.AudioSource.MIC;
        }

        @Override
        public int sampleRate() {
            // 16000 mono samples of 2 bytes each make 32000 bytes per second of recording.
            return 16000;
        }

        @Override
        public int channelConfig() {
            return AudioFormat.CHANNEL_IN_MONO;
        }

        @Override
        public int audioEncoding() {
            return AudioFormat.ENCODING_PCM_16BIT;
        }
    }
}
