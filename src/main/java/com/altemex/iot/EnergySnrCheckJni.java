// com.altemex.iot.EnergySnrCheckJni: the energy / signal-to-noise check of a recording (a native
// check in the original), written in Java: 16-bit little-endian mono PCM is cut into 10 ms frames
// (16 kHz); frames louder than the level given to Set (dBFS) count as speech, the others as
// noise; GetResult gives 10*log10(mean speech energy / mean noise energy) in dB.
package com.altemex.iot;

import java.util.HashMap;
import java.util.Map;

public class EnergySnrCheckJni {

    private static final int FRAME_SAMPLES = 160;
    private static final double FULL_SCALE = 32768.0 * 32768.0;

    private static final Map<Long, State> sStates = new HashMap<>();
    private static long sNextHandle = 1;

    private static class State {
        double thresholdDb = -50.0;
        double speechEnergy;
        long speechFrames;
        double noiseEnergy;
        long noiseFrames;
    }

    public synchronized long Init(String config, int mode) {
        long handle = sNextHandle++;
        sStates.put(handle, new State());
        return handle;
    }

    public synchronized void Set(long handle, float thresholdDb, int mode) {
        State s = sStates.get(handle);
        if (s != null) {
            s.thresholdDb = thresholdDb;
        }
    }

    /**
     * 0 when the buffer was taken, -1 when the handle or the buffer is not usable.
     */
    public synchronized int Process(long handle, byte[] pcm, int length, int mode) {
        State s = sStates.get(handle);
        if (s == null || pcm == null || length <= 0 || length > pcm.length || length % 2 != 0) {
            return -1;
        }
        int samples = length / 2;
        for (int start = 0; start + FRAME_SAMPLES <= samples; start += FRAME_SAMPLES) {
            double sum = 0;
            for (int i = start; i < start + FRAME_SAMPLES; i++) {
                int v = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
                sum += (double) v * v;
            }
            double energy = sum / FRAME_SAMPLES;
            double db = 10 * Math.log10(Math.max(energy, 1e-10) / FULL_SCALE);
            if (db > s.thresholdDb) {
                s.speechEnergy += energy;
                s.speechFrames++;
            } else {
                s.noiseEnergy += energy;
                s.noiseFrames++;
            }
        }
        return 0;
    }

    public synchronized float GetResult(long handle, int mode) {
        State s = sStates.get(handle);
        if (s == null || s.speechFrames == 0) {
            return 0f;
        }
        double speech = s.speechEnergy / s.speechFrames;
        // with no quiet frame, the noise is taken at the threshold level
        double noise = s.noiseFrames == 0 ? FULL_SCALE * Math.pow(10, s.thresholdDb / 10)
                : Math.max(s.noiseEnergy / s.noiseFrames, 1e-10);
        return (float) (10 * Math.log10(speech / noise));
    }

    public synchronized void Reset(long handle, int mode) {
        State s = sStates.get(handle);
        if (s != null) {
            s.speechEnergy = 0;
            s.speechFrames = 0;
            s.noiseEnergy = 0;
            s.noiseFrames = 0;
        }
    }

    public synchronized void Release(long handle) {
        sStates.remove(handle);
    }
}
