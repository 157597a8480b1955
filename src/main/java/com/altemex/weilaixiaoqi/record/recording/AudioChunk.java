package com.altemex.weilaixiaoqi.record.recording;

/**
 * A piece of recorded 16-bit PCM.
 */
public class AudioChunk {

    private final short[] mSamples;
    private final int mCount;

    AudioChunk(short[] samples, int count) {
        mSamples = samples;
        mCount = count;
    }

    /**
     * The loudest sample of the piece (0 .. 32767).
     */
    public int maxAmplitude() {
        int max = 0;
        for (int i = 0; i < mCount; i++) {
            max = Math.max(max, Math.abs((int) mSamples[i]));
        }
        return max;
    }
}
