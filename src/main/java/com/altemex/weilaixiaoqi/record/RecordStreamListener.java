/*
 * Callback that receives recorded audio bytes with begin and end bounds.
 */
package com.altemex.weilaixiaoqi.record;

public interface RecordStreamListener {

    void recordOfByte(byte[] data, int begin, int end);

}
