package com.altemex.weilaixiaoqi.record.recording;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/**
 * How to record: source, sample rate, channel and sample format.
 */
public interface AudioRecordConfig {

    int source();

    int frequency();

    int channelConfig();

    int audioFormat();

    /**
     * The microphone, 16 kHz, mono, 16-bit PCM.
     */
    class Default implements AudioRecordConfig {

        @Override
        public int source() {
            return MediaRecorder.AudioSource.MIC;
        }

        @Override
        public int frequency() {
            return 16000;
        }

        @Override
        public int channelConfig() {
            return AudioFormat.CHANNEL_IN_MONO;
        }

        @Override
        public int audioFormat() {
            return AudioFormat.ENCODING_PCM_16BIT;
        }
    }
}
