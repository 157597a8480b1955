/*
 * Read-only view of the broker's address and login from the registration reply, set only by Gson.
 * The port is kept as text, so a caller must parse it before using it as a number.
 */
package com.altemex.kar.communicate.mqtt.bean;


/**
 * Broker address and login of the registration reply
 */
public class MqttConnection {
    private String protocol;
    private String ip;
    private String port;
    private String username;
    private String password;

    public String getProtocol() {
        return protocol;
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
