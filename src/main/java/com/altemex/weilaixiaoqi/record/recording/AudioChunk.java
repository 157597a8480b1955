package com.altemex.weilaixiaoqi.record.recording;

/**
 * One read from the microphone: 16-bit little-endian PCM.
 */
public class AudioChunk {
    private final byte[] data;
    private final int length;

    public AudioChunk(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }

    /** The largest absolute sample value of the chunk (0..32768). */
    public int maxAmplitude() {
        int max = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            max = Math.max(max, Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8))));
        }
        return max;
    }
}
