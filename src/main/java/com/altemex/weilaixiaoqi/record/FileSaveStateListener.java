/*
 * Callback that reports whether a file save finished or failed, without details.
 */
package com.altemex.weilaixiaoqi.record;

public interface FileSaveStateListener {

    void onSaveDone();

    void onSaveFailed();
}
