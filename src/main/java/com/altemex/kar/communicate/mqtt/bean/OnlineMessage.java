/*
 * Online/offline notice about one client: its id, an event code and its ClientInfo, filled by Gson
 * or through the setters.
 */
package com.altemex.kar.communicate.mqtt.bean;


/**
 * Online/offline notice
 */
public class OnlineMessage {
    private String clientId;
    /**
     * eventType is a bare int; no code here names its values, and a missing field reads as 0.
     */
    private int eventType;
    private ClientInfo clientInfo;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }
}
