package com.example.pcmcodedemo;

/**
 * PCM format of the sound-wave audio: sample rate (Hz), channel config, bytes per sample and
 * the encoder's mode type.
 */
public class AudioParam {
    private int mFrequency;
    private int mChannel;
    private int mSampBit;
    private int type;

    public int getmFrequency() {
        return mFrequency;
    }

    public void setmFrequency(int mFrequency) {
        this.mFrequency = mFrequency;
    }

    public int getmChannel() {
        return mChannel;
    }

    public void setmChannel(int mChannel) {
        this.mChannel = mChannel;
    }

    public int getmSampBit() {
        return mSampBit;
    }

    public void setmSampBit(int mSampBit) {
        this.mSampBit = mSampBit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
