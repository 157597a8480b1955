package com.altemex.weilaixiaoqi.record.recording;

import android.media.AudioRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Pulls the recorded PCM from an AudioRecord into a stream until stopped, showing each piece to
 * the listener.
 */
public interface PullTransport {

    void start(AudioRecord audioRecord, int bufferSize, OutputStream out) throws IOException;

    void stop();

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    class Default implements PullTransport {

        private final OnAudioChunkPulledListener mListener;
        private volatile boolean mPull;

        public Default(OnAudioChunkPulledListener listener) {
            mListener = listener;
        }

        @Override
        public void start(AudioRecord audioRecord, int bufferSize, OutputStream out) throws IOException {
            mPull = true;
            audioRecord.startRecording();
            short[] samples = new short[bufferSize / 2];
            byte[] bytes = new byte[samples.length * 2];
            while (mPull) {
                int n = audioRecord.read(samples, 0, samples.length);
                if (n <= 0) {
                    continue;
                }
                for (int i = 0; i < n; i++) {
                    bytes[2 * i] = (byte) samples[i];
                    bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                }
                out.write(bytes, 0, n * 2);
                if (mListener != null) {
                    mListener.onAudioChunkPulled(new AudioChunk(samples, n));
                }
            }
        }

        @Override
        public void stop() {
            mPull = false;
        }
    }
}
