package com.altemex.weilaixiaoqi.record.recording;

import java.io.IOException;

/**
 * A recording into one file: started once, stopped once (the file is complete after stop).
 */
public interface Recorder {

    void startRecording();

    void stopRecording() throws IOException;
}
