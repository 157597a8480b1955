package com.altemex.weilaixiaoqi.record.recording;

import android.media.AudioRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Moves the audio from the microphone to the output, pulling one buffer after another until
 * stopped.
 */
public interface PullTransport {

    /** Blocks the calling thread until stop(). */
    void start(AudioRecord audioRecord, int bufferSize, OutputStream out) throws IOException;

    void stop();

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    /** Writes every chunk as read and hands it to the listener (on the recording thread). */
    class Default implements PullTransport {
        private final OnAudioChunkPulledListener listener;
        private volatile boolean pulling;
        private boolean stopPending;

        public Default(OnAudioChunkPulledListener listener) {
            this.listener = listener;
        }

        @Override
        public void start(AudioRecord audioRecord, int bufferSize, OutputStream out) throws IOException {
            synchronized (this) {
                if (stopPending) {
                    stopPending = false;
                    return;
                }
                pulling = true;
            }
            audioRecord.startRecording();
            byte[] buffer = new byte[bufferSize];
            while (pulling) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                if (listener != null) {
                    listener.onAudioChunkPulled(new AudioChunk(buffer, read));
                }
            }
        }

        @Override
        public synchronized void stop() {
            if (pulling) {
                pulling = false;
            } else {
                stopPending = true;
            }
        }
    }
}
