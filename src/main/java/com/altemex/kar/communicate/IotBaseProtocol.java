/*
 * Common header of a push message, where MT names the message type and V the protocol version;
 * incoming JSON is parsed into this first to choose its full type.
 */
package com.altemex.kar.communicate;

public class IotBaseProtocol {

    /**
     * 消息类型，普通消息（内容播放状态）及意图消息（虚拟意图）
     * 都以 MT 作为消息类型。
     */
    private String MT;

    /**
     * 逗妙之语消息协议的版本号
     */
    private String V;

    public String getMT() {
        return MT;
    }

    public void setMT(String MT) {
        this.MT = MT;
    }

    public String getV() {
        return V;
    }

    public void setV(String V) {
        this.V = V;
    }
}
