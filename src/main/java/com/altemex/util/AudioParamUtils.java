/*
 * Static factories that return a new AudioParam on each call, filled with fixed frequency, channel
 * and sample-bit values.
 */
package com.altemex.util;

import com.example.pcmcodedemo.AudioParam;

public class AudioParamUtils {

    public static AudioParam getRecordParam() {
        AudioParam audioParam = new AudioParam();
        audioParam.setmFrequency(48000);
        audioParam.setmChannel(16);
        audioParam.setmSampBit(2);
        return audioParam;
    }

    /**
     * Unlike getRecordParam, this also sets the type explicitly to 0.
     */
    public static AudioParam getAudioParam() {
        AudioParam audioParam = new AudioParam();
        audioParam.setmChannel(4);
        audioParam.setmSampBit(2);
        audioParam.setmFrequency(16000);
        audioParam.setType(0);
        return audioParam;
    }
}
