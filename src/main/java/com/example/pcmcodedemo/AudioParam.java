package com.example.pcmcodedemo;

/**
 * Format of the PCM signal: sample rate in Hz, Android channel mask, bytes per sample, and the
 * encoder mode passed to WordsHandle.encodeWords.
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
