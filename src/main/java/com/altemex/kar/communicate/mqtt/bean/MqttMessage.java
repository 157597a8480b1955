/*
 * Gson target for the registration reply: result nests the client id and the broker connection.
 */
package com.altemex.kar.communicate.mqtt.bean;


/**
 * Reply of the registration
 */
public class MqttMessage {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Either getter returns null when the reply lacks that field.
     */
    public static class ResultBean {
        private String clientId;
        private MqttConnection connection;

        public String getClientId() {
            return clientId;
        }

        public MqttConnection getConnection() {
            return connection;
        }
    }
}
