/*
 * Kinds passed to listeners; NONE marks a message without a readable MT.
 */
package com.altemex.kar.communicate;

public enum IotMessageEnum {
    NONE,
    /** 播放设置的消息协议 */
    DEVICESTATUS,
    /** 播放状态的消息协议 */
    PLAYSTATUS,
    /** 意图的消息协议 */
    IACT
}
