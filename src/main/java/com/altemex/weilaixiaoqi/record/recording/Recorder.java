package com.altemex.weilaixiaoqi.record.recording;

import java.io.IOException;

/**
 * A recording into a file.
 */
public interface Recorder {

    void startRecording();

    void stopRecording() throws IOException;
}
