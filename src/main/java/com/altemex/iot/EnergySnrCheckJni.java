package com.altemex.iot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Signal-to-noise check of a recording, done in Java. A handle from Init collects the power of
 * every 20 ms frame (320 samples of 16 kHz 16-bit little-endian PCM) given to Process; GetResult
 * gives the SNR in dB: the mean power of the louder half of the frames over the mean power of the
 * quietest fifth, each held at least at the floor (Set key 1, in dB of full scale).
 */
public class EnergySnrCheckJni {
    private static final int KEY_FLOOR = 1;
    private static final int KEY_SNR = 2;
    private static final int FRAME_SAMPLES = 320;
    private static final float DEFAULT_FLOOR_DB = -90f;

    private static final Map<Long, State> HANDLES = new HashMap<>();
    private static long nextHandle = 1;

    private static class State {
        float floorDb = DEFAULT_FLOOR_DB;
        final List<Double> framePowers = new ArrayList<>();
        double sum;
        int count;
        int pendingByte = -1;
    }

    public long Init(String config, int mode) {
        synchronized (HANDLES) {
            long handle = nextHandle++;
            HANDLES.put(handle, new State());
            return handle;
        }
    }

    public void Set(long handle, float value, int key) {
        State state = state(handle);
        if (state != null && key == KEY_FLOOR) {
            state.floorDb = value;
        }
    }

    /**
     * @return 0 when the chunk was taken, -1 for an unknown handle, a bad length or a sample size
     * other than 2 bytes
     */
    public int Process(long handle, byte[] pcm, int length, int bytesPerSample) {
        State state = state(handle);
        if (state == null || bytesPerSample != 2 || length < 0 || length > pcm.length) {
            return -1;
        }
        for (int i = 0; i < length; i++) {
            if (state.pendingByte < 0) {
                state.pendingByte = pcm[i] & 0xff;
                continue;
            }
            double sample = (short) (state.pendingByte | (pcm[i] << 8)) / 32768.0;
            state.pendingByte = -1;
            state.sum += sample * sample;
            if (++state.count == FRAME_SAMPLES) {
                state.framePowers.add(state.sum / FRAME_SAMPLES);
                state.sum = 0;
                state.count = 0;
            }
        }
        return 0;
    }

    public float GetResult(long handle, int key) {
        State state = state(handle);
        if (state == null || key != KEY_SNR || state.framePowers.isEmpty()) {
            return 0f;
        }
        List<Double> powers = new ArrayList<>(state.framePowers);
        Collections.sort(powers);
        int n = powers.size();
        double floor = Math.pow(10, state.floorDb / 10.0);
        double noise = Math.max(floor, mean(powers, 0, Math.max(1, n / 5)));
        double signal = Math.max(floor, mean(powers, n / 2, n));
        return (float) (10 * Math.log10(signal / noise));
    }

    /** key 1 puts the settings back, key 2 drops the frames taken so far. */
    public void Reset(long handle, int key) {
        State state = state(handle);
        if (state == null) {
            return;
        }
        if (key == KEY_FLOOR) {
            state.floorDb = DEFAULT_FLOOR_DB;
        } else if (key == KEY_SNR) {
            state.framePowers.clear();
            state.sum = 0;
            state.count = 0;
            state.pendingByte = -1;
        }
    }

    public void Release(long handle) {
        synchronized (HANDLES) {
            HANDLES.remove(handle);
        }
    }

    private static State state(long handle) {
        synchronized (HANDLES) {
            return HANDLES.get(handle);
        }
    }

    private static double mean(List<Double> sorted, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) {
            sum += sorted.get(i);
        }
        return sum / (to - from);
    }
}
