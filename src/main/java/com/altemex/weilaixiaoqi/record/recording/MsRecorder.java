package com.altemex.weilaixiaoqi.record.recording;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Recorders: wav records PCM on a worker thread into the file and, when stopped, writes the
 * 44-byte WAV header in front of it.
 */
public class MsRecorder {

    public static Recorder wav(File file, AudioRecordConfig config, PullTransport transport) {
        return new WavRecorder(file, config, transport);
    }

    private static class WavRecorder implements Recorder {

        private final File mFile;
        private final AudioRecordConfig mConfig;
        private final PullTransport mTransport;
        private AudioRecord mAudioRecord;
        private Thread mThread;

        WavRecorder(File file, AudioRecordConfig config, PullTransport transport) {
            mFile = file;
            mConfig = config;
            mTransport = transport;
        }

        @Override
        public void startRecording() {
            final int bufferSize = Math.max(AudioRecord.getMinBufferSize(mConfig.frequency(),
                    mConfig.channelConfig(), mConfig.audioFormat()), 2048);
            mAudioRecord = new AudioRecord(mConfig.source(), mConfig.frequency(), mConfig.channelConfig(),
                    mConfig.audioFormat(), bufferSize);
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    mFile.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(mFile)) {
                        out.write(new byte[44]);
                        mTransport.start(mAudioRecord, bufferSize, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            mThread.start();
        }

        @Override
        public void stopRecording() throws IOException {
            mTransport.stop();
            if (mThread != null) {
                try {
                    mThread.join(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            if (mAudioRecord != null) {
                try {
                    mAudioRecord.stop();
                } catch (IllegalStateException e) {
                    // never started
                }
                mAudioRecord.release();
                mAudioRecord = null;
            }
            writeHeader();
        }

        private void writeHeader() throws IOException {
            int channels = mConfig.channelConfig() == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
            int bits = mConfig.audioFormat() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
            int rate = mConfig.frequency();
            try (RandomAccessFile raf = new RandomAccessFile(mFile, "rw")) {
                long dataLength = raf.length() - 44;
                int byteRate = rate * channels * bits / 8;
                byte[] h = new byte[44];
                put(h, 0, "RIFF");
                putInt(h, 4, (int) (dataLength + 36));
                put(h, 8, "WAVE");
                put(h, 12, "fmt ");
                putInt(h, 16, 16);
                putShort(h, 20, 1);
                putShort(h, 22, channels);
                putInt(h, 24, rate);
                putInt(h, 28, byteRate);
                putShort(h, 32, channels * bits / 8);
                putShort(h, 34, bits);
                put(h, 36, "data");
                putInt(h, 40, (int) dataLength);
                raf.seek(0);
                raf.write(h);
            }
        }

        private static void put(byte[] h, int at, String s) {
            for (int i = 0; i < 4; i++) {
                h[at + i] = (byte) s.charAt(i);
            }
        }

        private static void putInt(byte[] h, int at, int v) {
            for (int i = 0; i < 4; i++) {
                h[at + i] = (byte) (v >> (8 * i));
            }
        }

        private static void putShort(byte[] h, int at, int v) {
            h[at] = (byte) v;
            h[at + 1] = (byte) (v >> 8);
        }
    }
}
