/*
 * Records microphone PCM to a WAV file on a worker thread. startRecording opens AudioRecord,
 * reserves a zeroed header and hands the stream to the PullTransport, which blocks until stopped.
 * stopRecording stops the transport, waits for the thread to close the file, rethrows any write
 * failure and then rewrites the header from the final file length. stopRecording needs
 * startRecording to have run first, because it joins the thread.
 */
package com.altemex.weilaixiaoqi.record.recording;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Recorders that write the microphone's PCM to a file.
 */
public final class MsRecorder {

    private MsRecorder() {
    }

    /** A WAV file: a 44-byte header, then the PCM; the header's sizes are filled in on stop. */
    public static Recorder wav(File file, AudioRecordConfig config, PullTransport transport) {
        return new WavRecorder(file, config, transport);
    }

    private static final class WavRecorder implements Recorder {
        private static final int HEADER_SIZE = 44;
        private final File file;
        private final AudioRecordConfig config;
        private final PullTransport transport;
        private Thread thread;
        /**
         * Written on the worker thread and read by the caller after join, so a write error
         * surfaces from stopRecording.
         */
        private volatile IOException failure;

        WavRecorder(File file, AudioRecordConfig config, PullTransport transport) {
            this.file = file;
            this.config = config;
            this.transport = transport;
        }

        @Override
        public void startRecording() {
            // The smallest buffer the platform accepts for this rate, channel and encoding; the
            // transport reads chunks of this size.
            final int bufferSize = AudioRecord.getMinBufferSize(config.sampleRate(), config.channelConfig(), config.audioEncoding());
            final AudioRecord audioRecord = new AudioRecord(config.audioSource(), config.sampleRate(), config.channelConfig(),
                    config.audioEncoding(), bufferSize);
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                        // Zero placeholders keep the PCM starting at byte 44; writeHeader
                        // overwrites them later.
                        out.write(new byte[HEADER_SIZE]);
                        transport.start(audioRecord, bufferSize, out);
                    } catch (IOException e) {
                        failure = e;
                    } finally {
                        // The transport starts recording only if no stop came first, so the state
                        // check avoids stopping a recorder that never started.
                        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                            audioRecord.stop();
                        }
                        audioRecord.release();
                    }
                }
            }, "wav recorder");
            thread.start();
        }

        @Override
        public void stopRecording() throws IOException {
            transport.stop();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (failure != null) {
                throw failure;
            }
            // Runs after join, when the stream is closed, so the file length includes every PCM
            // byte.
            writeHeader();
        }

        private void writeHeader() throws IOException {
            int channels = config.channelConfig() == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
            int bits = config.audioEncoding() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
            int rate = config.sampleRate();
            try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
                // With the default config one second of audio gives a 32044-byte file, so dataSize
                // is 32000 and the RIFF size 36 + 32000 = 32036.
                int dataSize = (int) (wav.length() - HEADER_SIZE);
                ByteBuffer h = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
                h.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
                // A 16-byte PCM format chunk with format 1; for the default config byte rate is
                // 16000 * 1 * 16 / 8 = 32000 and block align is 2.
                h.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels).putInt(rate)
                        .putInt(rate * channels * bits / 8).putShort((short) (channels * bits / 8)).putShort((short) bits);
                h.put("data".getBytes()).putInt(dataSize);
                wav.seek(0);
                wav.write(h.array());
            }
        }
    }
}
