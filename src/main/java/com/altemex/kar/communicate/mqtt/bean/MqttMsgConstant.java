/*
 * Holds integer codes in two groups: a send result (0 fail, 1 success) and device event types (1
 * to 3). The groups share values, so an int means something only in its own group.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * <p>Description 消息发送状态，通过通道将message发送给服务器后返回。
 */
public class MqttMsgConstant {
    /**
     * 发送失败。
     */
    public static final int MESSAGE_SEND_FAIL = 0;
    public static final int MESSAGE_SEND_SUCCESS = 1;

    /**
     * 设备上下线事件推送类型-在线
     */
    public static final int MESSAGE_EVENT_TYPE_ONLINE = 1;
    /**
     * 设备上下线事件推送类型-断链
     */
    public static final int MESSAGE_EVENT_TYPE_OFFLINE = 2;
    /**
     * 服务器主动响应消息推送
     */
    public static final int MESSAGE_EVENT_TYPE_RESPONSE = 3;
}
